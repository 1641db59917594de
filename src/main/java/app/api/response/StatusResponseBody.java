/*
 * Models a response whose result is an object carrying one integer status, mapped from the id and
 * result keys into the nested Result class. Only the result is exposed, through getResult, while
 * id still takes part in equals, hashCode and toString.
 */
package app.api.response;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

/**
 * Data class that holds a status response payload.
 */
public final class StatusResponseBody {
    @SerializedName("id")
    private int id;
    @SerializedName("result")
    private Result result;

    /**
     * Returns null when the response had no result object, and calling getStatus on that null
     * throws NullPointerException.
     */
    public Result getResult() {
        return this.result;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof StatusResponseBody)) return false;
        if (id != ((StatusResponseBody)other).id ||
                !Intrinsics.areEqual(result, ((StatusResponseBody)other).result)) {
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
        return "StatusResponseBody(id=" + id +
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

        public int getStatus() {
            return status;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof Result)) return false;
            if (status != ((Result)other).status) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // The hash is the status itself, which matches equals comparing only that field:
            // status 5 hashes to 5.
            return status;
        }

        @Override
        public String toString() {
            return "Result(status=" + status + ")";
        }
    }
}
