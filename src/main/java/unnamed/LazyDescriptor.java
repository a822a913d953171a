/*
 * A property whose getter is produced by a Property0GetterFactory on first use, in PUBLICATION
 * mode. getContainer and getDescriptor both return that same cached getter.
 */
package unnamed;

public class LazyDescriptor extends PropertyImpl {
    public final Lazy lazyValue;

    public LazyDescriptor(DeclarationContainer container, String str, PropertyMetadata metadata) {
        super(container, str, CallableReferences.NO_RECEIVER, metadata);
        this.lazyValue = Collections2.lazy(LazyMode.PUBLICATION, new Property0GetterFactory(this, (byte) 3));
    }

    @Override
    public final Getter getContainer() {
        return (Property0Getter) this.lazyValue.getValue();
    }

    @Override
    public final PropertyGetter getDescriptor() {
        return (Property0Getter) this.lazyValue.getValue();
    }
}
