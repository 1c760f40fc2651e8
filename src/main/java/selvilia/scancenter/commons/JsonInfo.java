/*
 * Holds one scanner's identity, capability, counter, network, job-log and scan-option values as
 * public fields, and keeps a matching public String field with the JSON key for each value.
 * Objects move between Android components through Parcel: writeToParcel writes the value fields in
 * one fixed order, and the package-private constructor, reached through CREATOR, reads them back
 * in exactly that order. GetAdminCenterLog turns most of the values into one flat JSON string,
 * with keys taken from the underscore fields. The many Set_/Get_ pairs translate between integer
 * option indexes and display strings. Each reports bad input only by setting nErrorCode to 1,
 * which stays set until a caller writes a new value through SetDefaultErrorCode and reads it back
 * with GetLastErrorCode.
 */
package selvilia.scancenter.commons;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Parcelable for passing between components and Cloneable so that clone can rely on
 * Object.clone. Every field is an int, a long or a String, so both the Parcel round trip and the
 * clone need nothing beyond copying field values.
 */
public class JsonInfo implements Parcelable, Cloneable
{
    /**
     * Android looks up a public static field named CREATOR to rebuild a Parcelable.
     * createFromParcel hands the whole Parcel to the JsonInfo(Parcel) constructor, so that
     * constructor and writeToParcel together define the wire layout.
     */
    public static final Parcelable.Creator<JsonInfo> CREATOR = new Parcelable.Creator<JsonInfo>() {
        @Override
        public JsonInfo createFromParcel(Parcel in) {
            return new JsonInfo(in);
        }

        @Override
        public JsonInfo[] newArray(int size) {
            // Returns an array of the requested length filled with nulls; the framework fills the
            // slots with objects built through createFromParcel.
            return new JsonInfo[size];
        }
    };

    /**
     * The underscore fields are per-instance and not final: every object carries its own copy, and
     * any holder may reassign one. That changes the key GetAdminCenterLog writes for the matching
     * value on that object only. None of the section names from here through _Array is written by
     * GetAdminCenterLog.
     */
    public String _Clone           = "Clone Data";
    public String _Information     = "Information";
    public String _FilingProfile   = "FilingProfile";
    public String _DeviceGeneral   = "DeviceGeneral";
    public String _DeviceFunctionLock          = "DeviceFunctionLock";
    public String _DeviceAdminCenter           = "DeviceAdminCenter";
    public String _AccountManagement   = "AccountManagement";
    public String _MailServer          = "MailServer";
    public String _LDAPServer          = "LDAPServer";
    public String _EmailDefault        = "EmailDefault";
    public String _FilingDefault       = "FilingDefault";
    public String _Header              = "Header";
    public String _Class               = "Class";

    // -- class Array
    public String _Array               = "Array";

    // -- class Information (read only)
    public String _ModelName       = "ModelName";
    /**
     * Of this read-only group, only _HostName is used by GetAdminCenterLog, as the key for the
     * HostName field. The model-name and firmware values are written under the ABILITY_ keys
     * further down instead.
     */
    public String _HostName           = "HostName";
    public String _SerialNumber    = "SerialNumber";
    public String _FWVersion       = "FWVersion";

    // -- class FilingProfile
    public String _ProfileType         = "ProfileType";
    /**
     * The names marked COptionSettingItem in this group line up with index/string converter pairs
     * further down, for example _URLProtocol with Set_URLProtocol and Get_URLProtocol. _Port and
     * _PassiveMode have their own Set_/Get_ wrappers too. No value field in this class carries
     * these profile values.
     */
    public String _ProfileOwner        = "ProfileOwner";
    public String _PersonalAccount     = "PersonalAccount";
    public String _ProfileName         = "ProfileName";
    public String _URLProtocol         = "URLProtocol";       // COptionSettingItem
    public String _URLDestination      = "URLDestination";
    public String _LoginName           = "LoginName";
    public String _Password            = "Password";
    public String _Port                = "Port";
    public String _PassiveMode         = "PassiveMode";
    public String _ReportToEmail       = "ReportToEmail";
    //
    public String _FileName            = "FileName";
    /**
     * _FileName holds "FileName" and _Filename further down holds "Filename". These are distinct
     * JSON keys that differ only in case, and only _Filename is used by GetAdminCenterLog.
     * _Preview has converters but no value field here.
     */
    public String _Preview             = "Preview";
    public String _OriginalSize        = "OriginalSize";       // COptionSettingItem
    public String _ColorMode           = "ColorMode";          // COptionSettingItem
    public String _Resolution          = "Resolution";         // COptionSettingItem
    public String _ScanSide            = "ScanSide";           // COptionSettingItem
    public String _DocumentType        = "DocumentType";       // COptionSettingItem
    public String _QualityFileSize     = "QualityFileSize";    // COptionSettingItem
    //
    public String _FileFormat          = "FileFormat";         // COptionSettingItem
    /**
     * _OriginalSize through _MultiFeedDetection key the ModifyView fields when GetAdminCenterLog
     * builds its JSON. The values are taken straight from the fields, not passed through the Set_
     * converters.
     */
    public String _Density             = "Density";            // COptionSettingItem
    public String _Contrast            = "Contrast";           // COptionSettingItem
    public String _AutoOrientation     = "AutoOrientation";
    public String _RemoveBlankPage     = "RemoveBlankPage";
    public String _MultiFeedDetection  = "MultiFeedDetection";

    // -- class EmailDefault
    public String _AutoAddressBook     = "AutoAddressBook";

    // -- class DeviceGeneral
    public String _NTPServer            = "NTPServer";
    /**
     * The DeviceGeneral, DeviceFunctionLock and DeviceAdminCenter names have no value fields of
     * their own. The one exception is _PowerSavingTime, which GetAdminCenterLog uses for the
     * PowerSavingTime counter field.
     */
    public String _TimeZone             = "TimeZone";

    // -- class DeviceFunctionLock
    public String _PowerSavingTime     = "PowerSavingTime";

    // -- class DeviceAdminCenter
    public String _AutoPowerOffTime     = "AutoPowerOffTime";
    /**
     * These admin-center names are only declared here. No method in this class reads them, so
     * changing one has no effect on the Parcel layout or on the JSON.
     */
    public String _EnableAutoPowerOff     = "EnableAutoPowerOff";
    public String _EnableEthernetWakelock     = "EnableEthernetWakelock";
    public String _AutoResetTime        = "AutoResetTime";
    public String _ScreenOffTime        = "ScreenOffTime";

    // -- class AccountManagement
    public String _DeviceEmailAddr     = "DeviceEmailAddr";
    /**
     * The account names below, including the ScanTo flags and the admin-center connection names,
     * have no matching value fields in this class. Neither toString nor GetAdminCenterLog refers
     * to them.
     */
    public String _AdminLoginName      = "AdminLoginName";
    public String _AdminPassword       = "AdminPassword";
    public String _AdminEmailAddr      = "AdminEmailAddr";
    //
    public String _ScanToUSB           = "ScanToUSB";
    public String _ScanToPublicFolder  = "ScanToPublicFolder";
    public String _ScanToEmail         = "ScanToEmail";
    public String _ScanToFTP           = "ScanToFTP";
    public String _ScanToCIFS          = "ScanToCIFS";
    public String _ScanToGoogleDrive   = "ScanToGoogleDrive";
    public String _ScanToDropbox       = "ScanToDropbox";
    public String _ScanToEvernote      = "ScanToEvernote";
    public String _ScanToPC            = "ScanToPC";
    public String _ScanToPrinter       = "ScanToPrinter";
    public String _Shortcut            = "Shortcut";
    public String _APMode              = "APMode";
    public String _ScanCast            = "ScanCast";
    public String _AdminCenterURL      = "AdminCenterURL";
    public String _AdminCenterPort     = "AdminCenterPort";
    public String _EnableAdminLog      = "EnableAdminLog";
    public String _AdminLogByMail      = "AdminLogByMail";
    //
    public String _EnableSecurityMgmt  = "EnableSecurityMgmt";
    /**
     * The security-management switches are key names only. A caller holding an "On"/"Off" string
     * for one of them can turn it into 0/1 with GetIntByBooleanString or into a boolean with
     * GetBooleanByString.
     */
    public String _EnableGuestAccount  = "EnableGuestAccount";
    public String _EnableLDAPAuth      = "EnableLDAPAuth";

    // -- class MailServer
    public String _UserName            = "UserName";
    /**
     * The mail-server names pair with converters that, unlike most below, work on index strings
     * rather than ints: Set_AuthMethod, Get_AuthMethod, Set_Encrypt and Get_Encrypt.
     */
    public String _EmailAddr           = "EmailAddr";
    public String _LDAPAuth            = "LDAPAuth";
    public String _SMTPServer          = "SMTPServer";
    public String _AuthMethod          = "AuthMethod";         // COptionSettingItem
    public String _Encrypt             = "Encrypt";            // COptionSettingItem

    // -- class LDAPServer
    public String _LDAPServerName      = "LDAPServerName";
    /**
     * LDAP names. _AuthType is the one with converters: Set_AuthType and Get_AuthType map 0, 1 and
     * 2 to "Anonymous", "Simple" and "SimpleSSL".
     */
    public String _SearchRoot          = "SearchRoot";
    public String _SearchAttr          = "SearchAttr";
    public String _EmailAddrAttr       = "EmailAddrAttr";
    public String _SearchNameFrom      = "SearchNameFrom";
    public String _Timeout             = "Timeout";
    public String _AuthType            = "AuthType";           // COptionSettingItem

    // -- class Header
    public String _Subject             = "Subject";
    public String _From                = "From";
    public String _ReplyTo             = "ReplyTo";
    /**
     * Set_FileSeparation and Get_FileSeparation map indexes 0 to 4 to "Unlimited", "5MB", "10MB",
     * "20MB" and "30MB".
     */
    public String _FileSeparation      = "FileSeparation";     // COptionSettingItem
    public String _Message             = "Message";
    /**
     * _TimeStamp is the first key GetAdminCenterLog writes, paired with the TimeStamp field.
     */
    public String _TimeStamp             = "TimeStamp";

    // -- class Information (read only)
    public String _ProductName       = "ProductName";
    /**
     * _ProductName and _ProductSN key the ProductName and ProductSN fields. They are separate from
     * _SN and the SN field in the counter group, and each pair is parcelled, printed and written
     * to JSON independently.
     */
    public String _ProductSN    = "ProductSN";

    //  ===============================
    public String _DEVICE_VID = "DEVICE_VID";
    public String _DEVICE_PID = "DEVICE_PID";
    public String _ABILITY_Version = "ABILITY_Version";
    public String _ABILITY_ABILITY_Size = "ABILITY_ABILITY_Size";
    public String _ABILITY_VendorName = "ABILITY_VendorName";
    public String _ABILITY_ModelName = "ABILITY_ModelName";
    public String _ABILITY_FWVersion = "ABILITY_FWVersion";
    public String _ABILITY_BaseRes = "ABILITY_BaseRes";
    //  ------- -- Maximum scan area
    public String _ABILITY_FlatbedMaxWidth = "ABILITY_FlatbedMaxWidth";             //!- < Maximum flatbed scanning width.
    public String _ABILITY_FlatbedMaxLength = "ABILITY_FlatbedMaxLength";              //!- < Maximum flatbed scanning length.
    public String _ABILITY_ADFMaxWidth = "ABILITY_ADFMaxWidth";                    //!- < Maximum ADF scanning width.
    public String _ABILITY_ADFMaxLength = "ABILITY_ADFMaxLength";                   //!- < Maximum ADF scanning length.
    public String _ABILITY_XPAMaxWidth = "ABILITY_XPAMaxWidth";
    public String _ABILITY_XPAMaxLength = "ABILITY_XPAMaxLength";
    //  ------ -- Minimum scan area
    public String _ABILITY_FlatbedMinWidth = "ABILITY_FlatbedMinWidth";
    /**
     * Minimum-area keys. Their fields are read and written in the Parcel straight after the
     * maximum-area fields, in the same flatbed, ADF, XPA order.
     */
    public String _ABILITY_FlatbedMinLength = "ABILITY_FlatbedMinLength";
    public String _ABILITY_ADFMinWidth = "ABILITY_ADFMinWidth";
    public String _ABILITY_ADFMinLength = "ABILITY_ADFMinLength";
    public String _ABILITY_XPAMinWidth = "ABILITY_XPAMinWidth";
    public String _ABILITY_XPAMinLength = "ABILITY_XPAMinLength";
    //
    public String _ABILITY_LongPageLengthIndex = "ABILITY_LongPageLengthIndex";     //!- < Maximum allowable long page document scan length.
    /**
     * The capability fields keyed in this block are parcelled as ints, except
     * ABILITY_ScannerCapability0 to 4, which are longs.
     */
    public String _ABILITY_ImageType = "ABILITY_ImageType";                   //!- < Combination of image type bits.
    public String _ABILITY_DeviceType = "ABILITY_DeviceType";                  //!- < DeviceType.
    public String _ABILITY_ScanMethod = "ABILITY_ScanMethod";                  //!- < OR'ed value of the scan method.
    public String _ABILITY_OpticalRes = "ABILITY_OpticalRes";                  //!- < Optical resolution.
    public String _ABILITY_ADFMotorRes = "ABILITY_ADFMotorRes";                 //!- < ADF motor resolution.
    public String _ABILITY_FlatbedMotorRes = "ABILITY_FlatbedMotorRes";            //!- < Flatbed motor resolution.
    public String _ABILITY_LineartPixelBound = "ABILITY_LineartPixelBound";
    public String _ABILITY_GrayPixelBound = "ABILITY_GrayPixelBound";
    public String _ABILITY_ColorPixelBound = "ABILITY_ColorPixelBound";
    public String _ABILITY_HalftonePixelBound = "ABILITY_HalftonePixelBound";
    public String _ABILITY_DiffusionPixelBound = "ABILITY_DiffusionPixelBound";
    public String _ABILITY_Gray4bitsPixelBound = "ABILITY_Gray4bitsPixelBound";
    public String _ABILITY_ButtonFunctionNumber = "ABILITY_ButtonFunctionNumber";       //!-  Maximum number of buttons.
    public String _ABILITY_MinimumRes = "ABILITY_MinimumRes";
    public String _ABILITY_ScannerCapability0 = "ABILITY_ScannerCapability0";          //!- < Product capabilities.
    public String _ABILITY_ScannerCapability1 = "ABILITY_ScannerCapability1";
    public String _ABILITY_ScannerCapability2 = "ABILITY_ScannerCapability2";
    public String _ABILITY_ScannerCapability3 = "ABILITY_ScannerCapability3";
    public String _ABILITY_ScannerCapability4 = "ABILITY_ScannerCapability4";

