/*
 * Two test ports with codes 0 and 1; findValueByCode returns the matching constant, or null for
 * any other code.
 */
package selvilia.scancenter.commons;

public enum SCTestPort {

    Rear(0),
    Left(1);

    private int _numVal;

    SCTestPort(int numVal) {
        this._numVal = numVal;
    }

    public int getCode() {
        return _numVal;
    }

    public static SCTestPort findValueByCode(int code) {
        for (SCTestPort item : SCTestPort.values()) {
            if (item.getCode() == code) {
                return item;
            }
        }
        return null;
    }
}
