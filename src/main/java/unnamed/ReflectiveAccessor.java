/*
 * Wraps a field or a method for reflective access on top of rs, with kind 0 for the field
 * constructor and 1 for the method constructors. For fields, d runs e and then writes ge.A0(args)
 * into the field; for methods, invokeMethod calls Method.invoke and maps a void result to vy3.a.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.Arrays;

public abstract class ReflectiveAccessor extends rs {
    public byte kind;
    /**
     * For fields it is the retType flag and makes e reject a null value; for methods it records a
     * void return type.
     */
    public final boolean unitResult;

    public ReflectiveAccessor(Field field, boolean retType, boolean declaringClass) {
        super(field, void.class, declaringClass ? field.getDeclaringClass() : null, new Type[]{field.getGenericType()});
        this.kind = 0;
        this.unitResult = retType;
    }

    @Override
    public Object d(Object[] args) throws IllegalAccessException, InvocationTargetException {
        e(args);
        ((Field) this.a).set(this.c != null ? ge.t0(args) : null, ge.A0(args));
        return vy3.a;
    }

    @Override
    public void e(Object[] args) {
        switch (this.kind) {
            case 0:
                super.e(args);
                // Only kind 0 adds the null check, after the superclass check.
                if (this.unitResult && ge.A0(args) == null) {
                    id.s("null is not allowed as a value for this property.");
                }
                return;
            default:
                super.e(args);
                return;
        }
    }

    // Methods without a return value report vy3.a instead of the raw result.
    public Object invokeMethod(Object instance, Object[] args) throws IllegalAccessException, InvocationTargetException {
        args.getClass();
        Object result = ((Method) this.a).invoke(instance, Arrays.copyOf(args, args.length));
        return this.unitResult ? vy3.a : result;
    }

    public ReflectiveAccessor(Method method, boolean retType, Type[] parameterTypes) {
        super(method, method.getGenericReturnType(), retType ? method.getDeclaringClass() : null, parameterTypes);
        this.kind = 1;
        // Only methods declared void match void.class here, so every other return type gives
        // false.
        this.unitResult = method.getGenericReturnType().equals(void.class);
    }
    public ReflectiveAccessor(Method member, boolean declaringClass, int mask) {
        // When mask has bit 2 set, only non-static methods get their declaring class; otherwise
        // the flag decides, so mask 2 with a static method passes false.
        this(member, (mask & 2) != 0 ? !Modifier.isStatic(member.getModifiers()) : declaringClass, member.getGenericParameterTypes());
    }

}
