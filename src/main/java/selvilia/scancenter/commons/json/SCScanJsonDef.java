/*
 * JSON key names for scan settings, grouped as base image options, feeder and cleanup options, and
 * file output keys. The five file keys hold the same strings as SCFilePackJsonDef, so constants
 * from either class read the same fields.
 */
package selvilia.scancenter.commons.json;

public class SCScanJsonDef {

    // base parameter key
    public static final String KEY_PAPER_SIZE = "paperSize";
    public static final String KEY_BACKGROUND_REMOVAL = "backgroundRemoval";
    public static final String KEY_HIGHLIGHT = "highlight";
    public static final String KEY_AUTO_ORIENTATION = "autoOrientation";
    public static final String KEY_DOC_TYPE = "docType";
    public static final String KEY_DUPLEX_MODE = "duplexMode";

    /**
     * The constant name drops the "is" prefix that the key string itself carries.
     */
    public static final String KEY_BIND = "isBind";

    public static final String KEY_CONTRAST = "contrast";
    public static final String KEY_BRIGHTNESS = "brightness";

    // flattenImageFileScan1
    public static final String KEY_AUTO_CROP_DESKEW = "autoCropDeskew";
    public static final String KEY_BLANK_PAGE_DETECT = "blankDetect";
    public static final String KEY_CARRIER_SHEET = "carrierSheet";
    public static final String KEY_ULTRASONIC = "ultrasonic";
    public static final String KEY_MULTIFEED_CONTROL = "multiFeedCtrl";

    // file scan
    public static final String KEY_FILE_NAME = "fileName";
    public static final String KEY_FILE_FORMAT = "fileFormat";
    public static final String KEY_COMPRESSION = "compression";
    public static final String KEY_RESOLUTION = "resolution";
    public static final String KEY_COLOR_MODE = "colorMode";
}
