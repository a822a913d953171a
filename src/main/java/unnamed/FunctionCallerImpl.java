/*
 * Computes one of four values on demand for a ReflectFunction, choosing the computation by the
 * kind byte fixed at construction. Kinds 0 and 1 produce parameter lists through
 * Operations.buildParameters or getAllParameters. Kind 2 and the default branch resolve a JVM
 * constructor or method from the function's signature and wrap it in a Caller through
 * Callers.wrap. The default branch first rewrites the descriptor with CommonUtils.defaultSignature
 * and collects the names that call reports. Resolution reads the function's container, signature,
 * parameters and existing caller, and the class keeps no state beyond its two fields.
 */
package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.Executable;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class FunctionCallerImpl implements Alignment {
    /**
     * Chooses the branch in call(): 0, 1 and 2 have their own cases, and any other value takes the
     * default branch.
     */
    public final byte kind;
    public final ReflectFunction callable;

    public FunctionCallerImpl(ReflectFunction callable, byte kind) {
        this.kind = kind;
        this.callable = callable;
    }

    @Override // unnamed.Alignment
    public final Object call() {
        switch (this.kind) {
            // Builds the parameter list from the dispatch receiver, extension receiver, context
            // and value parameters, with the last flag true.
            case 0: {
                ReflectFunction function = this.callable;
                return Operations.buildParameters(function, function.getDispatchReceiverParameter(), function.getExtensionReceiverParameter(), function.getContextParameters(), function.getValueParameters(), true);
            }
            case 1: {
                ReflectFunction function = this.callable;
                // Bound functions get a list rebuilt with the flag false. Unbound ones return
                // getAllParameters() unchanged.
                return ReportUtils.isBound(function) ? Operations.buildParameters(function, function.getDispatchReceiverParameter(), function.getExtensionReceiverParameter(), function.getContextParameters(), function.getValueParameters(), false) : function.getAllParameters();
            }
            case 2: {
                boolean isConstructor = ReportUtils.isConstructor(this.callable);
                DeclarationContainer container = this.callable.container;
                // Only constructors, or functions whose container is a PackageContainer, are
                // handled. Anything else is rejected through ExceptionThrower.
                if (!isConstructor && !(container instanceof PackageContainer)) {
                    ExceptionThrower.throwIllegalArgumentWithSuffix(this.callable, "Only constructors and top-level functions are supported for now: ");
                    return null;
                }
                JvmSignature signature = this.callable.getSignature();
                String descriptor = signature.descriptor;
                Executable executable;
                // Constructors of value classes are looked up like ordinary methods.
                if (ReportUtils.isConstructor(this.callable) && (!(container instanceof ClassContainer) || !((ClassContainer) container).isValueClass())) {
                    // Annotation constructors skip reflective lookup. A caller is built from the
                    // class and the parameter names in declaration order, used positionally.
                    if (ReportUtils.isAnnotationConstructor(this.callable)) {
                        Class jClass = container.getJClass();
                        Iterable parameters = this.callable.getParameters();
                        ArrayList names = new ArrayList(Collections2.collectionSizeOrDefault(parameters, 10));
                        Iterator it = parameters.iterator();
                        while (it.hasNext()) {
                            names.add(((ParameterInfo) it.next()).getName());
                        }
                        return new AnnotationConstructorCaller(jClass, names, CallMode.POSITIONAL_CALL);
                    }
                    Class jClass = container.getJClass();
                    // Parameter classes come from parsing the descriptor with the container
                    // class's loader. If no constructor matches, executable stays null and ends in
                    // the internal-error path below.
                    ArrayList parameterTypes = (ArrayList) SignatureParser.parseDescriptor(ClassRef.safeClassLoader(container.getJClass()), descriptor, false).first;
                    executable = null;
                    try {
                        Class[] types = (Class[]) parameterTypes.toArray(new Class[0]);
                        executable = jClass.getDeclaredConstructor(Arrays.copyOf(types, types.length));
                    } catch (NoSuchMethodException unused) {
                    }
                } else {
                    // Value-class constructors and top-level functions are looked up by name and
                    // descriptor in the container.
                    executable = container.findMethodBySignature(signature.name, descriptor);
                }
                Caller caller;
                // A Constructor gets a constructor caller and a Method gets a method caller. A
                // null or any other result is reported as an internal error.
                if (executable instanceof Constructor) {
                    caller = this.callable.createConstructorCaller((Constructor) executable, false);
                } else {
                    if (!(executable instanceof Method)) {
                        Failures.throwInternalError(this.callable, "Could not compute caller for function: ");
                        return null;
                    }
                    caller = this.callable.createMethodCaller((Method) executable, false);
                }
                // Wrapped with an empty absent-name list and the final flag false.
                return Callers.wrap(caller, this.callable, EmptyList.INSTANCE, false);
            }
            default: {
                boolean isConstructor = ReportUtils.isConstructor(this.callable);
                DeclarationContainer container = this.callable.container;
                if (!isConstructor && !(container instanceof PackageContainer)) {
                    ExceptionThrower.throwIllegalArgumentWithSuffix(this.callable, "Only constructors and top-level functions are supported for now: ");
                    return null;
                }
                JvmSignature signature = this.callable.getSignature();
                // Filled from the Set in the second slot of defaultSignature's pair, then passed
                // to Callers.wrap.
                ArrayList absentNames = new ArrayList();
                Executable executable;
                if (ReportUtils.isConstructor(this.callable) && (!(container instanceof ClassContainer) || !((ClassContainer) container).isValueClass())) {
                    if (ReportUtils.isAnnotationConstructor(this.callable)) {
                        Class jClass = container.getJClass();
                        Iterable parameters = this.callable.getParameters();
                        ArrayList names = new ArrayList(Collections2.collectionSizeOrDefault(parameters, 10));
                        Iterator it = parameters.iterator();
                        while (it.hasNext()) {
                            names.add(((ParameterInfo) it.next()).getName());
                        }
                        // Same annotation path as kind 2, but in CALL_BY_NAME mode.
                        return new AnnotationConstructorCaller(jClass, names, CallMode.CALL_BY_NAME);
                    }
                    Pair defaultSignature = CommonUtils.defaultSignature(this.callable, this.callable.getSignature().descriptor);
                    absentNames.addAll((Set) defaultSignature.second);
                    String descriptor = (String) defaultSignature.first;
                    Class jClass = container.getJClass();
                    ArrayList parameterTypes = new ArrayList();
                    // Types parsed from the rewritten descriptor pass through
                    // addParametersAndMasks before lookup, so the constructor searched for differs
                    // from the one kind 2 searches for.
                    DeclarationContainer.addParametersAndMasks(parameterTypes, (ArrayList) SignatureParser.parseDescriptor(ClassRef.safeClassLoader(container.getJClass()), descriptor, false).first, true, false);
                    executable = null;
                    try {
                        Class[] types = (Class[]) parameterTypes.toArray(new Class[0]);
                        executable = jClass.getDeclaredConstructor(Arrays.copyOf(types, types.length));
                    } catch (NoSuchMethodException unused) {
                    }
                } else {
                    Pair defaultSignature = CommonUtils.defaultSignature(this.callable, signature.descriptor);
                    absentNames.addAll((Set) defaultSignature.second);
                    String name = signature.name;
                    String descriptor = (String) defaultSignature.first;
                    Member member = this.callable.getCaller().getMember();
                    // Instance membership is read from the modifiers of the existing caller's
                    // member. The presence of an extension receiver is read from the parameter
                    // kinds. Both steer findDefaultMethod.
                    boolean isMember = !Modifier.isStatic(member.getModifiers());
                    List parameters = this.callable.getAllParameters();
                    boolean hasExtensionReceiver = false;
                    if (!parameters.isEmpty()) {
                        Iterator it = parameters.iterator();
                        while (it.hasNext()) {
                            if (((ParameterInfo) it.next()).getKind() == ParameterKind.EXTENSION_RECEIVER) {
                                hasExtensionReceiver = true;
                                break;
                            }
                        }
                    }
                    executable = container.findDefaultMethod(name, descriptor, isMember, hasExtensionReceiver);
                }
                Caller caller;
                if (executable instanceof Constructor) {
                    caller = this.callable.createConstructorCaller((Constructor) executable, true);
                } else if (executable instanceof Method) {
                    // Method callers keep the existing caller's bound-call setting, whereas
                    // constructor callers always pass true.
                    caller = this.callable.createMethodCaller((Method) executable, this.callable.getCaller().isBoundCall());
                } else {
                    caller = null;
                }
                // Unlike kind 2, a failed lookup returns null instead of raising an error, so
                // callers of this kind must handle null.
                if (caller != null) {
                    return Callers.wrap(caller, this.callable, absentNames, true);
                }
                return null;
            }
        }
    }
}
