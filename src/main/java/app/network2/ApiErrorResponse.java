package app.network2;


import kotlin.jvm.internal.Intrinsics;

/**
 * <code>ApiErrorResponse</code> wraps an error while working with network request.
 *
 * @param <T> Type of the resource associated with the response
 */
public final class ApiErrorResponse<T> extends ApiResponse<T> {

    public final String errorMessage;

    public ApiErrorResponse(String errorMessage) {
        super();
        Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
        this.errorMessage = errorMessage;
    }

    public boolean equals(Object o) {
        // Two instances are equal when their messages are equal, whatever their type parameter.
        return this == o || (o instanceof ApiErrorResponse && Intrinsics.areEqual(errorMessage, ((ApiErrorResponse<?>) o).errorMessage));
    }

    public int hashCode() {
        String str = errorMessage;
        // Returns 0 when the message is null, so the hash matches equals for a null message.
        if (str != null) {
            return str.hashCode();
        }
        return 0;
    }

    public String toString() {
        return new StringBuilder("ApiErrorResponse(errorMessage=").append(errorMessage).append(")").toString();
    }
}
