/*
 * Collects static helpers that map type parameters to default arguments, pick serializers for
 * runtime values and collections, read the lower bound from a suspend function's continuation
 * parameter, parse HTTP protocol names and status lines, fill unspecified text style fields,
 * rewrite JVM descriptors for defaulted value-class parameters, drive a coroutine block to
 * completion, and gather scrollable semantics nodes. serializerFor and collectionSerializer call
 * each other, so nested lists, sets, maps and arrays get nested serializers. collectTraversable
 * writes only into the collector it is given.
 */
package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.net.ProtocolException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

abstract public class CommonUtils
{
    abstract public TypedMarker createLayout(LayoutSpec constraints, LayoutContext direction);

    /**
     * Each mask is the bit set its name gives: 9 is binary 1001 (bits 0 and 3), 6 is 0110, 10 is
     * 1010, 5 is 0101 and 15 covers bits 0 to 3.
     */
    public static final int MASK_BITS_0_3 = 9;
    public static final int MASK_BITS_1_2 = 6;
    public static final int MASK_BITS_1_3 = 10;
    public static final int MASK_BITS_0_2 = 5;
    public static final int MASK_LOW_NIBBLE = 15;

    /**
     * Maps each type parameter of data0, keyed by its constructor key, to a TypeArgument wrapping
     * the default type of the parameter at the same position in data1.
     */
    public static final LookupResolver combineSemantics(TypeParameterHolder data0, TypeParameterHolder data1)
    {
        // The getClass calls throw NullPointerException on a null argument before any work is
        // done.
        data0.getClass();
        data1.getClass();
        data0.typeParameters().size();
        data1.typeParameters().size();
        Iterable sourceParameters = data0.typeParameters();
        sourceParameters.getClass();
        ArrayList keys = new ArrayList(Collections2.sizeOrDefault(sourceParameters, 10));
        Iterator sourceIterator = sourceParameters.iterator();
        while(sourceIterator.hasNext())
        {
            TypeParameterNode parameter = (TypeParameterNode)sourceIterator.next();
            keys.add(parameter.constructorKey());
        }
        Iterable targetParameters = data1.typeParameters();
        targetParameters.getClass();
        ArrayList values = new ArrayList(Collections2.sizeOrDefault(targetParameters, 10));
        Iterator targetIterator = targetParameters.iterator();
        while(targetIterator.hasNext())
        {
            TypeParameterNode parameter = (TypeParameterNode)targetIterator.next();
            final TypeValue result = parameter.defaultType();
            result.getClass();
            values.add(new TypeArgument(result));
        }
        // Keys and values are paired by position, so the first parameter of data0 maps to the
        // default of the first parameter of data1, and so on.
        final Map mapping = MapUtil.toMap(ListUtil.zip(keys, values));
        return new LookupResolver(mapping, (byte)1);
    }

