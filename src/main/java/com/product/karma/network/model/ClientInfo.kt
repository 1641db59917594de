/*
 * A plain holder of six client strings. Setting the companion's current turns them into
 * CommonFields once, and setting it to null clears CommonFields.defaultInstance as well.
 */
package com.product.karma.network.model

import app.karma.request.CommonFields

/**
 * The client description JumperApp gives the Karma SDK. [current] also becomes
 * CommonFields.defaultInstance, the "common_fields" block RequestParams puts into each request;
 * the device type ("phone"/"tablet") is its device class, and locale, OS version and type,
 * manufacturer, model and build id are read from the device.
 */
class ClientInfo(
        val sensorName: String?,
        val displayName: String?,
        val installerPackage: String?,
        val appVersion: String?,
        val deviceType: String?,
        val deviceId: String?
) {
    /**
     * Arguments are positional: the six strings go into their CommonFields slots, and every other
     * slot gets null, false or DEVICE_DEFAULTS.
     */
    fun toCommonFields(): CommonFields = CommonFields(null, null, null, null, null, sensorName, displayName,
            installerPackage, null, appVersion, null, null, null, null, null, deviceType, deviceId, null, null, null,
            false, DEVICE_DEFAULTS)

    /**
     * The six flags are distinct powers of two, so DEVICE_DEFAULTS is their sum, 32000.
     */
    companion object {
        // CommonFields' default bits: locale 256, OS release 1024, "Android" 2048, manufacturer
        // 4096, model 8192, build id 16384.
        private const val DEVICE_DEFAULTS = 256 or 1024 or 2048 or 4096 or 8192 or 16384

        @JvmStatic
        var registered = false

        @JvmStatic
        var current: ClientInfo? = null
            set(value) {
                field = value
                CommonFields.defaultInstance = value?.toCommonFields()
            }
    }
}
