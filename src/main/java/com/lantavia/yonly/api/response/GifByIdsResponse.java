/*
 * Describes the JSON body of a lookup of GIFs by id, read with Gson through the @SerializedName
 * fields: a results list plus next, error and code. Each GifResult holds an id and a media list.
 * That list is built by MediaListDeserializer, which turns the first object of the JSON "media"
 * array into one GifType per key, so the key becomes GifType.type and its value becomes a GifData
 * carrying a url. Every class compares, hashes and prints itself field by field, with nulls
 * handled, so parsed responses can be compared by value.
 */
package com.lantavia.yonly.api.response;

import com.google.gson.Gson;
import com.google.gson.internal.bind.TreeTypeAdapter;
import com.google.gson.JsonDeserializer;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

public final class GifByIdsResponse {

    /**
     * One entry of the results array. Gson fills both fields by reflection, so a missing "id" or
     * "media" key leaves that field null.
     */
    public static final class GifResult {

        @SerializedName("id")
        private String id;

        /**
         * Gson hands the raw "media" value to MediaListDeserializer instead of its own list
         * handling, and the field holds whatever list that method returns.
         */
        @SerializedName("media")
        @JsonAdapter(GifResult.MediaListDeserializer.class)
        private List<GifResult.GifType> media;

        public static final class MediaListDeserializer implements JsonDeserializer {

