/*
 * Continuation for a suspended TextReader.read call: invokeSuspend stores the resumed value, sets
 * the top bit of label, and calls read again with null arguments and this object, whose L$ fields
 * and label travel with it.
 */
package unnamed;

import java.nio.charset.Charset;

public final class ResumeContinuation extends ContinuationBase {
    public SourceHandle L$0;
    public InputChannel L$1;
    public Charset L$2;
    public ReadBuffer L$3;
    public ReadPacket L$4;
    public int label;
    public Object result;

    public final TextReader this$0;

    public ResumeContinuation(TextReader reader, ContinuationBase continuation) {
        super(continuation);
        this.this$0 = reader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.read(null, null, null, null, this);
    }
}
