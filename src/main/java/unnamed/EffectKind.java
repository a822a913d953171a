/*
 * Three effect kinds, numbered 0, 1 and 2 and stored as bytes that getNumber returns as ints.
 */
package unnamed;

public enum EffectKind implements NumberedEnum {
    RETURNS_CONSTANT(0),
    CALLS(1),
    RETURNS_NOT_NULL(2);

    public final byte value;
    EffectKind(int i2) {
        this.value = (byte)i2;
    }

    @Override
    public final int getNumber() {
        return this.value;
    }
}
