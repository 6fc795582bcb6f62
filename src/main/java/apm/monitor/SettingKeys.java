/*
 * Names the keys looked up in a JSON settings object, such as the general block, fetch and report
 * settings and the fetch interval. The fields are not final, so any code can reassign them.
 */
package apm.monitor;

public class SettingKeys {
    public static String generalSettingKey = "general";
    public static String customEventSettingsKey = "custom_event_settings";
    public static String networkImageModulesKey = "network_image_modules";
    public static String slardarApiSettingsKey = "slardar_api_settings";
    public static String fetchSettingKey = "fetch_setting";
    public static String networkKey = "network";
    public static String fetchSettingIntervalKey = "fetch_setting_interval";
    public static String reportSettingKey = "report_setting";
}
