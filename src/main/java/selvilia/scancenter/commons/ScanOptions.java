/*
 * Holds the settings of one scan job as public fields, fills them with defaults in the no-argument
 * constructor, and passes them between components as a Parcelable. Most settings are nested enums,
 * each with an integer code and a findValueByCode lookup that returns null for unknown codes.
 * toString prints those codes, while the parcel carries the enum names. writeToParcel and the
 * Parcel constructor must handle the same fields in the same order, and clone makes a shallow
 * field copy.
 */
package selvilia.scancenter.commons;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Cloneable lets super.clone in clone succeed; without it Object.clone throws
 * CloneNotSupportedException.
 */
public class ScanOptions implements Parcelable, Cloneable{

    //region Constant
    @Override
    public int describeContents() {
        // Zero declares that the parcel holds no file descriptors.
        return 0;
    }
    //endregion

    //region ScanOptions variables
    public JobCategory category;

    public SO_DocumentType docType;
    public SO_Resolution resolution;
    public SO_ColorMode colorMode;
    public SO_PaperSize paperSize;
    public SO_DuplexMode duplexMode;
    public SO_FileFormat fileFormat;
    public SO_Compression compression;
    public SO_Orientation orientation;

    public SO_MultiFeedCtrl multiFeedCtrl;
    public SO_ReverseMode reverseMode;

    /**
     * These flags are boxed, but they must not be null when the object is parcelled, because
     * writeToParcel unboxes them.
     */
    public Boolean isPreview;
    public Boolean isBind;
    public int contrast;
    public int brightness;
    public int sharpen;
    public int blankDetect;
    public Boolean autoCropDeskew;
    public Boolean autoOrientation;
    public Boolean detectLength;
    public int length;
    public Boolean ultrasonic;

    /**
     * Defaults to "Img" and is parcelled as is, including null.
     */
    public String fileName;

    /**
     * Neither public constructor sets this, so it stays 0 unless assigned; it is the first value
     * written to the parcel.
     */
    public int id;
    //endregion

    //region ScanOptions Enum
    public enum SO_DocumentType {

        /**
         * The only constant in these enums with a negative code, so findValueByCode(-1) returns
         * it.
         */
        None(-1),
        Text(0),
        Photo(1),
        Mixed(2);

        private int _numVal;

        SO_DocumentType(int numVal) {
            this._numVal = numVal;
        }

        public int getCode() {
            return _numVal;
        }

        /**
         * A linear search over values(); any code from -1 to 2 finds a constant, and every other
         * code returns null.
         */
        public static SO_DocumentType findValueByCode(int code) {
            for (SO_DocumentType item : SO_DocumentType.values()) {
                if (item.getCode() == code) {
                    return item;
                }
            }
            return null;
        }
    }

    public enum SO_ColorMode {

        Color(0),
        Gray(1),
        BW(2);

        private int _numVal;

        SO_ColorMode(int numVal) {
            this._numVal = numVal;
        }

        public int getCode() {
            return _numVal;
        }

        public static SO_ColorMode findValueByCode(int code) {
            for (SO_ColorMode item : SO_ColorMode.values()) {
                if (item.getCode() == code) {
                    return item;
                }
            }
            return null;
        }
    }

    public enum SO_Resolution {

        /**
         * The codes are the dpi numbers themselves, not positions, so findValueByCode(300) returns
         * dpi300 while findValueByCode(4) returns null.
         */
        dpi75(75),
        dpi100(100),
        dpi150(150),
        dpi200(200),
        dpi300(300),
        dpi400(400),
        dpi600(600);

        private int _numVal;

        SO_Resolution(int numVal) {
            this._numVal = numVal;
        }

        public int getCode() {
            return _numVal;
        }

        public static SO_Resolution findValueByCode(int code) {
            for (SO_Resolution item : SO_Resolution.values()) {
                if (item.getCode() == code) {
                    return item;
                }
            }
            return null;
        }
    }

    public enum SO_PaperSize {

        /**
         * Codes run 0 to 14 in declaration order, so each code equals the constant's ordinal.
         */
        Auto(0),
        A4(1),
        A5(2),
        A5L(3),
        A6(4),
        A6L(5),
        B5(6),
        B6(7),
        B6L(8),
        Letter(9),
        Legal(10),
        x46(11),
        x57(12),
        OverScan(13),
        Auto16inch(14);