    // scanner counter table
    // Scanner Related Info:
    public String _CtrlID = "NVMDATA_CtrlID";                           //!- < control counter table id
    /**
     * Counter-table keys add an "NVMDATA_" prefix that their fields lack. For example, the CtrlID
     * field is written under "NVMDATA_CtrlID". Renaming a Java field does not change its JSON key,
     * while editing one of these strings does.
     */
    public String _Version = "NVMDATA_Version";                          //!- < Version
    public String _Size = "NVMDATA_Size";                             //!- < Size

    // counter:
    public String _PadScanCount = "NVMDATA_PadScanCount";                    //!- < pad scan counter
    /**
     * Scan counters. Their fields are ints, so values above Integer.MAX_VALUE cannot be held; the
     * Parcel and JSON carry whatever int the field holds.
     */
    public String _ADFSingleModeScanCount = "NVMDATA_ADFSingleModeScanCount";      //!- < ADF scan counter
    public String _ADFDuplexModeScanCount = "NVMDATA_ADFDuplexModeScanCount";      //!- < ADF duplex mode scan counter
    /**
     * The key text keeps the same spelling as the FletbedScanCount field. A rename of either must
     * be matched by hand, because nothing ties the string to the field.
     */
    public String _FletbedScanCount = "NVMDATA_FletbedScanCount";         //!- < flatbed scan counter
    //
    public String _LeadingEdgeFletbed = "NVMDATA_LeadingEdgeFletbed";               //!- < leading edge pos
    /**
     * Edge-position keys. The six matching int fields sit consecutively in the Parcel, between the
     * four scan counters and the born date.
     */
    public String _SideEdgeFletbed = "NVMDATA_SideEdgeFletbed";                  //!- < side edge pos
    public String _LeadingEdgeADFFrontPage = "NVMDATA_LeadingEdgeADFFrontPage";             //!- < ADF front page leading edge pos
    public String _SideEdgeADFFrontPage = "NVMDATA_SideEdgeADFFrontPage";                //!- < ADF front page side edge pos
    public String _LeadingEdgeADFRearPage = "NVMDATA_LeadingEdgeADFRearPage";              //!- < ADF rear page leading edge pos
    public String _SideEdgeADFRearPage = "NVMDATA_SideEdgeADFRearPage";                 //!- < ADF rear page side edge pos
    //
    public String _BornMonth = "NVMDATA_BornMonth";                          //!- < born month
    /**
     * Born-date and first-scan-date parts are stored as separate ints for month, day and year.
     * Nothing here checks ranges, so 0 in all three is carried as is.
     */
    public String _BornDay = "NVMDATA_BornDay";                            //!- < born day
    public String _BornYear = "NVMDATA_BornYear";                           //!- < born year
    //
    public String _FirstScanMonth = "NVMDATA_FirstScanMonth";                     //!- < first scan month
    public String _FirstScanDay = "NVMDATA_FirstScanDay";                       //!- < first scan day
    public String _FirstScanYear = "NVMDATA_FirstScanYear";                      //!- < first scan year
    //
    public String _VerticalMagnification = "NVMDATA_VerticalMagnification";                //!- < Vertical Magnification
    public String _HorizontalMagnification = "NVMDATA_HorizontalMagnification";              //!- < Horizontal Magnification
    public String _CCDType = "NVMDATA_CCDType";                              //!- < CCD Type
    public String _ScanSpeed = "NVMDATA_ScanSpeed";                            //!- < Scan Speed
    //
    public String _SN = "NVMDATA_SN";                                   //!- < serial number

    /**
     * No field is named NVMDATA_PowerSavingTime. GetAdminCenterLog writes the one PowerSavingTime
     * int under both this key and _PowerSavingTime, so the JSON holds the same number twice.
     */
    public String _NVMDATA_PowerSavingTime = "NVMDATA_PowerSavingTime";
    /**
     * Roller, multifeed and jam counter keys. Their fields follow PowerSavingTime in the Parcel.
     */
    public String _RollerCount = "NVMDATA_RollerCount";
    public String _MultifeedCount = "NVMDATA_MultifeedCount";
    public String _JamCount = "NVMDATA_JamCount";

    /**
     * The IdentifyInfo and FormalName fields keyed here are Strings that sit between ints in the
     * Parcel, so they use writeString and readString.
     */
    public String _IdentifyInfo = "NVMDATA_IdentifyInfo";                           //!- < identify information
    public String _FormalName = "NVMDATA_FormalName";

    public String _PreFeed = "NVMDATA_PreFeed";
    public String _PreFeedTime = "NVMDATA_PreFeedTime";
    public String _FunctionIndex = "NVMDATA_FunctionIndex";
    public String _PowerOffTime = "NVMDATA_PowerOffTime";
    public String _PowerOnTime = "NVMDATA_PowerOnTime";
    public String _ReverseRollerCount = "NVMDATA_ReverseRollerCount";
    public String _PickupRollerCount = "NVMDATA_PickupRollerCount";

    /**
     * The DI_ keys equal their field names, unlike the NVMDATA_ group above. All nine fields are
     * ints, written in this order after PickupRollerCount.
     */
    public String _DI_PadScanCount = "DI_PadScanCount";
    public String _DI_ADFSingleModeScanCount = "DI_ADFSingleModeScanCount";
    public String _DI_ADFDuplexModeScanCount = "DI_ADFDuplexModeScanCount";
    public String _DI_FlatbedScanCount = "DI_FlatbedScanCount";
    public String _DI_RollerCount = "DI_RollerCount";
    public String _DI_MultifeedCount = "DI_MultifeedCount";
    public String _DI_JamCount = "DI_JamCount";
    public String _DI_ReverseRollerCount = "DI_ReverseRollerCount";
    public String _DI_PickupRollerCount = "DI_PickupRollerCount";

    // [@ =================================
    public String _SpfVersion = "SpfVersion";                // (String) 0.85
    /**
     * Firmware, network and version keys. The trailing notes give the value type of each field;
     * every one here is a String.
     */
    public String _FwVersion = "FwVersion";                 // (String) [SPF] 0.85
    public String _HomepageVersion = "HomepageVersion";            // (String) 0.25.0
    public String _ScanFwVersion = "ScanFwVersion";               // (String) 0.32
    public String _NetworkMode = "NetworkMode";                 // (String) Wired
    public String _WiredIP = "WiredIP";                     // (String) 10.1.25.3
    public String _WiredMAC = "WiredMAC";                    // (String) 000232013B8B
    public String _WirelessIP = "WirelessIP";                  // (String) 10.1.25.3
    public String _WirelessMAC = "WirelessMAC";                 // (String) F4B85ED6CFC5
    // =============================================@]

    // [@ =================================
    public String _DateTime = "DateTime";                  // (String) 2016-07-18 15:15:15
    /**
     * Job-log keys. The TotalPageCount through TotalTime values and ErrorCode are ints, and the
     * rest are Strings. Note that ErrorCode is a job field distinct from nErrorCode, which the
     * converters use.
     */
    public String _LoginUser = "LoginUser";                 // (String) AN240W
    public String _ScanToDest = "ScanToDest";                // (String) pcscan
    public String _ScanSource = "ScanSource";                // (String) ADF
    public String _ScanOptionProfile = "ScanOptionProfile";       // (String) USB
    public String _Filename = "Filename";                  // (String) DOC
    /**
     * These four totals are ints in the Parcel and numbers in the JSON, unlike the String fields
     * around them.
     */
    public String _TotalPageCount = "TotalPageCount";            // (int) 10
    public String _TotalFileCount = "TotalFileCount";            // (int) 20
    public String _TotalFileSize = "TotalFileSize";             // (int) 30
    public String _TotalTime = "TotalTime";                  // (int) 100
    public String _JobResult = "JobResult";                 // (String) OK
    public String _ErrorCode = "ErrorCode";                 // (int) 0
    // =============================================@]


    // for GridView/ListView UI
    public int id = 0;                 // index record

    // return error code
    public int nErrorCode      = 0;

    // -------- - class information
    public String TimeStamp        = "2016-08-31 15:15:15";
    /**
     * The value fields from here down start with the initial values shown. They are public, and
     * writeToParcel, the Parcel constructor, toString and GetAdminCenterLog all read them
     * directly, so a caller fills an object simply by assigning fields.
     */
    public String HostName     = "Selvilia-F00260";
    public String ProductName      = "AN240W";
    public String ProductSN     = "0000000000000000";
    /**
     * Vendor and product ids are written as hex literals but stored and parcelled as ordinary
     * ints.
     */
    public int DEVICE_VID        = 0x0638;
    public int DEVICE_PID        = 0x2C3A;
    public int ABILITY_Version   = 200;
    public int ABILITY_ABILITY_Size  = 0xD4;
    public String ABILITY_VendorName      = "SELVILIA";
    public String ABILITY_ModelName       = "AN240W";
    public String ABILITY_FWVersion       = "0.91";
    public int ABILITY_BaseRes         = 1000;
    public int ABILITY_FlatbedMaxWidth     = 8270;
    public int ABILITY_FlatbedMaxLength    = 11700;
    public int ABILITY_ADFMaxWidth         = 8500;
    public int ABILITY_ADFMaxLength        = 14000;
    public int ABILITY_XPAMaxWidth         = 1733;
    public int ABILITY_XPAMaxLength        = 6180;
    public int ABILITY_FlatbedMinWidth     = 1000;
    public int ABILITY_FlatbedMinLength    = 1000;
    public int ABILITY_ADFMinWidth         = 2000;
    public int ABILITY_ADFMinLength        = 2000;
    public int ABILITY_XPAMinWidth         = 1000;
    public int ABILITY_XPAMinLength        = 1000;
    public int ABILITY_LongPageLengthIndex     = 44288;     // 0xAD00
    public int ABILITY_ImageType               = 127127;
    public int ABILITY_DeviceType              = 0x44;
    public int ABILITY_ScanMethod              = 0x3F2;
    public int ABILITY_OpticalRes              = 600;
    public int ABILITY_ADFMotorRes          = 600;
    public int ABILITY_FlatbedMotorRes         = 600;
    public int ABILITY_LineartPixelBound       = 16;
    public int ABILITY_GrayPixelBound          = 16;
    public int ABILITY_ColorPixelBound         = 16;
    public int ABILITY_HalftonePixelBound      = 16;
    public int ABILITY_DiffusionPixelBound     = 16;
    public int ABILITY_Gray4bitsPixelBound     = 16;
    public int ABILITY_ButtonFunctionNumber    = 2;
    public int ABILITY_MinimumRes              = 150;
    /**
     * The five capability values are longs, so the Parcel uses writeLong and readLong for them.
     * Changing one to int means changing both Parcel calls together, or every later field is read
     * from the wrong offset.
     */
    public long ABILITY_ScannerCapability0     = 357650753L;
    public long ABILITY_ScannerCapability1     = 8269796L;
    public long ABILITY_ScannerCapability2     = 0x201;
    public long ABILITY_ScannerCapability3     = 0x0;
    public long ABILITY_ScannerCapability4     = 0x0;

    // -- - class Counter
    public int CtrlID              = 0x7777;
    /**
     * The counter fields are all ints except SN, IdentifyInfo and FormalName.
     */
    public int Version             = 2;
    public int Size                = 0x105;
    public int PadScanCount        = 1495;
    public int ADFSingleModeScanCount      = 1068;
    public int ADFDuplexModeScanCount      = 427;
    public int FletbedScanCount            = 0;
    public int LeadingEdgeFletbed          = 50;
    public int SideEdgeFletbed             = 200;
    public int LeadingEdgeADFFrontPage     = 310;
    public int SideEdgeADFFrontPage        = 26;
    public int LeadingEdgeADFRearPage      = 600;
    public int SideEdgeADFRearPage         = 32;
    public int BornMonth        = 0;
    public int BornDay          = 0;
    public int BornYear         = 0;
    public int FirstScanMonth   = 3;
    public int FirstScanDay     = 24;
    public int FirstScanYear    = 2016;
    public int VerticalMagnification       = 0;
    public int HorizontalMagnification           = 0;
    public int CCDType                     = 0;
    public int ScanSpeed                   = 0;
    /**
     * SN is a String sitting in the middle of int counters. Its Parcel calls are writeString and
     * readString, not the int calls on either side.
     */
    public String  SN          = "0000000000000000";
    public int PowerSavingTime             = 15;
    public int RollerCount                 = 1495;
    public int MultifeedCount              = 19;
    public int JamCount                    = 71;

