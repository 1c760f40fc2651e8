/*
 * Defines the fixed string keys under which system configuration settings are named, such as time
 * zone, date, brightness, host name and power timers. Every value shares a "cfg" prefix.
 */
package selvilia.scancenter.commons.json;

public class SCSysConfigJsonDef {

    public static final String KEY_TIME_ZONE = "cfgTimeZone";
    public static final String KEY_AUTO_POWER_OFF_TIME = "cfgAutoPowerOff";
    /**
     * Date and time are stored under two separate keys rather than one combined value.
     */
    public static final String KEY_SYSTEM_DATE = "cfgDate";
    public static final String KEY_SYSTEM_TIME = "cfgTime";
    public static final String KEY_MULTIFEED_DETECTION = "cfgMultiFeedDetect";
    public static final String KEY_SCREEN_BRIGHTNESS = "cfgScreenBrightness";
    public static final String KEY_NTP_SERVER = "cfgNtpServer";
    public static final String KEY_HOST_NAME = "cfgHostName";
    public static final String KEY_LANGUAGE = "cfgLanguage";
    /**
     * The value formats and units for these timer keys are not set here; each key only names a
     * setting.
     */
    public static final String KEY_RESET_TIME = "cfgResetTime";
    public static final String KEY_SCREEN_OFF_TIME = "cfgScreenOff";
    public static final String KEY_POWER_SAVING_TIME = "cfgPowerSaving";
}
