/*
 * Pairs an underlying property name (la2) with an underlying type (c33); toString lists both
 * fields.
 */
package unnamed;

public final class InlineClassRepresentation extends c14
{
    public final la2 underlyingPropertyName;
    
    public final c33 underlyingType;
    
    public InlineClassRepresentation(final la2 underlyingPropertyName, final c33 underlyingType) {
        super();
        // A null type throws NullPointerException here; the name is not checked.
        underlyingType.getClass();
        this.underlyingPropertyName = underlyingPropertyName;
        this.underlyingType = underlyingType;
    }
    
    @Override
    public final String toString() {
        return "InlineClassRepresentation(underlyingPropertyName=" + this.underlyingPropertyName + ", underlyingType=" + this.underlyingType + ")";
    }
}
