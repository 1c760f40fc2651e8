/*
 * JSON key names for file packing parameters: file name, format, compression, resolution and color
 * mode. SCScanJsonDef repeats the same five strings.
 */
package selvilia.scancenter.commons.json;

public class SCFilePackJsonDef {

    // base parameter key
    public static final String KEY_FILE_NAME = "fileName";
    public static final String KEY_FILE_FORMAT = "fileFormat";
    public static final String KEY_COMPRESSION = "compression";
    public static final String KEY_RESOLUTION = "resolution";
    public static final String KEY_COLOR_MODE = "colorMode";
}
