/*
 * Invokes an instance method reflectively, taking the first array element as the receiver and the
 * remaining elements as the method's arguments.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

public final class InstanceMethodCaller extends MethodCaller {
    public InstanceMethodCaller(Method method) {
        super(method, ListFactory.singleton(method.getDeclaringClass()));
    }

    @Override
    public final Object invokeMethod(Object[] arguments) throws IllegalAccessException, InvocationTargetException {
        Object[] args = arguments;
        checkArguments(args);
        Method target = this.method;
        Object receiver = args[0];
        Object[] rest = new Object[0];
        // When only the receiver is given, as in a one-element array, the method receives an empty
        // argument array.
        if (args.length > 1) {
            rest = SetUtil.copyRange(args, 1, args.length);
        }
        return target.invoke(receiver, Arrays.copyOf(rest, rest.length));
    }
}
