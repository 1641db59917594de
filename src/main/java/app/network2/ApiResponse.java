package app.network2;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Response;

@SuppressWarnings("unused")
public abstract class ApiResponse<T> {

    /** The error form of a failed call (no response: I/O error, timeout, bad body ...). */
    public static <T> ApiResponse<T> create(Throwable error) {
        String message = error.getMessage();
        return new ApiErrorResponse<>(message == null || message.isEmpty() ? "unknown error" : message);
    }

    /**
     * The form of a call's response: a successful one with a body is an ApiSuccessResponse, one
     * without a body (or HTTP 204) a LoadingResponse (the empty form); any other status an
     * ApiErrorResponse with the error body's text, or else the HTTP message.
     */
    public static <T> ApiResponse<T> create(Response<T> response) {
        if (response.isSuccessful()) {
            T body = response.body();
            if (body == null || response.code() == 204) {
                return new LoadingResponse<>();
            }
            return new ApiSuccessResponse<>(body);
        }
        String message = null;
        ResponseBody errorBody = response.errorBody();
        if (errorBody != null) {
            try {
                message = errorBody.string();
            } catch (IOException ignored) {
                // the HTTP message below is used instead
            }
        }
        if (message == null || message.isEmpty()) {
            message = response.message();
        }
        return new ApiErrorResponse<>(message == null || message.isEmpty() ? "unknown error" : message);
    }

    /** True for an ApiSuccessResponse (NetworkBoundResource saves its body). */
    public boolean isSuccess() {
        return this instanceof ApiSuccessResponse;
    }

    /** The body of an ApiSuccessResponse, null for the other forms. */
    public T getBody() {
        return this instanceof ApiSuccessResponse ? ((ApiSuccessResponse<T>) this).body : null;
    }

    /** The message of an ApiErrorResponse, null for the other forms. */
    public String getErrorMessage() {
        return this instanceof ApiErrorResponse ? ((ApiErrorResponse<T>) this).errorMessage : null;
    }
}
