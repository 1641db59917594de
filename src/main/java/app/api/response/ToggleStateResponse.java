/*
 * Models the reply to a toggle request: an id and a nested Result holding an integer status and
 * state, read from the id, result, status and state keys. Callers reach the state through
 * getResult and then getState. status has no getter but still affects equality, hashing and the
 * toString output.
 */
package app.api.response;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

/**
 * Data class that holds a toggle state response payload.
 */
public final class ToggleStateResponse {
    @SerializedName("id")
    private int id;
    @SerializedName("result")
    private Result result;

    /**
     * Null when the JSON had no result object, because Gson leaves the field unset in that case.
     */
    public Result getResult() {
        return this.result;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ToggleStateResponse)) return false;
        if (id != ((ToggleStateResponse)other).id ||
                !Intrinsics.areEqual(result, ((ToggleStateResponse)other).result)) {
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
        return "ToggleStateResponse(id=" + id +
                ", result=" + result + ")";
    }

    /**
     * Data class that holds result payload.
     */
    public static final class Result {

        /**
         * Current status.
         */
        @SerializedName("status")
        private int status;

        /**
         * Current state.
         */
        @SerializedName("state")
        private int state;

        public int getState() {
            return state;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof Result)) return false;
            if (status != ((Result)other).status ||
                    state != ((Result)other).state) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Combines both fields in declaration order: status 1 and state 2 give 1*31+2 = 33.
            // Results that are equal under equals therefore always share a hash.
            return status * 31 + state;
        }

        @Override
        public String toString() {
            return "Result(status=" + status +
                    ", state=" + state + ")";
        }
    }
}
