/*
 * Describes the device and app for a request as the common_fields object, which Gson serializes
 * with the snake_case keys below. The constructor resolves each field either from its argument or
 * from a built-in default chosen by a bit of defaultsMask, reads device values from
 * android.os.Build and Log2, and null-checks the resolved values before storing them. Two static
 * fields hold defaults shared across instances: defaultStaging is used here and defaultInstance by
 * RequestParams. equals, hashCode and toString cover all 21 fields.
 */
package app.karma.request;

import android.os.Build;

import cloud.Log2;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class CommonFields {
   /**
    * RequestParams uses this shared instance when its defaultsMask bit 1 is set; nothing in this
    * class assigns it, so it stays null until other code does.
    */
   public static CommonFields defaultInstance;
   /**
    * Copied into isStaging at construction when bit 1048576 is set, so later changes leave
    * existing instances unchanged; as a static boolean it starts false.
    */
   public static boolean defaultStaging;
   @SerializedName("app_id")
   private String appId;
   @SerializedName("fingerprint")
   private String fingerprint;
   @SerializedName("sensor_id")
   private String sensorId;
   @SerializedName("bundle_id")
   private String bundleId;
   @SerializedName("subscription_type")
   private String subscriptionType;
   @SerializedName("sensor_name")
   private String sensorName;
   /**
    * The JSON keys bd_display_name, bd_locale and bd_product_version differ from the field names,
    * and toString prints them as bdDisplayName, bdLocale and bdProductVersion.
    */
   @SerializedName("bd_display_name")
   private String displayName;
   @SerializedName("install_source")
   private String installSource;
   @SerializedName("bd_locale")
   private String locale;
   @SerializedName("bd_product_version")
   private String productVersion;
   @SerializedName("os_version")
   private String osVersion;
   @SerializedName("os_type")
   private String osType;
   @SerializedName("device_manufacturer")
   private String deviceManufacturer;
   @SerializedName("device_type")
   private String deviceType;
   @SerializedName("os_build")
   private String osBuild;
   @SerializedName("device_class")
   private String deviceClass;
   @SerializedName("hw_device_id")
   private String hwDeviceId;
   @SerializedName("cpu_model")
   private String cpuModel;
   @SerializedName("machine_architecture")
   private String machineArchitecture;
   @SerializedName("ram_size")
   private String ramSize;
   /**
    * A primitive, so it is always written as true or false, never null.
    */
   @SerializedName("is_staging")
   private boolean isStaging;

   /**
    * Bits used: 64 and 128 blank displayName and installSource; 256, 1024, 2048, 4096, 8192 and
    * 16384 take locale, osVersion, osType, manufacturer, model and build id from the device;
    * 1048576 takes defaultStaging. Example: mask 2304 is 256 + 2048, so locale comes from Log2 and
    * osType is "Android", while the other fields use their arguments.
    */
   public CommonFields(String appId, String fingerprint, String sensorId, String bundleId, String subscriptionType, String sensorName, String displayName, String installSource, String locale, String productVersion, String osVersion, String osType, String deviceManufacturer, String deviceType, String osBuild, String deviceClass, String hwDeviceId, String cpuModel, String machineArchitecture, String ramSize, boolean isStaging, int defaultsMask) {
      // bits of defaultsMask select the built-in defaults
      String localeValue;
      // When bit 256 is clear the passed locale is used, and the null check below then rejects a
      // null one.
      if ((defaultsMask & 256) != 0) {
         // The result is checked at once, so a null default fails here rather than at the bdLocale
         // check below.
         localeValue = Log2.getNonNullLocaleDevice(false);
         Intrinsics.checkExpressionValueIsNotNull(localeValue, "BDUtils.getNonNullLocaleDevice(false)");
      } else {
         localeValue = locale;
      }

      String osVersionValue;
      // The same holds for bits 1024, 2048, 4096, 8192 and 16384: if any of them is clear, the
      // passed value is used and the matching check below rejects a null one.
      if ((defaultsMask & 1024) != 0) {
         // Device defaults from android.os.Build are null-checked as soon as they are read, in the
         // same way for MANUFACTURER, MODEL and ID below.
         osVersionValue = Build.VERSION.RELEASE;
         Intrinsics.checkExpressionValueIsNotNull(osVersionValue, "Build.VERSION.RELEASE");
      } else {
         osVersionValue = osVersion;
      }

      String osTypeValue;
      if ((defaultsMask & 2048) != 0) {
         // A constant, so this default needs no check of its own.
         osTypeValue = "Android";
      } else {
         osTypeValue = osType;
      }

      String manufacturerValue;
      if ((defaultsMask & 4096) != 0) {
         manufacturerValue = Build.MANUFACTURER;
         Intrinsics.checkExpressionValueIsNotNull(manufacturerValue, "Build.MANUFACTURER");
      } else {
         manufacturerValue = deviceManufacturer;
      }

      String deviceTypeValue;
      if ((defaultsMask & 8192) != 0) {
         deviceTypeValue = Build.MODEL;
         Intrinsics.checkExpressionValueIsNotNull(deviceTypeValue, "Build.MODEL");
      } else {
         deviceTypeValue = deviceType;
      }

      String osBuildValue;
      if ((defaultsMask & 16384) != 0) {
         osBuildValue = Build.ID;
         Intrinsics.checkExpressionValueIsNotNull(osBuildValue, "Build.ID");
      } else {
         osBuildValue = osBuild;
      }

      boolean staging = (defaultsMask & 1048576) != 0 ? defaultStaging : isStaging;
      // These checks run on the resolved values, so when a default bit is set a null argument is
      // never looked at: mask 1024 with a null osVersion succeeds. sensorName, productVersion,
      // deviceClass and hwDeviceId have no default and are always required.
      Intrinsics.checkParameterIsNotNull(sensorName, "sensorName");
      Intrinsics.checkParameterIsNotNull(localeValue, "bdLocale");
      Intrinsics.checkParameterIsNotNull(productVersion, "bdProductVersion");
      Intrinsics.checkParameterIsNotNull(osVersionValue, "osVersion");
      Intrinsics.checkParameterIsNotNull(osTypeValue, "osType");
      Intrinsics.checkParameterIsNotNull(manufacturerValue, "deviceManufacturer");
      Intrinsics.checkParameterIsNotNull(deviceTypeValue, "deviceType");
      Intrinsics.checkParameterIsNotNull(osBuildValue, "osBuild");
      Intrinsics.checkParameterIsNotNull(deviceClass, "deviceClass");
      Intrinsics.checkParameterIsNotNull(hwDeviceId, "hwDeviceId");
      // Bits 64 and 128 discard the passed displayName and installSource; neither is null-checked,
      // so both fields may be null either way.
      String displayNameValue = (defaultsMask & 64) != 0 ? null : displayName;
      String installSourceValue = (defaultsMask & 128) != 0 ? null : installSource;
      // appId, fingerprint, sensorId, bundleId, subscriptionType, cpuModel, machineArchitecture
      // and ramSize are null on every instance this constructor builds.
      this.appId = null;
      this.fingerprint = null;
      this.sensorId = null;
      this.bundleId = null;
      this.subscriptionType = null;
      this.sensorName = sensorName;
      this.displayName = displayNameValue;
      this.installSource = installSourceValue;
      this.locale = localeValue;
      this.productVersion = productVersion;
      this.osVersion = osVersionValue;
      this.osType = osTypeValue;
      this.deviceManufacturer = manufacturerValue;
      this.deviceType = deviceTypeValue;
      this.osBuild = osBuildValue;
      this.deviceClass = deviceClass;
      this.hwDeviceId = hwDeviceId;
      this.cpuModel = null;
      this.machineArchitecture = null;
      this.ramSize = null;
      this.isStaging = staging;
   }

   /**
    * Compares all 21 fields, the strings through the null-safe Intrinsics.areEqual, so two
    * distinct instances holding equal values are equal.
    */
   public boolean equals(Object other) {
      if (this != other) {
         return other instanceof CommonFields && Intrinsics.areEqual(this.appId, ((CommonFields)other).appId) && Intrinsics.areEqual(this.fingerprint, ((CommonFields)other).fingerprint) && Intrinsics.areEqual(this.sensorId, ((CommonFields)other).sensorId) && Intrinsics.areEqual(this.bundleId, ((CommonFields)other).bundleId) && Intrinsics.areEqual(this.subscriptionType, ((CommonFields)other).subscriptionType) && Intrinsics.areEqual(this.sensorName, ((CommonFields)other).sensorName) && Intrinsics.areEqual(this.displayName, ((CommonFields)other).displayName) && Intrinsics.areEqual(this.installSource, ((CommonFields)other).installSource) && Intrinsics.areEqual(this.locale, ((CommonFields)other).locale) && Intrinsics.areEqual(this.productVersion, ((CommonFields)other).productVersion) && Intrinsics.areEqual(this.osVersion, ((CommonFields)other).osVersion) && Intrinsics.areEqual(this.osType, ((CommonFields)other).osType) && Intrinsics.areEqual(this.deviceManufacturer, ((CommonFields)other).deviceManufacturer) && Intrinsics.areEqual(this.deviceType, ((CommonFields)other).deviceType) && Intrinsics.areEqual(this.osBuild, ((CommonFields)other).osBuild) && Intrinsics.areEqual(this.deviceClass, ((CommonFields)other).deviceClass) && Intrinsics.areEqual(this.hwDeviceId, ((CommonFields)other).hwDeviceId) && Intrinsics.areEqual(this.cpuModel, ((CommonFields)other).cpuModel) && Intrinsics.areEqual(this.machineArchitecture, ((CommonFields)other).machineArchitecture) && Intrinsics.areEqual(this.ramSize, ((CommonFields)other).ramSize) && this.isStaging == ((CommonFields)other).isStaging;
      } else {
         return true;
      }
   }

   /**
    * Folds the same 21 fields as equals, in declaration order, with multiplier 31, null counted as
    * 0 and isStaging as 1 or 0. Example: all strings null and isStaging true gives 1; overflow
    * wraps silently.
    */
   public int hashCode() {
      int result = this.appId != null ? this.appId.hashCode() : 0;
      result = result * 31 + (this.fingerprint != null ? this.fingerprint.hashCode() : 0);
      result = result * 31 + (this.sensorId != null ? this.sensorId.hashCode() : 0);
      result = result * 31 + (this.bundleId != null ? this.bundleId.hashCode() : 0);
      result = result * 31 + (this.subscriptionType != null ? this.subscriptionType.hashCode() : 0);
      result = result * 31 + (this.sensorName != null ? this.sensorName.hashCode() : 0);
      result = result * 31 + (this.displayName != null ? this.displayName.hashCode() : 0);
      result = result * 31 + (this.installSource != null ? this.installSource.hashCode() : 0);
      result = result * 31 + (this.locale != null ? this.locale.hashCode() : 0);
      result = result * 31 + (this.productVersion != null ? this.productVersion.hashCode() : 0);
      result = result * 31 + (this.osVersion != null ? this.osVersion.hashCode() : 0);
      result = result * 31 + (this.osType != null ? this.osType.hashCode() : 0);
      result = result * 31 + (this.deviceManufacturer != null ? this.deviceManufacturer.hashCode() : 0);
      result = result * 31 + (this.deviceType != null ? this.deviceType.hashCode() : 0);
      result = result * 31 + (this.osBuild != null ? this.osBuild.hashCode() : 0);
      result = result * 31 + (this.deviceClass != null ? this.deviceClass.hashCode() : 0);
      result = result * 31 + (this.hwDeviceId != null ? this.hwDeviceId.hashCode() : 0);
      result = result * 31 + (this.cpuModel != null ? this.cpuModel.hashCode() : 0);
      result = result * 31 + (this.machineArchitecture != null ? this.machineArchitecture.hashCode() : 0);
      result = result * 31 + (this.ramSize != null ? this.ramSize.hashCode() : 0);
      result = result * 31 + (this.isStaging ? 1 : 0);
      return result;
   }

   /**
    * Prints every field, so the output includes hwDeviceId and the other device values.
    */
   public String toString() {
      return new StringBuilder("CommonFields(appId=").append(this.appId).append(", fingerprint=").append(this.fingerprint).append(", sensorId=").append(this.sensorId).append(", bundleId=").append(this.bundleId).append(", subscriptionType=").append(this.subscriptionType).append(", sensorName=").append(this.sensorName).append(", bdDisplayName=").append(this.displayName).append(", installSource=").append(this.installSource).append(", bdLocale=").append(this.locale).append(", bdProductVersion=").append(this.productVersion).append(", osVersion=").append(this.osVersion).append(", osType=").append(this.osType).append(", deviceManufacturer=").append(this.deviceManufacturer).append(", deviceType=").append(this.deviceType).append(", osBuild=").append(this.osBuild).append(", deviceClass=").append(this.deviceClass).append(", hwDeviceId=").append(this.hwDeviceId).append(", cpuModel=").append(this.cpuModel).append(", machineArchitecture=").append(this.machineArchitecture).append(", ramSize=").append(this.ramSize).append(", isStaging=").append(this.isStaging).append(")").toString();
   }
}