    /**
     * These two start as empty strings, not null, so toString prints nothing after the label and
     * GetAdminCenterLog writes an empty JSON string for them.
     */
    public String IdentifyInfo             = "";
    public String FormalName               = "";
    //
    public int PreFeed                 = 0;
    /**
     * Pre-feed, function, power and roller fields are all ints. They are parcelled in declaration
     * order and written to JSON as numbers.
     */
    public int PreFeedTime             = 0;
    public int FunctionIndex           = 0;
    public int PowerOffTime            = 0;
    public int PowerOnTime             = 0;
    public int ReverseRollerCount      = 0;
    public int PickupRollerCount       = 0;

    /**
     * The DI_ counters are parcelled right after PickupRollerCount and written to JSON right after
     * it too.
     */
    public int DI_PadScanCount             = 0;
    public int DI_ADFSingleModeScanCount   = 0;
    public int DI_ADFDuplexModeScanCount   = 0;
    public int DI_FlatbedScanCount         = 0;
    public int DI_RollerCount              = 0;
    public int DI_MultifeedCount           = 0;
    public int DI_JamCount                 = 0;
    public int DI_ReverseRollerCount       = 0;
    public int DI_PickupRollerCount        = 0;

    // for JSON
    public String SpfVersion   = "0.85";
    /**
     * The "for JSON" Strings are parcelled with writeString. A null assigned to any of them
     * survives the Parcel round trip as null.
     */
    public String FwVersion    = "0.85";
    public String HomepageVersion  = "0.25.0";
    public String ScanFwVersion    = "0.32";
    public String NetworkMode  = "Wired";
    public String WiredIP      = "10.1.25.3";
    public String WiredMAC     = "000232013B8B";   // remark the colon char
    public String WirelessIP   = "10.1.25.3";
    public String WirelessMAC  = "F4B85ED6CFC5";
    public String DateTime     = "2016-07-18 15:15:15";
    public String LoginUser    = "AN240W";
    public String ScanToDest   = "pcscan";
    public String ScanSource   = "ADF";
    public String ScanOptionProfile        = "USB";
    public String Filename     = "DOC";
    /**
     * The job totals are ints. A caller holding text must convert it first, for example with
     * GetIntByString, which yields 0 and sets nErrorCode on bad text.
     */
    public int TotalPageCount  = 10;
    public int TotalFileCount  = 20;
    public int TotalFileSize   = 30;
    public int TotalTime       = 100;
    public String JobResult    = "OK";
    /**
     * The job result code kept here is separate from nErrorCode. No converter method writes to it.
     */
    public int ErrorCode       = 0;

    // for ModifyView
    public String OriginalSize         = "8.27x11.69";
    /**
     * The ModifyView fields hold display strings rather than indexes, except Density and Contrast.
     * GetAdminCenterLog copies the strings as they are.
     */
    public String ColorMode            = "Color";
    public String Resolution           = "300x300";
    public String ScanSide             = "Simplex";
    public String DocumentType         = "Mixed";
    public String QualityFileSize      = "Higher";
    public String FileFormat           = "JPEG";
    /**
     * Density is stored as an int, and GetAdminCenterLog writes it as text through SetIntToString,
     * so 1 becomes "1". Set_Density would read the same 1 as an index and return "-2", so callers
     * decide which meaning the field holds.
     */
    public int Density                 = 1;
    /**
     * Contrast is an int like Density and is written to JSON as text, for example "-1".
     * Set_Contrast, given -1 as an index, falls to its default "0" and sets nErrorCode.
     */
    public int Contrast                = -1;
    /**
     * AutoOrientation, MultiFeedDetection and AutoAddressBook hold "On"/"Off" text, the same form
     * that SetBooleanToString produces.
     */
    public String AutoOrientation      = "Off";
    public String RemoveBlankPage      = "25%";
    public String MultiFeedDetection   = "Off";
    public String AutoAddressBook      = "Off";

    /**
     * The no-argument constructor leaves every field at its declared initial value. The key fields
     * get their fixed texts and the value fields get the initial values shown above.
     */
    public JsonInfo()
    {
        // nErrorCode already starts at 0 from its declaration, so this assignment only restates
        // the starting state of the error flag.
        nErrorCode      = 0;           // normal pass;
    }

    /**
     * Rebuilds an object from a Parcel written by writeToParcel. Parcel data carries no field
     * names, so the reads must match the writes one for one, in type and position. An added,
     * dropped or reordered read shifts every later value. The underscore key fields are not
     * parcelled, so the new object gets their declared texts.
     */
    JsonInfo(Parcel in) {
        // id and nErrorCode come first. The rebuilt object therefore keeps the sender's list index
        // and any error flag the sender had raised.
        this.id                                     = in.readInt();
        this.nErrorCode                             = in.readInt();

        // The identity strings come next in the same order as writeToParcel writes them:
        // TimeStamp, HostName, ProductName, then ProductSN.
        this.TimeStamp                              = in.readString();       // (String) 2016-08-31 15:15:15
        this.HostName                               = in.readString();        // (String) Selvilia-F00260
        this.ProductName                            = in.readString();       // (String) AN240W
        this.ProductSN                   = in.readString();       // (String) 0000000000000000
        this.DEVICE_VID                             = in.readInt();         // (int) 1592
        this.DEVICE_PID                             = in.readInt();         // (int) 11322
        this.ABILITY_Version                        = in.readInt();                       // (int)
        this.ABILITY_ABILITY_Size                   = in.readInt();                      // (int) 212
        this.ABILITY_VendorName                     = in.readString();        // (String) SELVILIA
        this.ABILITY_ModelName                      = in.readString();         // (String) AN240W
        this.ABILITY_FWVersion                      = in.readString();        // (String) 0.91
        this.ABILITY_BaseRes                        = in.readInt();                          // (int) 1000
        this.ABILITY_FlatbedMaxWidth                = in.readInt();                 // (int) 8270
        this.ABILITY_FlatbedMaxLength               = in.readInt();                // (int) 11700
        this.ABILITY_ADFMaxWidth                    = in.readInt();                      // (int) 8500
        this.ABILITY_ADFMaxLength                   = in.readInt();                     // (int) 14000
        this.ABILITY_XPAMaxWidth                    = in.readInt();                      // (int) 1733
        this.ABILITY_XPAMaxLength                   = in.readInt();                     // (int) 6180
        this.ABILITY_FlatbedMinWidth                = in.readInt();                 // (int) 1000
        this.ABILITY_FlatbedMinLength               = in.readInt();                // (int) 1000
        this.ABILITY_ADFMinWidth                    = in.readInt();                      // (int) 2000
        this.ABILITY_ADFMinLength                   = in.readInt();                     // (int) 2000
        this.ABILITY_XPAMinWidth                    = in.readInt();                      // (int) 1000
        this.ABILITY_XPAMinLength                   = in.readInt();                     // (int) 1000
        this.ABILITY_LongPageLengthIndex            = in.readInt();              // (int) 44288
        this.ABILITY_ImageType                      = in.readInt();
        this.ABILITY_DeviceType                     = in.readInt();               // (int) 68
        this.ABILITY_ScanMethod                     = in.readInt();               // (int) 1010
        this.ABILITY_OpticalRes                     = in.readInt();                // (int) 600
        this.ABILITY_ADFMotorRes                    = in.readInt();             // (int) 600
        this.ABILITY_FlatbedMotorRes                = in.readInt();            // (int) 600
        this.ABILITY_LineartPixelBound              = in.readInt();          // (int) 16
        this.ABILITY_GrayPixelBound                 = in.readInt();              // (int) 16
        this.ABILITY_ColorPixelBound                = in.readInt();             // (int) 16
        this.ABILITY_HalftonePixelBound             = in.readInt();          // (int) 16
        this.ABILITY_DiffusionPixelBound            = in.readInt();         // (int) 16
        this.ABILITY_Gray4bitsPixelBound            = in.readInt();         // (int) 16
        this.ABILITY_ButtonFunctionNumber           = in.readInt();       // (int) 2
        this.ABILITY_MinimumRes                     = in.readInt();                // (int) 150
        // Capability words are read with readLong because writeToParcel writes them with
        // writeLong. Mixing readInt with writeLong here would misalign everything after.
        this.ABILITY_ScannerCapability0             = in.readLong();

        this.ABILITY_ScannerCapability1             = in.readLong();
        this.ABILITY_ScannerCapability2             = in.readLong();
        this.ABILITY_ScannerCapability3             = in.readLong();
        this.ABILITY_ScannerCapability4             = in.readLong();

        // The counter block starts here and runs through PickupRollerCount, mirroring the write
        // sequence that begins with CtrlID.
        this.CtrlID                                 = in.readInt();                      // (int)
        this.Version                                = in.readInt();                     // (int) 2
        this.Size                                   = in.readInt();                        // (int) 261
        this.PadScanCount                           = in.readInt();
        this.ADFSingleModeScanCount                 = in.readInt();
        this.ADFDuplexModeScanCount                 = in.readInt();
        this.FletbedScanCount                       = in.readInt();
        this.LeadingEdgeFletbed                     = in.readInt();
        this.SideEdgeFletbed                        = in.readInt();
        this.LeadingEdgeADFFrontPage                = in.readInt();
        this.SideEdgeADFFrontPage                   = in.readInt();
        this.LeadingEdgeADFRearPage                 = in.readInt();
        this.SideEdgeADFRearPage                    = in.readInt();
        this.BornMonth                              = in.readInt();                           // (int) 0
        this.BornDay                                = in.readInt();                             // (int) 0
        this.BornYear                               = in.readInt();                            // (int) 0
        this.FirstScanMonth                         = in.readInt();                      // (int) 3
        this.FirstScanDay                           = in.readInt();                        // (int) 24
        this.FirstScanYear                          = in.readInt();                       // (int) 2016
        this.VerticalMagnification                  = in.readInt();              // (int) 0
        this.HorizontalMagnification                = in.readInt();                 // (int) 0
        this.CCDType                                = in.readInt();                              // (int)
        this.ScanSpeed                              = in.readInt();
        // SN is the one String among the counter ints, read with readString to match writeString.
        this.SN                                     = in.readString();                                   // (String) 0000000000000000
        this.PowerSavingTime                        = in.readInt();               // (int) 15
        this.RollerCount                            = in.readInt();
        this.MultifeedCount                         = in.readInt();
        this.JamCount                               = in.readInt();
        // IdentifyInfo and FormalName are read as Strings between JamCount and PreFeed, matching
        // their position on the writing side.
        this.IdentifyInfo                           = in.readString();        // (String)
        this.FormalName                             = in.readString();
        this.PreFeed                                = in.readInt();
        this.PreFeedTime                            = in.readInt();
        this.FunctionIndex                          = in.readInt();
        this.PowerOffTime                           = in.readInt();
        this.PowerOnTime                            = in.readInt();
        this.ReverseRollerCount                     = in.readInt();
        this.PickupRollerCount                      = in.readInt();

        // The nine DI_ ints follow PickupRollerCount in the same order as writeToParcel.
        this.DI_PadScanCount                        = in.readInt();
        this.DI_ADFSingleModeScanCount              = in.readInt();
        this.DI_ADFDuplexModeScanCount              = in.readInt();
        this.DI_FlatbedScanCount                    = in.readInt();
        this.DI_RollerCount                         = in.readInt();
        this.DI_MultifeedCount                      = in.readInt();
        this.DI_JamCount                            = in.readInt();
        this.DI_ReverseRollerCount                  = in.readInt();
        this.DI_PickupRollerCount                   = in.readInt();

        // The "for JSON" block: nine version and network Strings, then the job-log fields, mixing
        // readString and readInt exactly as the writes do.
        this.SpfVersion                 = in.readString();      // (String) 0.85
        this.FwVersion                  = in.readString();                // (String) [SPF] 0.85
        this.HomepageVersion            = in.readString();          // (String) 0.25.0
        this.ScanFwVersion              = in.readString();               // (String) 0.32
        this.NetworkMode                = in.readString();              // (String) Wired
        this.WiredIP                    = in.readString();                  // (String) 10.1.25.3
        this.WiredMAC                   = in.readString();                 // (String) 000232013B8B
        this.WirelessIP                 = in.readString();                // (String) 10.1.25.3
        this.WirelessMAC                = in.readString();               // (String) F4B85ED6CFC5
        this.DateTime                   = in.readString();                 // (String) 2016-07-18 15:15:15
        this.LoginUser                  = in.readString();                // (String) AN240W
        this.ScanToDest                 = in.readString();              // (String) pcscan
        this.ScanSource                 = in.readString();              // (String) ADF
        this.ScanOptionProfile          = in.readString();       // (String) USB
        this.Filename                   = in.readString();                 // (String) DOC
        // The four job totals are ints between the String Filename and the String JobResult.
        this.TotalPageCount             = in.readInt();           // (int) 10
        this.TotalFileCount             = in.readInt();           // (int) 20
        this.TotalFileSize              = in.readInt();            // (int) 30
        this.TotalTime                  = in.readInt();                 // (int) 100
        this.JobResult                  = in.readString();                // (String) OK
        this.ErrorCode                  = in.readInt();                 // (int) 0

        // The ModifyView block closes the Parcel. All its fields are Strings except Density and
        // Contrast, which are ints. AutoAddressBook is the last value read.
        this.OriginalSize                           = in.readString();          // (String) 8.27x11.69
        this.ColorMode                              = in.readString();             // (String) Color
        this.Resolution                             = in.readString();            // (String) 300x300
        this.ScanSide                               = in.readString();              // (String) Simplex
        this.DocumentType                           = in.readString();          // (String) Mixed
        this.QualityFileSize                        = in.readString();       // (String) Higher
        this.FileFormat                             = in.readString();            // (String) JPEG
        // Density and Contrast are the only ints in this block; reading them as Strings would
        // misalign the four Strings after them.
        this.Density                                = in.readInt();               // (int) 1
        this.Contrast                               = in.readInt();              // (int) -1
        this.AutoOrientation                        = in.readString();       // (String) Off
        this.RemoveBlankPage                        = in.readString();        // (String) 25%
        this.MultiFeedDetection                     = in.readString();     // (String) Off
        this.AutoAddressBook                        = in.readString();        // (String) Off
    }

