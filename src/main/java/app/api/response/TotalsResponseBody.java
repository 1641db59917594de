/*
 * Models the totals report: an id plus a Result whose nine category fields each hold a Data triple
 * of past-week, today and total counts. Gson fills this tree from the result object's keys, such
 * as adsnetwork, pua and browsing, and any key absent from the JSON leaves its field null.
 * Equality and hashing recurse from the body through Result into each Data, so two bodies are
 * equal only when every count in every category matches.
 */
package app.api.response;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

/**
 * Data class that holds properties of totals report items.
 */
public final class TotalsResponseBody {
    @SerializedName("id")
    private int id;
    /**
     * Typed as the nested Result, so Gson reads the result key as an object with one entry per
     * category.
     */
    @SerializedName("result")
    private Result result;

    /**
     * Null when the response carried no result object; otherwise, each category getter on it may
     * itself return null.
     */
    public Result getResult() {
        return this.result;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof TotalsResponseBody)) return false;
        if (id != ((TotalsResponseBody)other).id ||
                !Intrinsics.areEqual(result, ((TotalsResponseBody)other).result)) {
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
        return "TotalsResponseBody(id=" + id +
                ", result=" + result + ")";
    }

    /**
     * Data class that holds result payload.
     */
    public static final class Result {

        /**
         * Ads and AD network.
         */
        @SerializedName("adsnetwork")
        private Data adsNetwork;

        /**
         * Trackers.
         */
        @SerializedName("trackers")
        private Data trackers;

        /**
         * Potentially unwanted applications.
         */
        @SerializedName("pua")
        private Data pua;

        /**
         * Cryptominers.
         */
        @SerializedName("miner")
        private Data miner;

        /**
         * Fraudulent websites.
         */
        @SerializedName("fraud")
        private Data fraud;

        /**
         * Phishing.
         */
        @SerializedName("phishing")
        private Data phishing;

        /**
         * Malware.
         */
        @SerializedName("malware")
        private Data malware;

        /**
         * Anomalies and others.
         */
        @SerializedName("anomalies")
        private Data anomalies;

        /**
         * Browsing activity.
         */
        @SerializedName("browsing")
        private Data browsing;

        /**
         * Each getter returns the Data object held by the Result, not a copy, so counts read from
         * it match what Gson parsed.
         */
        public Data getAdsNetwork() {
            return this.adsNetwork;
        }

        public Data getBrowsing() {
            return this.browsing;
        }

        public Data getFraud() {
            return this.fraud;
        }

        public Data getMalware() {
            return this.malware;
        }

        public Data getMiner() {
            return this.miner;
        }

        public Data getPhishing() {
            return this.phishing;
        }

        public Data getPua() {
            return this.pua;
        }

        public Data getTrackers() {
            return this.trackers;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof Result)) return false;
            // Categories are compared in field order with the null-safe Intrinsics.areEqual, and
            // the first mismatch short-circuits the rest. A null category equals only another null
            // category.
            if (!Intrinsics.areEqual(adsNetwork, ((Result)other).adsNetwork) ||
                    !Intrinsics.areEqual(trackers, ((Result)other).trackers) ||
                    !Intrinsics.areEqual(pua, ((Result)other).pua) ||
                    !Intrinsics.areEqual(miner, ((Result)other).miner) ||
                    !Intrinsics.areEqual(fraud, ((Result)other).fraud) ||
                    !Intrinsics.areEqual(phishing, ((Result)other).phishing) ||
                    !Intrinsics.areEqual(malware, ((Result)other).malware) ||
                    !Intrinsics.areEqual(anomalies, ((Result)other).anomalies) ||
                    !Intrinsics.areEqual(browsing, ((Result)other).browsing)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Each category hash is folded in field order with the 31 multiplier, and a null
            // counts as 0. If only adsNetwork is non-null and hashes to h, the result is h
            // multiplied by 31 eight times, which wraps in int arithmetic.
            int result = adsNetwork != null ? adsNetwork.hashCode() : 0;
            result = 31 * result + (trackers != null ? trackers.hashCode() : 0);
            result = 31 * result + (pua != null ? pua.hashCode() : 0);
            result = 31 * result + (miner != null ? miner.hashCode() : 0);
            result = 31 * result + (fraud != null ? fraud.hashCode() : 0);
            result = 31 * result + (phishing != null ? phishing.hashCode() : 0);
            result = 31 * result + (malware != null ? malware.hashCode() : 0);
            result = 31 * result + (anomalies != null ? anomalies.hashCode() : 0);
            result = 31 * result + (browsing != null ? browsing.hashCode() : 0);
            return result;
        }

        @Override
        public String toString() {
            // Each category prints through Data.toString, and a missing category prints as null.
            return "Result(adsNetwork=" + adsNetwork +
                    ", trackers=" + trackers +
                    ", pua=" + pua +
                    ", miner=" + miner +
                    ", fraud=" + fraud +
                    ", phishing=" + phishing +
                    ", malware=" + malware +
                    ", anomalies=" + anomalies +
                    ", browsing=" + browsing + ")";
        }

        /**
         * Data class that holds properties of totals report item.
         */
        public static final class Data {
            /**
             * pastWeek, today and total are plain ints, so a key missing from the JSON reads as 0
             * rather than null.
             */
            @SerializedName("past_week")
            private int pastWeek;
            @SerializedName("today")
            private int today;
            @SerializedName("total")
            private int total;

            public int getPastWeek() {
                return this.pastWeek;
            }

            public int getToday() {
                return this.today;
            }

            public int getTotal() {
                return this.total;
            }

            @Override
            public boolean equals(Object other) {
                if (this == other) return true;
                if (!(other instanceof Data)) return false;
                // All three counts must match, so two Data objects with equal totals but different
                // today values are not equal.
                if (pastWeek != ((Data)other).pastWeek ||
                        today != ((Data)other).today ||
                        total != ((Data)other).total) {
                    return false;
                }
                return true;
            }

            @Override
            public int hashCode() {
                // Folds the three counts in order: pastWeek 1, today 2 and total 3 give
                // (1*31+2)*31+3 = 1026.
                int result = pastWeek;
                result = 31 * result + today;
                result = 31 * result + total;
                return result;
            }

            @Override
            public String toString() {
                // The output uses the Java field names, such as pastWeek, rather than JSON keys
                // such as past_week.
                return "Data(pastWeek=" + pastWeek +
                        ", today=" + today +
                        ", total=" + total + ")";
            }
        }
    }
}
