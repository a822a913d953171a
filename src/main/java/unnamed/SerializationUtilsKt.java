/*
 * Gathers independent static helpers: serializer lookup and construction, JSON polymorphism
 * checks, reflective delegate reads, number packing, duration formatting, vector tree copying, a
 * byte-string trie writer and small utilities. Serializer lookup starts in serializerOrNull, which
 * checks the caches and then either finds a builtin or resolves the type arguments through
 * serializersFor. serializersFor calls back into serializerOrNull, so nested arguments recurse
 * before createSerializer combines the results. writeTrieRange also recurses, writing child nodes
 * into a separate buffer so that their offsets are known before the buffer is appended.
 */
package unnamed;

import android.graphics.Path;

import java.lang.annotation.Annotation;
import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class SerializationUtilsKt {

    /**
     * Thread.interrupted reads and clears this thread's interrupt flag, so an interrupt raised
     * before the call is not seen by the blocking run.
     */
    public static final Object runBlockingNoInterrupt(Lambda2 block) {
        Thread.interrupted();
        FetchUpdateContinuation continuation = new FetchUpdateContinuation(block, null, (byte) 3);
        return Coroutines.runBlocking(EmptyContext.INSTANCE, continuation);
    }

    /**
     * Reads the 64 bits as unsigned. The top 53 bits fit a double exactly, so scaling them by 2048
     * and adding the low 11 bits avoids the sign. For -1L this gives about 1.8446744073709552E19
     * rather than -1.0.
     */
    public static final double longToDouble(long value) {
        // Treats the value as unsigned: the upper bits and the low 11 bits are converted separately.
        return (value >>> 11) * 2048.0 + (value & 2047);
    }

    /**
     * Puts the float's raw bits in the low 32 bits and ORs mantissa over the result. The
     * 4294967295L mask stops a negative float's sign from spreading into the high word. For 1.0f
     * (0x3F800000) and a mantissa of 1L<<32, the result is 0x13F800000.
     */
    public static final long floatBitsToLong(float value, long mantissa) {
        long packed = mantissa | (Float.floatToRawIntBits(value) & 4294967295L);
        UnitType[] unitTypes = PackedUnits.unitTypes;
        return packed;
    }

    /**
     * Goes through float, so an int whose magnitude is above 2^24 may be rounded; 1L<<32 sets the
     * high word to 1.
     */
    public static final long intToFixed64(int value) {
        return floatBitsToLong((float) value, 4294967296L);
    }

    /**
     * The double is narrowed to float first, so any precision beyond a float's is lost.
     */
    public static final long toFixed64FromDouble(double value) {
        return floatBitsToLong((float) value, 4294967296L);
    }

    /**
     * Expects values sorted ascending and returns the key's index or -(insertionPoint + 1). For
     * {1, 3, 5} and key 4, mid 1 moves from to 2 and mid 2 moves to to 1, so the result is -3.
     */
    public static final int binarySearchLong(long[] values, long key) {
        int from = 0;
        int to = values.length - 1;
        while (from <= to) {
            // Precedence makes this (from + to) >>> 1, and the unsigned shift keeps the midpoint
            // correct even when the sum overflows.
            int mid = from + to >>> 1;
            long midVal = values[mid];
            if (key > midVal) {
                from = mid + 1;
            } else {
                if (key >= midVal) {
                    return mid;
                }
                to = mid - 1;
            }
        }
        int insertionPoint = from + 1;
        return -insertionPoint;
    }

    /**
     * Builds a serializer for a collection, map, entry, pair, triple or array class from its type
     * arguments' serializers, in argument order. List and set kinds read one serializer, map,
     * entry and pair kinds read two, and triples read three, so a shorter list makes ArrayList.get
     * throw. The byte passed to each constructor selects its variant. lazyClass is invoked only
     * for arrays, to get the element class.
     */
    public static final Serializer createSerializer(TypeClass kClass, ArrayList serializers, Thunk lazyClass) {
        ClassFactory factory = Reflections.factory;
        Serializer serializer;

        if (kClass.equals(factory.classFor(Collection.class)) || kClass.equals(factory.classFor(List.class))
                || kClass.equals(factory.classFor(List.class)) || kClass.equals(factory.classFor(ArrayList.class))) {
            serializer = new ListLikeSerializer((Serializer) serializers.get(0), (byte) 0);
        } else if (kClass.equals(factory.classFor(HashSet.class))) {
            serializer = new ListLikeSerializer((Serializer) serializers.get(0), (byte) 1);
        } else if (kClass.equals(factory.classFor(Set.class)) || kClass.equals(factory.classFor(Set.class))
                || kClass.equals(factory.classFor(LinkedHashSet.class))) {
            serializer = new ListLikeSerializer((Serializer) serializers.get(0), (byte) 2);
        } else if (kClass.equals(factory.classFor(HashMap.class))) {
            serializer = new MapLikeSerializer((Serializer) serializers.get(0), (Serializer) serializers.get(1), (byte) 0);
        } else if (kClass.equals(factory.classFor(Map.class)) || kClass.equals(factory.classFor(Map.class))
                || kClass.equals(factory.classFor(LinkedHashMap.class))) {
            serializer = new MapLikeSerializer((Serializer) serializers.get(0), (Serializer) serializers.get(1), (byte) 1);
        } else if (kClass.equals(factory.classFor(Map.Entry.class))) {
            Serializer keySerializer = (Serializer) serializers.get(0);
            Serializer valueSerializer = (Serializer) serializers.get(1);
            serializer = new PairLikeSerializer(keySerializer, valueSerializer, (byte) 0);
        } else if (kClass.equals(factory.classFor(Tuple2.class))) {
            Serializer first = (Serializer) serializers.get(0);
            Serializer second = (Serializer) serializers.get(1);
            serializer = new PairLikeSerializer(first, second, (byte) 1);
        } else if (kClass.equals(factory.classFor(Tuple3.class))) {
            Serializer first = (Serializer) serializers.get(0);
            Serializer second = (Serializer) serializers.get(1);
            Serializer third = (Serializer) serializers.get(2);
            serializer = new Tuple3Serializer(first, second, third);
        } else if (BuiltinSerializers.getJavaClass(kClass).isArray()) {
            Object elementClass = lazyClass.get();
            Serializer elementSerializer = (Serializer) serializers.get(0);
            serializer = new ArrayElementsSerializer((TypeClass) elementClass, elementSerializer);
        } else {
            serializer = null;
        }
        // When nothing matched, the platform's compiled serializer is looked up with the argument
        // serializers as an array, and that result is returned as is, even if it is null.
        if (serializer == null) {
            Serializer[] serializerArr = (Serializer[]) serializers.toArray(new Serializer[0]);
            return PlatformSerializers.compiledSerializer(kClass, Arrays.copyOf(serializerArr, serializerArr.length));
        }
        return serializer;
    }

    /**
     * Prefers the compiled serializer and consults SerializerRegistry only when that lookup gives
     * null.
     */
    public static final Serializer findBuiltinSerializer(TypeClass kClass) {
        Serializer serializer = PlatformSerializers.compiledSerializer(kClass);
        return serializer == null ? (Serializer) SerializerRegistry.serializers.get(kClass) : serializer;
    }

    /**
     * Strict form of serializerOrNull. A missing serializer goes to serializerNotFound, and if
     * that returns, throw null raises a NullPointerException, so this method never returns null.
     */
    public static final Serializer serializerForType(ModuleScope module, TypeRef type) {
        Serializer serializer = serializerOrNull(module, type, true);
        if (serializer == null) {
            SerialHelpers.serializerNotFound(SerialHelpers.classOf(type));
            throw null;
        }
        return serializer;
    }

    /**
     * Resolves one serializer per type and keeps their order. In lenient mode the first unresolved
     * type makes the whole result null. In strict mode each type goes through serializerForType,
     * which throws instead.
     */
    public static final ArrayList serializersFor(ModuleScope module, List types, boolean failOnMissing) {
        if (!failOnMissing) {
            ArrayList serializers = new ArrayList<>(CollectionSizes.sizeOrDefault(types, 10));
            for (TypeRef type : (List<TypeRef>) types) {
                Serializer serializer = serializerOrNull(module, type, false);
                if (serializer == null) {
                    return null;
                }
                serializers.add(serializer);
            }
            return serializers;
        }
        ArrayList serializers = new ArrayList<>(CollectionSizes.sizeOrDefault(types, 10));
        Iterator it = types.iterator();
        while (it.hasNext()) {
            serializers.add(serializerForType(module, (TypeRef) it.next()));
        }
        return serializers;
    }

    /**
     * Collects the argument types, checks the caches, builds a serializer from builtins or from
     * the argument serializers, and then wraps the result for nullability. Returns null when
     * nothing fits. failOnMissing only changes how the argument serializers are resolved.
     */
    public static final Serializer serializerOrNull(ModuleScope module, TypeRef type, boolean failOnMissing) {
        TypeClass kClass = SerialHelpers.classOf(type);
        boolean nullable = type.isNullable();
        Iterable arguments = type.arguments();
        ArrayList typeArguments = new ArrayList<>(CollectionSizes.sizeOrDefault(arguments, 10));
        for (TypeArgument argument : (Iterable<TypeArgument>) arguments) {
            TypeRef argumentType = argument.type;
            // A null argument type is a star projection. It goes to requireNotNull with an error
            // message, and if that returns, the lookup gives null.
            if (argumentType != null) {
                typeArguments.add(argumentType);
                continue;
            }
            ArgumentErrors.requireNotNull(argumentType, "Star projections in type arguments are not allowed, but had ");
            return null;
        }
        Serializer cached;
        // The cache is chosen by nullability and by whether the type has arguments, and the
        // parametrized caches also key on the argument list.
        if (typeArguments.isEmpty()) {
            BuiltinSerializers.getJavaClass(kClass).isInterface();
            SerializerCache defaultCache = SerializerCaches.nonNullCache;
            if (!nullable) {
                cached = SerializerCaches.nonNullCache.get(kClass);
                if (cached == null) {
                    cached = null;
                }
            } else {
                cached = SerializerCaches.nullableCache.get(kClass);
            }
        } else {
            SerializerCache defaultCache = SerializerCaches.nonNullCache;
            Object result;
            if (!nullable) {
                result = SerializerCaches.nonNullParametrizedCache.getParametrized(kClass, typeArguments);
            } else {
                result = SerializerCaches.nullableParametrizedCache.getParametrized(kClass, typeArguments);
            }
            cached = (Serializer) (result instanceof FailureResult ? null : result);
        }
        // Cache hits are returned directly, without the nullable wrapping that freshly built
        // serializers get below. A FailureResult counts as a miss.
        if (cached != null) {
            return cached;
        }
        Serializer serializer;
        if (typeArguments.isEmpty()) {
            serializer = findBuiltinSerializer(kClass);
            if (serializer == null) {
                if (BuiltinSerializers.getJavaClass(kClass).isInterface()) {
                    serializer = new InterfaceSerializer(kClass);
                } else {
                    serializer = null;
                }
            }
        } else {
            // In lenient mode a null here means some argument had no serializer, so the whole type
            // has none.
            ArrayList argumentSerializers = serializersFor(module, typeArguments, failOnMissing);
            if (argumentSerializers == null) {
                return null;
            }
            serializer = createSerializer(kClass, argumentSerializers, new TypeArgsLambda(typeArguments, (byte) 15));
            if (serializer == null) {
                if (BuiltinSerializers.getJavaClass(kClass).isInterface()) {
                    serializer = new InterfaceSerializer(kClass);
                } else {
                    serializer = null;
                }
            }
        }
        if (serializer != null) {
            return nullable ? NullableSerializers.nullable(serializer) : serializer;
        }
        return null;
    }

    /**
     * Rejects the descriptor kinds that cannot serve as the concrete serializer under a 'type'
     * discriminator. Enums, primitives and polymorphic kinds each raise through
     * Failures.throwIllegalState, and every other kind passes.
     */
    public static final void checkPolymorphicSerializer(DescriptorKind kind) {
        if (kind instanceof EnumDescriptorKind) {
            Failures.throwIllegalState("Enums cannot be serialized polymorphically with 'type' parameter. You can use 'JsonBuilder.useArrayPolymorphism' instead");
            return;
        }
        if (!(kind instanceof PrimitiveDescriptorKind)) {
            if (kind instanceof PolymorphicDescriptorKind) {
                Failures.throwIllegalState("Actual serializer for polymorphic cannot be polymorphic itself");
            }
            return;
        }
        Failures.throwIllegalState("Primitives cannot be serialized polymorphically with 'type' parameter. You can use 'JsonBuilder.useArrayPolymorphism' instead");
    }

    /**
     * The first TypeDiscriminator annotation on the descriptor wins; without one, the configured
     * classDiscriminator is used.
     */
    public static final String findDiscriminator(JsonFormat json, Descriptor descriptor) {
        for (Annotation annotation : (List<Annotation>) descriptor.getAnnotations()) {
            if (annotation instanceof TypeDiscriminator) {
                return ((TypeDiscriminator) annotation).discriminator();
            }
        }
        return json.configuration.classDiscriminator;
    }

    /**
     * Fails when the actual descriptor has a property with the discriminator's name. The message
     * mentions ALL_JSON_OBJECTS mode when that mode is set and the base and actual serial names
     * match; otherwise it names the base class.
     */
    public static final void checkDiscriminatorConflict(JsonFormat json, Serializer baseSerializer, Serializer actualSerializer, String discriminator) {
        Descriptor descriptor = actualSerializer.getDescriptor();
        DescriptorChecks.validate(json, descriptor);
        if (SerialHelpers.elementNames(descriptor).contains(discriminator)) {
            String baseName = baseSerializer.getDescriptor().serialName();
            String actualName = actualSerializer.getDescriptor().serialName();
            String context;
            if (json.configuration.discriminatorMode == DiscriminatorMode.ALL_JSON_OBJECTS && Equality.areEqual(baseName, actualName)) {
                context = "in ALL_JSON_OBJECTS class discriminator mode";
            } else {
                context = StringUtil.concat("as base class '", baseName, '\'');
            }
            throw new NamedFailure(StringBuilders.finish(StringBuilders.start("Class '", actualName, "' cannot be serialized ", context, " because it has property name that conflicts with JSON class discriminator '"), discriminator, "'. You can either change class discriminator in JsonConfiguration, or rename property with @SerialName annotation."));
        }
    }

    /**
     * Reads a property delegate through member, which may be a Field or a Method taking 0, 1 or 2
     * parameters; a null member gives null. The receiver is the property's bound receiver, with
     * BoundReceiver.NONE mapped to null. An IllegalAccessException becomes
     * InaccessibleMemberException, and sneakyThrow passes every throwable on.
     */
    public static final Object getDelegateValue(PropertyRef property, Member member) {
        try {
            try {
                Object noReceiver = BoundReceiver.NONE;
                if (noReceiver == null) {
                    List parameters = property.parameters();
                    boolean hasExtensionReceiver = false;
                    if (parameters == null || !parameters.isEmpty()) {
                        Iterator it = parameters.iterator();
                        while (it.hasNext()) {
                            if (((ParameterRef) it.next()).kind() == ParameterKind.EXTENSION_RECEIVER) {
                                hasExtensionReceiver = true;
                                break;
                            }
                        }
                    }
                    if (!hasExtensionReceiver) {
                        throw new RuntimeException("'" + property + "' is not an extension property and thus getExtensionDelegate() is not going to work, use getDelegate() instead");
                    }
                }
                Object receiver = null;
                if (ReportUtils.isBound(property)) {
                    receiver = ReportUtils.receiverOf(property);
                }

                if (receiver == BoundReceiver.NONE) {
                    receiver = null;
                }

                ReportUtils.isBound(property);
                AccessibleObject accessibleObject = member != null ? (AccessibleObject) member : null;
                if (accessibleObject != null) {
                    accessibleObject.setAccessible(FormFields.canAccess(property));
                }

                if (member == null) {
                    return null;
                }
                if (member instanceof Field) {
                    // A null receiver reads the field statically.
                    return ((Field) member).get(receiver);
                }
                if (!(member instanceof Method)) {
                    throw new AssertionError("delegate field/method " + member + " neither field nor method");
                }

                // Methods are invoked with a null target. With one parameter, a missing receiver
                // is replaced by the default value of that parameter's type. With two, the
                // receiver comes first and the default value for the second parameter's type comes
                // second.
                int length = ((Method) member).getParameterTypes().length;
                if (length == 0) {
                    return ((Method) member).invoke(null, null);
                }
                if (length == 1) {
                    if (receiver == null) {
                        Class<?> cls = ((Method) member).getParameterTypes()[0];
                        receiver = TypeDefaults.defaultValue(cls);
                    }
                    return ((Method) member).invoke(null, receiver);
                }
                if (length == 2) {
                    return ((Method) member).invoke(null, receiver, TypeDefaults.defaultValue(((Method) member).getParameterTypes()[1]));
                }
                throw new AssertionError("delegate method " + member + " should take 0, 1, or 2 parameters");
            } catch (IllegalAccessException e) {
                throw new InaccessibleMemberException("Cannot obtain the delegate of a non-accessible property. Use \"isAccessible = true\" to make the property accessible", e);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static final MutableBoxValues copy(BoxValues values) {
        return new MutableBoxValues(values.left, values.top, values.right, values.bottom);
    }

    public static final boolean isVisibleProperty(PropertyRef property) {
        return VisibilityFilter.DEFAULT.matches(property.visibility());
    }

    /**
     * Formats nanoseconds as a rounded value in s, ms or µs, right-aligned to six characters; " s
     * " has a trailing space so that every unit is two characters wide. Positive values add half a
     * unit and negative values subtract it before division, which truncates toward zero, so
     * rounding goes half away from zero.
     */
    public static final String formatDuration(long nanoTime) {
        long j;
        String text;
        if (nanoTime <= -999500000) {
            j = (nanoTime - 500000000) / 1000000000;
            text = j + " s ";
        } else if (nanoTime <= -999500) {
            j = (nanoTime - 500000) / 1000000;
            text = j + " ms";
        } else if (nanoTime <= 0) {
            j = (nanoTime - 500) / 1000;
            text = j + " µs";
        } else if (nanoTime < 999500) {
            j = (nanoTime + 500) / 1000;
            text = j + " µs";
        } else if (nanoTime < 999500000) {
            j = (nanoTime + 500000) / 1000000;
            text = j + " ms";
        } else {
            j = (nanoTime + 500000000) / 1000000000;
            text = j + " s ";
        }
        return String.format("%6s", Arrays.copyOf(new Object[]{text}, 1));
    }

    /**
     * Provides a content color and a merged DateRange to content inside its own restartable group.
     * When shouldRun allows, the current TextBlock.local value is merged with dateRange and both
     * locals are provided together; otherwise the group is skipped. The restart scope re-invokes
     * this method with the same arguments.
     */
    public static final void ProvideLocal(long color, DateRange dateRange, Lambda2 content, GroupComposer composer, int changed) {
        composer.startGroup(-684938728);
        int flags = (composer.changedLong(color) ? 4 : 2) | changed | (composer.changedValue(dateRange) ? 32 : 16);
        // The content bits are computed only when the caller's changed mask leaves them unset.
        if ((changed & 384) == 0) {
            flags |= composer.changedLambda(content) ? 256 : 128;
        }
        if (composer.shouldRun(flags & 1, (flags & 147) != 146)) {
            LocalValue[] values = new LocalValue[2];
            LocalKey local = TextBlock.local;
            DateRange merged = ((DateRange) composer.current(local)).merge(dateRange);
            values[0] = ContentColorLocal.local.provides(new ColorValue(color));
            values[1] = local.provides(merged);
            FormFields.ProvideLocals(values, content, composer, flags >> 3 & 112 | 8);
        } else {
            composer.skipGroup();
        }
        RestartScope scope = composer.endGroup();
        if (scope == null) {
            return;
        }
        scope.updater = new RestartLambda(color, dateRange, content, changed, (byte) 0);
    }

    /**
     * Copies a VectorGroup tree into target, inserting each copy at its child's index. Path
     * children become PathNodes, and group children become GroupNodes that are filled by recursion
     * before they are inserted. Children of other types are not copied.
     */
    public static final void copyVectorGroup(GroupNode target, VectorGroup group) {
        ArrayList children = group.children;
        int size = children.size();
        for (int i = 0; i < size; i++) {
            VectorNode node = (VectorNode) children.get(i);
            if (node instanceof VectorPath) {
                PathNode pathNode = new PathNode();
                VectorPath vectorPath = (VectorPath) node;
                pathNode.pathData = vectorPath.pathData;
                pathNode.pathDirty = true;
                pathNode.invalidate();
                int fillType = vectorPath.pathFillType;
                // Fill type 1 maps to EVEN_ODD, and every other value maps to WINDING.
                pathNode.path.androidPath.setFillType(fillType == 1 ? Path.FillType.EVEN_ODD : Path.FillType.WINDING);
                pathNode.invalidate();
                pathNode.invalidate();
                pathNode.fill = vectorPath.fill;
                pathNode.invalidate();
                pathNode.fillAlpha = vectorPath.fillAlpha;
                pathNode.invalidate();
                pathNode.stroke = vectorPath.stroke;
                pathNode.invalidate();
                pathNode.strokeAlpha = vectorPath.strokeAlpha;
                pathNode.invalidate();
                pathNode.strokeLineWidth = vectorPath.strokeLineWidth;
                // Stroke fields also set strokeDirty; trim, matrix and clip fields below set their
                // own flags the same way.
                pathNode.strokeDirty = true;
                pathNode.invalidate();
                pathNode.strokeLineCap = vectorPath.strokeLineCap;
                pathNode.strokeDirty = true;
                pathNode.invalidate();
                pathNode.strokeLineJoin = vectorPath.strokeLineJoin;
                pathNode.strokeDirty = true;
                pathNode.invalidate();
                pathNode.strokeLineMiter = vectorPath.strokeLineMiter;
                pathNode.strokeDirty = true;
                pathNode.invalidate();
                pathNode.trimPathStart = vectorPath.trimPathStart;
                pathNode.trimDirty = true;
                pathNode.invalidate();
                pathNode.trimPathEnd = vectorPath.trimPathEnd;
                pathNode.trimDirty = true;
                pathNode.invalidate();
                pathNode.trimPathOffset = vectorPath.trimPathOffset;
                pathNode.trimDirty = true;
                pathNode.invalidate();
                target.insertAt(i, pathNode);
            } else {
                if (node instanceof VectorGroup) {
                    GroupNode groupNode = new GroupNode();
                    VectorGroup childGroup = (VectorGroup) node;
                    groupNode.name = childGroup.name;
                    groupNode.invalidate();
                    groupNode.rotation = childGroup.rotation;
                    groupNode.matrixDirty = true;
                    groupNode.invalidate();
                    groupNode.scaleX = childGroup.scaleX;
                    groupNode.matrixDirty = true;
                    groupNode.invalidate();
                    groupNode.scaleY = childGroup.scaleY;
                    groupNode.matrixDirty = true;
                    groupNode.invalidate();
                    groupNode.translationX = childGroup.translationX;
                    groupNode.matrixDirty = true;
                    groupNode.invalidate();
                    groupNode.translationY = childGroup.translationY;
                    groupNode.matrixDirty = true;
                    groupNode.invalidate();
                    groupNode.pivotX = childGroup.pivotX;
                    groupNode.matrixDirty = true;
                    groupNode.invalidate();
                    groupNode.pivotY = childGroup.pivotY;
                    groupNode.matrixDirty = true;
                    groupNode.invalidate();
                    groupNode.clipPathData = childGroup.clipPathData;
                    groupNode.clipDirty = true;
                    groupNode.invalidate();
                    copyVectorGroup(groupNode, childGroup);
                    target.insertAt(i, groupNode);
                }
            }
        }
    }

    public static final Span readSpan(IndexedRecord record, int index) {
        return Spans.of(record.getStart(index), record.getEnd(index));
    }

    public static final StringValue readStringAt(IndexedRecord record, int index) {
        return StringValue.from(record.getString(index));
    }

    /**
     * Writes a trie for the sorted entries byteStrings[fromIndex, toIndex) into out as ints; these
     * entries should share their first byteIndex bytes. Offsets count ints, and nodeOffset gives
     * out's start in the final output. A select node holds its branch count, a prefix index, the
     * distinct bytes and one slot per branch. A scan node holds the negated count of shared bytes,
     * a prefix index, the shared bytes and one slot. Each slot holds either an entry's index or
     * the negated offset of a child node.
     */
    public static void writeTrieRange(long nodeOffset, DataBuffer out, int byteIndex, ArrayList byteStrings, int fromIndex, int toIndex, ArrayList indexes) {
        // Rejects an empty range or an entry shorter than byteIndex.
        if (fromIndex >= toIndex) {
            Failures.throwIllegalArgument("Failed requirement.");
            return;
        }
        for (int i = fromIndex; i < toIndex; i++) {
            if (((ByteSequence) byteStrings.get(i)).size() < byteIndex) {
                Failures.throwIllegalArgument("Failed requirement.");
                return;
            }
        }
        ByteSequence from = (ByteSequence) byteStrings.get(fromIndex);
        ByteSequence to = (ByteSequence) byteStrings.get(toIndex - 1);
        int prefixIndex = -1;
        // An entry that ends exactly at byteIndex matches at this node. Its index becomes the
        // prefix index and it leaves the range; otherwise the prefix index stays -1.
        if (byteIndex == from.size()) {
            prefixIndex = ((Number) indexes.get(fromIndex)).intValue();
            fromIndex++;
            from = (ByteSequence) byteStrings.get(fromIndex);
        }
        if (from.byteAt(byteIndex) != to.byteAt(byteIndex)) {
            // The range splits on this byte: write a select node with one branch per distinct byte.
            int selectChoiceCount = 1;
            // Sorted input keeps equal bytes adjacent, so counting the changes between neighbours
            // counts the branches: bytes a, a, b give 2.
            for (int i = fromIndex + 1; i < toIndex; i++) {
                if (((ByteSequence) byteStrings.get(i - 1)).byteAt(byteIndex) != ((ByteSequence) byteStrings.get(i)).byteAt(byteIndex)) {
                    selectChoiceCount++;
                }
            }
            // Children start after what out already holds plus this node: two header ints, one int
            // per branch byte and one slot per branch.
            long childNodesOffset = out.size / 4 + nodeOffset + 2 + selectChoiceCount * 2;
            out.writeInt(selectChoiceCount);
            out.writeInt(prefixIndex);
            for (int i = fromIndex; i < toIndex; i++) {
                byte rangeByte = ((ByteSequence) byteStrings.get(i)).byteAt(byteIndex);
                if (i == fromIndex || rangeByte != ((ByteSequence) byteStrings.get(i - 1)).byteAt(byteIndex)) {
                    out.writeInt(rangeByte & 255);
                }
            }
            DataBuffer childNodes = new DataBuffer();
            while (fromIndex < toIndex) {
                byte rangeByte = ((ByteSequence) byteStrings.get(fromIndex)).byteAt(byteIndex);
                int rangeStart = fromIndex + 1;
                int rangeEnd = rangeStart;
                while (true) {
                    if (rangeEnd >= toIndex) {
                        rangeEnd = toIndex;
                        break;
                    } else if (rangeByte != ((ByteSequence) byteStrings.get(rangeEnd)).byteAt(byteIndex)) {
                        break;
                    } else {
                        rangeEnd++;
                    }
                }
                // A branch with a single entry that ends on this byte gets that entry's index
                // directly. For "ab", "ac" and "b" at byteIndex 0, branch b is such a leaf, while
                // branch a points to a child at byteIndex 1.
                if (rangeStart == rangeEnd && byteIndex + 1 == ((ByteSequence) byteStrings.get(fromIndex)).size()) {
                    out.writeInt(((Number) indexes.get(fromIndex)).intValue());
                } else {
                    // The child will start at the current end of childNodes, so its offset is
                    // known before the recursion writes it.
                    out.writeInt(((int) (childNodes.size / 4 + childNodesOffset)) * (-1));
                    writeTrieRange(childNodesOffset, childNodes, byteIndex + 1, byteStrings, fromIndex, rangeEnd, indexes);
                }
                fromIndex = rangeEnd;
            }
            out.writeAll(childNodes);
            return;
        }
        // All entries share this byte: write a scan node covering the common prefix.
        int min = Math.min(from.size(), to.size());
        int scanByteCount = 0;
        for (int i = byteIndex; i < min && from.byteAt(i) == to.byteAt(i); i++) {
            scanByteCount++;
        }
        long childNodesOffset = out.size / 4 + nodeOffset + 2 + scanByteCount + 1;

        out.writeInt(-scanByteCount);
        out.writeInt(prefixIndex);
        int scanEnd = byteIndex + scanByteCount;
        while (byteIndex < scanEnd) {
            out.writeInt(from.byteAt(byteIndex) & 255);
            byteIndex++;
        }
        // The one remaining entry must end right after the scanned bytes, or the check fails.
        if (fromIndex + 1 == toIndex) {
            if (scanEnd == ((ByteSequence) byteStrings.get(fromIndex)).size()) {
                out.writeInt(((Number) indexes.get(fromIndex)).intValue());
                return;
            } else {
                Failures.throwIllegalState("Check failed.");
                return;
            }
        }
        DataBuffer childNodes = new DataBuffer();
        out.writeInt((int) (childNodes.size / 4 + childNodesOffset) * -1);
        writeTrieRange(childNodesOffset, childNodes, scanEnd, byteStrings, fromIndex, toIndex, indexes);
        out.writeAll(childNodes);
    }

    /**
     * Returns the first position of value from fromIndex up to, but not including, toIndex,
     * relative to the segment, or -1 if it is absent. fromIndex must lie inside the segment, so an
     * empty segment always fails. toIndex may not be below fromIndex or past the size, and equal
     * bounds give -1.
     */
    public static final int indexOfByte(ByteSegment segment, byte value, int fromIndex, int toIndex) {
        if (fromIndex < 0 || fromIndex >= segment.size()) {
            Failures.throwIndexOutOfBounds(String.valueOf(fromIndex));
            return 0;
        }
        if (fromIndex > toIndex || toIndex > segment.size()) {
            Failures.throwIndexOutOfBounds(String.valueOf(toIndex));
            return 0;
        }

        int offset = segment.offset;
        byte[] data = segment.data;
        while (fromIndex < toIndex) {
            // Positions are relative, so the segment's offset into data is added on each read.
            if (data[offset + fromIndex] == value) {
                return fromIndex;
            }
            fromIndex++;
        }

        return -1;
    }

    /**
     * Logs at FINE the queue name, then the message left-aligned in 22 columns, a colon and the
     * task name.
     */
    public static final void logFine(Task task, TaskQueue queue, String message) {
        TaskLog.logger.fine(new StringBuilder(queue.name).append(' ')
                .append(String.format("%-22s", Arrays.copyOf(new Object[]{message}, 1)))
                .append(": ").append(task.name).toString());
    }

    /**
     * With preferContained, the pick is first if set holds it, else second if set holds it, else
     * null. The result is null when the pick is first and choice equals second; otherwise it is
     * choice, or the pick when choice is null. For set {A}, first A, second B and choice B, the
     * result is null. Without preferContained, choice is added when non-null and
     * ListUtil.singleOrNull chooses from the resulting set.
     */
    public static final Object pickFromSet(Set set, Object first, Object second, Enum choice, boolean preferContained) {
        if (preferContained) {
            Object present = set.contains(first) ? first : set.contains(second) ? second : null;
            if (Equality.areEqual(present, first) && Equality.areEqual(choice, second)) {
                return null;
            }
            if (choice == null) {
                return present;
            }
            return choice;
        }

        return ListUtil.singleOrNull((Iterable) (choice != null ? ListUtil.toSet(SetOps.plus(set, choice)) : set));
    }

    public static final Object evaluate(ValueProvider provider, PropertyHandle property) {
        return provider.value();
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
