/*
 * Generic envelope for responses whose result is a JSON array, holding the response id and the
 * list Gson fills from the result key. T is the element type of that array.
 */
package app.api.response;

import java.util.List;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

/**
 * Data class that holds a list response payload.
 */
public final class ListResponseBody<T> {
    @SerializedName("id")
    private int id;
    @SerializedName("result")
    private List<? extends T> result;

    public int getId() {
        return this.id;
    }

    public List<T> getResult() {
        // The cast changes only the static element type and returns the same list object, not a
        // copy. A missing result key leaves the list null.
        return (List<T>)this.result;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ListResponseBody)) return false;
        if (id != ((ListResponseBody)other).id ||
                !Intrinsics.areEqual(result, ((ListResponseBody)other).result)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = id;
        result = 31 * result + (this.result != null ? this.result.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ListResponseBody(id=" + id +
                ", result=" + result + ")";
    }
}
