package app.network2;

import util.StringHelper;

import p.p.b.i;

/**
 * <code>ApiErrorResponse</code> wraps an error while working with network request.
 *
 * @param <T> Type of the resource associated with the response
 */
public final class ApiErrorResponse<T> extends ApiResponse<T> {

    public final String errorMessage;

    public ApiErrorResponse(String errorMessage) {
        super();
        i.e(errorMessage, "errorMessage");
        this.errorMessage = errorMessage;
    }

    public boolean equals(Object o) {
        // Two instances are equal when their messages are equal, whatever their type parameter.
        return this == o || (o instanceof ApiErrorResponse && i.a(errorMessage, ((ApiErrorResponse<?>) o).errorMessage));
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
        return StringHelper.n(StringHelper.q("ApiErrorResponse(errorMessage="), errorMessage, ")");
    }
}