    @Override
    public String toString() {
        // Builds one diagnostic string: a "[JsonInfo]" header line, then label and value pairs
        // separated by ", ". StringBuilder.append prints a null String field as "null".
        StringBuilder builder = new StringBuilder();

        builder.append("[JsonInfo]\n");
        // id and nErrorCode are printed first, as in the Parcel.
        builder.append("id:").append(id).append(", ");
        builder.append("nErrorCode:").append(nErrorCode).append(", ");

        builder.append("TimeStamp:").append(TimeStamp).append(", ");
        builder.append("HostName:").append(HostName).append(", ");
        builder.append("ProductName:").append(ProductName).append(", ");
        builder.append("ProductSN:").append(ProductSN).append(", ");
        // From DEVICE_VID through PickupRollerCount the labels have no colon, so label and value
        // run together, as in "DEVICE_VID1592".
        builder.append("DEVICE_VID").append(DEVICE_VID).append(", ");
        builder.append("DEVICE_PID").append(DEVICE_PID).append(", ");
        builder.append("ABILITY_Version").append(ABILITY_Version).append(", ");
        builder.append("ABILITY_ABILITY_Size").append(ABILITY_ABILITY_Size).append(", ");
        builder.append("ABILITY_VendorName").append(ABILITY_VendorName).append(", ");
        builder.append("ABILITY_ModelName").append(ABILITY_ModelName).append(", ");
        builder.append("ABILITY_FWVersion").append(ABILITY_FWVersion).append(", ");
        builder.append("ABILITY_BaseRes").append(ABILITY_BaseRes).append(", ");
        builder.append("ABILITY_FlatbedMaxWidth").append(ABILITY_FlatbedMaxWidth).append(", ");
        builder.append("ABILITY_FlatbedMaxLength").append(ABILITY_FlatbedMaxLength).append(", ");
        builder.append("ABILITY_ADFMaxWidth").append(ABILITY_ADFMaxWidth).append(", ");
        builder.append("ABILITY_ADFMaxLength").append(ABILITY_ADFMaxLength).append(", ");
        builder.append("ABILITY_XPAMaxWidth").append(ABILITY_XPAMaxWidth).append(", ");
        builder.append("ABILITY_XPAMaxLength").append(ABILITY_XPAMaxLength).append(", ");
        builder.append("ABILITY_FlatbedMinWidth").append(ABILITY_FlatbedMinWidth).append(", ");
        builder.append("ABILITY_FlatbedMinLength").append(ABILITY_FlatbedMinLength).append(", ");
        builder.append("ABILITY_ADFMinWidth").append(ABILITY_ADFMinWidth).append(", ");
        builder.append("ABILITY_ADFMinLength").append(ABILITY_ADFMinLength).append(", ");
        builder.append("ABILITY_XPAMinWidth").append(ABILITY_XPAMinWidth).append(", ");
        builder.append("ABILITY_XPAMinLength").append(ABILITY_XPAMinLength).append(", ");
        builder.append("ABILITY_LongPageLengthIndex").append(ABILITY_LongPageLengthIndex).append(", ");
        builder.append("ABILITY_ImageType").append(ABILITY_ImageType).append(", ");
        builder.append("ABILITY_DeviceType").append(ABILITY_DeviceType).append(", ");
        builder.append("ABILITY_ScanMethod").append(ABILITY_ScanMethod).append(", ");
        builder.append("ABILITY_OpticalRes").append(ABILITY_OpticalRes).append(", ");
        builder.append("ABILITY_ADFMotorRes").append(ABILITY_ADFMotorRes).append(", ");
        builder.append("ABILITY_FlatbedMotorRes").append(ABILITY_FlatbedMotorRes).append(", ");
        builder.append("ABILITY_LineartPixelBound").append(ABILITY_LineartPixelBound).append(", ");
        builder.append("ABILITY_GrayPixelBound").append(ABILITY_GrayPixelBound).append(", ");
        builder.append("ABILITY_ColorPixelBound").append(ABILITY_ColorPixelBound).append(", ");
        builder.append("ABILITY_HalftonePixelBound").append(ABILITY_HalftonePixelBound).append(", ");
        builder.append("ABILITY_DiffusionPixelBound").append(ABILITY_DiffusionPixelBound).append(", ");
        builder.append("ABILITY_Gray4bitsPixelBound").append(ABILITY_Gray4bitsPixelBound).append(", ");
        builder.append("ABILITY_ButtonFunctionNumber").append(ABILITY_ButtonFunctionNumber).append(", ");
        builder.append("ABILITY_MinimumRes").append(ABILITY_MinimumRes).append(", ");
        builder.append("ABILITY_ScannerCapability0").append(ABILITY_ScannerCapability0).append(", ");
        builder.append("ABILITY_ScannerCapability1").append(ABILITY_ScannerCapability1).append(", ");
        builder.append("ABILITY_ScannerCapability2").append(ABILITY_ScannerCapability2).append(", ");
        builder.append("ABILITY_ScannerCapability3").append(ABILITY_ScannerCapability3).append(", ");
        builder.append("ABILITY_ScannerCapability4").append(ABILITY_ScannerCapability4).append(", ");
        builder.append("CtrlID").append(CtrlID).append(", ");
        builder.append("Version").append(Version).append(", ");
        builder.append("Size").append(Size).append(", ");
        builder.append("PadScanCount").append(PadScanCount).append(", ");
        builder.append("ADFSingleModeScanCount").append(ADFSingleModeScanCount).append(", ");
        builder.append("ADFDuplexModeScanCount").append(ADFDuplexModeScanCount).append(", ");
        builder.append("FletbedScanCount").append(FletbedScanCount).append(", ");
        builder.append("LeadingEdgeFletbed").append(LeadingEdgeFletbed).append(", ");
        builder.append("SideEdgeFletbed").append(SideEdgeFletbed).append(", ");
        builder.append("LeadingEdgeADFFrontPage").append(LeadingEdgeADFFrontPage).append(", ");
        builder.append("SideEdgeADFFrontPage").append(SideEdgeADFFrontPage).append(", ");
        builder.append("LeadingEdgeADFRearPage").append(LeadingEdgeADFRearPage).append(", ");
        builder.append("SideEdgeADFRearPage").append(SideEdgeADFRearPage).append(", ");
        builder.append("BornMonth").append(BornMonth).append(", ");
        builder.append("BornDay").append(BornDay).append(", ");
        builder.append("BornYear").append(BornYear).append(", ");
        builder.append("FirstScanMonth").append(FirstScanMonth).append(", ");
        builder.append("FirstScanDay").append(FirstScanDay).append(", ");
        builder.append("FirstScanYear").append(FirstScanYear).append(", ");
        builder.append("VerticalMagnification").append(VerticalMagnification).append(", ");
        builder.append("HorizontalMagnification").append(HorizontalMagnification).append(", ");
        builder.append("CCDType").append(CCDType).append(", ");
        builder.append("ScanSpeed").append(ScanSpeed).append(", ");
        builder.append("SN").append(SN).append(", ");
        builder.append("PowerSavingTime").append(PowerSavingTime).append(", ");
        builder.append("RollerCount").append(RollerCount).append(", ");
        builder.append("MultifeedCount").append(MultifeedCount).append(", ");
        builder.append("JamCount").append(JamCount).append(", ");
        builder.append("IdentifyInfo").append(IdentifyInfo).append(", ");
        builder.append("FormalName").append(FormalName).append(", ");
        builder.append("PreFeed").append(PreFeed).append(", ");
        builder.append("PreFeedTime").append(PreFeedTime).append(", ");
        builder.append("FunctionIndex").append(FunctionIndex).append(", ");
        builder.append("PowerOffTime").append(PowerOffTime).append(", ");
        builder.append("PowerOnTime").append(PowerOnTime).append(", ");
        builder.append("ReverseRollerCount").append(ReverseRollerCount).append(", ");
        builder.append("PickupRollerCount").append(PickupRollerCount).append(", ");

        // The labels from SpfVersion onward carry a colon again, as in "SpfVersion:0.85".
        builder.append("SpfVersion:").append(SpfVersion).append(", ");
        builder.append("FwVersion:").append(FwVersion).append(", ");
        builder.append("HomepageVersion:").append(HomepageVersion).append(", ");
        builder.append("ScanFwVersion:").append(ScanFwVersion).append(", ");
        builder.append("NetworkMode:").append(NetworkMode).append(", ");
        builder.append("WiredIP:").append(WiredIP).append(", ");
        builder.append("WiredMAC:").append(WiredMAC).append(", ");
        builder.append("WirelessIP:").append(WirelessIP).append(", ");
        builder.append("WirelessMAC:").append(WirelessMAC).append(", ");
        builder.append("DateTime:").append(DateTime).append(", ");
        builder.append("LoginUser:").append(LoginUser).append(", ");
        builder.append("ScanToDest:").append(ScanToDest).append(", ");
        builder.append("ScanSource:").append(ScanSource).append(", ");
        builder.append("ScanOptionProfile:").append(ScanOptionProfile).append(", ");
        builder.append("Filename:").append(Filename).append(", ");
        builder.append("TotalPageCount:").append(TotalPageCount).append(", ");
        builder.append("TotalFileCount:").append(TotalFileCount).append(", ");
        builder.append("TotalFileSize:").append(TotalFileSize).append(", ");
        builder.append("TotalTime:").append(TotalTime).append(", ");
        builder.append("JobResult:").append(JobResult).append(", ");
        builder.append("ErrorCode:").append(ErrorCode).append(", ");


        builder.append("OriginalSize:").append(OriginalSize).append(", ");
        builder.append("ColorMode:").append(ColorMode).append(", ");
        builder.append("Resolution:").append(Resolution).append(", ");
        builder.append("ScanSide:").append(ScanSide).append(", ");
        builder.append("DocumentType:").append(DocumentType).append(", ");
        builder.append("QualityFileSize:").append(QualityFileSize).append(", ");
        builder.append("FileFormat:").append(FileFormat).append(", ");
        builder.append("Density:").append(Density).append(", ");
        builder.append("Contrast:").append(Contrast).append(", ");
        builder.append("AutoOrientation:").append(AutoOrientation).append(", ");
        builder.append("RemoveBlankPage:").append(RemoveBlankPage).append(", ");
        builder.append("MultiFeedDetection:").append(MultiFeedDetection).append(", ");
        // The last pair has no trailing separator, so the text ends with the AutoAddressBook
        // value.
        builder.append("AutoAddressBook:").append(AutoAddressBook);


        // Returns the built text.
        return builder.toString();
    }

