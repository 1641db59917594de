package app.api.request;

/**
 * Extendable class that represents a request parameter.
 */
public abstract class RequestParams {
}
