/*
 * The empty form of ApiResponse: a success with no body, or HTTP 204.
 */
package app.network2;

@SuppressWarnings("unused")
public final class LoadingResponse<T> extends ApiResponse<T> {
}