        private int _numVal;

        SO_PaperSize(int numVal) {
            this._numVal = numVal;
        }

        public int getCode() {
            return _numVal;
        }

        public static SO_PaperSize findValueByCode(int code) {
            for (SO_PaperSize item : SO_PaperSize.values()) {
                if (item.getCode() == code) {
                    return item;
                }
            }
            return null;
        }
    }

    public enum SO_DuplexMode {

        Simplex_Front(0),
        Simplex_Rear(1),
        Duplex(2);

        private int _numVal;

        SO_DuplexMode(int numVal) {
            this._numVal = numVal;
        }

        public int getCode() {
            return _numVal;
        }

        public static SO_DuplexMode findValueByCode(int code) {
            for (SO_DuplexMode item : SO_DuplexMode.values()) {
                if (item.getCode() == code) {
                    return item;
                }
            }
            return null;
        }
    }

    public enum SO_FileFormat {

        /**
         * Codes run 0 to 8 in declaration order, so findValueByCode(4) returns PDF.
         */
        TIFF(0),
        JPEG(1),
        MPDF(2),
        MTIFF(3),
        PDF(4),
        SPDF(5),
        PDFs(6),
        PDFA1B(7),
        PNG(8);

        private int _numVal;

        SO_FileFormat(int numVal) {
            this._numVal = numVal;
        }

        public int getCode() {
            return _numVal;
        }

        public static SO_FileFormat findValueByCode(int code) {
            for (SO_FileFormat item : SO_FileFormat.values()) {
                if (item.getCode() == code) {
                    return item;
                }
            }
            return null;
        }
    }

    public enum SO_Compression {

        Low(0),
        Medium(1),
        High(2);

        private int _numVal;

        SO_Compression(int numVal) {
            this._numVal = numVal;
        }

        public int getCode() {
            return _numVal;
        }

        public static SO_Compression findValueByCode(int code) {
            for (SO_Compression item : SO_Compression.values()) {
                if (item.getCode() == code) {
                    return item;
                }
            }
            return null;
        }
    }

    public enum SO_Orientation {

        Portrait(0),
        Landscape(1);

        private int _numVal;

        SO_Orientation(int numVal) {
            this._numVal = numVal;
        }

        public int getCode() {
            return _numVal;
        }

        public static SO_Orientation findValueByCode(int code) {
            for (SO_Orientation item : SO_Orientation.values()) {
                if (item.getCode() == code) {
                    return item;
                }
            }
            return null;
        }
    }

    public enum SO_MultiFeedCtrl {

        /**
         * Codes start at 1 here, so findValueByCode(0) returns null instead of a constant.
         */
        ContinueScan(1),
        StopScan(2),
        StopScanAndEjectPaper(3);

        private int _numVal;

        SO_MultiFeedCtrl(int numVal) {
            this._numVal = numVal;
        }

        public int getCode() {
            return _numVal;
        }

        public static SO_MultiFeedCtrl findValueByCode(int code) {
            for (SO_MultiFeedCtrl item : SO_MultiFeedCtrl.values()) {
                if (item.getCode() == code) {
                    return item;
                }
            }
            return null;
        }
    }

    public enum SO_ReverseMode {

        /**
         * Codes 0 to 3; findValueByCode(3) returns TwoSide.
         */
        Off(0),
        FrontSide(1),
        RearSide(2),
        TwoSide(3);

        private int _numVal;

        SO_ReverseMode(int numVal) {
            this._numVal = numVal;
        }

        public int getCode() {
            return _numVal;
        }

        public static SO_ReverseMode findValueByCode(int code) {
            for (SO_ReverseMode item : SO_ReverseMode.values()) {
                if (item.getCode() == code) {
                    return item;
                }
            }
            return null;
        }
    }
    //endregion

