/*
 * Lists test modes, each with a fixed integer code from 0 to 15. findValueByCode maps a code back
 * to its constant by a linear search over values(), and returns null for any code outside that
 * range.
 */
package selvilia.scancenter.commons;

public enum SCTestMode {

    UltraSonic_Learning(0),
    UltraSonic_Test(1),
    PaperHandle_Fixed(2),
    PaperHandle_Changed(3),
    DMT_Test(4),
    Life_Test(5),
    Rollar_Life(6),
    Scanner_Learning(7),
    Loader_Mode(8),
    Test_J(9),
    Test_K(10),
    Test_SE0_NAK(11),
    Test_Packet(12),
    Test_Suspend_Resume(13),
    PaperHandle_300(14),
    PaperHandle_600(15);

    private int _numVal;

    SCTestMode(int numVal) {
        this._numVal = numVal;
    }

    public int getCode() {
        return _numVal;
    }

    /**
     * Example: findValueByCode(9) returns Test_J, while findValueByCode(16) returns null.
     */
    public static SCTestMode findValueByCode(int code) {
        for (SCTestMode item : SCTestMode.values()) {
            if (item.getCode() == code) {
                return item;
            }
        }
        return null;
    }
}
