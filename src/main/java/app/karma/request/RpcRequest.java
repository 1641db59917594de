/*
 * Top-level body posted by KarmaApi.sendInput: a method name, an integer id and the params object,
 * written by Gson under the keys method, id and params.
 */
package app.karma.request;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class RpcRequest {
   @SerializedName("method")
   private String method;
   @SerializedName("id")
   private int id;
   @SerializedName("params")
   private RequestParams params;

   public RpcRequest(String method, int id, RequestParams params, int defaultsMask) {
      // A null method or params throws before any field is set.
      Intrinsics.checkParameterIsNotNull(method, "method");
      Intrinsics.checkParameterIsNotNull(params, "params");
      // Bit 2 of defaultsMask forces id 1: mask 2 with id 7 gives 1, and mask 0 gives 7.
      int requestId = (defaultsMask & 2) != 0 ? 1 : id;
      this.method = method;
      this.id = requestId;
      this.params = params;
   }

   public boolean equals(Object other) {
      if (this != other) {
         return other instanceof RpcRequest && Intrinsics.areEqual(this.method, ((RpcRequest)other).method) && this.id == ((RpcRequest)other).id && Intrinsics.areEqual(this.params, ((RpcRequest)other).params);
      } else {
         return true;
      }
   }

   public int hashCode() {
      int methodHash;
      if (this.method != null) {
         methodHash = this.method.hashCode();
      } else {
         methodHash = 0;
      }

      RequestParams requestParams = this.params;
      int paramsHash = 0;
      if (requestParams != null) {
         paramsHash = requestParams.hashCode();
      }

      // Example: with method and params both null the result is (0 * 31 + id) * 31, so id 1 gives
      // 31.
      return (methodHash * 31 + this.id) * 31 + paramsHash;
   }

   public String toString() {
      return new StringBuilder("RequestBody(method=").append(this.method).append(", id=").append(this.id).append(", params=").append(this.params).append(")").toString();
   }
}