    @Override
    public int describeContents() {
        // 0 means the parcelled data holds no file descriptors. Every value here is an int, a long
        // or a String.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // flags is ignored: the layout is the same whatever the framework passes. Every write here
        // has a matching read at the same position in the JsonInfo(Parcel) constructor, so a
        // change on one side must be made on the other.
        dest.writeInt(this.id);
        // Writing nErrorCode passes the sender's error flag to the receiver along with the data.
        dest.writeInt(this.nErrorCode);
        dest.writeString(this.TimeStamp);       // (String) 2016-08-31 15:15:15
        dest.writeString(this.HostName);        // (String) Selvilia-F00260
        dest.writeString(this.ProductName);       // (String) AN240W
        dest.writeString(this.ProductSN);       // (String) 0000000000000000
        dest.writeInt(this.DEVICE_VID);         // (int) 1592
        dest.writeInt(this.DEVICE_PID);         // (int) 11322
        dest.writeInt(this.ABILITY_Version);                       // (int)
        dest.writeInt(this.ABILITY_ABILITY_Size);                      // (int) 212
        dest.writeString(this.ABILITY_VendorName);        // (String) SELVILIA
        dest.writeString(this.ABILITY_ModelName);         // (String) AN240W
        dest.writeString(this.ABILITY_FWVersion);        // (String) 0.91
        dest.writeInt(this.ABILITY_BaseRes);                          // (int) 1000
        dest.writeInt(this.ABILITY_FlatbedMaxWidth);                 // (int) 8270
        dest.writeInt(this.ABILITY_FlatbedMaxLength);                // (int) 11700
        dest.writeInt(this.ABILITY_ADFMaxWidth);                      // (int) 8500
        dest.writeInt(this.ABILITY_ADFMaxLength);                     // (int) 14000
        dest.writeInt(this.ABILITY_XPAMaxWidth);                      // (int) 1733
        dest.writeInt(this.ABILITY_XPAMaxLength);                     // (int) 6180
        dest.writeInt(this.ABILITY_FlatbedMinWidth);                 // (int) 1000
        dest.writeInt(this.ABILITY_FlatbedMinLength);                // (int) 1000
        dest.writeInt(this.ABILITY_ADFMinWidth);                      // (int) 2000
        dest.writeInt(this.ABILITY_ADFMinLength);                     // (int) 2000
        dest.writeInt(this.ABILITY_XPAMinWidth);                      // (int) 1000
        dest.writeInt(this.ABILITY_XPAMinLength);                     // (int) 1000
        dest.writeInt(this.ABILITY_LongPageLengthIndex);              // (int) 44288
        dest.writeInt(this.ABILITY_ImageType);
        dest.writeInt(this.ABILITY_DeviceType);               // (int) 68
        dest.writeInt(this.ABILITY_ScanMethod);               // (int) 1010
        dest.writeInt(this.ABILITY_OpticalRes);                // (int) 600
        dest.writeInt(this.ABILITY_ADFMotorRes);             // (int) 600
        dest.writeInt(this.ABILITY_FlatbedMotorRes);            // (int) 600
        dest.writeInt(this.ABILITY_LineartPixelBound);          // (int) 16
        dest.writeInt(this.ABILITY_GrayPixelBound);              // (int) 16
        dest.writeInt(this.ABILITY_ColorPixelBound);             // (int) 16
        dest.writeInt(this.ABILITY_HalftonePixelBound);          // (int) 16
        dest.writeInt(this.ABILITY_DiffusionPixelBound);         // (int) 16
        dest.writeInt(this.ABILITY_Gray4bitsPixelBound);         // (int) 16
        dest.writeInt(this.ABILITY_ButtonFunctionNumber);       // (int) 2
        dest.writeInt(this.ABILITY_MinimumRes);                // (int) 150
        // The five capability values go out as longs; the reads use readLong to match.
        dest.writeLong(this.ABILITY_ScannerCapability0);

        dest.writeLong(this.ABILITY_ScannerCapability1);
        dest.writeLong(this.ABILITY_ScannerCapability2);
        dest.writeLong(this.ABILITY_ScannerCapability3);
        dest.writeLong(this.ABILITY_ScannerCapability4);

        // The counter block begins with CtrlID and ends with PickupRollerCount, in declaration
        // order.
        dest.writeInt(this.CtrlID);                      // (int)
        dest.writeInt(this.Version);                     // (int) 2
        dest.writeInt(this.Size);                        // (int) 261
        dest.writeInt(this.PadScanCount);
        dest.writeInt(this.ADFSingleModeScanCount);
        dest.writeInt(this.ADFDuplexModeScanCount);
        dest.writeInt(this.FletbedScanCount);
        dest.writeInt(this.LeadingEdgeFletbed);
        dest.writeInt(this.SideEdgeFletbed);
        dest.writeInt(this.LeadingEdgeADFFrontPage);
        dest.writeInt(this.SideEdgeADFFrontPage);
        dest.writeInt(this.LeadingEdgeADFRearPage);
        dest.writeInt(this.SideEdgeADFRearPage);
        dest.writeInt(this.BornMonth);                           // (int) 0
        dest.writeInt(this.BornDay);                             // (int) 0
        dest.writeInt(this.BornYear);                            // (int) 0
        dest.writeInt(this.FirstScanMonth);                      // (int) 3
        dest.writeInt(this.FirstScanDay);                        // (int) 24
        dest.writeInt(this.FirstScanYear);                       // (int) 2016
        dest.writeInt(this.VerticalMagnification);              // (int) 0
        dest.writeInt(this.HorizontalMagnification);                 // (int) 0
        dest.writeInt(this.CCDType);                              // (int)
        dest.writeInt(this.ScanSpeed);
        // SN is written as a String amid the int counters. A null here is allowed and comes back
        // as null.
        dest.writeString(this.SN);                                   // (String) 0000000000000000
        dest.writeInt(this.PowerSavingTime);               // (int) 15
        dest.writeInt(this.RollerCount);
        dest.writeInt(this.MultifeedCount);
        dest.writeInt(this.JamCount);
        dest.writeString(this.IdentifyInfo);        // (String)
        dest.writeString(this.FormalName);
        dest.writeInt(this.PreFeed);
        dest.writeInt(this.PreFeedTime);
        dest.writeInt(this.FunctionIndex);
        dest.writeInt(this.PowerOffTime);
        dest.writeInt(this.PowerOnTime);
        dest.writeInt(this.ReverseRollerCount);
        dest.writeInt(this.PickupRollerCount);

        // DI_ counters follow, nine ints in declaration order.
        dest.writeInt(this.DI_PadScanCount);
        dest.writeInt(this.DI_ADFSingleModeScanCount);
        dest.writeInt(this.DI_ADFDuplexModeScanCount);
        dest.writeInt(this.DI_FlatbedScanCount);
        dest.writeInt(this.DI_RollerCount);
        dest.writeInt(this.DI_MultifeedCount);
        dest.writeInt(this.DI_JamCount);
        dest.writeInt(this.DI_ReverseRollerCount);
        dest.writeInt(this.DI_PickupRollerCount);

        // The network and version Strings, then the job-log fields, in the order the constructor
        // reads them.
        dest.writeString(this.SpfVersion);      // (String) 0.85
        dest.writeString(this.FwVersion);                // (String) [SPF] 0.85
        dest.writeString(this.HomepageVersion);          // (String) 0.25.0
        dest.writeString(this.ScanFwVersion);               // (String) 0.32
        dest.writeString(this.NetworkMode);              // (String) Wired
        dest.writeString(this.WiredIP);                  // (String) 10.1.25.3
        dest.writeString(this.WiredMAC);                 // (String) 000232013B8B
        dest.writeString(this.WirelessIP);                // (String) 10.1.25.3
        dest.writeString(this.WirelessMAC);               // (String) F4B85ED6CFC5
        dest.writeString(this.DateTime);                 // (String) 2016-07-18 15:15:15
        dest.writeString(this.LoginUser);                // (String) AN240W
        dest.writeString(this.ScanToDest);              // (String) pcscan
        dest.writeString(this.ScanSource);              // (String) ADF
        dest.writeString(this.ScanOptionProfile);       // (String) USB
        dest.writeString(this.Filename);                 // (String) DOC
        dest.writeInt(this.TotalPageCount);           // (int) 10
        dest.writeInt(this.TotalFileCount);           // (int) 20
        dest.writeInt(this.TotalFileSize);            // (int) 30
        dest.writeInt(this.TotalTime);                 // (int) 100
        dest.writeString(this.JobResult);                // (String) OK
        // ErrorCode is the job result code, not nErrorCode, which went out near the start.
        dest.writeInt(this.ErrorCode);


        // ModifyView values close the Parcel. Density and Contrast are written as ints, the others
        // as Strings.
        dest.writeString(this.OriginalSize);          // (String) 8.27x11.69
        dest.writeString(this.ColorMode);             // (String) Color
        dest.writeString(this.Resolution);            // (String) 300x300
        dest.writeString(this.ScanSide);              // (String) Simplex
        dest.writeString(this.DocumentType);          // (String) Mixed
        dest.writeString(this.QualityFileSize);       // (String) Higher
        dest.writeString(this.FileFormat);            // (String) JPEG
        dest.writeInt(this.Density);               // (int) 1
        dest.writeInt(this.Contrast);              // (int) -1
        dest.writeString(this.AutoOrientation);       // (String) Off
        dest.writeString(this.RemoveBlankPage);        // (String) 25%
        dest.writeString(this.MultiFeedDetection);     // (String) Off
        dest.writeString(this.AutoAddressBook);        // (String) Off
    }

    @Override
    public Object clone() throws CloneNotSupportedException
    {
        // Object.clone copies every field because this class implements Cloneable, so
        // CloneNotSupportedException is not raised here. All fields are primitives or Strings, so
        // later assigning a field on either object leaves the other unchanged.
        return super.clone();
    }


    public  int SetDefaultErrorCode(int nErrCode)
    {
        // Stores the given code and returns it. Besides the constructors, this is the only writer
        // of nErrorCode, and passing 0 is the only way to clear a flag raised by an earlier
        // conversion.
        nErrorCode      = nErrCode;
        // Returning the stored value lets a caller set the code and test it in one expression.
        return nErrorCode;
    }

    public  int GetLastErrorCode()
    {
        // Reports whether any conversion has failed since the last SetDefaultErrorCode call, not
        // just the most recent one. For example, a failed Get_Resolution("999", 1) followed by a
        // good Get_ColorMode("Gray", 0) still leaves 1 here.
        return nErrorCode;
    }

    // ================ common convert =========================
    public  String  SetIntToString(int nInput)
    {
        // String.valueOf never fails, so this path never touches nErrorCode. For example, -1
        // becomes "-1" and 8080 becomes "8080".
        return String.valueOf(nInput);
    }

    public  int GetIntByString(String strInput)
    {
        // Returns 0 both for the text "0" and for every failure, so a caller must check
        // GetLastErrorCode to tell the two apart.
        int nIntResult  = 0;

        // Null and empty input skip parsing, set the error flag and return 0.
        if((strInput    == null) || (strInput.isEmpty() == true)) {
            SetDefaultErrorCode(1);
        }
        else {
            try {
                // Integer.parseInt accepts an optional leading sign but no spaces. So "+21" gives
                // 21, while " 21", "21a" and out-of-range text such as "4294967296" throw
                // NumberFormatException.
                nIntResult      =  Integer.parseInt(strInput);
            }
            catch (NumberFormatException e) {
                // The exception is printed to standard error and then swallowed; the caller sees
                // only the 0 result and the raised flag.
                e.printStackTrace();
                SetDefaultErrorCode(1);
            }
        }

        // nIntResult still holds its starting 0 on every failure path.
        return nIntResult;
    }

    public  boolean GetBooleanByString(String strInput)
    {
        // false is the result for null, empty, "Off" and any unrecognised text, so only "On"
        // yields true.
        boolean bEnable = false;

        // Null or empty input returns false and sets the flag, unlike "Off", which returns false
        // without touching it.
        if((strInput    == null) || (strInput.isEmpty() == true)) {
            SetDefaultErrorCode(1);
        }
        else {
            // The empty branch accepts "Off" as valid: bEnable stays false and nErrorCode is left
            // alone.
            if(strInput.equals("Off")) {

            }
            else if(strInput.equals("On")) {
                // The match is exact and case-sensitive: "On" gives true, while "on" or "ON" fall
                // to the else branch.
                bEnable  = true;
            }
            else {
                // Anything other than "On" or "Off" returns false and sets the flag.
                SetDefaultErrorCode(1);
            }
        }

        return bEnable;
    }

    public  String SetPasswordToString(String strInput)
    {
        // The empty string is returned for null or empty input and for a failed
        // SCGlobal.encryptCode call, so callers tell failure from success only through nErrorCode.
        String strToString   = "";

        // The check runs before the delegate is called, so SCGlobal.encryptCode is never given
        // null or an empty string from here.
        if((strInput    == null) || (strInput.isEmpty() == true)) {
            SetDefaultErrorCode(1);
        }
        else {
            // The catch covers every Exception type that SCGlobal.encryptCode may throw, so no
            // checked or runtime exception leaves this method.
            try {
                // get password string
                strToString = SCGlobal.encryptCode(strInput);
            }
            catch (Exception  e)
            {
                e.printStackTrace();
                e.getStackTrace();
                // On failure strToString keeps its starting "", and the flag is raised.
                SetDefaultErrorCode(1);
            }
        }

        return strToString;
    }

    public  String GetPasswordByString(String strInput)
    {
        // As in SetPasswordToString, "" covers null or empty input and a failed call, and only the
        // flag separates failure from an empty result.
        String strToString   = "";

        if((strInput    == null) || (strInput.isEmpty() == true)) {
            SetDefaultErrorCode(1);
        }
        else {
            // Only IllegalArgumentException from SCGlobal.decryptCode is caught here. Any other
            // exception it throws passes on to the caller of this method.
            try {
                // get password string
                strToString = SCGlobal.decryptCode(strInput);
            }
            catch (IllegalArgumentException e) {
                e.printStackTrace();
                e.getStackTrace();
                SetDefaultErrorCode(1);
            }
        }

        return strToString;
    }

    // ----------------------
    public  String Set_ScreenOffTime(int nInput)
    {
        // Maps a screen-off index to its label: 0 gives "3Min", 1 gives "5Min", 2 gives "10Min"
        // and 3 gives "Never".
        String strOutput   = "Never";

        // Index 3 and every out-of-range index both give "Never". They differ only in that the
        // default branch also raises the flag, so Set_ScreenOffTime(3) and Set_ScreenOffTime(7)
        // return the same text.
        switch (nInput)
        {
            case  0:
                strOutput       = "3Min";
                break;
            case  1:
                strOutput       = "5Min";
                break;
            case  2:
                strOutput       = "10Min";
                break;
            case  3:
                strOutput       = "Never";
                break;
            default:
                strOutput       = "Never";
                SetDefaultErrorCode(1);
                break;
        }

        return strOutput;
    }

    public  int Get_ScreenOffTime(String strInput, int nOutput)
    {

        // nOutput is the caller's fallback index: it comes back unchanged for null, empty or
        // unknown input. For example, Get_ScreenOffTime("10Min", 3) returns 2, while
        // Get_ScreenOffTime("15Min", 3) returns 3 and raises the flag.
        if((strInput    == null) || (strInput.isEmpty() == true)) {
            SetDefaultErrorCode(1);
        }
        else {
            // The labels accepted here are exactly those Set_ScreenOffTime produces, so index to
            // label and back returns the starting index for 0 to 3.
            if(strInput.equals("3Min")) {
                nOutput         = 0;
            }
            else if(strInput.equals("5Min")) {
                nOutput         = 1;
            }
            else if(strInput.equals("10Min")) {
                nOutput         = 2;
            }
            else if(strInput.equals("Never")) {
                nOutput         = 3;
            }
            else {
                SetDefaultErrorCode(1);
            }
        }

        return nOutput;
    }

