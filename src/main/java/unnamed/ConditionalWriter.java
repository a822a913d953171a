/*
 * Wraps a TokenWriter, and the final direct flag sends each token either through the decorator's
 * normal writeToken or straight to the wrapped writer's writeRaw.
 */
package unnamed;

public final class ConditionalWriter extends WriterDecorator {
    public final boolean direct;

    public ConditionalWriter(TokenWriter writer, boolean direct) {
        super(writer);
        this.direct = direct;
    }

    @Override
    public final void writeToken(String name) {
        if(this.direct) {
            super.writeToken(name);
            return;
        }

        ((TokenWriter)this.writer).writeRaw(name);
    }
}
