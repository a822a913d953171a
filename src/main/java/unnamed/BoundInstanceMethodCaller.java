/*
 * Invokes a reflected method on a receiver fixed at construction, validating the argument array
 * before each call.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class BoundInstanceMethodCaller extends ReflectiveAccessor implements SuspendChecker {
    public final Object receiver;

    public BoundInstanceMethodCaller(Method method, Object receiver) {
        super(method, false, 4);
        this.receiver = receiver;
    }

    @Override
    public final Object invokeSuspend(Object[] objArr) throws IllegalAccessException, InvocationTargetException {
        // Validation runs before invocation, so bad arguments fail without reaching the receiver.
        checkArgs(objArr);
        return invokeMethod(this.receiver, objArr);
    }
}