    // --------------- AuthMethod: index string -> name ----|
    public  String Set_AuthMethod(String strInput)
    {
        // Takes the index as a string, not an int: "0", "1" and "2" become "None", "SMTP" and
        // "POP3".
        String strOutput    = "";

        // Null or empty input returns "", while an unknown index such as "3" returns "None". Both
        // raise the flag, so the two failures give different strings.
        if((strInput    == null) || (strInput.isEmpty() == true)) {

            SetDefaultErrorCode(1);
        }
        else {
            if(strInput.equals("0")) {
                strOutput       = "None";
            }
            else if(strInput.equals("1")) {
                strOutput       = "SMTP";
            }
            else if(strInput.equals("2")) {
                strOutput       = "POP3";
            }
            else {
                strOutput       = "None";
                SetDefaultErrorCode(1);
            }
        }

        return strOutput;
    }

    // -------------------- AuthMethod: name -> index string --|
    public  String Get_AuthMethod(String strInput)
    {
        String strOutput    = "";

        // The reverse of Set_AuthMethod, giving back the index as a string. Null or empty input
        // yields "", and an unknown name such as "LOGIN" yields "0"; both raise the flag.
        if((strInput    == null) || (strInput.isEmpty() == true)) {
            SetDefaultErrorCode(1);
        }
        else {
            if(strInput.equals("None")) {
                strOutput       = "0";
            }
            else if(strInput.equals("SMTP")) {
                strOutput       = "1";
            }
            else if(strInput.equals("POP3")) {
                strOutput       = "2";
            }
            else {
                // "0" here is the same text that a valid "None" produces, so only nErrorCode tells
                // a rejected name from "None".
                strOutput       = "0";
                SetDefaultErrorCode(1);
            }
        }

        return strOutput;
    }

    // ------------------- Encrypt: index string -> name --------------|
    public  String Set_Encrypt(String strInput)
    {
        // Same shape as Set_AuthMethod: "0", "1" and "2" become "None", "TLS/STARTTLS" and "SSL".
        // Null or empty input gives "", and any other index gives "None" with the flag raised.
        String strOutput    = "";

        if((strInput    == null) || (strInput.isEmpty() == true)) {
            SetDefaultErrorCode(1);
        }
        else {

            if(strInput.equals("0")) {
                strOutput       = "None";
            }
            else if(strInput.equals("1")) {
                strOutput       = "TLS/STARTTLS";
            }
            else if(strInput.equals("2")) {
                strOutput       = "SSL";
            }
            else {
                strOutput       = "None";
                SetDefaultErrorCode(1);
            }
        }

        return strOutput;
    }

    // -------------- Encrypt: name -> index string ----------------|
    public  String Get_Encrypt(String strInput)
    {

        // Null or empty input returns "" with the flag set. Unknown names return "0", the same as
        // "None", also with the flag set.
        String strOutput    = "";

        if((strInput    == null) || (strInput.isEmpty() == true)) {
            SetDefaultErrorCode(1);
        }
        else {
            if(strInput.equals("None")) {
                strOutput       = "0";
            }
            else if((strInput.equals("STARTTLS")) ||
                (strInput.equals("TLS/STARTTLS"))) {
                // Two names map to "1". Set_Encrypt only ever emits "TLS/STARTTLS", so converting
                // "STARTTLS" to an index and back yields "TLS/STARTTLS".
                strOutput       = "1";
            }
            else if(strInput.equals("SSL")) {
                strOutput       = "2";
            }
            else {
                strOutput       = "0";
                SetDefaultErrorCode(1);
            }
        }

        return strOutput;
    }

    public  String Set_AuthType(int nInput)
    {
        // Maps 0, 1 and 2 to "Anonymous", "Simple" and "SimpleSSL". Any other index returns
        // "Anonymous", the same as 0, but also raises the flag.
        String strOutput    = "Anonymous";

        switch (nInput)
        {
            case    0:
                strOutput   = "Anonymous";
                break;
            case    1:
                strOutput   = "Simple";
                break;
            case    2:
                strOutput   = "SimpleSSL";
                break;
            default:
                strOutput       = "Anonymous";
                SetDefaultErrorCode(1);
                break;
        }

        return strOutput;
    }

    public  int Get_AuthType(String strInput, int nOutput)
    {

        // nOutput is returned unchanged for null, empty or unknown input. For example,
        // Get_AuthType("SimpleSSL", 0) returns 2, and Get_AuthType("simple", 0) returns 0 with the
        // flag set, since matching is case-sensitive.
        if((strInput    == null) || (strInput.isEmpty() == true)) {
            SetDefaultErrorCode(1);
        }
        else {

            if(strInput.equals("Anonymous")) {
                nOutput     = 0;
            }
            else if(strInput.equals("Simple")) {
                nOutput     = 1;
            }
            else if(strInput.equals("SimpleSSL")) {
                nOutput     = 2;
            }
            else {
                SetDefaultErrorCode(1);
            }
        }

        return nOutput;
    }

    public  String Set_URLProtocol(int nInput)
    {
        // Maps destination indexes -1 to 15 to names; 16 indexes are listed. There is no case for
        // 13, so 13 falls to the default like any other unlisted value.
        String strOutput    = "";

        switch (nInput)
        {
            // -1 is a listed index with its own name, "None", so negative input is not an error in
            // itself.
            case    -1:
                strOutput       = "None";
                break;
            case    0:
                strOutput       = "Copy";
                break;
            case    1:
                strOutput       = "Email";
                break;

            case    2:
                strOutput       = "FTP";
                break;
            case    3:
                strOutput       = "CIFS";
                break;
            case    4:
                strOutput       = "USB";
                break;
            case    5:
                strOutput       = "PublicFolder";
                break;

            case    6:
                strOutput       = "AwipApp";
                break;
            case    7:
                strOutput       = "Dropbox";
                break;
            case    8:
                strOutput       = "Evernote";
                break;
            case    9:
                strOutput       = "Cloud";
                break;
            case    10:
                strOutput       = "GoogleDrive";
                break;

            case    11:
                strOutput       = "LocalStorage";
                break;
            case    12:
                strOutput       = "SharePoint";
                break;

            case    14:
                strOutput       = "FTPS";
                break;
            case    15:
                strOutput       = "FTPES";
                break;

            // Unlisted indexes, including 13 and 16, return "FTP" and raise the flag. "FTP"
            // therefore comes from index 2 or from a rejected index, and only nErrorCode separates
            // the two.
            default:
                strOutput       = "FTP";
                SetDefaultErrorCode(1);
                break;
        }

        return strOutput;
    }

    public  int Get_URLProtocol(String strInput, int nOutput)
    {

        // The inverse of Set_URLProtocol over the same 16 names. Nothing maps to 13, and null,
        // empty or unknown names leave nOutput unchanged and raise the flag. For example,
        // Get_URLProtocol("FTPS", 2) returns 14.
        if((strInput    == null) || (strInput.isEmpty() == true)) {
            SetDefaultErrorCode(1);
        }
        else {

            if(strInput.equals("None")) {
                nOutput     = -1;
            }
            else if(strInput.equals("Copy")) {
                nOutput     = 0;
            }
            else if(strInput.equals("Email")) {
                nOutput     = 1;
            }
            else if(strInput.equals("FTP")) {
                nOutput     = 2;
            }
            else if(strInput.equals("CIFS")) {
                nOutput     = 3;
            }
            else if(strInput.equals("USB")) {
                nOutput     = 4;
            }
            else if(strInput.equals("PublicFolder")) {
                nOutput     = 5;
            }

            else if(strInput.equals("AwipApp")) {
                nOutput     = 6;

            }
            else if(strInput.equals("Dropbox")) {
                nOutput     = 7;
            }
            else if(strInput.equals("Evernote")) {
                nOutput     = 8;
            }
            else if(strInput.equals("Cloud")) {
                nOutput     = 9;
            }
            else if(strInput.equals("GoogleDrive")) {
                nOutput     = 10;
            }

            else if(strInput.equals("LocalStorage")) {
                nOutput     = 11;
            }
            else if(strInput.equals("SharePoint")) {
                nOutput     = 12;
            }

            else if(strInput.equals("FTPS")) {
                // FTPS and FTPES keep indexes 14 and 15 so that they round-trip with
                // Set_URLProtocol.
                nOutput     = 14;
            }
            else if(strInput.equals("FTPES")) {
                nOutput     = 15;
            }
            else {
                SetDefaultErrorCode(1);
            }
        }

        return nOutput;
    }

    public  int  GetIntByBooleanString(String strInput, int nOutput)
    {
        // "On": 1, "Off" or missing: 0, unknown value: nOutput
        int nResult     = 0;

        // Unlike the Get_ converters that take a fallback, null or empty input here returns 0, not
        // nOutput, while still raising the flag.
        if((strInput    == null) || (strInput.isEmpty() == true)) {
            SetDefaultErrorCode(1);
        }
        else {
            if(strInput.equals("Off")) {
                nResult     = 0;
            }
            else if(strInput.equals("On")) {
                nResult     = 1;
            }
            else {
                // For unknown text the flag is raised and nOutput is returned. For example,
                // GetIntByBooleanString("Yes", 5) returns 5, and GetIntByBooleanString("On", 5)
                // returns 1.
                SetDefaultErrorCode(1);
                nResult     = nOutput;
            }
        }

        return nResult;
    }

    public  String Set_FileSeparation(int nInput)
    {
        // Maps indexes 0 to 4 to "Unlimited", "5MB", "10MB", "20MB" and "30MB". Any other index
        // also returns "Unlimited" but raises the flag.
        String strOutput    = "Unlimited";

        switch (nInput)
        {
            case    0:
                strOutput       = "Unlimited";
                break;
            case    1:
                strOutput       = "5MB";
                break;
            case    2:
                strOutput       = "10MB";
                break;
            case    3:
                strOutput       = "20MB";
                break;
            case    4:
                strOutput       = "30MB";
                break;

            default:
                strOutput       = "Unlimited";
                SetDefaultErrorCode(1);
                break;
        }

        return strOutput;
    }

    public  int Get_FileSeparation(String strInput, int nOutput)
    {

        // Reverses Set_FileSeparation. For example, Get_FileSeparation("20MB", 0) returns 3. Text
        // such as "20 MB" or "20mb" leaves nOutput unchanged and raises the flag.
        if((strInput    == null) || (strInput.isEmpty() == true)) {
            SetDefaultErrorCode(1);
        }
        else {

            if(strInput.equals("Unlimited")) {
                nOutput         = 0;
            }
            else if(strInput.equals("5MB")) {
                nOutput         = 1;
            }
            else if(strInput.equals("10MB")) {
                nOutput         = 2;
            }
            else if(strInput.equals("20MB")) {
                nOutput         = 3;
            }
            else if(strInput.equals("30MB")) {
                nOutput         = 4;
            }
            else {
                SetDefaultErrorCode(1);
            }
        }

        return nOutput;
    }

    // ----------------------

    public  String  Set_Port(int nInput)
    {

        // No range check is made, so any int, even -1 or 70000, becomes its decimal text without
        // raising the flag.
        return  SetIntToString(nInput);
    }

    public  int Get_Port(String strInput)
    {

        // Inherits GetIntByString's rules: unparsable, empty or null text yields 0 and raises the
        // flag, and the result is not range-checked.
        return GetIntByString(strInput);
    }

    public  String Set_PassiveMode(boolean nInput)
    {

        // Always returns "On" or "Off" and never raises the flag.
        return  SetBooleanToString(nInput);
    }

    public  boolean Get_PassiveMode(String strInput)
    {

        // Only "On" yields true; "Off" yields false with no flag, and any other text yields false
        // with the flag.
        return  GetBooleanByString(strInput);
    }

    //////////////////////////////////////////////////////////////////////////////////////
    // UI modifyView =======================//
    public  String Set_Preview(boolean nInput)
    {

        // Same boolean-to-text rule as Set_PassiveMode, through SetBooleanToString.
        return  SetBooleanToString(nInput);
    }

    public  boolean Get_Preview(String strInput)
    {

        // Same text-to-boolean rule as Get_PassiveMode, through GetBooleanByString.
        return  GetBooleanByString(strInput);
    }

    // ================ COptionSettingItem ======================

    // index: 0 Auto, 1 4x6, 2 5x7, 3 A4, 4 Letter, 5 Legal
    public  String Set_OriginalSize(int nInput)
    {
        // Each size comes out as two integers joined by "x", for example index 4 gives
        // "8500x11000". The output is not formatted from numbers; each string is fixed per case.
        String strOutput    = "";

        switch (nInput)
        {
            case    0:
                strOutput   = "Auto";
                break;
            case    1:
                strOutput   = "4000x6000";
                break;
            case    2:
                strOutput   = "5000x7000";
                break;
            case    3:
                strOutput   = "8270x11690";
                break;
            case    4:
                strOutput   = "8500x11000";
                break;
            case    5:
                strOutput   = "8500x14000";
                break;
            // Out-of-range indexes return the same text as index 3, "8270x11690", and raise the
            // flag, so that string alone does not prove index 3 was given.
            default:
                strOutput       = "8270x11690";
                SetDefaultErrorCode(1);
                break;
        }

        return strOutput;
    }

    public  int Get_OriginalSize(String strInput, int nOutput)
    {

        // Matching is exact on the integer-pair strings, so a decimal form such as "8.27x11.69" is
        // not recognised: it returns nOutput and raises the flag.
        if((strInput    == null) || (strInput.isEmpty() == true)) {
            SetDefaultErrorCode(1);
        }
        else {

            if(strInput.equals("Auto")) {
                nOutput     = 0;
            }
            else if(strInput.equals("4000x6000")) {
                nOutput     = 1;
            }
            else if(strInput.equals("5000x7000")) {
                nOutput     = 2;
            }
            else if(strInput.equals("8270x11690")) {
                nOutput     = 3;
            }
            else if(strInput.equals("8500x11000")) {
                nOutput     = 4;
            }
            else if(strInput.equals("8500x14000")) {
                nOutput     = 5;
            }

            else {
                SetDefaultErrorCode(1);
            }
        }

        return nOutput;
    }

