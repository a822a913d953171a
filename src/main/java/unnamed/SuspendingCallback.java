/*
 * Keeps state for a suspended call to owner.b: invokeSuspend stores the resumed value, sets the
 * sign bit of stateFlags and calls owner.b again with this object as its continuation.
 */
package unnamed;

import java.nio.charset.Charset;

public final class SuspendingCallback extends k60 {
    public Charset charset;
    public w50 input;
    public Object result;
    public final ns1 owner;
    public int stateFlags;
    public Object pending;
    public rv3 decoder;

    public SuspendingCallback(ns1 owner, k60 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.stateFlags |= Integer.MIN_VALUE;
        return this.owner.b(null, null, null, null, this);
    }
}
