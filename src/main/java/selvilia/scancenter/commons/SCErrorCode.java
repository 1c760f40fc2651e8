/*
 * Pairs each scanner-service result name with the number sent for it; getCode goes from name to
 * number. No lookup from number to name is declared here.
 */
package selvilia.scancenter.commons;

/**
 * Result codes of the scanner service, sent with its SCAN_FINISHED broadcast.
 */
public enum SCErrorCode {

    /**
     * Only SCAN_OK is zero. Codes are not in numeric order, and the 170000, 180000 and 182000
     * groups each contain both OK and Failed results, so a nonzero code does not by itself mean
     * failure.
     */
    SCAN_OK(0),
    Unknown_Error(2999),
    Scanner_Busy(2001),
    Lock_Error(2008),
    FB_Home_Sensor_Error(2012),
    Paper_Jam(2013),
    ADF_Cover_Open(2014),
    No_Paper(2015),
    NVRAM_Test_Error(2024),
    Multiple_Input_Error(2025),
    Ultrasonic_Sensor_Error(2036),
    AFE_Test_Error(2037),
    Fan_Check_Error(2040),
    FB_Home_Position_Error(3001),
    Dram_Test_Error(3003),
    FB_Lamp_Error(3005),
    Lamp_Error_Lower(3006),
    Lamp_Error_Upper(3010),
    Multi_Feed_Error(3101),
    Page_Miss_Feed(3211),
    Scanner_Not_Ready(150001),
    Save_Image_Failed(151010),
    Scan_Parameter_Error(152005),
    Memory_Allocation_Failed(152006),
    Scan_Cancelled(152010),
    Scan_Unknown_Error(152999),
    Send_File_OK(170000),
    Send_Connection_OK(170001),
    File_Packer_OK(180000),
    File_Packer_Failed(180001),
    Thumbnail_OK(182000),
    Thumbnail_Failed(182001);

    private int _numVal;

    SCErrorCode(int numVal) {
        this._numVal = numVal;
    }

    public int getCode() {
        return _numVal;
    }
}
