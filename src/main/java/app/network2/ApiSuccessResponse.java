package app.network2;


import kotlin.jvm.internal.Intrinsics;

/**
 * <code>ApiSuccessResponse</code> wraps the body of a successful network request.
 *
 * @param <T> Type of resource associated with the API.
 */
@SuppressWarnings("unused")
public final class ApiSuccessResponse<T> extends ApiResponse<T> {
    public final T body;

    public ApiSuccessResponse(T body) {
        super();
        // The body may be null; equals and hashCode treat two null bodies as equal.
        this.body = body;
    }

    public boolean equals(Object o) {
        return this == o || (o instanceof ApiSuccessResponse && Intrinsics.areEqual(body, ((ApiSuccessResponse<?>) o).body));
    }

    public int hashCode() {
        T value = body;
        // Returns 0 for a null body, matching how equals compares bodies.
        if (value != null) {
            return value.hashCode();
        }
        return 0;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder("ApiSuccessResponse(body=");
        builder.append(body);
        builder.append(")");
        return builder.toString();
    }
}
