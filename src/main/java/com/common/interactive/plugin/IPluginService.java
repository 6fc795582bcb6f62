/*
 * Lookup point for plugin services: a caller passes one of the string keys below to
 * getServicesDelegatorByName and gets back an untyped Object.
 */
package com.common.interactive.plugin;

/**
 * PluginService Factory
 */

public interface IPluginService {

    String BUSINESS_SERVICE = "business_service";

    String DOWNLOAD_SERVICE = "download_service";

    String HTTP_SERVICE = "http_service";

    String ANTICHEAT_SERVICE = "anticheat_service";

    String MEDIA_PLAYER_SERVICE = "media_service";

    String ENV_SWITCH_SDK_SERVICE = "env_switch_sdk_service";

    String MEDIA_SDK_SERVICE = "media_sdk_service";

    String UITOAST_SDK_SERVICE = "uitoast_sdk_service";

    String PERMISSION_SDK_SERVICE = "permission_sdk_service";

    String STATISTICS_SERVICE = "statistics_service";

    String SUNDRY_SERVICE = "sundry_service";

    String GLIDE_SERVICE = "glide_service";

    String SENSORS_SERVICE = "sensors_service";

    /**
     * Returns Object, so the caller must know which type each key maps to and cast to it.
     */
    Object getServicesDelegatorByName(String name);

}