    //region ScanOptions Methods
    public ScanOptions() {
        // id is not taken by the full constructor, which gives category and orientation these
        // same defaults.
        category = JobCategory.Default;

        // These defaults match the full constructor's arguments only where a caller passes the
        // same values; they are not shared.
        docType = SO_DocumentType.Mixed;
        resolution = SO_Resolution.dpi200;
        colorMode = SO_ColorMode.Color;
        paperSize = SO_PaperSize.A4;
        duplexMode = SO_DuplexMode.Duplex;
        fileFormat = SO_FileFormat.JPEG;
        compression = SO_Compression.Medium;
        orientation = SO_Orientation.Portrait;

        // Every number starts at 0 and every flag starts false except ultrasonic, which starts
        // true.
        isPreview = false;
        isBind = false;
        contrast = 0;
        brightness = 0;
        sharpen = 0;

        blankDetect = 0;
        autoCropDeskew = false;
        autoOrientation = false;

        detectLength = false;
        length = 0;

        ultrasonic = true;
        multiFeedCtrl = SO_MultiFeedCtrl.StopScan;
        fileName = "Img";
        reverseMode = SO_ReverseMode.Off;
    }

    /**
     * The boolean parameters are primitives, so this path never leaves the Boolean fields null,
     * while enum and fileName arguments are stored as given, null included.
     */
    public ScanOptions(SO_DocumentType docType,
                       SO_Resolution resolution,
                       SO_ColorMode colorMode,
                       SO_PaperSize paperSize,
                       SO_DuplexMode duplexMode,
                       SO_FileFormat fileFormat,
                       SO_Compression compression,
                       boolean isPreview,
                       boolean isBind,
                       int contrast,
                       int brightness,
                       int sharpen,
                       int blankDetect,
                       boolean autoCropDeskew,
                       boolean autoOrientation,
                       boolean detectLength,
                       int length,
                       boolean ultrasonic,
                       SO_MultiFeedCtrl multiFeedCtrl,
                       String fileName,
                       SO_ReverseMode reverseMode) {

        this.category = JobCategory.Default;
        this.orientation = SO_Orientation.Portrait;
        this.docType = docType;
        this.resolution = resolution;
        this.colorMode = colorMode;
        this.paperSize = paperSize;
        this.duplexMode = duplexMode;
        this.fileFormat = fileFormat;
        this.compression = compression;
        this.isPreview = isPreview;
        this.isBind = isBind;
        this.contrast = contrast;
        this.brightness = brightness;
        this.sharpen = sharpen;
        this.blankDetect = blankDetect;
        this.autoCropDeskew = autoCropDeskew;
        this.autoOrientation = autoOrientation;
        this.detectLength = detectLength;
        this.length = length;
        this.ultrasonic = ultrasonic;
        this.multiFeedCtrl = multiFeedCtrl;
        this.fileName = fileName;
        this.reverseMode = reverseMode;
    }

    /**
     * Android locates this public static field by name when it rebuilds instances from a parcel;
     * both methods delegate to the Parcel constructor or an array of the given size.
     */
    public static final Creator<ScanOptions> CREATOR = new Creator<ScanOptions>() {
        @Override
        public ScanOptions createFromParcel(Parcel in) {
            return new ScanOptions(in);
        }

        @Override
        public ScanOptions[] newArray(int size) {
            return new ScanOptions[size];
        }
    };

    /**
     * Reads in exactly the order writeToParcel writes: id, nine enum names, the flags and numbers,
     * then multiFeedCtrl, fileName and reverseMode. Enum.valueOf throws IllegalArgumentException
     * on the empty string that writeToParcel stores for a null enum, so a parcel written from an
     * object with a null enum field cannot be read back.
     */
    ScanOptions(Parcel in) {
        id = in.readInt();
        category = JobCategory.valueOf(in.readString());
        docType = SO_DocumentType.valueOf(in.readString());
        resolution = SO_Resolution.valueOf(in.readString());
        colorMode = SO_ColorMode.valueOf(in.readString());
        paperSize = SO_PaperSize.valueOf(in.readString());
        duplexMode = SO_DuplexMode.valueOf(in.readString());
        fileFormat = SO_FileFormat.valueOf(in.readString());
        compression = SO_Compression.valueOf(in.readString());
        orientation = SO_Orientation.valueOf(in.readString());
        // Each flag is read as one byte; 1 gives true and any other value gives false.
        isPreview = in.readByte() == 1;
        isBind = in.readByte() == 1;
        contrast = in.readInt();
        brightness = in.readInt();
        sharpen = in.readInt();
        blankDetect = in.readInt();
        autoCropDeskew = in.readByte() == 1;
        autoOrientation = in.readByte() == 1;
        detectLength = in.readByte() == 1;
        length = in.readInt();
        ultrasonic = in.readByte() == 1;
        multiFeedCtrl = SO_MultiFeedCtrl.valueOf(in.readString());
        fileName = in.readString();
        reverseMode = SO_ReverseMode.valueOf(in.readString());
    }

