/*
 * Type constructor for a lazily built class. It serves two owner kinds, chosen by kind: a type
 * alias owner (0) and a lazy Java class owner (1). Every override switches on kind and casts owner
 * to match. computeSupertypes does the real work. For the alias, it resolves the proto's
 * supertypes plus supplier extras and records Java class descriptors as an incomplete hierarchy.
 * For the Java class, it reflects the superclass and interfaces, resolves and enhances each, and
 * appends an outer-class type and a purely implemented type. It returns null after reporting when
 * any supertype still resolves to a Java class descriptor. Type parameters come from a lazy value
 * built in the constructor.
 */
package unnamed;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public final class LazyClassTypeConstructor extends TypeConstructorBase {

    // 0 for a type alias owner, 1 for a lazy Java class owner
    public final byte kind;
    public final ClassOwner owner;
    /**
     * Lazily computed type-parameter list, backed by the storage manager of the owner's
     * components. Both kinds read it through getParameters.
     */
    public final LazyValue lazyTypes;

    @Override
    public final DeclarationDescriptor getDeclarationDescriptor() {
        byte kind = this.kind;
        ClassOwner owner = this.owner;
        switch (kind) {
            case 0:
                return (LazyTypeAlias) owner;
            default:
                return (LazyJavaClass) owner;
        }
    }

    @Override
    public final Collection computeSupertypes() {
        byte kind = this.kind;
        ClassOwner owner = this.owner;
        switch (kind) {
            case 0:
                {
                    LazyTypeAlias typeAlias = (LazyTypeAlias) owner;
                    ClassProto classProto = typeAlias.classProto;
                    AliasContext context = typeAlias.context;
                    // Supertype ids come from the class proto, read through the alias context's
                    // type table, and each id is resolved by the context's type deserializer.
                    Iterable superTypeIds = ClassProtoUtils.typeIds(classProto, context.typeTable);
                    ArrayList kotlinSuperTypes = new ArrayList<>(CollectionAlgorithms.collectionSizeOrDefault(superTypeIds, 10));
                    for (ClassId superTypeId : (Iterable<ClassId>) superTypeIds) {
                        kotlinSuperTypes.add(context.typeDeserializer.resolve(superTypeId));
                    }
                    // Extra supertypes from the components' supplier are appended after the
                    // deserialized ones, so the proto's order comes first.
                    ArrayList allSuperTypes = ListUtil.plusAll(kotlinSuperTypes,
                            (Iterable) context.components.supertypeSupplier.getSupertypes(typeAlias));
                    ArrayList javaSuperTypes = new ArrayList<>();
                    // Keeps only the supertypes whose declaration descriptor is a
                    // JavaClassDescriptor. Any other kind of declaration is dropped from this
                    // list.
                    for (KotlinType superType : (ArrayList<KotlinType>) allSuperTypes) {
                        DeclarationDescriptor descriptor = superType.getConstructor().getDeclarationDescriptor();
                        JavaClassDescriptor javaClass;
                        if (descriptor instanceof JavaClassDescriptor) {
                            javaClass = (JavaClassDescriptor) descriptor;
                        } else {
                            javaClass = null;
                        }
                        if (javaClass != null) {
                            javaSuperTypes.add(javaClass);
                        }
                    }
                    // Such Java supertypes are recorded on the alias as an incomplete hierarchy.
                    // Unlike the Java-class branch, the full supertype list is still returned
                    // afterwards.
                    if (!javaSuperTypes.isEmpty()) {
                        SupertypeRecorder recorder = context.components.supertypeRecorder;
                        ArrayList javaSuperClassNames = new ArrayList<>(CollectionAlgorithms.collectionSizeOrDefault(javaSuperTypes, 10));
                        Iterator iterator = javaSuperTypes.iterator();
                        while (iterator.hasNext()) {
                            ClassOwner javaType = (JavaClassDescriptor) iterator.next();
                            JavaAnnotation annotation = JavaTypeMapper.classIdOf(javaType);
                            ClassIdentifier classIdentifier;
                            String name;
                            // Prefers the qualified name from the class id. It falls back to the
                            // descriptor's own name when the id, its identifier or its text is
                            // null.
                            if (annotation == null || (classIdentifier = annotation.toClassIdentifier()) == null
                                    || (name = classIdentifier.qualifiedName.text) == null) {
                                name = javaType.getName().asString();
                            }
                            javaSuperClassNames.add(name);
                        }
                        recorder.recordIncompleteHierarchy(typeAlias, javaSuperClassNames);
                    }
                    return ListUtil.toList(allSuperTypes);
                }
            default:
                {
                    LazyJavaClass javaClass = (LazyJavaClass) owner;
                    DescriptorContext context = javaClass.context;
                    Class jClass = javaClass.source.javaClass;
                    // Object.class stands in when getGenericSuperclass returns null, which the JDK
                    // does for interfaces and primitives. An interface therefore still gets Object
                    // as its first supertype.
                    Type type = Object.class;
                    // java.lang.Object itself has no supertypes to resolve, so its list stays
                    // empty.
                    boolean isObject = jClass.equals(Object.class);
                    EmptyList emptyList = EmptyList.INSTANCE;
                    Collection javaSuperTypes;
                    if (isObject) {
                        javaSuperTypes = emptyList;
                    } else {
                        // The superclass goes first, then the interfaces in declaration order.
                        // Each one is wrapped in an AggregateToken for resolution below.
                        TypeListBuilder builder = new TypeListBuilder(2);
                        Type genericSuperclass = jClass.getGenericSuperclass();
                        builder.add(genericSuperclass != null ? genericSuperclass : type);
                        builder.addAll(jClass.getGenericInterfaces());
                        ArrayList items = builder.items;
                        Iterable types = CollectionAlgorithms.listOf(items.toArray(new Type[items.size()]));
                        ArrayList list = new ArrayList<>(CollectionAlgorithms.collectionSizeOrDefault(types, 10));
                        javaSuperTypes = list;
                        for (Type superType : (Iterable<Type>) types) {
                            list.add(new AggregateToken(superType));
                        }
                    }
                    ArrayList result = new ArrayList<>(javaSuperTypes.size());
                    ArrayList incomplete = new ArrayList<>(0);
                    JavaAnnotationOwner annotations = javaClass.annotations;
                    ClassIdentifier annotationName = JvmAnnotationNames.SUPERTYPE_ANNOTATION;
                    // The purely-implements name is read from this annotation's single property.
                    // It is used only when that property is a string value.
                    AnnotationDescriptor annotation = annotations.findAnnotation(annotationName);
                    ClassIdentifier purelyImplements;
                    parse: {
                        if (annotation != null) {
                            Object value = ListUtil.singleElement((Iterable) annotation.getProperties().values());
                            GivenInstance constant;
                            if (value instanceof StringValue) {
                                constant = (StringValue) value;
                            } else {
                                constant = null;
                            }
                            if (constant != null) {
                                String fqName = (String) constant.value;
                                if (fqName != null) {
                                    // accept only a well-formed dotted Java identifier path
                                    int length = fqName.length();
                                    ParseState state = ParseState.BEGINNING;
                                    int index = 0;
                                    while (true) {
                                        ParseState afterDot = ParseState.AFTER_DOT;
                                        if (index < length) {
                                            char charAt = fqName.charAt(index);
                                            // Ordinal 1 accepts a dot, which moves to the
                                            // after-dot state, or any identifier part. Ordinals 0
                                            // and 2 need an identifier start and then move to
                                            // MIDDLE. Any other ordinal ends the method with null
                                            // after Failures.unexpectedBranch. For example,
                                            // "java.util.List" passes, "java..List" fails at the
                                            // second dot, and "java.util." is rejected because it
                                            // ends after a dot.
                                            int ordinal = state.ordinal();
                                            step: {
                                                if (ordinal != 0) {
                                                    if (ordinal == 1) {
                                                        if (charAt == '.') {
                                                            state = afterDot;
                                                            break step;
                                                        }
                                                        if (!Character.isJavaIdentifierPart(charAt)) {
                                                            // Leaving the loop without a name lands on
                                                            // purelyImplements = null after the parse block.
                                                            break;
                                                        }
                                                        break step;
                                                    }
                                                    if (ordinal != 2) {
                                                        Failures.unexpectedBranch();
                                                        return null;
                                                    }
                                                }
                                                if (!Character.isJavaIdentifierStart(charAt)) {
                                                    break;
                                                }
                                                state = ParseState.MIDDLE;
                                            }
                                            index++;
                                            continue;
                                        }
                                        // The name is accepted only if the text did not end right
                                        // after a dot.
                                        if (state != afterDot) {
                                            purelyImplements = new ClassIdentifier(fqName);
                                            break parse;
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                        purelyImplements = null;
                    }
                    if (purelyImplements != null) {
                        QualifiedName qualifiedName = purelyImplements.qualifiedName;
                        // A parsed name is kept only when it is not the root name and starts with
                        // LockTokens.reservedName. Otherwise it is dropped and the map lookup
                        // below is used instead.
                        if (!qualifiedName.isRoot()) {
                            Name reservedName = LockTokens.reservedName;
                            if (!qualifiedName.startsWith(reservedName)) {
                                purelyImplements = null;
                            }
                        } else {
                            purelyImplements = null;
                        }
                    } else {
                        purelyImplements = null;
                    }
                    Variance invariant = Variance.INVARIANT;
                    KotlinType purelyImplementedType;
                    build: {
                        ClassIdentifier supertypeName;
                        // With no annotation name, the class's own fully qualified name is looked
                        // up in the qualifier class map. A missing entry means no purely
                        // implemented type.
                        if (purelyImplements == null) {
                            LinkedHashMap entries = JavaTypeQualifierMap.entries;
                            ClassIdentifier classFqName = JavaTypeMapper.fqNameOf(javaClass);
                            supertypeName = (ClassIdentifier) JavaTypeQualifierMap.classMap.get(classFqName);
                            if (supertypeName == null) {
                                purelyImplementedType = null;
                                break build;
                            }
                        } else {
                            supertypeName = purelyImplements;
                        }
                        ModuleDescriptor module = ((ComponentContainer) context.components).module;
                        int flags = JavaTypeMapper.defaultFlags;
                        QualifiedName qualifiedName = supertypeName.qualifiedName;
                        qualifiedName.isRoot();
                        // The target classifier is looked up by short name in the member scope of
                        // its parent package. Anything that is not a ClassDescriptor yields no
                        // purely implemented type.
                        DeclarationDescriptor classifier = module.getPackage(supertypeName.parent()).memberScope
                                .getContributedClassifier(qualifiedName.shortName(), AttributeType.FROM_JAVA_LOADER);
                        ClassDescriptor classDescriptor;
                        if (classifier instanceof ClassDescriptor) {
                            classDescriptor = (ClassDescriptor) classifier;
                        } else {
                            classDescriptor = null;
                        }
                        if (classDescriptor != null) {
                            int size = classDescriptor.getTypeConstructor().getParameters().size();
                            List typeParameters = javaClass.typeConstructor.getParameters();
                            int parameterCount = typeParameters.size();
                            ArrayList arguments;
                            args: {
                                // When the parameter counts differ, one case is still accepted.
                                // This class must have exactly one type parameter, the target must
                                // have more, and the name must come from the map rather than the
                                // annotation. Then that parameter's default type is repeated as an
                                // invariant argument once per target parameter; for example, T
                                // against a target with 2 parameters gives [T, T]. Any other
                                // mismatch gives no purely implemented type.
                                if (parameterCount != size) {
                                    if (parameterCount == 1 && size > 1 && purelyImplements == null) {
                                        TypeProjection projection = new TypeProjection(
                                                ((TypeParameter) ListUtil.single(typeParameters)).getDefaultType(), invariant);
                                        IntSequence range = new IntRange(1, size, 1);
                                        arguments = new ArrayList<>(CollectionAlgorithms.collectionSizeOrDefault(range, 10));
                                        Iterator iterator = range.iterator();
                                        while (true) {
                                            IntIterator rangeIterator = (IntIterator) iterator;
                                            if (!rangeIterator.hasNextValue) {
                                                break args;
                                            }
                                            rangeIterator.nextInt();
                                            arguments.add(projection);
                                        }
                                    }
                                    purelyImplementedType = null;
                                    break build;
                                }
                                // With equal counts, each of this class's type parameters is
                                // passed through in order as an invariant projection of its
                                // default type.
                                arguments = new ArrayList<>(CollectionAlgorithms.collectionSizeOrDefault(typeParameters, 10));
                                Iterator iterator = typeParameters.iterator();
                                while (iterator.hasNext()) {
                                    DeclarationDescriptor typeParameter = (TypeParameter) iterator.next();
                                    arguments.add(new TypeProjection(typeParameter.getDefaultType(), invariant));
                                }
                            }
                            purelyImplementedType = InitProcessor.createType(TypeAttributes.EMPTY, classDescriptor, arguments);
                        } else {
                            purelyImplementedType = null;
                        }
                    }
                    for (AggregateToken token : (Collection<AggregateToken>) javaSuperTypes) {
                        // Each token is resolved with supertype usage and then enhanced. A null
                        // enhancement keeps the unenhanced type.
                        KotlinType superType = ((TypeResolver) context.typeResolver).resolve(token,
                                TypeUsageAttributes.create(TypeUsage.SUPERTYPE, false, null, 7));
                        JavaTypeEnhancement enhancement = ((ComponentContainer) context.components).typeEnhancement;
                        EnhancementContext enhancementContext;
                        enhancementContext = new EnhancementContext(null, false, context, AnnotationTarget.TYPE_USE, true);
                        KotlinType enhanced = enhancement.enhance(enhancementContext, superType, emptyList, null, false);
                        if (enhanced == null) {
                            enhanced = superType;
                        }
                        // A supertype that still resolves to a Java class descriptor is marked
                        // incomplete. This check runs before the skip below, so a supertype that
                        // is skipped can still make the hierarchy incomplete.
                        if (enhanced.getConstructor().getDeclarationDescriptor() instanceof JavaClassDescriptor) {
                            incomplete.add(token);
                        }
                        // Skips Any types and the supertype whose constructor equals the purely
                        // implemented type's. That type is appended once at the end instead of
                        // here.
                        if (Objects2.isEqualTo(enhanced.getConstructor(),
                                purelyImplementedType != null ? purelyImplementedType.getConstructor() : null)
                                || StringExt.isAnyType(enhanced)) {
                            continue;
                        }
                        result.add(enhanced);
                    }
                    ClassDescriptor outerClass = javaClass.outerClass;
                    KotlinType outerType;
                    if (outerClass != null) {
                        // The outer class's default type is substituted through a mapping from the
                        // outer class to this class and added as a supertype.
                        LookupResolver mapping = SubstitutionMappings.create(outerClass, javaClass);
                        outerType = new TypeSubstitutor(mapping).substitute(outerClass.getDefaultType(), invariant);
                    } else {
                        outerType = null;
                    }
                    if (outerType != null) {
                        result.add(outerType);
                    }
                    if (purelyImplementedType != null) {
                        result.add(purelyImplementedType);
                    }
                    List supertypes;
                    // If any supertype stayed a Java class, a report is made with each unresolved
                    // type's text, and null is returned instead of a list.
                    if (!incomplete.isEmpty()) {
                        Object components = context.components;
                        ArrayList unresolvedNames = new ArrayList<>(CollectionAlgorithms.collectionSizeOrDefault(incomplete, 10));
                        for (TypeElement element : (ArrayList<TypeElement>) incomplete) {
                            unresolvedNames.add(((AggregateToken) element).type.toString());
                        }
                        Failures.report("Incomplete hierarchy for class ", javaClass.getName(), ", unresolved classes ",
                                unresolvedNames);
                        supertypes = null;
                    } else {
                        // An empty result falls back to a single-element list holding the built-in
                        // Any type.
                        supertypes = !result.isEmpty()
                                ? ListUtil.toList(result)
                                : CollectionAlgorithms.listOfOne(((ComponentContainer) context.components).module.builtIns.getAnyType());
                    }
                    return supertypes;
                }
        }
    }

    @Override
    public final SourceElement getSourceType() {
        switch (kind) {
            case 0:
                return SourceElement.NO_SOURCE;
            default:
                {
                    Object components = ((LazyJavaClass) owner).context.components;
                    return SourceElement.NO_SOURCE;
                }
        }
    }

    @Override
    public final List getParameters() {
        switch (kind) {
            case 0:
                return (List) lazyTypes.getValue();
            default:
                return (List) lazyTypes.getValue();
        }
    }

    @Override
    public final ClassDescriptor getTypeConstructorDescriptor() {
        byte kind = this.kind;
        ClassOwner owner = this.owner;
        switch (kind) {
            case 0:
                return (LazyTypeAlias) owner;
            default:
                return (LazyJavaClass) owner;
        }
    }

    @Override
    public final boolean isDenotable() {
        switch (kind) {
            case 0:
                return true;
            default:
                return true;
        }
    }

    @Override
    public final String toString() {
        byte kind = this.kind;
        ClassOwner owner = this.owner;
        switch (kind) {
            case 0:
                {
                    String name = ((LazyTypeAlias) owner).getName().identifier;
                    return name;
                }
            default:
                {
                    String name = ((LazyJavaClass) owner).getName().asString();
                    return name;
                }
        }
    }

    /**
     * Java class kind: the storage manager comes from the class context's components and backs
     * both the base class and the lazy parameter list.
     */
    public LazyClassTypeConstructor(LazyJavaClass javaClass) {
        kind = 1;
        owner = javaClass;
        DescriptorContext context = javaClass.context;
        super(((ComponentContainer) context.components).storageManager, 0);
        StorageManager storageManager = ((ComponentContainer) context.components).storageManager;
        LazyProviderFn provider = new LazyProviderFn(javaClass, (byte) 2);
        lazyTypes = new LazyValue(storageManager, provider);
    }

    /**
     * Type alias kind: the storage manager comes from the alias context's components and is used
     * for the base class and the lazy parameters.
     */
    public LazyClassTypeConstructor(LazyTypeAlias typeAlias) {
        kind = 0;
        owner = typeAlias;
        AliasContext context = typeAlias.context;
        super(context.components.storageManager);
        StorageManager storageManager = context.components.storageManager;
        AliasLambda provider = new AliasLambda(typeAlias, (byte) 6);
        lazyTypes = new LazyValue(storageManager, provider);
    }
}
