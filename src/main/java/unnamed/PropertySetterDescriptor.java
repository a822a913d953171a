/*
 * Setter descriptor that takes its owner, name, equality and parameter lists from the object
 * returned by getDelegate, and adds two values of its own held in lazies. Equality and hash both
 * go only through the delegate, so two setters over equal delegates are interchangeable in sets
 * and maps.
 */
package unnamed;

import java.util.List;

public abstract class PropertySetterDescriptor extends BaseDescriptor implements SymbolHandle {
    public final Lazy returnTypeLazy;
    public final Lazy valueParameters;

    public PropertySetterDescriptor() {
        // Both lazies wrap a SetterLazy over this instance; the byte tells them apart, with 0
        // backing the extra parameter list and 1 the return type.
        this.valueParameters = Collections2.lazy(LazyMode.PUBLICATION, new SetterLazy(this, (byte) 0));
        this.returnTypeLazy = Collections2.lazy(LazyMode.PUBLICATION, new SetterLazy(this, (byte) 1));
    }

    @Override
    public final DeclarationDescriptor getContainingDeclaration() {
        return getDelegate().info.owner;
    }

    @Override
    public final List getContextReceivers() {
        // The same lazy list is appended here and in getValueParameters, after the delegate's own
        // entries.
        return ListUtil.concat(getDelegate().getParameters(), this.valueParameters.getValue());
    }

    @Override
    public final List getValueParameters() {
        return ListUtil.concat(getDelegate().getValueParameters(), this.valueParameters.getValue());
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof PropertySetterDescriptor) {
            return Objects2.equal(getDelegate(), ((PropertySetterDescriptor) obj).getDelegate());
        }
        return false;
    }

    @Override
    public final String getName() {
        return StringUtil.wrap(new StringBuilder("<set-"), getDelegate().info.name, '>');
    }

    @Override
    public final int hashCode() {
        return getDelegate().hashCode();
    }

    @Override
    public final TypeRef getReturnType() {
        return (TypeRef) this.returnTypeLazy.getValue();
    }

    @Override
    public final Visibility getVisibility() {
        return Visibilities.DEFAULT;
    }

    @Override
    public final String toString() {
        return "setter of " + getDelegate();
    }
}