            @Override
            public Object deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
                ArrayList<GifType> list = new ArrayList<>();
                if (context != null && json != null) {
                    if (json instanceof JsonArray) {
                        JsonArray array = json.getAsJsonArray();
                        if (array.size() > 0) {
                            JsonElement first = array.get(0);
                            if (first instanceof JsonObject) {
                                // Only the first media object is read; each of its entries maps a gif type to its data
                                Set<Map.Entry<String, JsonElement>> tenorTypes = first.getAsJsonObject().entrySet();
                                ArrayList<Boolean> added = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(tenorTypes, 10));
                                for (Map.Entry<String, JsonElement> entry : tenorTypes) {
                                    JsonElement value = entry.getValue();
                                    Boolean result;
                                    // A key whose value is not an object, such as "dims": [1, 2],
                                    // adds nothing to the list.
                                    if (value instanceof JsonObject) {
                                        JsonObject dataJson = value.getAsJsonObject();
                                        // The context deserializes the inner object with Gson's
                                        // normal rules, so only its "url" field is read into
                                        // GifData.
                                        GifType.GifData data = (GifType.GifData) context.deserialize(dataJson, GifType.GifData.class);
                                        result = list.add(new GifType(data, entry.getKey()));
                                    } else {
                                        result = null;
                                    }
                                    added.add(result);
                                }
                            }
                        }
                    }
                }
                return list;
            }
        }

        /**
         * Pairs a media format key (the JSON key, e.g. "gif") with that format's data. Both fields
         * are final and set only by the constructor.
         */
        public static final class GifType {

            public final GifType.GifData data;

            public final String type;

            public static final class GifData {

                @SerializedName("url")
                private String url;

                public final String getUrl() {
                    return this.url;
                }

                @Override
                public boolean equals(Object obj) {
                    if (!(this == obj)) {
                        return (obj instanceof GifByIdsResponse.GifResult.GifType.GifData) && Intrinsics.areEqual(this.url, ((GifByIdsResponse.GifResult.GifType.GifData) obj).url);
                    }
                    return true;
                }

                @Override
                public int hashCode() {
                    String str = this.url;
                    if (str != null) {
                        return str.hashCode();
                    }
                    return 0;
                }

                @Override
                public String toString() {
                    return new StringBuilder("GifData(url=").append(this.url).append(")").toString();
                }
            }

            public GifType(GifType.GifData gifData, String str) {
                this.data = gifData;
                this.type = str;
            }

            @Override
            public boolean equals(Object obj) {
                if (!(this == obj)) {
                    // Two GifTypes are equal when their data (compared by url) and their type
                    // string both match, with two nulls counting as equal.
                    return (obj instanceof GifByIdsResponse.GifResult.GifType) && Intrinsics.areEqual(this.data, ((GifByIdsResponse.GifResult.GifType) obj).data) && Intrinsics.areEqual(this.type, ((GifByIdsResponse.GifResult.GifType) obj).type);
                }
                return true;
            }

            @Override
            public int hashCode() {
                GifType.GifData gifData = this.data;
                int i = 0;
                // The hash is 31 * hash(data) + hash(type), with null counting as 0. For example,
                // data with a null url and type "gif" hashes to 31 * 0 + "gif".hashCode().
                int hashCode = (gifData != null ? gifData.hashCode() : 0) * 31;
                String str = this.type;
                if (str != null) {
                    i = str.hashCode();
                }
                return hashCode + i;
            }

            @Override
            public String toString() {
                StringBuilder sb = new StringBuilder("GifType(data=");
                sb.append(this.data);
                sb.append(", type=");
                return sb.append(this.type).append(")").toString();
            }
        }

        public final String getId() {
            return this.id;
        }

        /**
         * Returns the field itself, which is null when the JSON had no "media" key.
         */
        public final List<GifResult.GifType> getMedia() {
            return this.media;
        }

        /** GifPreloadSource's name for the media variants: the same list as getMedia(). */
        public final List<GifResult.GifType> getFormats() {
            return getMedia();
        }

        @Override
        public boolean equals(Object obj) {
            if (!(this == obj)) {
                return (obj instanceof GifByIdsResponse.GifResult) && Intrinsics.areEqual(this.id, ((GifByIdsResponse.GifResult) obj).id) && Intrinsics.areEqual(this.media, ((GifByIdsResponse.GifResult) obj).media);
            }
            return true;
        }

        @Override
        public int hashCode() {
            String str = this.id;
            int i = 0;
            // Same 31 * hash(id) + hash(media) scheme, with null as 0. The list hash depends on
            // each GifType's hash in order, so the same formats in a different order hash
            // differently.
            int hashCode = (str != null ? str.hashCode() : 0) * 31;
            List<GifResult.GifType> list = this.media;
            if (list != null) {
                i = list.hashCode();
            }
            return hashCode + i;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder("GifResult(id=");
            sb.append(this.id);
            sb.append(", media=");
            sb.append(this.media);
            sb.append(")");
            return sb.toString();
        }
    }

    @SerializedName("next")
    private String next;

    @SerializedName("results")
    private List<GifResult> results;

    /**
     * Kept as Integer rather than int, so a response without "code" leaves null and is not
     * mistaken for code 0.
     */
    @SerializedName("error")
    private String error;

    @SerializedName("code")
    private Integer code;

    public final Integer getCode() {
        return this.code;
    }

    public final String getError() {
        return this.error;
    }

    public final List<GifResult> getResults() {
        return this.results;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(this == obj)) {
            return (obj instanceof GifByIdsResponse) && Intrinsics.areEqual(this.next, ((GifByIdsResponse) obj).next) && Intrinsics.areEqual(this.results, ((GifByIdsResponse) obj).results) && Intrinsics.areEqual(this.error, ((GifByIdsResponse) obj).error) && Intrinsics.areEqual(this.code, ((GifByIdsResponse) obj).code);
        }
        return true;
    }

    @Override
    public int hashCode() {
        String str = this.next;
        // Each step multiplies the running hash by 31 and adds the next field's hash, in the order
        // next, results, error, code, with 0 for a null field.
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        List<GifResult> list = this.results;
        int hashCode2 = (hashCode + (list != null ? list.hashCode() : 0)) * 31;
        String str2 = this.error;
        int hashCode3 = (hashCode2 + (str2 != null ? str2.hashCode() : 0)) * 31;
        Integer num = this.code;
        int i = 0;
        if (num != null) {
            i = num.hashCode();
        }
        return hashCode3 + i;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("GifByIdsResponse(next=");
        sb.append(this.next);
        sb.append(", results=");
        sb.append(this.results);
        sb.append(", error=");
        sb.append(this.error);
        sb.append(", code=");
        sb.append(this.code);
        sb.append(")");
        return sb.toString();
    }
}