    /**
     * Picks one element serializer for a collection, wrapping it as nullable when the collection
     * holds nulls.
     */
    public static final Serializer collectionSerializer(Collection elements, SerializerRegistry module)
    {
        Iterable source = (Iterable)elements;
        source.getClass();
        // Nulls are left out here so they do not pick a serializer; they are checked again below
        // to decide nullability.
        ArrayList nonNullElements = new ArrayList();
        for(final Object element : source)
        {
            if(element != null)
            {
                nonNullElements.add(element);
            }
        }
        ArrayList serializers = new ArrayList(Collections2.sizeOrDefault(nonNullElements, 10));
        Iterator elementIterator = nonNullElements.iterator();
        while(elementIterator.hasNext())
        {
            final Object element = elementIterator.next();
            // serializerFor recurses, so an element that is itself a list, set, map or array gets
            // a nested serializer.
            serializers.add(serializerFor(element, module));
        }
        HashSet seenNames = new HashSet();
        ArrayList distinctSerializers = new ArrayList();
        Iterator serializerIterator = serializers.iterator();
        while(serializerIterator.hasNext())
        {
            final Object element = serializerIterator.next();
            Serializer serializer = (Serializer)element;
            // HashSet.add returns false for a name already seen, so only the first serializer for
            // each serial name is kept, in element order.
            if(seenNames.add(serializer.getDescriptor().serialName()))
            {
                distinctSerializers.add(element);
            }
        }
        // Elements whose serializers have two or more different serial names cannot share one
        // serializer, so the method throws and lists the names it found.
        if(distinctSerializers.size() > 1)
        {
            StringBuilder message = new StringBuilder("Serializing collections of different element types is not yet supported. Selected serializers: ");
            ArrayList names = new ArrayList(Collections2.sizeOrDefault(distinctSerializers, 10));
            Iterator nameIterator = distinctSerializers.iterator();
            while(nameIterator.hasNext())
            {
                Serializer serializer = (Serializer)nameIterator.next();
                names.add(serializer.getDescriptor().serialName());
            }
            String text = message.append(names).toString();
            throw new IllegalStateException(text.toString());
        }
        // An empty or all-null collection leaves no serializer, so the fallback serializer is
        // used.
        Serializer firstNotNull = (Serializer)ListUtil.firstOrNull(distinctSerializers);
        if(firstNotNull == null)
        {
            firstNotNull = FallbackSerializer.INSTANCE;
        }
        // Only a non-nullable serializer needs the scan; for example ["a", null] picks the string
        // serializer and then returns its nullable wrapper.
        if(!firstNotNull.getDescriptor().isNullable() && (!(source instanceof Collection) || !((Collection)source).isEmpty()))
        {
            for(final Object element : source)
            {
                if(element == null)
                {
                    return SerializerWrappers.nullable(firstNotNull);
                }
            }
        }
        return firstNotNull;
    }

    public static final boolean longEquals(long value1, long value2)
    {
        return value1 == value2;
    }

    public static final boolean longEqualsAlt(long value1, long value2)
    {
        return value1 == value2;
    }

