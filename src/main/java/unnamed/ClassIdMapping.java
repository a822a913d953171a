/*
 * Three mapping modes, each carrying a small numeric code stored as a byte and returned as an int
 * by getCode.
 */
package unnamed;

public enum ClassIdMapping implements HasCode {
    NONE(0),
    INTERNAL_TO_CLASS_ID(1),
    DESC_TO_CLASS_ID(2);

    public final byte code;

    private ClassIdMapping(int code) {
        this.code = (byte) code;
    }

    @Override
    public final int getCode() {
        return this.code;
    }
}
