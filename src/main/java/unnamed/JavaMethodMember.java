/*
 * Wraps a reflected Java method as a member; describe returns the method descriptor built by
 * RuntimeHelpers.methodDescriptor.
 */
package unnamed;

import java.lang.reflect.Method;

public final class JavaMethodMember extends JavaMember {

    public final Method method;

    public JavaMethodMember(Method method) {
        this.method = method;
    }

    @Override
    public final String describe() {
        return RuntimeHelpers.methodDescriptor(this.method);
    }
}
