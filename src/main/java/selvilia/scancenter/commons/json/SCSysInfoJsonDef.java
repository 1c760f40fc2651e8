/*
 * JSON key names for device system information: identity, firmware and interface versions, network
 * hardware addresses and lifetime dates. Unlike the other definition classes, these strings start
 * with capitals; JSON key lookups are case-sensitive, so the exact casing must be kept.
 */
package selvilia.scancenter.commons.json;

public class SCSysInfoJsonDef {

    public static final String KEY_PRODUCT_ID = "ProductID";
    public static final String KEY_MANUFACTURER = "Manufacturer";
    public static final String KEY_MODEL_NAME = "ModelName";
    public static final String KEY_SERIAL_NUMBER = "SerialNumber";
    public static final String KEY_SYSTEM_FW_VERSION = "SystemFWVersion";
    public static final String KEY_WEB_VERSION = "WebVersion";
    public static final String KEY_8051_FW_VERSION = "8051Version";
    public static final String KEY_PPC_FW_VERSION = "PowerPCVersion";
    public static final String KEY_UI_VERSION = "UIVersion";
    public static final String KEY_MAC_ADDRESS = "EthMACAddr";
    public static final String KEY_BORN_DATE = "BornDate";
    public static final String KEY_FIRST_SCAN_DATE = "FirstScanDate";
    public static final String KEY_SERVICE_PACK_VERSION = "SPFVersion";
    /**
     * Wired and wireless hardware addresses use two separate keys, EthMACAddr and WiFiMACAddr.
     */
    public static final String KEY_WIFI_MAC_ADDRESS = "WiFiMACAddr";
}