    @Override
    public String toString() {
        // Enums print as their codes, not their names, so dpi200 appears as "resolution:200" and a
        // null enum appears as "null".
        return "[ScanOptions]\n" +
                "id:" + id +
                ", category:" + ((category != null) ? category.getCode() : "null") +
                ", docType:" + ((docType != null) ? docType.getCode() : "null") +
                ", resolution:" + ((resolution != null) ? resolution.getCode() : "null") +
                ", colorMode:" + ((colorMode != null) ? colorMode.getCode() : "null") +
                ", paperSize:" + ((paperSize != null) ? paperSize.getCode() : "null") +
                ", duplexMode:" + ((duplexMode != null) ? duplexMode.getCode() : "null") +
                ", fileFormat:" + ((fileFormat != null) ? fileFormat.getCode() : "null") +
                ", compression:" + ((compression != null) ? compression.getCode() : "null") +
                ", orientation:" + ((orientation != null) ? orientation.getCode() : "null") +
                ", multiFeedCtrl:" + ((multiFeedCtrl != null) ? multiFeedCtrl.getCode() : "null") +
                ", reverseMode:" + ((reverseMode != null) ? reverseMode.getCode() : "null") +
                ", isPreview:" + isPreview +
                ", isBind:" + isBind +
                ", contrast:" + contrast +
                ", brightness:" + brightness +
                ", sharpen:" + sharpen +
                ", blankDetect:" + blankDetect +
                ", autoCropDeskew:" + autoCropDeskew +
                ", autoOrientation:" + autoOrientation +
                ", detectLength:" + detectLength +
                ", length:" + length +
                ", ultrasonic:" + ultrasonic +
                ", fileName:" + fileName;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        // A null enum is written as an empty string, so the parcel keeps its field order; the
        // constructor's valueOf cannot parse that string.
        parcel.writeString((category == null)? "": category.name());
        parcel.writeString((docType == null)? "": docType.name());
        parcel.writeString((resolution == null)? "": resolution.name());
        parcel.writeString((colorMode == null)? "": colorMode.name());
        parcel.writeString((paperSize == null)? "": paperSize.name());
        parcel.writeString((duplexMode == null)? "": duplexMode.name());
        parcel.writeString((fileFormat == null)? "": fileFormat.name());
        parcel.writeString((compression == null)? "": compression.name());
        parcel.writeString((orientation == null)? "": orientation.name());
        // Unboxes the Boolean field and writes 1 for true or 0 for false, matching the byte check
        // on the reading side.
        parcel.writeByte((byte) (isPreview ? 1 : 0));
        parcel.writeByte((byte) (isBind ? 1 : 0));
        parcel.writeInt(contrast);
        parcel.writeInt(brightness);
        parcel.writeInt(sharpen);
        parcel.writeInt(blankDetect);
        parcel.writeByte((byte) (autoCropDeskew ? 1 : 0));
        parcel.writeByte((byte) (autoOrientation ? 1 : 0));
        parcel.writeByte((byte) (detectLength ? 1 : 0));
        parcel.writeInt(length);
        parcel.writeByte((byte) (ultrasonic ? 1 : 0));
        parcel.writeString((multiFeedCtrl == null)? "": multiFeedCtrl.name());
        // Parcel carries a null String as null, so readString returns null for it.
        parcel.writeString(fileName);
        parcel.writeString((reverseMode == null)? "": reverseMode.name());
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone copies each field's value or reference, so the copy shares the enum
        // constants, Boolean objects and fileName. These are immutable, so assigning a field on
        // the copy leaves the original unchanged.
        return super.clone();
    }
    //endregion
}
