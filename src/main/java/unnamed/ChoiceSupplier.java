/*
 * Defers a list query on the session client's resolver. The constructor captures every argument,
 * and get later makes the call and turns its result into a list through ListUtil.toList.
 */
package unnamed;

public final class ChoiceSupplier implements Thunk {
    public final byte kind;
    public final ChoiceSource source;
    public final ChoiceContext context;
    public final ChoiceRequest request;
    public final int fromIndex;
    public final int toIndex;
    public final ChoiceOptions options;

    public ChoiceSupplier(ChoiceSource source, ChoiceContext context, ChoiceRequest request, int fromIndex, int toIndex, ChoiceOptions options, byte kind) {
        this.kind = kind;
        this.source = source;
        this.context = context;
        this.request = request;
        this.fromIndex = fromIndex;
        this.toIndex = toIndex;
        this.options = options;
    }

    @Override
    public final Object get() {
        byte kind = this.kind;
        ChoiceSource source = this.source;
        // Kind 0 calls listPrimary, and any other kind value falls through to listSecondary with
        // the same arguments.
        switch (kind) {
            case 0:
                return ListUtil.toList(source.session.client.resolver.listPrimary(context, request, fromIndex, toIndex, options));
            default:
                return ListUtil.toList(source.session.client.resolver.listSecondary(context, request, fromIndex, toIndex, options));
        }
    }
}