    public  String Set_ColorMode(int nInput)
    {
        // Maps 0, 1 and 2 to "B/W", "Gray" and "Color". Other indexes return "Color", like index
        // 2, but raise the flag.
        String strOutput    = "";

        switch (nInput)
        {
            case    0:
                strOutput   = "B/W";
                break;
            case    1:
                strOutput   = "Gray";
                break;
            case    2:
                strOutput   = "Color";
                break;
            default:
                strOutput       = "Color";
                SetDefaultErrorCode(1);
                break;
        }

        return strOutput;
    }

    public  int Get_ColorMode(String strInput, int nOutput)
    {

        // The inverse of Set_ColorMode. "B/W" must include the slash, and matching is
        // case-sensitive, so "gray" leaves nOutput unchanged and raises the flag.
        if((strInput    == null) || (strInput.isEmpty() == true)) {
            SetDefaultErrorCode(1);
        }
        else {

            if(strInput.equals("B/W")) {
                nOutput     = 0;
            }
            else if(strInput.equals("Gray")) {
                nOutput     = 1;
            }
            else if(strInput.equals("Color")) {
                nOutput     = 2;
            }
            else {
                SetDefaultErrorCode(1);
            }
        }

        return nOutput;
    }

    public  String Set_Resolution(int nInput)
    {
        // Maps indexes 0 to 3 to "150x150", "200x200", "300x300" and "600x600". The fallback for
        // other indexes is "200x200", the same text as index 1, with the flag raised.
        String strOutput    = "";

        switch (nInput)
        {
            case    0:
                strOutput   = "150x150";
                break;
            case    1:
                strOutput   = "200x200";
                break;
            case    2:
                strOutput   = "300x300";
                break;
            case    3:
                strOutput   = "600x600";
                break;

            default:
                strOutput       = "200x200";
                SetDefaultErrorCode(1);
                break;
        }

        return strOutput;
    }

    public  int Get_Resolution(String strInput, int nOutput)
    {

        // Accepts only the four square forms that Set_Resolution emits. For example,
        // Get_Resolution("300x300", 0) returns 2, while "300x600" returns 0 with the flag set.
        if((strInput    == null) || (strInput.isEmpty() == true)) {
            SetDefaultErrorCode(1);
        }
        else {

            if(strInput.equals("150x150")) {
                nOutput     = 0;
            }
            else if(strInput.equals("200x200")) {
                nOutput     = 1;
            }
            else if(strInput.equals("300x300")) {
                nOutput     = 2;
            }
            else if(strInput.equals("600x600")) {
                nOutput     = 3;
            }
            else {
                SetDefaultErrorCode(1);
            }
        }

        return nOutput;
    }

    public  String Set_ScanSide(int nInput)
    {
        // Maps 0, 1 and 2 to "Simplex-Down", "Simplex-Up" and "Duplex". Other indexes return
        // "Simplex-Down", like index 0, with the flag raised.
        String strOutput    = "";

        switch (nInput)
        {
            case    0:
                strOutput   = "Simplex-Down";
                break;
            case    1:
                strOutput   = "Simplex-Up";
                break;
            case    2:
                strOutput   = "Duplex";
                break;
            default:
                strOutput       = "Simplex-Down";
                SetDefaultErrorCode(1);
                break;
        }

        return strOutput;
    }

    public  int Get_ScanSide(String strInput, int nOutput)
    {

        // The inverse of Set_ScanSide. Plain "Simplex" is not one of the three accepted names, so
        // it returns nOutput and raises the flag.
        if((strInput    == null) || (strInput.isEmpty() == true)) {
            SetDefaultErrorCode(1);
        }
        else {

            if(strInput.equals("Simplex-Down")) {
                nOutput     = 0;
            }
            else if(strInput.equals("Simplex-Up")) {
                nOutput     = 1;
            }
            else if(strInput.equals("Duplex")) {
                nOutput     = 2;
            }
            else {
                SetDefaultErrorCode(1);
            }
        }

        return nOutput;
    }

    public  String Set_DocumentType(int nInput)
    {
        // Maps 0, 1 and 2 to "Text", "Photo" and "Mixed". Other indexes return "Mixed", like index
        // 2, with the flag raised.
        String strOutput    = "";

        switch (nInput)
        {
            case    0:
                strOutput   = "Text";
                break;
            case    1:
                strOutput   = "Photo";
                break;
            case    2:
                strOutput   = "Mixed";
                break;
            default:
                strOutput       = "Mixed";
                SetDefaultErrorCode(1);
                break;
        }

        return strOutput;
    }

    public  int Get_DocumentType(String strInput, int nOutput)
    {

        // The inverse of Set_DocumentType. For example, Get_DocumentType("Photo", 2) returns 1,
        // and unknown text returns the given nOutput.
        if((strInput    == null) || (strInput.isEmpty() == true)) {
            SetDefaultErrorCode(1);
        }
        else {

            if(strInput.equals("Text")) {
                nOutput     = 0;
            }
            else if(strInput.equals("Photo")) {
                nOutput     = 1;
            }
            else if(strInput.equals("Mixed")) {
                nOutput     = 2;
            }
            else {
                SetDefaultErrorCode(1);
            }
        }

        return nOutput;
    }

    // ====================================================
    public  String Set_QualityFileSize(int nInput)
    {
        // Maps 0, 1 and 2 to "Normal", "Higher" and "Highest". Other indexes return "Higher", like
        // index 1, with the flag raised.
        String strOutput    = "";

        switch (nInput)
        {
            case    0:
                strOutput   = "Normal";
                break;
            case    1:
                strOutput   = "Higher";
                break;
            case    2:
                strOutput   = "Highest";
                break;
            default:
                strOutput       = "Higher";
                SetDefaultErrorCode(1);
                break;
        }

        return strOutput;
    }

    public  int Get_QualityFileSize(String strInput, int nOutput)
    {

        // The inverse of Set_QualityFileSize, with the usual fallback: null, empty or unknown text
        // returns nOutput and raises the flag.
        if((strInput    == null) || (strInput.isEmpty() == true)) {
            SetDefaultErrorCode(1);
        }
        else {

            if(strInput.equals("Normal")) {
                nOutput     = 0;
            }
            else if(strInput.equals("Higher")) {
                nOutput     = 1;
            }
            else if(strInput.equals("Highest")) {
                nOutput     = 2;
            }
            else {
                SetDefaultErrorCode(1);
            }
        }

        return nOutput;
    }

    public  String Set_FileFormat(int nInput)
    {
        // Emits only the descriptive names: "JPG", "One-page PDF", "Multi-page PDF", "One-page
        // TIFF" and "Multi-page TIFF" for indexes 0 to 4.
        String strOutput    = "";

        switch (nInput)
        {
            case    0:
                strOutput   = "JPG";
                break;
            case    1:
                strOutput   = "One-page PDF";
                break;
            case    2:
                strOutput   = "Multi-page PDF";
                break;
            case    3:
                strOutput   = "One-page TIFF";
                break;
            case    4:
                strOutput   = "Multi-page TIFF";
                break;

            // Other indexes return "Multi-page PDF", the same text as index 2, with the flag
            // raised.
            default:
                strOutput       = "Multi-page PDF";
                SetDefaultErrorCode(1);
                break;
        }

        return strOutput;
    }

    // accepts both the short and the descriptive format names
    public  int Get_FileFormat(String strInput, int nOutput)
    {

        // Short names map to the same indexes as the long ones: "JPEG" gives 0, "PDF" 1, "MPDF" 2,
        // "TIFF" 3 and "MTIFF" 4. So Set_FileFormat(Get_FileFormat("MPDF", 0)) yields "Multi-page
        // PDF", and a short name never comes back out.
        if((strInput    == null) || (strInput.isEmpty() == true)) {
            SetDefaultErrorCode(1);
        }
        else {

            if((strInput.equals("JPEG")) ||
                (strInput.equals("JPG"))) {
                nOutput     = 0;
            }
            else if((strInput.equals("PDF")) ||
                (strInput.equals("One-page PDF"))) {
                nOutput     = 1;
            }
            else if((strInput.equals("MPDF")) ||
                (strInput.equals("Multi-page PDF"))) {
                nOutput     = 2;
            }
            else if((strInput.equals("TIFF")) ||
                (strInput.equals("One-page TIFF"))) {
                nOutput     = 3;
            }
            else if((strInput.equals("MTIFF")) ||
                (strInput.equals("Multi-page TIFF"))) {
                nOutput     = 4;
            }
            else {
                SetDefaultErrorCode(1);
            }
        }

        return nOutput;
    }

    // index 0..6 maps to "-3".."3"
    public  String Set_Density(int nInput)
    {
        // The label is the index minus 3, so index 5 gives "2" and index 0 gives "-3".
        String strOutput    = "";

        switch (nInput)
        {
            case    0:
                strOutput   = "-3";
                break;
            case    1:
                strOutput   = "-2";
                break;
            case    2:
                strOutput   = "-1";
                break;
            case    3:
                strOutput   = "0";
                break;

            case    4:
                strOutput   = "1";
                break;
            case    5:
                strOutput   = "2";
                break;
            case    6:
                strOutput   = "3";
                break;

            // Out-of-range indexes give "0", the same as index 3, with the flag raised.
            default:
                strOutput       = "0";
                SetDefaultErrorCode(1);
                break;
        }

        return strOutput;
    }

    public  int Get_Density(String strInput, int nOutput)
    {

        // The index is the label plus 3, for example "-1" gives 2. Matching is on exact text, so
        // "+1" or " 1" is not recognised and nOutput comes back with the flag set.
        if((strInput    == null) || (strInput.isEmpty() == true)) {

            SetDefaultErrorCode(1);
        }
        else {

            if(strInput.equals("-3")) {
                nOutput     = 0;
            }
            else if(strInput.equals("-2")) {
                nOutput     = 1;
            }
            else if(strInput.equals("-1")) {
                nOutput     = 2;
            }
            else if(strInput.equals("0")) {
                nOutput     = 3;
            }
            else if(strInput.equals("1")) {
                nOutput     = 4;
            }
            else if(strInput.equals("2")) {
                nOutput     = 5;
            }
            else if(strInput.equals("3")) {
                nOutput     = 6;
            }
            else {
                SetDefaultErrorCode(1);
            }
        }

        return nOutput;
    }

    // index 0..4 maps to "-2".."2"
    public  String Set_Contrast(int nInput)
    {
        // The label is the index minus 2, so 0 gives "-2" and 4 gives "2". Out-of-range indexes
        // give "0", like index 2, with the flag raised.
        String strOutput    = "";

        switch (nInput)
        {
            case    0:
                strOutput   = "-2";
                break;
            case    1:
                strOutput   = "-1";
                break;
            case    2:
                strOutput   = "0";
                break;
            case    3:
                strOutput   = "1";
                break;
            case    4:
                strOutput   = "2";
                break;
            default:
                strOutput       = "0";
                SetDefaultErrorCode(1);
                break;
        }

        return strOutput;
    }

    public  int Get_Contrast(String strInput, int nOutput)
    {

        // The index is the label plus 2, for example "1" gives 3. Only "-2" to "2" written exactly
        // are accepted; anything else returns nOutput and raises the flag.
        if((strInput    == null) || (strInput.isEmpty() == true)) {

            SetDefaultErrorCode(1);
        }
        else {

            if(strInput.equals("-2")) {
                nOutput     = 0;
            }
            else if(strInput.equals("-1")) {
                nOutput     = 1;
            }
            else if(strInput.equals("0")) {
                nOutput     = 2;
            }
            else if(strInput.equals("1")) {
                nOutput     = 3;
            }
            else if(strInput.equals("2")) {
                nOutput     = 4;
            }
            else {
                SetDefaultErrorCode(1);
            }
        }

        return nOutput;
    }

    public  String Set_AutoOrientation(boolean nInput)
    {

        // Same boolean-to-text rule as the other On/Off options, through SetBooleanToString.
        return  SetBooleanToString(nInput);
    }

    public  boolean Get_AutoOrientation(String  strInput)
    {

        // Same text-to-boolean rule as the other On/Off options, through GetBooleanByString.
        return  GetBooleanByString(strInput);
    }

    public  String Set_RemoveBlankPage(int nInput)
    {
        // Only 0 and 100 are listed, giving "Off" and "On". Any other value, such as 25 or 50,
        // gives "Off" and raises the flag.
        String strOutput    = "";

        switch (nInput)
        {
            case    0:
                strOutput   = "Off";
                break;
            case    100:
                strOutput   = "On";
                break;
            default:
                strOutput       = "Off";
                SetDefaultErrorCode(1);
                break;
        }

        return strOutput;
    }

    public  int  Get_RemoveBlankPage(String strInput, int nOutput)
    {

        // "On" maps to 100, not 1, so the result feeds straight back into Set_RemoveBlankPage.
        // SetIntToBooleanString(value, 100) turns it back into text as well.
        if((strInput    == null) || (strInput.isEmpty() == true)) {
            SetDefaultErrorCode(1);
        }
        else {

            if(strInput.equals("Off")) {
                nOutput     = 0;
            }
            else if(strInput.equals("On")) {
                nOutput     = 100;
            }
            else {
                SetDefaultErrorCode(1);
            }
        }

        return nOutput;
    }

    public  String Set_MultiFeedDetection(boolean  nInput)
    {

        // Same boolean-to-text rule as the other On/Off options, through SetBooleanToString.
        return SetBooleanToString(nInput);
    }

