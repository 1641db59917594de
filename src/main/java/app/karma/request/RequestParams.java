/*
 * Carries the params object of a request, which holds common device fields plus a list of event
 * maps that Gson serializes as common_fields and data.
 */
package app.karma.request;

import java.util.List;
import java.util.Map;

import cloud.security.CloudSecurity;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class RequestParams {
   @SerializedName("common_fields")
   private CommonFields commonFields;
   @SerializedName("data")
   private List<? extends Map<String, ? extends Object>> data;

   public RequestParams(CommonFields commonFields, List data, int defaultsMask) {
      CommonFields fields;
      // Bit 1 selects the shared CommonFields.defaultInstance. When the bit is clear, the
      // commonFields argument is used.
      if ((defaultsMask & 1) != 0) {
         CloudSecurity.getInstance();
         // Read at construction time: with bit 1 set the argument is ignored, and a
         // defaultInstance that is still null leaves commonFields null.
         fields = CommonFields.defaultInstance;
      } else {
         fields = commonFields;
      }

      // Only data is null-checked. The list is stored by reference, so later changes to it appear
      // in this object.
      Intrinsics.checkParameterIsNotNull(data, "data");
      this.commonFields = fields;
      this.data = data;
   }

   public boolean equals(Object other) {
      if (this != other) {
         return other instanceof RequestParams && Intrinsics.areEqual(this.commonFields, ((RequestParams)other).commonFields) && Intrinsics.areEqual(this.data, ((RequestParams)other).data);
      } else {
         return true;
      }
   }

   /**
    * Example: with a null commonFields the hash equals data.hashCode().
    */
   public int hashCode() {
      CommonFields fields = this.commonFields;
      int fieldsHash;
      if (fields != null) {
         fieldsHash = fields.hashCode();
      } else {
         fieldsHash = 0;
      }

      int dataHash = 0;
      List items = this.data;
      if (items != null) {
         dataHash = items.hashCode();
      }

      return fieldsHash * 31 + dataHash;
   }

   public String toString() {
      return new StringBuilder("Params(commonFields=").append(this.commonFields).append(", data=").append(this.data).append(")").toString();
   }
}
