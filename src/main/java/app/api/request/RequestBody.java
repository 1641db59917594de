/*
 * Wraps one call in a JSON-RPC style envelope: Gson writes the method, id, jsonrpc and params
 * keys, and params holds any RequestParams subclass. The constructor resolves the id and version
 * defaults from a bit mask before storing them. equals and hashCode include params, so they depend
 * on that subclass's own equals and hashCode.
 */
package app.api.request;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

/**
 * Data class that holds request body parameters.
 */
public final class RequestBody {

    @SerializedName("method")
    private String method;
    @SerializedName("id")
    private int id;
    @SerializedName("jsonrpc")
    private String jsonRpc;
    @SerializedName("params")
    private RequestParams params;

    public RequestBody(String method, int id, String jsonRpc, RequestParams params, int defaultsMask) {
        // Bits 2 and 4 of defaultsMask select the default id and JSON-RPC version.
        if ((defaultsMask & 2) != 0) {
            id = 1;
        }
        if ((defaultsMask & 4) != 0) {
            jsonRpc = "2.0";
        }
        // The parameters id and jsonRpc are overwritten in place before they are stored. Mask 6
        // yields id 1 and "2.0", mask 2 keeps the caller's jsonRpc, and mask 0 keeps both values,
        // even a null jsonRpc.
        this.method = method;
        this.id = id;
        this.jsonRpc = jsonRpc;
        this.params = params;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof RequestBody)) return false;
        if (!Intrinsics.areEqual(method, ((RequestBody)other).method) ||
                id != ((RequestBody)other).id ||
                !Intrinsics.areEqual(jsonRpc, ((RequestBody)other).jsonRpc) ||
                !Intrinsics.areEqual(params, ((RequestBody)other).params)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = method != null ? method.hashCode() : 0;
        result = 31 * result + id;
        result = 31 * result + (jsonRpc != null ? jsonRpc.hashCode() : 0);
        result = 31 * result + (params != null ? params.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "RequestBody(method=" + method +
                ", id=" + id +
                ", jsonRpc=" + jsonRpc +
                ", params=" + params + ")";
    }
}
