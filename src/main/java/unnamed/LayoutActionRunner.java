/*
 * Computes a substitution on demand. On each call, invoke reads the VariantHolder stored in the
 * session, the current layout frame and the current policy. It folds the frame and policy into
 * copies of the stored options and returns variantHolder.substitute(request, options).
 */
package unnamed;

public final class LayoutActionRunner implements Callback0 {
    public final TypefaceCache session;
    public final Request request;
    public final Options options;
    public final LayoutHolder layout;
    public final PolicyRef policy;

    public LayoutActionRunner(TypefaceCache session, Request request, Options options, LayoutHolder layout, PolicyRef policy) {
        this.session = session;
        this.request = request;
        this.options = options;
        this.layout = layout;
        this.policy = policy;
    }

    @Override
    public final Object invoke() {
        VariantHolder variantHolder = (VariantHolder) this.session.value;
        Frame frame = this.layout.current();
        AnnotatedTypeBase annotatedTypeBaseL = frame != null ? frame.toAnnotated() : null;
        // The first copy sets the frame's annotated form, or null when there is no frame; the
        // second copy sets the current policy.
        Options options = Options.copy(Options.copy(this.options, null, false, null, annotatedTypeBaseL, 31), null, this.policy.current(), null, null, 59);
        return variantHolder.substitute(this.request, options);
    }
}
