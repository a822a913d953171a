/*
 * Acts as a reflective caller for declarations that cannot be invoked: one shared instance reports
 * no parameters, no member and no suspend flag, while asking for its return type or calling it
 * throws UnsupportedOperationException.
 */
package unnamed;

import java.lang.reflect.Member;
import java.lang.reflect.Type;
import java.util.List;

public final class EmptyCallable implements ReflectCaller {
    public static final EmptyCallable INSTANCE = new EmptyCallable();

    @Override // unnamed.ReflectCaller
    public final List getParameters() {
        return EmptyItems.INSTANCE;
    }

    @Override // unnamed.ReflectCaller
    public final Type getReturnType() {
        throw new UnsupportedOperationException("call/callBy are not supported for this declaration.");
    }

    @Override // unnamed.ReflectCaller
    public final Object call(Object[] args) {
        throw new UnsupportedOperationException("call/callBy are not supported for this declaration.");
    }

    @Override // unnamed.ReflectCaller
    public final Member getMember() {
        // Null means there is no reflected member behind this caller.
        return null;
    }

    @Override // unnamed.ReflectCaller
    public final boolean isSuspend() {
        return false;
    }
}
