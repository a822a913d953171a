/*
 * Maps an input to a result by a byte code, so one callback type can stand in for thirty small
 * functions. The branches cover several kinds of work: reading declaration properties, picking UI
 * chip colors from key strings, rendering declarations and signatures as text, filtering reflected
 * members by static modifier, and validating operator-like functions. The validating branches
 * return null when the function passes and a message string when it fails. Each branch casts the
 * input to the type it needs, so passing the wrong type throws ClassCastException. The shared
 * CHECK constants each fix one code and carry no other state.
 */
package unnamed;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public final class CheckKind implements Callback1 {
    public static final CheckKind CHECK_0 = new CheckKind((byte) 0);
    public static final CheckKind CHECK_1 = new CheckKind((byte) 1);
    public static final CheckKind CHECK_2 = new CheckKind((byte) 2);
    public static final CheckKind CHECK_3 = new CheckKind((byte) 3);
    public static final CheckKind CHECK_4 = new CheckKind((byte) 4);
    public static final CheckKind CHECK_5 = new CheckKind((byte) 5);
    public static final CheckKind CHECK_6 = new CheckKind((byte) 6);
    public static final CheckKind CHECK_7 = new CheckKind((byte) 7);
    public static final CheckKind CHECK_8 = new CheckKind((byte) 8);
    public static final CheckKind CHECK_9 = new CheckKind((byte) 9);
    public static final CheckKind CHECK_10 = new CheckKind((byte) 10);
    public static final CheckKind CHECK_11 = new CheckKind((byte) 11);
    public static final CheckKind CHECK_12 = new CheckKind((byte) 12);
    public static final CheckKind CHECK_13 = new CheckKind((byte) 13);
    public static final CheckKind CHECK_14 = new CheckKind((byte) 14);
    public static final CheckKind CHECK_15 = new CheckKind((byte) 15);
    public static final CheckKind CHECK_16 = new CheckKind((byte) 16);
    public static final CheckKind CHECK_17 = new CheckKind((byte) 17);
    public static final CheckKind CHECK_18 = new CheckKind((byte) 18);
    public static final CheckKind CHECK_19 = new CheckKind((byte) 19);
    public static final CheckKind CHECK_20 = new CheckKind((byte) 20);
    public static final CheckKind CHECK_21 = new CheckKind((byte) 21);
    public static final CheckKind CHECK_22 = new CheckKind((byte) 22);
    public static final CheckKind CHECK_23 = new CheckKind((byte) 23);
    public static final CheckKind CHECK_24 = new CheckKind((byte) 24);
    public static final CheckKind CHECK_25 = new CheckKind((byte) 25);
    public static final CheckKind CHECK_26 = new CheckKind((byte) 26);
    public static final CheckKind CHECK_27 = new CheckKind((byte) 27);
    public static final CheckKind CHECK_28 = new CheckKind((byte) 28);
    public static final CheckKind CHECK_29 = new CheckKind((byte) 29);
    /**
     * Selects the branch in check. Codes 0 to 28 each have their own case, and every other value,
     * including CHECK_29, runs the receiver-type check in the default branch.
     */
    public final byte code;

    public CheckKind(byte code) {
        this.code = code;
    }

    // The unused static reads below keep the owning classes initialized.
    @Override
    public final Object check(Object obj) {
        // Serves as the true value returned by cases 2 and 26; no branch changes it.
        boolean result = true;
        switch (this.code) {
            case (byte) 0: {
                Query query = (Query) obj;
                int marker = DeclarationUtil.marker;
                // Returns the query's container unchanged.
                return query.getContainer();
            }
            case (byte) 1: {
                return ((ValueParam) obj).getType();
            }
            case (byte) 2: {
                CallableRef reference = (BoundReference) obj;
                CheckContext context = ReferenceChecks.DEFAULT;
                DeclarationContainer descriptor = reference.getOwner();
                KotlinClass classDescriptor = (descriptor instanceof KotlinClass ? (KotlinClass) descriptor : null);
                // Owners that are not a KotlinClass, including a null owner, answer false without
                // any Java class mapping.
                if (classDescriptor == null) {
                    return false;
                }
                // True only when the owner maps to a Java interface.
                return JavaClassMapping.toJavaClass(classDescriptor).isInterface() ? result : false;
            }
            case (byte) 3: {
                CallableRef reference = (BoundReference) obj;
                CheckContext context = ReferenceChecks.DEFAULT;
                // True when the reference's owner equals the class reference built for
                // java.lang.Object.
                return Objects2.areEqual(reference.getOwner(), ClassLookup.factory.classOf(Object.class));
            }
            case (byte) 4: {
                String key = (String) obj;
                // The key is not consulted: every key gets the primary color.
                return new UiColor(FaultCaseUi.colorPrimary);
            }
            case (byte) 5: {
                String key = (String) obj;
                // Worked example: "awaiting-garage" gives warning, "recurring" gives danger, and
                // any other key such as "monitor" gives primary. A null key throws
                // NullPointerException from equals.
                long chipColor = key.equals("awaiting-garage") ? FaultCaseUi.colorWarning
                        : key.equals("recurring") ? FaultCaseUi.colorDanger : FaultCaseUi.colorPrimary;
                return new UiColor(chipColor);
            }
            case (byte) 6: {
                String key = (String) obj;
                // Every key gets the default color.
                return new UiColor(FaultCaseUi.colorDefault);
            }
            case (byte) 7: {
                String key = (String) obj;
                long chipColor = FaultCaseUi.colorDefault;
                // Matches the string by hash, then by equals. A matching hash alone changes
                // nothing unless the key also equals that case's string, so another string with
                // the same hash keeps the default color. A null key throws at hashCode.
                switch (key.hashCode()) {
                    default: {
                        break;
                    }
                    case (int) -1577704821: {
                        if (key.equals("book-garage")) {
                            chipColor = FaultCaseUi.colorWarning;
                        }
                        break;
                    }
                    case (int) 1236319578: {
                        if (key.equals("monitor")) {
                            chipColor = FaultCaseUi.colorPrimary;
                        }
                        break;
                    }
                    case (int) 1799505148: {
                        if (key.equals("stop-driving")) {
                            chipColor = FaultCaseUi.colorDanger;
                        }
                        break;
                    }
                }
                // Example: "stop-driving" gives danger, "book-garage" gives warning, "monitor"
                // gives primary, and any other key stays default.
                return new UiColor(chipColor);
            }
            case (byte) 8: {
                ClassIdentifier it = (ClassIdentifier) obj;
                // Gives a boxed zero for every identifier.
                return 0;
            }
            case (byte) 9: {
                // True for any input, including null, because nothing is cast.
                return true;
            }
            case (byte) 10: {
                TypeInfo it = (TypeInfo) obj;
                // Cases 10 and 11 both return the type's toString, so a null type throws
                // NullPointerException.
                return it.toString();
            }
            case (byte) 11: {
                TypeInfo type = (TypeInfo) obj;
                return type.toString();
            }
            case (byte) 12: {
                ModuleDecl target = (ModuleDecl) obj;
                Map allowedTypeTargetMap = TypeTargets.targetMap;
                // Looks up the default target name in the module's annotation-target builtin.
                TypedValue targetValue = CoroutineRunner.resolveIn(TargetNames.DEFAULT_TARGET, target.getBuiltIns().find(BuiltinNames.ANNOTATION_TARGET));
                TypeInfo targetConstant = (targetValue != null ? targetValue.getType() : null);
                // A missing value, or a value without a type, falls back to an error type of kind
                // UNMAPPED_ANNOTATION_TARGET_TYPE instead of null.
                if (targetConstant == null) {
                    targetConstant = ErrorTypes.create(ErrorKind.UNMAPPED_ANNOTATION_TARGET_TYPE);
                }
                return targetConstant;
            }
            case (byte) 13: {
                ModuleDecl target = (ModuleDecl) obj;
                SentinelType key = ModuleCapabilities.MARKER;
                // Reads the list held behind the first delegated property of the capability
                // holder.
                Iterable values = (List) LazyValues.getValue(target.getCapability(ModuleCapabilities.CAPABILITY).holder, PropertyRefs.delegatedProperties[0]);
                ArrayList result2 = new ArrayList();
                // Keeps only ModuleEntry elements in list order, so the result is the first such
                // entry handed to firstOrNull.
                for (Object element : values) {
                    if (element instanceof ModuleEntry) {
                        result2.add(element);
                    }
                }
                Query entry = (Query) ListUtil.firstOrNull(result2);
                return entry;
            }
            case (byte) 14: {
                Method method = (Method) obj;
                Class<?> type = method.getReturnType();
                // Wraps the reflected method's return type; a void method gives the reference for
                // void.class.
                return ClassRef.of(type);
            }
            case (byte) 15: {
                Class<?> type = (Class) obj;
                return ClassRef.of(type);
            }
            case (byte) 16: {
                PropertyDecl descriptor = (PropertyDecl) obj;
                SignaturePattern key = DeclarationContainer.PATTERN;
                // Produces text of the form "<debug rendering> | <mapped property signature>".
                return Renderer.DEBUG.render(descriptor) + " | " + (SignatureMapper.mapProperty(descriptor).asString());
            }
            case (byte) 17: {
                ConstructorDecl constructor = (ConstructorDecl) obj;
                SignaturePattern key = DeclarationContainer.PATTERN;
                // Puts the constructor's plain name before the separator rather than a debug
                // rendering.
                return constructor.name + " | " + ComposableLambda.constructorSignature(constructor).text;
            }
            case (byte) 18: {
                FunctionDecl function = (FunctionDecl) obj;
                SignaturePattern key = DeclarationContainer.PATTERN;
                return Renderer.DEBUG.render(function) + " | " + SignatureMapper.mapFunction(function).describe();
            }
            case (byte) 19: {
                PropertyMember prop = (PropertyMember) obj;
                SignaturePattern key = DeclarationContainer.PATTERN;
                // String.valueOf turns a null signature value into the text "null" instead of
                // throwing.
                return String.valueOf(ComposableLambda.propertySignature(prop).value);
            }
            case (byte) 20: {
                KeyValue param = (KeyValue) obj;
                // Renders a pair as "first = second". The first part must be a String and the
                // second a ValueNode or the casts throw, and a null second prints as "null".
                return (String) param.first + " = " + (ValueNode) param.second;
            }
            case (byte) 21: {
                ReflectMember member = (ReflectMember) obj;
                int flags = InstanceMembers.flags;
                // Cases 21 and 23 are complementary filters judged from the member's modifiers:
                // this one keeps instance members and 23 keeps static ones.
                return !Modifier.isStatic(member.getMember().getModifiers());
            }
            case (byte) 22: {
                TypeArgument it = (TypeArgument) obj;
                PropertyRef[] properties = ProjectionUtil.delegatedProperties;
                // Returns the argument unchanged.
                return it;
            }
            case (byte) 23: {
                ReflectMember member = (ReflectMember) obj;
                int flags = StaticMembers.flags;
                return Modifier.isStatic(member.getMember().getModifiers());
            }
            case (byte) 24: {
                LazyProperty property = (LazyProperty) obj;
                int flags = StaticMembers.flags;
                // Forces the lazy property's value and casts it to Collection.
                return (Collection) property.getValue();
            }
            case (byte) 25: {
                TypeInfo type = (TypeInfo) obj;
                int flags = StaticMembers.flags;
                ClassifierDecl classifier = type.getConstructor().getDeclaration();
                // Null when the type's constructor declares anything other than a ClassDecl.
                return classifier instanceof ClassDecl ? (ClassDecl) classifier : null;
            }
            case (byte) 26: {
                Name name = (Name) obj;
                LookupMode mode = LookupMode.DEFAULT;
                boolean result2 = result;
                // Accepts every name.
                return result2;
            }
            case (byte) 27: {
                FunctionDecl function = (FunctionDecl) obj;
                List checks = OperatorChecks.checks;
                List valueParameters = function.getValueParameters();
                ValueParam lastParam = (ValueParam) ListUtil.lastOrNull(valueParameters);
                // Passes only when a last parameter exists, has no default value and is not a
                // vararg. A null last parameter, as for a function without parameters, gets the
                // message.
                if (lastParam != null && !DeclarationUtil.hasDefaultValue(lastParam) && lastParam.varargType == null) {
                    return null;
                }
                return "last parameter should not have a default value or be a vararg";
            }
            case (byte) 28: {
                FunctionDecl function = (FunctionDecl) obj;
                List checks = OperatorChecks.checks;
                Query container = function.getContainer();
                if (container instanceof ClassDecl) {
                    Name builtinsName = BuiltinTypes.BUILTINS_NAME;
                    // Functions declared directly in Any pass at once.
                    if (BuiltinTypes.isClass((ClassDecl) container, BuiltinNames.ANY)) {
                        return null;
                    }
                }
                Collection overriddenSymbols = function.getOverridden();
                // Also passes when any overridden function is declared in Any, so overrides of
                // Any's equals are accepted.
                if (!overriddenSymbols.isEmpty()) {
                    for (FunctionDecl symbol : (Iterable<FunctionDecl>) overriddenSymbols) {
                        Query symbolContainer = symbol.getContainer();
                        if (symbolContainer instanceof ClassDecl) {
                            Name builtinsName = BuiltinTypes.BUILTINS_NAME;
                            if (BuiltinTypes.isClass((ClassDecl) symbolContainer, BuiltinNames.ANY)) {
                                return null;
                            }
                        }
                    }
                }
                Query variable = function.getContainer();
                ClassDecl classifier = variable instanceof ClassDecl ? (ClassDecl) variable : null;
                // An inline class may instead declare its own equals, and every nested condition
                // below must hold for that to pass.
                if (classifier != null && InlineClasses.isInlineClass(classifier)) {
                    SimpleType defaultType = classifier.getDefaultType();
                    if (defaultType != null) {
                        TypeKey joinedSignature = ComposeUtils.normalize(defaultType);
                        if (joinedSignature != null) {
                            TypeInfo returnType = function.getReturnType();
                            if (returnType != null && Objects2.areEqual(((NamedDecl) function).getName(), OperatorNames.EQUALS)) {
                                Name builtinsName = BuiltinTypes.BUILTINS_NAME;
                                // The return type must be Boolean or Nothing, and there must be
                                // exactly one value parameter.
                                if ((BuiltinTypes.isTypeOf(returnType, BuiltinNames.BOOLEAN) || BuiltinTypes.isNothing(returnType)) && function.getValueParameters().size() == 1) {
                                    TypeInfo type3 = ((ValueParam) (function.getValueParameters().get(0))).getType();
                                    // Worked case: in an inline class whose normalized default
                                    // type is T, equals(other: T) returning Boolean with no type
                                    // parameters and no extension receiver passes. A parameter of
                                    // any other normalized type falls through to the message.
                                    if (Objects2.areEqual(ComposeUtils.normalize(type3), joinedSignature) && function.getTypeParameters().isEmpty() && (function.getExtensionReceiver() == null)) {
                                        return null;
                                    }
                                }
                            }
                        }
                    }
                }
                // The message always names Any. For an inline-class container it also suggests the
                // exact equals signature, rendered with short names.
                StringBuilder sb = new StringBuilder("must override ''equals()'' in Any");
                if (InlineClasses.isInlineClass(function.getContainer())) {
                    Renderer tt = Renderer.SHORT_NAMES;
                    SimpleType classType = ((ClassDecl) function.getContainer()).getDefaultType();
                    sb.append(" or define ''equals(other: " + (tt.renderType(ComposeUtils.normalize(classType)) + "): Boolean''"));
                }
                String obj2 = sb.toString();
                return obj2;
            }
            default: {
                FunctionDecl function = (FunctionDecl) obj;
                List checks = OperatorChecks.checks;
                // The dispatch receiver is preferred; the extension receiver is used only when
                // there is no dispatch receiver.
                ReceiverParam getter = function.getDispatchReceiver();
                if (getter == null) {
                    getter = function.getExtensionReceiver();
                }
                // With neither receiver the check skips straight to the failure message.
                if (getter != null) {
                    TypeInfo returnType = function.getReturnType();
                    // Example: with receiver type A and a return type that is a subtype of A, the
                    // function passes. A null return type never passes here.
                    if (returnType != null ? ComposeUtils.isSubtype(returnType, getter.getType()) : false) {
                        return null;
                    }
                    // an expected class may be actualized by a type alias whose expansion is accepted too
                    boolean matchesAlias = false;
                    ReceiverValue contextReceiver = getter.getValue();
                    if (contextReceiver instanceof ImplicitReceiver) {
                        ClassDecl extensionPropertyClass = ((ImplicitReceiver) contextReceiver).classDescriptor;
                        // Only expect classes are looked up again in their module, and only a type
                        // alias found there is considered.
                        if (extensionPropertyClass.isExpect()) {
                            ClassIdentifier extensionClassId = DeclarationUtil.classIdOf(extensionPropertyClass);
                            if (extensionClassId != null) {
                                ModuleDecl module = ModuleUtil.moduleOf(extensionPropertyClass);
                                ClassifierDecl classifier = CoroutineRunner.findClassifier(module, extensionClassId);
                                TypeAlias extClass = classifier instanceof TypeAlias ? (TypeAlias) classifier : null;
                                if (extClass != null) {
                                    TypeInfo aliasReturnType = function.getReturnType();
                                    if (aliasReturnType != null) {
                                        matchesAlias = ComposeUtils.isSubtype(aliasReturnType, extClass.getExpandedType());
                                    }
                                }
                            }
                        }
                    }
                    if (matchesAlias) {
                        return null;
                    }
                }
                // Reached when no subtype relation was found, or when there is no receiver at all.
                return "receiver must be a supertype of the return type";
            }
        }
    }
}