    /**
     * Returns the first lower bound of the wildcard argument of the continuation type that ends a
     * suspend function's caller parameters, for example T for a last parameter typed
     * SuspendContinuation<? super T>; any other shape gives null.
     */
    public static final Type getLowerBoundArgument(FunctionInfo info)
    {
        if(info.isSuspend())
        {
            final Object lastArgument = ListUtil.lastOrNull(info.caller().parameterTypes());
            ParameterizedType result = (lastArgument instanceof ParameterizedType) ? (ParameterizedType)lastArgument : null;
            // A null result passes null to areEqual, so a last parameter that is not parameterized
            // simply fails the check.
            if(Objects2.areEqual(result != null ? result.getRawType() : null, SuspendContinuation.class))
            {
                Type[] typeArguments = result.getActualTypeArguments();
                typeArguments.getClass();
                final Object singleArg = SetUtil.singleOrNull(typeArguments);
                WildcardType wildcard = (singleArg instanceof WildcardType) ? (WildcardType)singleArg : null;
                if(wildcard != null)
                {
                    Type[] lowerBounds = wildcard.getLowerBounds();
                    if(lowerBounds != null)
                    {
                        return (Type)SetUtil.first(lowerBounds);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Matches the exact protocol strings with equals, so case and spacing must match; anything
     * else goes to Errors.fail, and null is returned only if that call comes back normally.
     */
    public static HttpProtocol parseProtocol(String protocol)
    {
        if(protocol.equals("http/1.0"))
        {
            return HttpProtocol.HTTP_1_0;
        }
        if(protocol.equals("http/1.1"))
        {
            return HttpProtocol.HTTP_1_1;
        }
        if(protocol.equals("h2_prior_knowledge"))
        {
            return HttpProtocol.H2_PRIOR_KNOWLEDGE;
        }
        if(protocol.equals("h2"))
        {
            return HttpProtocol.HTTP_2;
        }
        if(protocol.equals("spdy/3.1"))
        {
            return HttpProtocol.SPDY_3;
        }
        if(protocol.equals("quic"))
        {
            return HttpProtocol.QUIC;
        }
        Errors.fail("Unexpected protocol: ".concat(protocol));
        return null;
    }

    /**
     * Returns the largest score when expand is true and the smallest when false, or threshold when
     * no score was found.
     */
    public static final float selectBestScore(ScoreSource acceptance, boolean expand, ScoreKey[] measurables, float threshold)
    {
        float result = Float.NaN;
        for(ScoreKey measurable : measurables)
        {
            float bestScore = acceptance.scoreOf(measurable);
            // The first score always replaces NaN; for scores 3, 7, 5 expand=true yields 7 and
            // expand=false yields 3, since a replacement needs bestScore > result to equal expand.
            if(Float.isNaN(result) || expand == (bestScore > result))
            {
                result = bestScore;
            }
        }
        // An empty array leaves result NaN, so threshold is returned.
        return Float.isNaN(result) ? threshold : result;
    }

    public static final TypeBridge createBridge(BridgeDescriptor descriptor, ClassRef tClass)
    {
        descriptor.getClass();
        tClass.getClass();
        // The two BridgeLinks point in opposite directions, one from class to descriptor and one
        // back.
        return new TypeBridge(tClass, descriptor.binding.value, new BridgeLink(tClass, descriptor), new BridgeLink(descriptor, tClass));
    }

    /**
     * Builds a copy of base with every unspecified span and paragraph field replaced by a default
     * and the text direction resolved against the given direction.
     */
    public static final DateRange mergeTextStyle(DateRange base, DirectionKind direction)
    {
        Object defaults = DateRange.DEFAULT;
        SpanAttributes global = base.spanStyle;
        final ForegroundStyle defaultTextColor = SpanDefaults.DEFAULT_FOREGROUND;
        ForegroundStyle foreground = global.foreground;
        // Comparison is by equals against the unspecified foreground singleton, not by null.
        ForegroundStyle result = foreground.equals(UnspecifiedForeground.INSTANCE) ? defaultTextColor : foreground;
        long fontSize = global.fontSize;
        UnitType[] unitTypes = TextUnits.TYPES;
        // When the bits under the 0xff00000000L mask are all zero the size counts as unspecified
        // and the default size is used; letter spacing and line height below use the same test.
        long resultFontSize = (fontSize & 0xff00000000L) == 0L ? SpanDefaults.DEFAULT_FONT_SIZE : fontSize;
        WeightSpec fontWeight = global.fontWeight;
        WeightSpec result2 = (fontWeight == null) ? WeightSpec.NORMAL : fontWeight;
        StyleFlag fontStyle = global.fontStyle;
        final int styleValue = (fontStyle != null) ? fontStyle.value : 0;
        StyleFlag result3 = new StyleFlag(styleValue);
        SynthesisFlag fontSynthesis = global.fontSynthesis;
        // A null synthesis becomes 65535 while a null font style becomes 0; the values are passed
        // through as given.
        final int synthesisValue = (fontSynthesis != null) ? fontSynthesis.value : 65535;
        SynthesisFlag result4 = new SynthesisFlag(synthesisValue);
        FamilySpec fontFamily = global.fontFamily;
        FamilySpec result5 = (fontFamily == null) ? FamilySpec.DEFAULT : fontFamily;
        String textFeatures = global.fontFeatureSettings;
        String result6 = (textFeatures == null) ? "" : textFeatures;
        long letterSpacing = global.letterSpacing;
        long result7 = (letterSpacing & 0xff00000000L) == 0L ? SpanDefaults.DEFAULT_LETTER_SPACING : letterSpacing;
        ShiftAmount baselineShift = global.baselineShift;
        final float shiftValue = (baselineShift != null) ? baselineShift.value : 0.0F;
        // Both a null shift and a NaN shift end up as 0.
        ShiftAmount result8 = new ShiftAmount(!Float.isNaN(shiftValue) ? shiftValue : 0.0F);
        GeometricTransform geometricTransform = global.textGeometricTransform;
        GeometricTransform result9 = (geometricTransform == null) ? GeometricTransform.NONE : geometricTransform;
        LocaleSet result10 = global.localeList;
        // Without a locale list the current platform locales from the provider are used, so the
        // result depends on the device settings at call time.
        if(result10 == null)
        {
            LocaleSet defaultLocale = LocaleSet.DEFAULT;
            result10 = PlatformLocales.provider.current();
        }
        long backgroundColor = global.background;
        // Only a background exactly equal to 16 is replaced; any other value is kept.
        long result11 = (backgroundColor == 16L) ? SpanDefaults.DEFAULT_BACKGROUND : backgroundColor;
        DecorationSpec decoration = global.textDecoration;
        DecorationSpec result12 = (decoration == null) ? DecorationSpec.NONE : decoration;
        ShadowSpec shadow = global.shadow;
        ShadowSpec result13 = (shadow == null) ? ShadowSpec.NONE : shadow;
        // The platform span style is copied as it is, null included.
        PlatformSpanStyle result14 = global.platformStyle;
        DrawMode drawStyle = global.drawStyle;
        DrawMode result15 = (drawStyle == null) ? FillMode.INSTANCE : drawStyle;
        final SpanAttributes mergedSpan = new SpanAttributes(result, resultFontSize, result2, result3, result4, result5, result6, result7, result8, result9, result10, result11, result12, result13, result14, result15);

        ParagraphSpec paragraph = base.paragraphStyle;
        int unspecifiedAlign = ParagraphDefaults.UNSPECIFIED_ALIGN;

        int textAlign = paragraph.textAlign;
        // An align of 0 becomes 5; every other align is kept.
        if(textAlign == 0)
        {
            textAlign = 5;
        }
        int textDirection = paragraph.textDirection;
        // Directions 3 and 0 depend on the layout direction: ordinal 0 maps them to 4 and 1,
        // ordinal 1 to 5 and 2; for example direction 0 with ordinal 1 becomes 2, and any other
        // ordinal goes to throwUnreachable.
        if(textDirection == 3)
        {
            final int directionKind = direction.ordinal();
            if(directionKind == 0)
            {
                textDirection = 4;
            }
            else if(directionKind == 1)
            {
                textDirection = 5;
            }
            else
            {
                ExceptionThrower.throwUnreachable();
                return null;
            }
        }
        else if(textDirection == 0)
        {
            final int directionKind = direction.ordinal();
            if(directionKind == 0)
            {
                textDirection = 1;
            }
            else if(directionKind == 1)
            {
                textDirection = 2;
            }
            else
            {
                ExceptionThrower.throwUnreachable();
                return null;
            }
        }
        long lineHeight = paragraph.lineHeight;
        long resultLineHeight = (lineHeight & 0xff00000000L) == 0L ? ParagraphDefaults.UNSPECIFIED_LINE_HEIGHT : lineHeight;
        IndentSpec textIndent = paragraph.textIndent;
        IndentSpec result17 = (textIndent == null) ? IndentSpec.NONE : textIndent;
        PlatformParagraphStyle platformParagraph = paragraph.platformStyle;
        LineHeightSpec lineHeightStyle = paragraph.lineHeightStyle;

        int lineBreak = paragraph.lineBreak;
        // A line break of 0 takes LineBreakSpec.DEFAULT and hyphens of 0 become 1.
        if(lineBreak == 0)
        {
            lineBreak = LineBreakSpec.DEFAULT;
        }
        int hyphens = paragraph.hyphens;
        if(hyphens == 0)
        {
            hyphens = 1;
        }
        MotionSpec textMotion = paragraph.textMotion;
        MotionSpec result19 = (textMotion == null) ? MotionSpec.DEFAULT : textMotion;

        final ParagraphSpec mergedParagraph = new ParagraphSpec(textAlign, textDirection, resultLineHeight, result17, platformParagraph, lineHeightStyle, lineBreak, hyphens, result19);
        PlatformTextStyle platformStyle = base.platformStyle;

        // The platform text style of base is carried over unchanged.
        return new DateRange(mergedSpan, mergedParagraph, platformStyle);
    }

    /**
     * Splits a status line into protocol, three-digit code and message; for "HTTP/1.1 200 OK" the
     * code starts at 9, ends at 12 and the message is "OK", and "ICY 200 OK" starts the code at 4.
     */
    public static ParsedStatus parseStatusLine(String statusLine)
        throws ProtocolException
    {
        // Stays HTTP_1_0 for "HTTP/1.0" lines and for every ICY line.
        HttpProtocol protocol = HttpProtocol.HTTP_1_0;
        int codeStart;
        if(TextUtil.startsWith(statusLine, "HTTP/1.", false))
        {
            codeStart = 9;
            // The version token is eight characters, so character 8 must be the space before the
            // code.
            if(statusLine.length() < 9 || statusLine.charAt(8) != ' ')
            {
                throw new ProtocolException("Unexpected status line: ".concat(statusLine));
            }
            // Subtracts the character '0' from the digit after "HTTP/1."; only 0 and 1 are
            // accepted, so "HTTP/1.2 200" throws.
            int minorVersion = statusLine.charAt(7) - 0x30;
            if(minorVersion != 0)
            {
                if(minorVersion != 1)
                {
                    throw new ProtocolException("Unexpected status line: ".concat(statusLine));
                }
                protocol = HttpProtocol.HTTP_1_1;
            }
        }
        else
        {
            if(!(TextUtil.startsWith(statusLine, "ICY ", false)))
            {
                throw new ProtocolException("Unexpected status line: ".concat(statusLine));
            }
            codeStart = 4;
        }
        // The code is exactly three characters; a shorter line throws.
        int codeEnd = codeStart + 3;
        if(statusLine.length() < codeEnd)
        {
            throw new ProtocolException("Unexpected status line: ".concat(statusLine));
        }
        int code;
        try
        {
            code = Integer.parseInt(statusLine.substring(codeStart, codeEnd));
        }
        catch(NumberFormatException e)
        {
            // A non-numeric code is rethrown as ProtocolException, so callers see one exception
            // type for every malformed line.
            throw new ProtocolException("Unexpected status line: ".concat(statusLine));
        }
        String message;
        if(statusLine.length() > codeEnd)
        {
            // After the code there must be either the end of the line or a space; the message
            // starts just past that space.
            if(statusLine.charAt(codeEnd) != ' ')
            {
                throw new ProtocolException("Unexpected status line: ".concat(statusLine));
            }
            message = statusLine.substring(codeStart + 4);
        }
        else
        {
            // "HTTP/1.1 204" has nothing after the code, so the message is empty.
            message = "";
        }
        return new ParsedStatus(protocol, code, message);
    }

    /**
     * Rewrites a JVM method descriptor so each parameter with a default value whose value-class
     * type wraps a boxed value type is typed as that value class, and records the index of each
     * rewritten slot.
     */
    public static final TraceSink computeJvmSignature(FunctionInfo methodOverride, String jvmDescriptor)
    {
        jvmDescriptor.getClass();
        MethodSignature result = JvmTypeUtil.parseDescriptor(jvmDescriptor);
        final ArrayList parameterTypes = result.parameterTypes;
        // A trailing DefaultConstructorMarker parameter counts as one extra mapped slot and is
        // appended again after the loop.
        int markerCount = Objects2.areEqual(ListUtil.lastOrNull(parameterTypes), "Lkotlin/jvm/internal/DefaultConstructorMarker;") ? 1 : 0;
        int mappedCount = InternalUtil.valueParameters(methodOverride).size() + markerCount;
        Set defaultValueIndices = new LinkedHashSet();
        ArrayList resultList = new ArrayList();
        // Parameter types in front of the mapped slots are copied unchanged, so recorded indices
        // count them too.
        resultList.addAll(ListUtil.take(parameterTypes, parameterTypes.size() - mappedCount));

        Iterator pairIterator = ListUtil.zip(InternalUtil.valueParameters(methodOverride), ListUtil.takeLast(mappedCount, parameterTypes)).iterator();
        nextParameter:
        while(pairIterator.hasNext())
        {
            ValuePair valuePair = (ValuePair)pairIterator.next();
            final ParameterInfo valueParam = (ParameterInfo)valuePair.first;
            final String paramType = (String)valuePair.second;
            valueParam.getClass();

            if(valueParam.hasDefaultValue() && JvmTypeUtil.isValueClassType(valueParam.getType()))
            {
                // Walks the chain of underlying types, dropping the first element, which is the
                // parameter type itself.
                Iterator valueTypeIterator = SequenceUtil.drop(SequenceUtil.generate(valueParam.getType(), TypeFunctions.UNDERLYING_TYPE), 1).iterator();
                while(valueTypeIterator.hasNext())
                {
                    TypeRef candidate = (TypeRef)valueTypeIterator.next();
                    if(JvmTypeUtil.isBoxedValueType(candidate))
                    {
                        // The index is the slot's position in the rewritten list; LinkedHashSet
                        // keeps insertion order.
                        defaultValueIndices.add(resultList.size());
                        ClassifierRef classifier = valueParam.getType().classifier();
                        classifier.getClass();
                        // The class name becomes an internal reference type: com.example.Id turns
                        // into Lcom/example/Id;.
                        String typeName = ((JvmClassRef)(ClassRef)classifier).jClass.getName().replace('.', '/');
                        typeName.getClass();
                        resultList.add("L" + typeName + ";");
                        continue nextParameter;
                    }
                }
            }
            resultList.add(paramType);
        }
        if(markerCount != 0)
        {
            resultList.add("Lkotlin/jvm/internal/DefaultConstructorMarker;");
        }
        // With nothing rewritten the original descriptor is returned as it was, with an empty
        // index set.
        if(defaultValueIndices.isEmpty())
        {
            return new TraceSink(jvmDescriptor, EmptyIndexSet.INSTANCE);
        }
        // Rebuilds the descriptor as "(" plus the joined parameter types plus ")" followed by the
        // parsed return type.
        String resultDesc = ListUtil.joinToString(resultList, "", "(", ")", null, 56).concat(result.returnType);
        return new TraceSink(resultDesc, defaultValueIndices);
    }

    /**
     * Chooses a serializer from the runtime shape of value: null, list, object array, set, map, or
     * otherwise the built-in serializer of its class.
     */
    public static final Serializer serializerFor(Object value, SerializerRegistry module)
    {
        module.getClass();
        if(value == null)
        {
            return SerializerWrappers.nullable(FallbackSerializer.INSTANCE);
        }
        // List is tested before Set and Map, so a list always gets the list-kind wrapper.
        if(value instanceof List)
        {
            Serializer result = collectionSerializer((Collection)value, module);
            return new CollectionKindSerializer(result, (byte)0);
        }
        // Only the first array element decides the element serializer; an empty array or a null
        // first element uses the fallback.
        if(value instanceof Object[])
        {
            Object[] array = (Object[])value;
            Object firstItem = null;
            if(array.length != 0)
            {
                firstItem = array[0];
            }
            if(firstItem != null)
            {
                return new CollectionKindSerializer(serializerFor(firstItem, module), (byte)0);
            }
            return new CollectionKindSerializer(FallbackSerializer.INSTANCE, (byte)0);
        }
        if(value instanceof Set)
        {
            Serializer result = collectionSerializer((Collection)value, module);
            return new CollectionKindSerializer(result, (byte)2);
        }
        if(value instanceof Map)
        {
            Map origin = (Map)value;
            Serializer keySerializer = collectionSerializer((Collection)origin.keySet(), module);
            Serializer valueSerializer = collectionSerializer(origin.values(), module);
            // Keys and values each get one serializer through collectionSerializer, so mixed key
            // types or mixed value types throw there.
            return new PairedSerializer(keySerializer, valueSerializer, (byte)1);
        }
        Class valueClass = value.getClass();
        ClassLookupFactory lookup = ClassLookup.DEFAULT;
        lookup.classRefOf(valueClass);
        ClassRef classRef = lookup.classRefOf(value.getClass());
        Serializer serializer = SerializationUtilsKt.findBuiltinSerializer(classRef);
        if(serializer == null)
        {
            SerializerErrors.failMissing(classRef);
            // throw null raises NullPointerException if failMissing ever returns.
            throw null;
        }
        return serializer;
    }

    /**
     * Resolves a serializer for a configured component, preferring a lookup through the module for
     * generic types and falling back to the built-in serializer of its class.
     */
    public static final Serializer serializerForType(SerializerRegistry module, PluginConfig component)
    {
        module.getClass();
        component.getClass();
        Serializer serializer = null;
        ClassRef componentType = component.classRef;
        TypeRef kettype = component.typeRef;
        if(kettype != null)
        {
            boolean generics = (kettype.arguments().isEmpty());
            if(generics)
            {
                generics = false;
            }
            else
            {
                generics = true;
            }
            // Only a type with at least one argument goes through serializerOrNull; a non-null
            // result from there is returned without a nullable wrapper.
            if(generics)
            {
                Serializer contextualSerializer = SerializationUtilsKt.serializerOrNull(module, kettype, false);
                serializer = contextualSerializer;
            }
            if(serializer != null)
            {
                return serializer;
            }
        }
        Serializer factorySerializer = SerializationUtilsKt.findBuiltinSerializer(componentType);
        if(factorySerializer == null)
        {
            SerializerErrors.failMissing(componentType);
            throw null;
        }
        // The nullable wrapper is added only on the built-in path and only when the type reference
        // is nullable.
        if(kettype != null && kettype.isNullable())
        {
            return SerializerWrappers.nullable(factorySerializer);
        }
        return factorySerializer;
    }

    /**
     * Runs block on the coroutine and tries to complete it at once, returning the suspension
     * marker when it cannot finish now, the unboxed result when it can, or throwing the failure.
     */
    public static final Object runCoroutineBlock(CoroutineScopeNode coroutine, boolean bcReuse, Object invokeImmediately, Lambda2 block)
    {
        Object outcome;
        try
        {
            if(!(block instanceof SuspendLambdaBase))
            {
                outcome = UndispatchedStarter.startDirect(block, invokeImmediately, coroutine);
            }
            else
            {
                // A suspend lambda is checked to take two arguments and then invoked directly;
                // other blocks go through UndispatchedStarter.
                RuntimeChecks.checkArity(2, block);
                outcome = block.invoke(invokeImmediately, coroutine);
            }
        }
        catch(Throwable error)
        {
            if(error instanceof WrappedFailure)
            {
                // A WrappedFailure completes the coroutine with its cause, then throws that cause
                // instead of completing through tryComplete below.
                Throwable cause = ((WrappedFailure)error).cause;
                coroutine.completeWith(new FailedResult(cause, false));
                throw sneakyThrow(cause);
            }
            // Any other throwable becomes a failed outcome and goes through normal completion.
            outcome = new FailedResult(error, false);
        }
        SuspensionMarker suspended = SuspensionMarker.COROUTINE_SUSPENDED;
        if(outcome == suspended)
        {
            return suspended;
        }
        Object state = coroutine.tryComplete(outcome);
        // The completing marker means the coroutine did not finish yet, so the caller sees
        // suspension.
        if(state == InternalUtil.COMPLETING_MARKER)
        {
            return suspended;
        }
        coroutine.afterCompletion();
        if(state instanceof FailedResult)
        {
            if(!bcReuse)
            {
                Throwable failure = ((FailedResult)state).cause;
                // When bcReuse is false and the failure is a timeout raised by this same
                // coroutine, the block's own outcome wins: its failure is thrown or its value
                // returned.
                if(failure instanceof TimeoutFailure && ((TimeoutFailure)failure).coroutine == coroutine)
                {
                    if(outcome instanceof FailedResult)
                    {
                        throw sneakyThrow(((FailedResult)outcome).cause);
                    }
                    return outcome;
                }
            }
            throw sneakyThrow(((FailedResult)state).cause);
        }
        return InternalUtil.unboxState(state);
    }

    /**
     * Depth-first walk from pointType's children with an explicit stack; each visible, enabled
     * node with a non-empty bounding box that can scroll by and has a positive vertical maximum is
     * appended with depth + 1, and its own subtree is collected by the recursive call.
     */
    public static final void collectTraversable(SemanticsNode pointType, int depth, TargetCollector orientation)
    {
        NodeVector stack = new NodeVector(new SemanticsNode[16]);
        List children = pointType.getChildrenFor(false, false);
        while(true)
        {
            // Pushes the latest children onto the stack top, so the last child of a node is
            // visited first.
            stack.addAll(stack.size, children);
            while(true)
            {
                int stackSize = stack.size;
                if(stackSize == 0)
                {
                    return;
                }
                SemanticsNode child = (SemanticsNode)stack.removeAt(stackSize - 1);
                final boolean hidden = RuntimeChecks.isHidden(child);
                NodeState childState = child.state;
                PropertyMap config = childState.config;
                // A hidden or disabled node is dropped together with its whole subtree.
                if(!hidden && !(config.contains(NodeProperties.DISABLED)))
                {
                    final CoordinatorRef nearestOwner = child.getNearestOwner();
                    if(nearestOwner == null)
                    {
                        throw MessageUtil.illegalState("Expected semantics node to have a coordinator.");
                    }
                    final IntBounds boundingBox = SuspendUtil.toIntBounds(ReportUtils.getBoundingBox(nearestOwner, true));
                    // A box with zero width or height is also dropped with its subtree.
                    if(boundingBox.left < boundingBox.right && boundingBox.top < boundingBox.bottom)
                    {
                        final SemanticsKey scrollKey = SemanticsActions.SCROLL_BY;
                        final Lambda2 layoutCalc = (Lambda2)childState.config.getOrNull(scrollKey);
                        final AxisRange geo = (AxisRange)config.getOrNull(NodeProperties.VERTICAL_RANGE);
                        if(layoutCalc != null && geo != null && ((Number)geo.maxValue.computeValue()).floatValue() > 0.0F)
                        {
                            int index = 1 + depth;
                            orientation.append(new ScrollTarget(child, index, boundingBox, nearestOwner));
                            collectTraversable(child, index, orientation);
                            // The scrollable node's children are handled by the recursive call, so
                            // they are not pushed here.
                            continue;
                        }
                        // A non-scrollable node's children are pushed by the outer loop after the
                        // break.
                        children = child.getChildrenFor(false, false);
                        break;
                    }
                }
            }
        }
    }

    public static String pointerIdString(long pointerId)
    {
        return MessageUtil.formatWrapped("PointerId(value=", ")", pointerId);
    }

    public static final void appendWithPlus(StringBuilder builder, String text)
    {
        // The plus is added only between entries: appending "a" then "b" gives "a+b", with no
        // leading plus.
        if(builder.length() > 0)
        {
            builder.append('+');
        }
        builder.append(text);
    }

    public void initialize()
    {
    }

    // Rethrows a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        // The cast is unchecked and erased, so the original throwable propagates with its own
        // type; the return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