    public  boolean Get_MultiFeedDetection(String strInput)
    {

        // Same text-to-boolean rule as the other On/Off options, through GetBooleanByString.
        return GetBooleanByString(strInput);
    }

    public  String Set_AutoAddressBook(int nInput)
    {
        // Maps 0 to "Off" and 1 to "On". Any other index gives "Off" and raises the flag, unlike
        // SetIntToBooleanString, which never raises it.
        String strOutput    = "";

        switch (nInput)
        {
            case    0:
                strOutput   = "Off";
                break;
            case    1:
                strOutput   = "On";
                break;
            default:
                strOutput       = "Off";
                SetDefaultErrorCode(1);
                break;
        }

        return strOutput;
    }

    public  int Get_AutoAddressBook(String strInput, int nOutput)
    {

        // Behaves like GetIntByBooleanString except on null or empty input, where this returns
        // nOutput instead of 0. Both raise the flag.
        if((strInput    == null) || (strInput.isEmpty() == true)) {
            SetDefaultErrorCode(1);
        }
        else {

            if(strInput.equals("Off")) {
                nOutput     = 0;
            }
            else if(strInput.equals("On")) {
                nOutput     = 1;
            }
            else {
                SetDefaultErrorCode(1);
            }
        }

        return nOutput;
    }

    // ===================================================
    public  String  GetAdminCenterLog(int nIndent)
    {
        // Builds one flat JSON object from the value fields, keyed by the matching underscore
        // fields. It then returns the object's text, indented when nIndent is positive and compact
        // otherwise. Any JSONException yields "" and raises the flag. id, nErrorCode and
        // AutoAddressBook are not included.
        JSONObject jobj = new JSONObject();
        String strJson  = "";
        // Stays true only if every put succeeds, so a partly built object is never turned into
        // text.
        boolean bNoError = true;

        try {

            // JSONObject.put throws JSONException when a key is null, which can happen because the
            // key fields are public and assignable. An equal key put later replaces the earlier
            // value, so the key strings must stay distinct for all values to appear.
            jobj.put(_TimeStamp, TimeStamp);
            jobj.put(_HostName, HostName);
            jobj.put(_ProductName, ProductName);
            jobj.put(_ProductSN, ProductSN);
            jobj.put(_DEVICE_VID, DEVICE_VID);
            jobj.put(_DEVICE_PID, DEVICE_PID);
            jobj.put(_ABILITY_Version, ABILITY_Version);
            jobj.put(_ABILITY_ABILITY_Size, ABILITY_ABILITY_Size);
            jobj.put(_ABILITY_VendorName, ABILITY_VendorName);
            jobj.put(_ABILITY_ModelName, ABILITY_ModelName);
            jobj.put(_ABILITY_FWVersion, ABILITY_FWVersion);
            //
            jobj.put(_ABILITY_BaseRes, ABILITY_BaseRes);
            jobj.put(_ABILITY_FlatbedMaxWidth, ABILITY_FlatbedMaxWidth);
            jobj.put(_ABILITY_FlatbedMaxLength, ABILITY_FlatbedMaxLength);
            jobj.put(_ABILITY_ADFMaxWidth, ABILITY_ADFMaxWidth);
            jobj.put(_ABILITY_ADFMaxLength, ABILITY_ADFMaxLength);
            jobj.put(_ABILITY_XPAMaxWidth, ABILITY_XPAMaxWidth);
            jobj.put(_ABILITY_XPAMaxLength, ABILITY_XPAMaxLength);

            jobj.put(_ABILITY_FlatbedMinWidth, ABILITY_FlatbedMinWidth);
            jobj.put(_ABILITY_FlatbedMinLength, ABILITY_FlatbedMinLength);
            jobj.put(_ABILITY_ADFMinWidth, ABILITY_ADFMinWidth);
            jobj.put(_ABILITY_ADFMinLength, ABILITY_ADFMinLength);
            jobj.put(_ABILITY_XPAMinWidth, ABILITY_XPAMinWidth);
            jobj.put(_ABILITY_XPAMinLength, ABILITY_XPAMinLength);
            jobj.put(_ABILITY_LongPageLengthIndex, ABILITY_LongPageLengthIndex);

            jobj.put(_ABILITY_ImageType, ABILITY_ImageType);
            jobj.put(_ABILITY_DeviceType, ABILITY_DeviceType);
            jobj.put(_ABILITY_ScanMethod, ABILITY_ScanMethod);
            jobj.put(_ABILITY_OpticalRes, ABILITY_OpticalRes);
            jobj.put(_ABILITY_ADFMotorRes, ABILITY_ADFMotorRes);
            jobj.put(_ABILITY_FlatbedMotorRes, ABILITY_FlatbedMotorRes);
            jobj.put(_ABILITY_LineartPixelBound, ABILITY_LineartPixelBound);
            //
            jobj.put(_ABILITY_GrayPixelBound, ABILITY_GrayPixelBound);
            jobj.put(_ABILITY_ColorPixelBound, ABILITY_ColorPixelBound);
            jobj.put(_ABILITY_HalftonePixelBound, ABILITY_HalftonePixelBound);
            jobj.put(_ABILITY_DiffusionPixelBound, ABILITY_DiffusionPixelBound);
            jobj.put(_ABILITY_Gray4bitsPixelBound, ABILITY_Gray4bitsPixelBound);
            jobj.put(_ABILITY_ButtonFunctionNumber, ABILITY_ButtonFunctionNumber);
            jobj.put(_ABILITY_MinimumRes, ABILITY_MinimumRes);

            // The capability longs go in as JSON numbers, not text.
            jobj.put(_ABILITY_ScannerCapability0, ABILITY_ScannerCapability0);
            jobj.put(_ABILITY_ScannerCapability1, ABILITY_ScannerCapability1);
            jobj.put(_ABILITY_ScannerCapability2, ABILITY_ScannerCapability2);
            jobj.put(_ABILITY_ScannerCapability3, ABILITY_ScannerCapability3);
            jobj.put(_ABILITY_ScannerCapability4, ABILITY_ScannerCapability4);

            // Counter values are written under the "NVMDATA_"-prefixed key texts, not under their
            // Java field names.
            jobj.put(_CtrlID, CtrlID);
            jobj.put(_Version, Version);
            jobj.put(_Size, Size);
            jobj.put(_PadScanCount, PadScanCount);
            jobj.put(_ADFSingleModeScanCount, ADFSingleModeScanCount);
            jobj.put(_ADFDuplexModeScanCount, ADFDuplexModeScanCount);
            //
            jobj.put(_FletbedScanCount, FletbedScanCount);
            jobj.put(_LeadingEdgeFletbed, LeadingEdgeFletbed);
            jobj.put(_SideEdgeFletbed, SideEdgeFletbed);
            jobj.put(_LeadingEdgeADFFrontPage, LeadingEdgeADFFrontPage);
            jobj.put(_SideEdgeADFFrontPage, SideEdgeADFFrontPage);
            jobj.put(_LeadingEdgeADFRearPage, LeadingEdgeADFRearPage);
            jobj.put(_SideEdgeADFRearPage, SideEdgeADFRearPage);
            //
            jobj.put(_BornMonth, BornMonth);
            jobj.put(_BornDay, BornDay);
            jobj.put(_BornYear, BornYear);

            jobj.put(_FirstScanMonth, FirstScanMonth);
            jobj.put(_FirstScanDay, FirstScanDay);
            jobj.put(_FirstScanYear, FirstScanYear);
            //
            jobj.put(_VerticalMagnification, VerticalMagnification);
            jobj.put(_HorizontalMagnification, HorizontalMagnification);
            jobj.put(_CCDType, CCDType);
            jobj.put(_ScanSpeed, ScanSpeed);

            // SN is written under "NVMDATA_SN", separate from ProductSN written earlier under
            // "ProductSN".
            jobj.put(_SN, SN);
            jobj.put(_PowerSavingTime, PowerSavingTime);
            // The same PowerSavingTime int goes under a second key, so both key texts appear in
            // the output with equal values.
            jobj.put(_NVMDATA_PowerSavingTime, PowerSavingTime);
            jobj.put(_RollerCount, RollerCount);

            jobj.put(_MultifeedCount, MultifeedCount);
            jobj.put(_JamCount, JamCount);

            // On Android, put with a null value removes the key instead of throwing, so a null
            // IdentifyInfo or FormalName simply leaves that key out.
            jobj.put(_IdentifyInfo, IdentifyInfo);
            jobj.put(_FormalName, FormalName);
            //
            jobj.put(_PreFeed, PreFeed);
            jobj.put(_PreFeedTime, PreFeedTime);
            jobj.put(_FunctionIndex, FunctionIndex);
            jobj.put(_PowerOffTime, PowerOffTime);
            jobj.put(_PowerOnTime, PowerOnTime);
            jobj.put(_ReverseRollerCount, ReverseRollerCount);
            jobj.put(_PickupRollerCount, PickupRollerCount);

            jobj.put(_DI_PadScanCount, DI_PadScanCount);
            jobj.put(_DI_ADFSingleModeScanCount, DI_ADFSingleModeScanCount);
            jobj.put(_DI_ADFDuplexModeScanCount, DI_ADFDuplexModeScanCount);
            jobj.put(_DI_FlatbedScanCount, DI_FlatbedScanCount);
            jobj.put(_DI_RollerCount, DI_RollerCount);
            jobj.put(_DI_MultifeedCount, DI_MultifeedCount);
            jobj.put(_DI_JamCount, DI_JamCount);
            jobj.put(_DI_ReverseRollerCount, DI_ReverseRollerCount);
            jobj.put(_DI_PickupRollerCount, DI_PickupRollerCount);

            jobj.put(_SpfVersion, SpfVersion);
            jobj.put(_FwVersion, FwVersion);
            jobj.put(_HomepageVersion, HomepageVersion);
            jobj.put(_ScanFwVersion, ScanFwVersion);
            jobj.put(_NetworkMode, NetworkMode);
            jobj.put(_WiredIP, WiredIP);
            jobj.put(_WiredMAC, WiredMAC);
            jobj.put(_WirelessIP, WirelessIP);
            jobj.put(_WirelessMAC, WirelessMAC);
            jobj.put(_DateTime, DateTime);
            jobj.put(_LoginUser, LoginUser);
            jobj.put(_ScanToDest, ScanToDest);
            jobj.put(_ScanSource, ScanSource);
            jobj.put(_ScanOptionProfile, ScanOptionProfile);
            jobj.put(_Filename, Filename);
            jobj.put(_TotalPageCount, TotalPageCount);
            jobj.put(_TotalFileCount, TotalFileCount);
            jobj.put(_TotalFileSize, TotalFileSize);
            //
            jobj.put(_TotalTime, TotalTime);
            jobj.put(_JobResult, JobResult);
            jobj.put(_ErrorCode, ErrorCode);
            //
            jobj.put(_OriginalSize, OriginalSize);
            jobj.put(_ColorMode, ColorMode);
            jobj.put(_Resolution, Resolution);
            jobj.put(_ScanSide, ScanSide);
            //
            jobj.put(_DocumentType, DocumentType);
            jobj.put(_QualityFileSize, QualityFileSize);
            jobj.put(_FileFormat, FileFormat);

            // Density and Contrast are ints but are written as strings, so the JSON holds "1" and
            // "-1" in quotes. The other ModifyView values are already strings.
            jobj.put(_Density, SetIntToString(Density));
            jobj.put(_Contrast, SetIntToString(Contrast));
            // These three options are copied as their stored "On"/"Off" text.
            jobj.put(_AutoOrientation, AutoOrientation);
            jobj.put(_RemoveBlankPage, RemoveBlankPage);
            jobj.put(_MultiFeedDetection, MultiFeedDetection);
        }
        catch (JSONException e)
        {
            // The stack trace goes to standard error and the method carries on to the error path.
            e.printStackTrace();
            // Clearing bNoError skips serialisation, so strJson keeps its starting "".
            bNoError             = false;
            SetDefaultErrorCode(1);
        }

        // Reached with bNoError still true only when every put succeeded.
        if(bNoError == true) {
            try {
                // For example, nIndent 2 gives multi-line text indented by two spaces per level,
                // while 0 or any negative value gives single-line text.
                if(nIndent > 0) {
                    strJson = jobj.toString(nIndent);
                }
                else {
                    strJson = jobj.toString();
                }
            }
            catch (JSONException e) {
                e.printStackTrace();
                // On failure the method returns "", the same value a caller gets when the put
                // stage failed, with the flag raised in both cases.
                strJson = "";
                SetDefaultErrorCode(1);
            }
        }

        // An empty result always means failure here, since a successful object has at least its
        // first key.
        return strJson;
    }

    // -----------------------------------------

    public  String  SetBooleanToString(boolean bEnable)              // true: "On", false: "Off"
    {

        // The shared helper behind Set_PassiveMode, Set_Preview, Set_AutoOrientation and
        // Set_MultiFeedDetection. Its two outputs are exactly the texts GetBooleanByString accepts
        // without raising the flag, so a boolean round-trips.
        return  (bEnable == true) ? "On" : "Off";
    }

    /**
     * Never raises the flag. For example, SetIntToBooleanString(100, 100) gives "On", and (25,
     * 100) or (0, 100) give "Off", so it reads a stored int against whichever value a caller
     * treats as on.
     */
    public  String  SetIntToBooleanString(int nValue, int checkvalue)  // "On" when nValue equals checkvalue
    {
        String strResult    = "Off";

        // Any mismatch, including negative values, leaves the starting "Off" in place.
        if(nValue == checkvalue) {
            strResult       = "On";
        }

        return strResult;
    }
}
