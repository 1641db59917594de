package app.network2;

@SuppressWarnings("unused")
public abstract class ApiResponse<T> {
}
