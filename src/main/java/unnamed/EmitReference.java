/*
 * Wraps EmitTarget.emit as a three-argument callable. call casts the first argument to the target
 * and passes the value and the continuation to emit. EMIT is the shared instance.
 */
package unnamed;

public final class EmitReference extends FunctionRefBase implements Callable3 {
    public static final EmitReference EMIT = new EmitReference(3, EmitTarget.class, "emit", "emit(Ljava/lang/Object;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0);

    public EmitReference(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object call(Object p0, Object p1, Object p2) {
        EmitTarget target = (EmitTarget) p0;
        return target.emit(p1, (SuspendContinuation) p2);
    }
}
