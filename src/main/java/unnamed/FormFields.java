/*
 * Collects static helpers of several unrelated kinds together with the form dialogs of a
 * composer-driven UI. Duration helpers pack a signed count into a long whose lowest bit marks
 * milliseconds or nanoseconds. parseDuration reads ISO-8601 text into a whole-unit millisecond
 * total plus a seconds fraction, and joins them through longToDuration and addMillisSaturated.
 * Other helpers summarise a TLS session, walk a linked segment chain with compare-and-swap, search
 * supertypes for a non-nullable one, and check reflective accessibility. Most dialog composables
 * open a restart group, fold their parameters into dirty bits, skip the body when every group
 * reads unchanged, keep field state in positional remembered slots, and finish by storing a
 * restart lambda that replays the call with the same arguments.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import com.mibezo.faultfolio.data.FaultCaseRow;
import com.mibezo.faultfolio.data.FaultSeverity;
import com.mibezo.faultfolio.data.FaultStatus;
import com.mibezo.faultfolio.data.FaultVocabularyKt;
import com.mibezo.faultfolio.data.FaultfolioRepositoryKt;
import com.mibezo.faultfolio.data.VehicleOwnership;
import com.mibezo.faultfolio.data.VehicleRow;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Constructor;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.security.cert.Certificate;
import java.time.LocalDate;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;

import sun.misc.Unsafe;

/**
 * All members are static and the class is abstract, so it is never instantiated; it only groups
 * the helpers and composables below under one name.
 */
public abstract class FormFields {
    public static final ByteVariant DEFAULT_VARIANT = new ByteVariant((byte) 0);
    public static final NullableHolder EMPTY_HOLDER = new NullableHolder(null);
    /**
     * findSegment returns this exact instance when a next link holds it, so callers must compare
     * by identity. The NULL and UNINITIALIZED symbols are built the same way as further distinct
     * markers.
     */
    public static final NamedSymbol CLOSED = new NamedSymbol("CLOSED", (byte) 4);
    public static final NamedSymbol NULL_SYMBOL = new NamedSymbol("NULL", (byte) 4);
    public static final NamedSymbol UNINITIALIZED = new NamedSymbol("UNINITIALIZED", (byte) 4);
    /**
     * These arrays are public and mutable, so a write by any caller changes what every other
     * reader sees. CODE_001 and CODE_001_COPY are separate array objects with equal contents, so
     * they differ under == even though Arrays.equals matches them.
     */
    public static final byte[] CODE_015 = {48, 49, 53, 0};
    public static final byte[] CODE_010 = {48, 49, 48, 0};
    public static final byte[] CODE_009 = {48, 48, 57, 0};
    public static final byte[] CODE_005 = {48, 48, 53, 0};
    public static final byte[] CODE_001 = {48, 48, 49, 0};
    public static final byte[] CODE_001_COPY = {48, 48, 49, 0};
    public static final byte[] CODE_002 = {48, 48, 50, 0};
    /**
     * Token keys only name which theme entry each part uses; the values they resolve to are looked
     * up by the component that reads them.
     */
    public static final ColorTokenKey ACTION_LABEL_COLOR = ColorTokenKey.InversePrimary;
    public static final TypographyTokenKey ACTION_LABEL_FONT = TypographyTokenKey.LabelLarge;
    public static final ColorTokenKey CONTAINER_COLOR = ColorTokenKey.InverseSurface;
    /**
     * These blank finals are set exactly once in the static block below, in textual order, before
     * any outside code can read them.
     */
    public static final float CONTAINER_ELEVATION;
    public static final ShapeTokenKey CONTAINER_SHAPE;
    public static final ColorTokenKey ICON_COLOR;
    public static final ColorTokenKey SUPPORTING_TEXT_COLOR;
    public static final TypographyTokenKey SUPPORTING_TEXT_FONT;
    public static final float SINGLE_LINE_HEIGHT;
    public static final float TWO_LINE_HEIGHT;

    static {
        CONTAINER_ELEVATION = 6.0F;
        CONTAINER_SHAPE = ShapeTokenKey.CornerExtraSmall;
        ICON_COLOR = ColorTokenKey.InverseOnSurface;
        // Supporting text reuses the icon's color token, so the two stay identical unless this
        // assignment changes; the compiler requires ICON_COLOR to be assigned before it is read
        // here.
        SUPPORTING_TEXT_COLOR = ICON_COLOR;
        SUPPORTING_TEXT_FONT = TypographyTokenKey.BodyMedium;
        SINGLE_LINE_HEIGHT = 48.0F;
        TWO_LINE_HEIGHT = 68.0F;
    }

    /**
     * Builds a new state that keeps the converter, velocity, frame times and running flag but
     * replaces the value. The velocity vector is cast to FloatVector, so a state holding any other
     * vector type throws ClassCastException here. A fresh FloatVector is made, so the copy's
     * velocity object is separate from the source's.
     */
    public static FloatAnimationState copyAnimationState(FloatAnimationState state, float value) {
        float velocity = ((FloatVector) state.velocityVector).value;
        long lastFrameTimeNanos = state.lastFrameTimeNanos;
        long finishedTimeNanos = state.finishedTimeNanos;
        boolean running = state.running;
        return new FloatAnimationState(state.converter, Float.valueOf(value), new FloatVector(velocity), lastFrameTimeNanos,
                finishedTimeNanos, running);
    }

    /**
     * The resolver pairs a loader made with selector 5 and an interceptor carrying a font weight
     * adjustment; the adjustment is only queried on API 31 and up, and is 0 on older releases.
     */
    public static final FontResolver createFontResolver(Context context) {
        ByteSelector loader = new ByteSelector((byte) 5);
        context.getApplicationContext();
        int weightAdjustment = Build.VERSION.SDK_INT >= 31 ? FontWeightAdjuster.INSTANCE.fontWeightAdjustment(context) : 0;
        FontInterceptor interceptor = new FontInterceptor(weightAdjustment);
        return new FontResolver(loader, interceptor);
    }

    // Durations are packed with the unit in the lowest bit: 1 for milliseconds, 0 for nanoseconds.
    public static final long encodeMillis(long millis) {
        int checks = DurationChecks.enabled;
        // Shifting left by one doubles the count and adding 1 sets the millisecond marker, so 5 ms
        // becomes 11. The shift drops the top bit, so the input must already lie within
        // ±4611686018427387903, as millisToDuration ensures by clamping.
        return (millis << 1) + 1L;
    }

    /**
     * Chooses the finer nanosecond encoding whenever the value still fits after multiplying by a
     * million, and falls back to clamped milliseconds otherwise. For 1500 ms the nanosecond count
     * is 1,500,000,000, encoded as 3,000,000,000 with the low bit clear.
     */
    public static final long millisToDuration(long millis) {
        // The bounds are the millisecond counts whose nanosecond equivalent stays within
        // ±4611686018427387903, the largest magnitude the one-bit shift keeps without overflow;
        // 4611686018427 ms would already exceed it.
        if (-4611686018426L <= millis && millis < 4611686018427L) {
            return encodeNanos(millis * 1000000L);
        }
        // Larger magnitudes are clamped to the same limit and stored as milliseconds, so
        // sub-millisecond precision is not kept for them.
        return encodeMillis(TextFieldKit.coerceIn(millis, -4611686018427387903L, 4611686018427387903L));
    }

    public static final long encodeNanos(long nanos) {
        ByteSelector companion = DurationValue.COMPANION;
        int checks = DurationChecks.enabled;
        // The low bit stays 0 to mark nanoseconds, so 7 ns encodes as 14. The input must fit in 63
        // bits, which the callers' range checks guarantee before calling.
        return nanos << 1;
    }

    /**
     * With ignoreCase false only identical code units match, so 'a' and 'A' differ. With it true,
     * uppercase forms are compared first, then the lowercase forms of those uppercase forms, which
     * also catches characters whose uppercase forms differ but whose lowercase forms coincide; 'a'
     * and 'A' match at the first comparison.
     */
    public static final boolean charsEqual(char first, char second, boolean ignoreCase) {
        if (first == second) {
            return true;
        }
        if (!ignoreCase) {
            return false;
        }
        char upperFirst = Character.toUpperCase(first);
        char upperSecond = Character.toUpperCase(second);
        return upperFirst == upperSecond || Character.toLowerCase(upperFirst) == Character.toLowerCase(upperSecond);
    }

    public static final boolean longsEqual(long first, long second) {
        return first == second;
    }

    /**
     * Walks a singly linked chain from start and returns the first segment whose id is at least id
     * and that is not removed, creating missing segments on the way with createNext. A next link
     * holding CLOSED stops the walk and that marker is returned instead of a segment. Links are
     * read with volatile Unsafe reads and written with compare-and-swap at NEXT_OFFSET, so several
     * threads may extend the chain at the same time.
     */
    public static final Object findSegment(ChainSegment start, long id, Callback2 createNext) {
        // The outer loop restarts the inner walk from start each time a non-null next link has
        // been read into it.
        while (true) {
            ChainSegment current = start;
            while (true) {
                // A removed segment is passed over even when its id is high enough, so the result
                // can lie further along the chain.
                if (current.id >= id && !current.isRemoved()) {
                    return current;
                }
                Object next = UnsafeAccess.UNSAFE.getObjectVolatile(current, LinkedNode.NEXT_OFFSET);
                NamedSymbol closed = FormFields.CLOSED;
                if (next == closed) {
                    return closed;
                }
                // CLOSED has already been returned, so this cast only ever sees a segment or null;
                // null falls through to creating a segment.
                start = (ChainSegment) (LinkedNode) next;
                if (start != null) {
                    break;
                }
                // The new segment takes the id one past the current one and a reference to its
                // predecessor; if another thread links its own segment first, this instance is
                // dropped.
                ChainSegment created = (ChainSegment) createNext.invoke(current.id + 1L, current);
                Unsafe unsafe;
                long offset;
                // The swap is retried while the link still reads null, which covers a failed swap
                // with no competing write; once another thread's segment is visible the loop ends
                // and the inner walk reads that link instead.
                do {
                    unsafe = UnsafeAccess.UNSAFE;
                    offset = LinkedNode.NEXT_OFFSET;
                    // The new segment is installed only while the link is still null. On success,
                    // a current segment that is marked removed has remove called on it, and the
                    // walk continues from the new segment.
                    if (unsafe.compareAndSwapObject(current, offset, null, created)) {
                        if (current.isRemoved()) {
                            current.remove();
                        }
                        current = created;
                        break;
                    }
                } while (unsafe.getObjectVolatile(current, offset) == null);
            }
        }
    }

    /**
     * Turns an established SSL session into a handshake record of protocol version, cipher suite,
     * local certificate list and a supplier over the peer certificate list. The cipher suite is
     * checked before the protocol, so a session failing both reports the cipher problem. Each
     * rejection goes through a SharedOps helper, and the null return after it is reached only if
     * that helper returns.
     */
    public static TlsHandshake handshakeOf(SSLSession session) {
        // One shared empty list stands in for a null local or peer array and for an unverified
        // peer.
        List empty = EmptyLists.EMPTY;
        String cipherSuite = session.getCipherSuite();
        if (cipherSuite != null) {
            // Either all-null suite marks a session without a negotiated cipher, and is reported
            // through throwIo with the suite name appended.
            if (cipherSuite.equals("TLS_NULL_WITH_NULL_NULL") ? false : !cipherSuite.equals("SSL_NULL_WITH_NULL_NULL")) {
                TlsCipherSuite suite = TlsCipherSuite.LOOKUP.forJavaName(cipherSuite);
                String protocol = session.getProtocol();
                if (protocol != null) {
                    // A protocol of "NONE" likewise marks a session without negotiation and is
                    // rejected before any version lookup.
                    if (!"NONE".equals(protocol)) {
                        TlsProtocolVersion version = TlsVersions.forJavaName(protocol);
                        List peerList;
                        try {
                            // getPeerCertificates throws SSLPeerUnverifiedException when the peer
                            // was not authenticated; that case and a null array both give an empty
                            // peer list instead of an error.
                            Certificate[] peerCertificates = session.getPeerCertificates();
                            if (peerCertificates != null) {
                                // Arrays.copyOf snapshots the session's array before wrapping it,
                                // so later changes to that array do not reach the handshake.
                                peerList = ListUtils.immutableListOf(Arrays.copyOf(peerCertificates, peerCertificates.length));
                            } else {
                                peerList = empty;
                            }
                        } catch (SSLPeerUnverifiedException e) {
                            peerList = empty;
                        }
                        Certificate[] localCertificates;
                        // Local certificates get the same null handling, but no exception is
                        // caught, since getLocalCertificates returns null rather than throwing
                        // when none were sent.
                        return new TlsHandshake(version, suite,
                                (localCertificates = session.getLocalCertificates()) != null
                                ? ListUtils.immutableListOf(Arrays.copyOf(localCertificates, localCertificates.length))
                                : empty,
                                new CertificateSupplier(peerList, (byte) 0));
                    }
                    SharedOps.throwIo("tlsVersion == NONE");
                    return null;
                }
                SharedOps.throwIllegalState("tlsVersion == null");
                return null;
            }
            SharedOps.throwIo("cipherSuite == ".concat(cipherSuite));
            return null;
        }
        SharedOps.throwIllegalState("cipherSuite == null");
        return null;
    }

    /**
     * Reads a parcelable of type ParcelableResult from bundle under key, with the key as the first
     * argument. On API 34 and up the typed lookup in BundleApi34 is used. Older releases use the
     * untyped getParcelable and return the result only when it is an instance of ParcelableResult,
     * so a missing key and an entry of another type both give null.
     */
    public static Object getParcelableCompat(String key, Bundle bundle) {
        if (Build.VERSION.SDK_INT >= 34) {
            return BundleApi34.getParcelable(key, bundle);
        }
        Class<ParcelableResult> type = ParcelableResult.class;
        Parcelable parcelable = bundle.getParcelable(key);
        if (type.isInstance(parcelable)) {
            return parcelable;
        }
        return null;
    }

    /**
     * Reports whether type, or any supertype reached through policy, is a non-nullable class type
     * or a definitely-not-null type. Supertypes are explored breadth-first: the start is pushed on
     * the front of the deque, each supertype is appended at the tail, and pop takes from the
     * front. The deque and visited set belong to state, which is initialized before the walk and
     * cleared on both exits so it can be reused; the early return comes before initialize and
     * needs no clear.
     */
    public static boolean hasNotNullSupertype(TypeCheckState state, SimpleTypeRef type, SupertypePolicy policy) {
        SupertypePolicy none = SupertypePolicies.NONE;
        TypeOps context = state.context;
        // The start type can decide alone: a class type not marked nullable, or a
        // definitely-not-null type, returns true with no traversal.
        if (context.isClassType(type) && !context.isMarkedNullable(type) || context.isDefinitelyNotNullType(type)) {
            return true;
        }
        state.initialize();
        ArrayDeque deque = state.supertypesDeque;
        TypeSet visited = state.supertypesSet;
        deque.push(type);
        while (!deque.isEmpty()) {
            SimpleTypeRef current = (SimpleTypeRef) deque.pop();
            // The visited set stops repeated expansion when a supertype is reached along more than
            // one path or through a cycle.
            if (visited.add(current)) {
                SupertypePolicy currentPolicy;
                // A nullable type is never expanded: its policy becomes NONE, which is turned into
                // null and skipped. When the caller passes NONE itself, nothing beyond the start
                // type is examined and the result is false.
                if (context.isMarkedNullable(current)) {
                    currentPolicy = none;
                } else {
                    currentPolicy = policy;
                }
                if (currentPolicy.equals(none)) {
                    currentPolicy = null;
                }
                if (currentPolicy == null) {
                    continue;
                }
                for (KotlinTypeRef supertype : (Collection<KotlinTypeRef>) context.supertypes(context.typeConstructor(current))) {
                    // Each supertype is transformed by the current policy before it is tested and
                    // queued, so the policy decides the form in which supertypes are checked. The
                    // first passing supertype ends the search with true.
                    SimpleTypeRef transformed = currentPolicy.transformType(state, supertype);
                    if (context.isClassType(transformed) && !context.isMarkedNullable(transformed)
                            || context.isDefinitelyNotNullType(transformed)) {
                        state.clear();
                        return true;
                    }
                    deque.add(transformed);
                }
            }
        }
        state.clear();
        return false;
    }

    /**
     * Returns false as soon as any JVM element backing callable exists and reports isAccessible
     * false; an element that resolves to null does not count against the result. Properties check
     * their field and accessors, getters and setters check their property's field and their own
     * method, and functions check their method, their caller's member and a constructor default
     * caller. Any other kind of callable throws UnsupportedOperationException naming it and its
     * class.
     */
    public static final boolean isCallableAccessible(ReflectCallable callable) {
        // This kind is tested first because the value is also cast to ReflectProperty; if the
        // plain property branch came first it would take mutable properties too and skip the
        // setter check.
        if (callable instanceof ReflectMutableProperty) {
            ReflectProperty property = (ReflectProperty) callable;
            AccessibleObject field = ReflectJvm.javaField(property);
            // A null element means no such backing member, so the ternary yields false and
            // checking moves on to the next element.
            if (field != null ? !field.isAccessible() : false) {
                return false;
            }
            AccessibleObject getterMethod = ReflectJvm.javaMethod(property.getter());
            if (getterMethod != null ? !getterMethod.isAccessible() : false) {
                return false;
            }
            AccessibleObject setterMethod = ReflectJvm.javaMethod(((ReflectMutableProperty) callable).setter());
            if (setterMethod != null ? !setterMethod.isAccessible() : false) {
                return false;
            }
        } else if (callable instanceof ReflectProperty) {
            ReflectProperty property = (ReflectProperty) callable;
            AccessibleObject field = ReflectJvm.javaField(property);
            if (field != null ? !field.isAccessible() : false) {
                return false;
            }
            AccessibleObject getterMethod = ReflectJvm.javaMethod(property.getter());
            if (getterMethod != null ? !getterMethod.isAccessible() : false) {
                return false;
            }
        } else if (callable instanceof ReflectGetter) {
            AccessibleObject field = ReflectJvm.javaField(((ReflectGetter) callable).property());
            if (field != null ? !field.isAccessible() : false) {
                return false;
            }
            // The getter itself is cast to ReflectFunction to find its method; a getter that is
            // not a ReflectFunction throws ClassCastException here.
            AccessibleObject method = ReflectJvm.javaMethod((ReflectFunction) callable);
            if (method != null ? !method.isAccessible() : false) {
                return false;
            }
        } else if (callable instanceof ReflectSetter) {
            AccessibleObject field = ReflectJvm.javaField(((ReflectSetter) callable).property());
            if (field != null ? !field.isAccessible() : false) {
                return false;
            }
            AccessibleObject method = ReflectJvm.javaMethod((ReflectFunction) callable);
            if (method != null ? !method.isAccessible() : false) {
                return false;
            }
        } else {
            if (!(callable instanceof ReflectFunction)) {
                throw new UnsupportedOperationException("Unknown callable: " + callable + " ("
                        + String.valueOf(callable.getClass()) + ")");
            }
            ReflectFunction function = (ReflectFunction) callable;
            AccessibleObject method = ReflectJvm.javaMethod(function);
            if (method != null ? !method.isAccessible() : false) {
                return false;
            }
            // asCallableImpl gives null for callables not backed by the implementation type; then
            // there is no caller member to inspect and only the method check has applied.
            CallableImpl impl = CallableImpls.asCallableImpl(callable);
            AccessibleObject constructor = null;
            CallerRef caller;
            Member member;
            if (impl != null && (caller = impl.caller()) != null) {
                member = caller.member();
            } else {
                member = null;
            }
            AccessibleObject callerMember;
            // The caller's member is checked only when it is an AccessibleObject; any other Member
            // is treated as absent.
            if (member instanceof AccessibleObject) {
                callerMember = (AccessibleObject) member;
            } else {
                callerMember = null;
            }
            if (callerMember != null ? !callerMember.isAccessible() : false) {
                return false;
            }
            CallableImpl defaultImpl = CallableImpls.asCallableImpl(function);
            CallerRef defaultCaller;
            Member defaultMember;
            if (defaultImpl != null && (defaultCaller = defaultImpl.defaultCaller()) != null) {
                defaultMember = defaultCaller.member();
            } else {
                defaultMember = null;
            }
            // Among default-caller members only constructors are checked; a method reached through
            // the default caller does not affect the result.
            if (defaultMember instanceof Constructor) {
                constructor = (Constructor) defaultMember;
            }
            if (constructor != null ? !constructor.isAccessible() : false) {
                return false;
            }
        }
        return true;
    }

    /**
     * Nothing matches any end constructor, and a marked-nullable type never does. A stub type
     * matches when stub types equal anything. Otherwise the type constructors must be equal.
     */
    public static boolean isApplicableAsEndNode(TypeCheckState state, SimpleTypeRef type, TypeConstructorRef end) {
        TypeOps context = state.context;
        // Because this test runs first, a Nothing type returns true even when it is also marked
        // nullable.
        if (context.isNothing(type)) {
            return true;
        }
        if (context.isMarkedNullable(type)) {
            return false;
        }
        // Stub types only match here when the state's stubTypesEqual flag is set; otherwise they
        // fall through to the constructor comparison like any other type.
        if (state.stubTypesEqual && context.isStubType(type)) {
            return true;
        }
        return context.areEqualTypeConstructors(context.typeConstructor(type), end);
    }

    /**
     * Combines two tests: isWhitespace covers controls such as tab and newline but excludes
     * non-breaking spaces, while isSpaceChar covers Unicode space separators including U+00A0, so
     * both kinds count here.
     */
    public static boolean isWhitespaceChar(char value) {
        return Character.isWhitespace(value) || Character.isSpaceChar(value);
    }

    public static final UiModifier keyEventModifier(Callback1 onKeyEvent) {
        // Only the regular key handler is set; the preview slot of the element stays null.
        return new KeyInputElement(onKeyEvent, null);
    }

    public static final UiModifier withPreviewKeyEvent(UiModifier modifier, Callback1 onPreviewKeyEvent) {
        // The preview-only element is chained after modifier with then, so it follows any elements
        // already in that chain.
        return modifier.then(new KeyInputElement(null, onPreviewKeyEvent));
    }

    // Parses an ISO-8601 duration such as "PT1H30M" or "-P2DT4.5S".
    public static long parseDuration(String text) {
        // Empty input skips every other check and is rejected with the message "The string is
        // empty".
        if (text.length() != 0) {
            char first = text.charAt(0);
            int start;
            int negative;
            // A leading '+' is consumed with no effect; a '-' sets start to 1, and negative copies
            // start in that branch, so it is 1 too. For "-PT5S" both are 1; for "PT5S" both are 0.
            if (first != '+') {
                if (first != '-') {
                    start = 0;
                } else {
                    start = 1;
                }
                negative = start;
            } else {
                negative = 0;
                start = 1;
            }
            // A sign with nothing after it, such as "-", is rejected with "No components".
            if (text.length() > start) {
                if (text.charAt(start) == 'P') {
                    int position = start + 1;
                    // "P" alone, or "-P", has no components after the designator and is rejected.
                    if (position != text.length()) {
                        // inTimePart records whether 'T' has been seen, lastUnit enforces the
                        // order of components, totalMillis accumulates whole-unit amounts, and
                        // fractionNanos holds the scaled seconds fraction.
                        int inTimePart = 0;
                        DurationUnitKind lastUnit = null;
                        long totalMillis = 0L;
                        long fractionNanos = 0L;
                        while (position < text.length()) {
                            char current = text.charAt(position);
                            // 'T' is accepted once and must be followed by at least one more
                            // character, so "P1DT" and "PT1HT5M" are both rejected.
                            if (current == 'T') {
                                if (inTimePart == 0) {
                                    position++;
                                    if (position != text.length()) {
                                        inTimePart = 1;
                                        continue;
                                    }
                                }
                                SharedOps.throwIllegalArgument("");
                                return 0L;
                            }
                            // limit holds the largest amount that can still take one more digit
                            // without overflow, and the highest last digit allowed at exactly that
                            // amount.
                            DigitLimit limit = DigitLimit.DEFAULT;
                            // Each component may carry its own sign, so "PT-5M" reads as minus
                            // five minutes without any leading '-'.
                            char signChar = text.charAt(position);
                            int cursor;
                            int sign;
                            if (signChar != '+') {
                                if (signChar == '-') {
                                    cursor = position + 1;
                                    sign = -1;
                                } else {
                                    cursor = position;
                                    sign = 1;
                                }
                            } else {
                                cursor = position + 1;
                                sign = 1;
                            }
                            // Leading zeros are skipped here so they never count toward the
                            // overflow test; "PT007S" reads the amount 7.
                            for (; cursor < text.length() && text.charAt(cursor) == '0'; cursor++) {}
                            long amount = 0L;
                            while (true) {
                                digits: {
                                    if (cursor < text.length()) {
                                        int digit = text.charAt(cursor);
                                        if (48 <= digit && digit < 58) {
                                            digit -= 48;
                                            long maxQuotient = limit.maxQuotient;
                                            // Another digit is safe when amount is below
                                            // maxQuotient, or equal to it with a digit no larger
                                            // than maxLastDigit; this is the usual decimal
                                            // overflow test.
                                            if (amount <= maxQuotient && (amount != maxQuotient || digit <= limit.maxLastDigit)) {
                                                // Eight times the amount plus twice the amount is
                                                // ten times it, so reading "45" goes 0, then 4, then
                                                // 45.
                                                amount = (amount << 3) + (amount << 1) + digit;
                                                cursor++;
                                                continue;
                                            }
                                            // On overflow the remaining digits are skipped and the
                                            // amount saturates at 4611686018427387903, the bound
                                            // addMillisSaturated keeps as infinite; it is an error
                                            // only when the digits run to the end of the text with
                                            // no unit letter.
                                            for (; cursor < text.length(); cursor++) {
                                                char skipped = text.charAt(cursor);
                                                if ('0' > skipped || skipped >= ':') {
                                                    break;
                                                }
                                            }
                                            if (cursor != text.length()
                                                    && cursor != position + (current != '+' && current != '-' ? 0 : 1)) {
                                                amount = 4611686018427387903L;
                                                break digits;
                                            }
                                            SharedOps.throwIllegalArgument("");
                                            return 0L;
                                        }
                                    }
                                    // Reaching here means the digits stopped. No digit at all
                                    // after the optional sign, or digits running to the end with
                                    // no unit letter, are errors. Zeros skipped earlier still
                                    // count as digits, so "P0D" passes with amount 0.
                                    if (cursor == text.length()
                                            || cursor == position + (current != '+' && current != '-' ? 0 : 1)) {
                                        SharedOps.throwIllegalArgument("");
                                        return 0L;
                                    }
                                }
                                char marker = text.charAt(cursor);
                                // The fraction branch works in seconds, because a fraction is
                                // accepted only when its digits are followed by 'S'.
                                DurationUnitKind unit = DurationUnitKind.SECONDS;
                                if (marker == '.') {
                                    int fractionStart = cursor + 1;
                                    // Up to six digits after the point are read as microseconds;
                                    // cursor is moved to one past the sixth digit and the scan is
                                    // capped at the text length.
                                    cursor += 7;
                                    int microsLimit = Math.min(cursor, text.length());
                                    int microsEnd = fractionStart;
                                    int micros = 0;
                                    for (; microsEnd < microsLimit; microsEnd++) {
                                        int digit = text.charAt(microsEnd);
                                        if (48 > digit || digit >= 58) {
                                            break;
                                        }
                                        digit -= 48;
                                        micros = digit + ((micros << 3) + (micros << 1));
                                    }
                                    // Missing microsecond digits are padded by multiplying by ten,
                                    // so ".5" reads 5 and then becomes 500000.
                                    int missingMicros = 6 - (microsEnd - fractionStart);
                                    for (int pad = 0; pad < missingMicros; pad++) {
                                        micros = (micros << 1) + (micros << 3);
                                    }
                                    // Up to nine more digits form the sub-microsecond part and are
                                    // padded the same way, so fifteen fraction digits are used in
                                    // all.
                                    int nanosLimit = Math.min(microsEnd + 9, text.length());
                                    cursor = microsEnd;
                                    int nanos = 0;
                                    for (; cursor < nanosLimit; cursor++) {
                                        int digit = text.charAt(cursor);
                                        if (48 > digit || digit >= 58) {
                                            break;
                                        }
                                        digit -= 48;
                                        nanos = digit + ((nanos << 3) + (nanos << 1));
                                    }
                                    int missingNanos = 9 - (cursor - microsEnd);
                                    for (int pad = 0; pad < missingNanos; pad++) {
                                        nanos = (nanos << 1) + (nanos << 3);
                                    }
                                    // Digits past the fifteenth are consumed and ignored; they
                                    // neither fail the parse nor change the value.
                                    for (; cursor < text.length(); cursor++) {
                                        char skipped = text.charAt(cursor);
                                        if ('0' > skipped || skipped >= ':') {
                                            break;
                                        }
                                    }
                                    // The fraction needs at least one digit and must be followed
                                    // by 'S', so "PT1.S" and "PT1.5M" both fail.
                                    if (cursor == fractionStart || cursor == text.length() || text.charAt(cursor) != 'S') {
                                        SharedOps.throwIllegalArgument("");
                                        return 0L;
                                    }
                                    long signValue = sign;
                                    // Microseconds times 10^9 plus the sub-microsecond part counts
                                    // femtoseconds: "PT4.5S" gives micros 500000, sub part 0 and
                                    // 5.0E14. The factor picked by the unit's ordinal scales that
                                    // count, and the result is later passed to longToDuration as
                                    // nanoseconds.
                                    double femtos = micros * 1000000000L + nanos;
                                    long scaled;
                                    double factor;
                                    switch (unit.ordinal()) {
                                        case 0:
                                            factor = 1e-15;
                                            scaled = MathUtils.roundToLong(femtos * factor);
                                            break;
                                        case 1:
                                            factor = 1e-12;
                                            scaled = MathUtils.roundToLong(femtos * factor);
                                            break;
                                        case 2:
                                            factor = 1e-09;
                                            scaled = MathUtils.roundToLong(femtos * factor);
                                            break;
                                        case 3:
                                            factor = 1e-06;
                                            scaled = MathUtils.roundToLong(femtos * factor);
                                            break;
                                        case 4:
                                            factor = 6e-05;
                                            scaled = MathUtils.roundToLong(femtos * factor);
                                            break;
                                        case 5:
                                            factor = 0.0036;
                                            scaled = MathUtils.roundToLong(femtos * factor);
                                            break;
                                        case 6:
                                            factor = 0.0864;
                                            scaled = MathUtils.roundToLong(femtos * factor);
                                            break;
                                        default:
                                            SharedOps.throwUnknownUnit(unit, "Unknown unit: ");
                                            scaled = 0L;
                                            break;
                                    }
                                    // The fraction takes the component's own sign; the leading '-'
                                    // of the whole text is applied only to the final result.
                                    fractionNanos = scaled * signValue;
                                }
                                // After a fraction the cursor sits on the 'S' checked above, so
                                // both paths read the unit letter at the same place.
                                char unitChar = text.charAt(cursor);
                                DurationUnitKind days = DurationUnitKind.DAYS;
                                // Only D, H, M and S are known. 'M' is always read as minutes, and
                                // minutes are rejected before 'T', so a month form such as "P1M"
                                // fails.
                                if (unitChar != 'D') {
                                    if (unitChar != 'H') {
                                        if (unitChar != 'M') {
                                            if (unitChar != 'S') {
                                                unit = null;
                                            }
                                        } else {
                                            unit = DurationUnitKind.MINUTES;
                                        }
                                    } else {
                                        unit = DurationUnitKind.HOURS;
                                    }
                                } else {
                                    unit = days;
                                }
                                // Any other letter, such as 'W' in "P1W", throws
                                // IllegalArgumentException directly, naming that letter.
                                if (unit == null) {
                                    String message = "Unknown duration unit short name: " + text.charAt(cursor);
                                    throw new IllegalArgumentException(message);
                                }
                                // Each unit must compare strictly lower than the previous
                                // component's unit, so a repeat such as "PT1H1H" fails with
                                // "Unexpected order of duration components".
                                if (lastUnit != null && lastUnit.compareTo(unit) <= 0) {
                                    SharedOps.throwIllegalArgument("Unexpected order of duration components");
                                    return 0L;
                                }
                                // Days are accepted only before 'T' and every other unit only
                                // after it, so "PT1D" and "P1H" both fail.
                                if (unit == days) {
                                    if (inTimePart != 0) {
                                        SharedOps.throwIllegalArgument("");
                                        return 0L;
                                    }
                                    // A days component can appear only once and only before 'T',
                                    // so nothing has been added to totalMillis yet and plain
                                    // assignment is enough.
                                    totalMillis = CoreUtils.toMillis(amount, unit) * sign;
                                } else {
                                    if (inTimePart == 0) {
                                        SharedOps.throwIllegalArgument("");
                                        return 0L;
                                    }
                                    // Saturating addition keeps an infinite component infinite;
                                    // opposite infinities give the marker value tested next, which
                                    // fails the parse.
                                    totalMillis = addMillisSaturated(totalMillis, CoreUtils.toMillis(amount, unit) * sign);
                                    if (totalMillis == 9223372036854759646L) {
                                        SharedOps.throwIllegalArgument("");
                                        return 0L;
                                    }
                                }
                                // Parsing resumes after the unit letter, and the break leaves the
                                // component loop so the outer loop reads the next component.
                                position = cursor + 1;
                                lastUnit = unit;
                                break;
                            }
                        }
                        // Whole units and the fraction become separate durations, one from
                        // milliseconds and one from nanoseconds, and are summed with
                        // DurationValue.plus.
                        long result = DurationValue.plus(longToDuration(totalMillis, DurationUnitKind.MILLISECONDS),
                                longToDuration(fractionNanos, DurationUnitKind.NANOSECONDS));
                        // The leading '-' negates the total, except that a zero result is returned
                        // unchanged, so "-PT0S" equals ZERO.
                        return negative != 0 && !DurationValue.isEqual(result, DurationValue.ZERO)
                                ? DurationValue.negate(result) : result;
                    }
                    SharedOps.throwIllegalArgument("");
                    return 0L;
                }
                SharedOps.throwIllegalArgument("");
                return 0L;
            }
            SharedOps.throwIllegalArgument("No components");
            return 0L;
        }
        SharedOps.throwIllegalArgument("The string is empty");
        return 0L;
    }

    /**
     * Returns labelled dates for today, yesterday and one week ago, taken from LocalDate.now,
     * which reads the system clock in the default time zone at the moment of the call.
     */
    public static final List recentDateShortcuts() {
        ValuePair[] shortcuts = new ValuePair[3];
        LocalDate today = LocalDate.now();
        shortcuts[0] = new ValuePair("Today", today);
        LocalDate yesterday = today.minusDays(1L);
        shortcuts[1] = new ValuePair("Yesterday", yesterday);
        LocalDate lastWeek = today.minusWeeks(1L);
        shortcuts[2] = new ValuePair("Last week", lastWeek);
        return CoreUtils.listOf(shortcuts);
    }

    public static final View requireView(DelegatableNodeRef node) {
        // The attached flag is checked before requireLayoutNode, so a detached node reaches the
        // illegal-state helper first.
        if (!((ModifierNode) node).node.attached) {
            Checks.illegalState("Cannot get View because the Modifier node is not currently attached.");
        }
        return (View) LayoutNodeViews.viewOf(NodeUtils.requireLayoutNode(node));
    }

    public static String stackTraceOf(Throwable throwable) {
        StringWriter buffer = new StringWriter();
        PrintWriter printer = new PrintWriter(buffer);
        // printStackTrace writes the trace with its causes and suppressed exceptions into the
        // writer; flush then pushes any buffered text into the StringWriter before it is read.
        throwable.printStackTrace(printer);
        printer.flush();
        String trace = buffer.toString();
        return trace;
    }

    /**
     * defaults is a bit mask of parameters left at their default: bit 1 forces forAnnotation to
     * false, bit 2 turns the raw flag from true to false, and bit 4 drops parameter. The visited
     * set holds parameter alone, or is null without one. With defaults 5 the result has
     * forAnnotation false, raw flag true and no visited set.
     */
    public static TypeAttributes createTypeAttributes(TypeUsageKind usage, boolean forAnnotation, TypeParameterRef parameter,
            int defaults) {
        boolean forAnnotationParameter = (defaults & 1) != 0 ? false : forAnnotation;
        boolean rawFlag = (defaults & 2) == 0;
        Set noParameters = null;
        if ((defaults & 4) != 0) {
            parameter = null;
        }
        Set visited = parameter != null ? CommonUtils.setOf(parameter) : noParameters;
        return new TypeAttributes(usage, rawFlag, forAnnotationParameter, visited, 34);
    }

    /**
     * Units up to seconds go straight to nanoseconds, since any int count of them fits:
     * Integer.MAX_VALUE seconds is about 2.1e18 ns, below the 4.6e18 encoding limit. Larger units
     * take the range-checked path of longToDuration.
     */
    public static final long intToDuration(int value, DurationUnitKind unit) {
        if (unit.compareTo(DurationUnitKind.SECONDS) <= 0) {
            return encodeNanos(TimeUnit.NANOSECONDS.convert(value, unit.timeUnit));
        }
        return longToDuration(value, unit);
    }

    /**
     * Encodes value in unit as a duration, in nanoseconds when its nanosecond count fits the
     * encoding and in milliseconds otherwise.
     */
    public static final long longToDuration(long value, DurationUnitKind unit) {
        TimeUnit sourceUnit = unit.timeUnit;
        TimeUnit nanoseconds = TimeUnit.NANOSECONDS;
        // maxInUnit is the encoding's nanosecond limit expressed in the given unit;
        // TimeUnit.convert truncates, so for milliseconds it is 4611686018426.
        long maxInUnit = sourceUnit.convert(4611686018426999999L, nanoseconds);
        if (-maxInUnit <= value && value <= maxInUnit) {
            return encodeNanos(nanoseconds.convert(value, sourceUnit));
        }
        // Units of a millisecond or coarser are converted with CoreUtils.toMillis on the
        // magnitude, then the sign is reapplied. Long.MIN_VALUE is raised by one first because
        // Math.abs of it is still negative.
        if (unit.compareTo(DurationUnitKind.MILLISECONDS) >= 0) {
            long sign = Long.signum(value);
            return encodeMillis(CoreUtils.toMillis(Math.abs(value < -9223372036854775807L ? -9223372036854775807L : value), unit)
                    * sign);
        }
        // Sub-millisecond units too large for nanoseconds are converted to milliseconds, where
        // TimeUnit.convert saturates at the long limits, then clamped to the encoding's bound.
        return encodeMillis(TextFieldKit.coerceIn(TimeUnit.MILLISECONDS.convert(value, sourceUnit), -4611686018427387903L,
                4611686018427387903L));
    }

    /**
     * The high 32 bits hold the x radius and the low 32 bits the y radius as float bits. Equal
     * radii print as circular, different ones as elliptical; NaN never equals itself, so NaN radii
     * print as elliptical.
     */
    public static String cornerRadiusToString(long packed) {
        int xBits = (int) (packed >> 32);
        float x = Float.intBitsToFloat(xBits);
        int yBits = (int) (packed & 0xffffffffL);
        if (x == Float.intBitsToFloat(yBits)) {
            return InlineHelpers.concat("CornerRadius.circular(", UiResources.formatFixed(Float.intBitsToFloat(xBits)), ")");
        }
        return "CornerRadius.elliptical(" + UiResources.formatFixed(Float.intBitsToFloat(xBits)) + ", "
                + UiResources.formatFixed(Float.intBitsToFloat(yBits)) + ")";
    }

    public static final UiModifier toggleableModifier(boolean value, InteractionSourceRef interactionSource, boolean enabled,
            RoleRef role, Callback1 onValueChange) {
        // The element goes on an empty modifier chain with false as its third argument;
        // withToggleable instead passes true there, a null interaction source and enabled true.
        ToggleableElement element = new ToggleableElement(value, interactionSource, false, enabled, role, onValueChange);
        return ModifierStart.EMPTY.then(element);
    }

    public static UiModifier withToggleable(UiModifier modifier, boolean value, RoleRef role, Callback1 onValueChange) {
        return modifier.then(new ToggleableElement(value, null, true, true, role, onValueChange));
    }

    public static FloatAnimationState floatAnimationState(float velocity, int defaults) {
        // Bit 2 of defaults replaces velocity with 0. The state starts at value 0, with both frame
        // times at Long.MIN_VALUE and running false.
        float initialVelocity = (defaults & 2) != 0 ? 0.0F : velocity;
        return new FloatAnimationState(ComposeUtils.floatConverter, Float.valueOf(0.0F), new FloatVector(initialVelocity),
                Long.MIN_VALUE, Long.MIN_VALUE, false);
    }

    public static final void DrawingCanvas(UiModifier modifier, Callback1 onDraw, UiComposer composer, int changed) {
        composer.startRestartGroup(-932836462);
        // Each parameter owns a three-bit group of the dirty mask. The modifier group is always
        // compared, giving 4 when composer.changed reports a change and 2 otherwise, ORed onto
        // changed; onDraw's group, bits 4 to 6, is compared only when the caller left it blank,
        // giving 32 or 16.
        int dirty = (composer.changed(modifier) ? 4 : 2) | changed;
        if ((changed & 0x30) == 0) {
            dirty |= composer.changedInstance(onDraw) ? 32 : 16;
        }
        // Masking with 0x13 keeps the force bit and the lowest bit of each group; the result
        // equals 18 only when the force bit is clear and both groups read unchanged, 2 and 16, the
        // one case where skipping is allowed.
        if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            SpacerKit.spacer(composer, UiResources.drawBehind(modifier, onDraw));
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            // The restart lambda replays the call with the caller's original changed value, not
            // the computed dirty mask.
            scope.updateBlock = new CanvasRestart(modifier, onDraw, changed);
        }
    }

    /**
     * Renders a titled column of option chips, one per string in options, with the chip equal to
     * selected marked as selected. Bits 0x10, 0x20 and 0x40 of defaults mark colorOf,
     * descriptionOf and labelOf as defaulted; a defaulted function is replaced inside the body by
     * a remembered built-in lambda. title is never compared, so its group comes only from changed.
     */
    public static final void OptionGroup(String title, List options, String selected, Callback1 onSelect,
            Callback1 colorOf, Callback1 descriptionOf, Callback1 labelOf, UiComposer composer, int changed, int defaults) {
        composer.startRestartGroup(-1934347416);
        // options, selected and onSelect are always compared, filling the second, third and fourth
        // groups with 32 or 16, 256 or 128, and 2048 or 1024.
        int dirty = (composer.changedInstance(options) ? 32 : 16) | changed | (composer.changed(selected) ? 256 : 128)
                | (composer.changedInstance(onSelect) ? 2048 : 1024);
        int colorDefault = defaults & 0x10;
        Callback1 colorFn;
        if (colorDefault != 0) {
            // A defaulted function fills its group with both low bits, 0x6000 here, so it never
            // reads as changed; a supplied function is compared only when the caller left the
            // group blank.
            dirty |= 0x6000;
            colorFn = colorOf;
        } else if ((changed & 0x6000) == 0) {
            colorFn = colorOf;
            dirty |= composer.changedInstance(colorOf) ? 16384 : 8192;
        } else {
            colorFn = colorOf;
        }
        int descriptionDefault = defaults & 0x20;
        Callback1 descriptionFn;
        if (descriptionDefault != 0) {
            dirty |= 0x30000;
            descriptionFn = descriptionOf;
        } else if ((0x30000 & changed) == 0) {
            descriptionFn = descriptionOf;
            dirty |= composer.changedInstance(descriptionOf) ? 131072 : 65536;
        } else {
            descriptionFn = descriptionOf;
        }
        int labelDefault = defaults & 0x40;
        Callback1 labelFn;
        if (labelDefault != 0) {
            dirty |= 0x180000;
            labelFn = labelOf;
        } else if ((0x180000 & changed) == 0) {
            labelFn = labelOf;
            dirty |= composer.changedInstance(labelOf) ? 1048576 : 524288;
        } else {
            labelFn = labelOf;
        }
        // 0x92493 keeps the force bit and the lowest bit of seven groups; 599186 is that mask
        // without the force bit, so a skip needs every group to read unchanged or defaulted.
        if (composer.shouldExecute(dirty & 1, (0x92493 & dirty) != 599186)) {
            EmptyMarker empty = ComposerConsts.EMPTY;
            if (colorDefault != 0) {
                // Remembered values are read in call order, so each defaulted function has its own
                // slot in this fixed sequence; its default lambda is stored only while the slot is
                // still empty.
                Object remembered = composer.rememberedValue();
                if (remembered == empty) {
                    remembered = DefaultLambdas.OPTION_COLOR;
                    composer.updateRememberedValue(remembered);
                }
                colorFn = (Callback1) remembered;
            }
            if (descriptionDefault != 0) {
                Object remembered = composer.rememberedValue();
                if (remembered == empty) {
                    remembered = new DefaultLambda((byte) 25);
                    composer.updateRememberedValue(remembered);
                }
                descriptionFn = (Callback1) remembered;
            }
            if (labelDefault != 0) {
                Object remembered = composer.rememberedValue();
                if (remembered == empty) {
                    remembered = new DefaultLambda((byte) 26);
                    composer.updateRememberedValue(remembered);
                }
                labelFn = (Callback1) remembered;
            }
            // The column spaces children 6 apart and aligns them to the start; its node is created
            // while inserting and reused afterwards, then its policy, locals, key hash and
            // modifier are set.
            ColumnPolicy columnPolicy = ColumnKit.columnMeasurePolicy(new SpacedArrangement(6.0F, new SharedOps((byte) 0)),
                    LayoutConsts.START_ALIGNMENT, composer, 6);
            int keyHash = Long.hashCode(composer.compoundKeyHash);
            LocalsMap locals = composer.currentLocals();
            UiModifier materialized = ModifierMaterializer.materialize(composer, UiModifierEmpty.INSTANCE);
            composer.startNode();
            if (composer.inserting) {
                composer.createNode();
            } else {
                composer.useNode();
            }
            CommonUtils.setNodeProperty(LayoutConsts.SET_MEASURE_POLICY, composer, columnPolicy);
            CommonUtils.setNodeProperty(LayoutConsts.SET_LOCALS, composer, locals);
            CommonUtils.setNodeProperty(LayoutConsts.SET_HASH, composer, keyHash);
            CommonUtils.finishHashUpdate(composer);
            CommonUtils.setNodeProperty(LayoutConsts.SET_MODIFIER, composer, materialized);
            // The title is drawn with the section-label style read from the typography local.
            TextKit.text(title, null, FormChips.SECTION_LABEL_WEIGHT, 0L, null, 0L, 0L, 0, false, 0, 0,
                    ((TypeScale) composer.consume(TypographyLocal.LOCAL_TYPOGRAPHY)).sectionLabelStyle, composer, 390, 0,
                    131066);
            composer.startReplaceGroup(-1556008721);
            for (String option : (List<String>) options) {
                String label = (String) labelFn.call(option);
                boolean isSelected = Equality.areEqual(option, selected);
                // The click lambda is rebuilt when onSelect's group reads 2048, a change, or when
                // this option differs from the value its slot last saw; otherwise the remembered
                // one is reused.
                boolean invalid = (dirty & 0x1c00) == 2048 | composer.changed(option);
                Object onClick = composer.rememberedValue();
                if (invalid || onClick == empty) {
                    onClick = new SelectLambda(onSelect, option, (byte) 19);
                    composer.updateRememberedValue(onClick);
                }
                // Color, description and label come from the same three functions for every chip;
                // the color result is unwrapped from PackedColor.
                FormChips.optionChip(label, isSelected, (Callback0) onClick, SizeModifiers.FILL_MAX_WIDTH,
                        ((PackedColor) colorFn.call(option)).value, (String) descriptionFn.call(option), composer, 3072, 0);
            }
            // The first end closes the replace group around the loop and the second closes the
            // column node.
            composer.end(false);
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            // The restart lambda receives the resolved functions along with the original changed
            // and defaults values.
            scope.updateBlock = new OptionGroupRestart(title, options, selected, onSelect, colorFn, descriptionFn, labelFn,
                    changed, defaults);
        }
    }

    /**
     * Provides one local value to content. The new state is derived from the remembered previous
     * one, and the scope passed down is either the parent scope with the local replaced or the
     * scope stored on the last pass. While content runs, providersInvalid and providerCache
     * describe this scope; the previous flag is pushed onto providerUpdates and popped back
     * afterwards, so nested providers restore their parent's state in order.
     */
    public static final void ProvideValue(ProvidedValue value, Callback2 content, UiComposer composer, int changed) {
        composer.startRestartGroup(-149765515);
        IntStack providerStack = composer.providerUpdates;
        LocalsMap parentScope = composer.currentLocals();
        composer.startGroup(201, GroupKeys.PROVIDER);
        Object remembered = composer.rememberedValue();
        ValueHolder previous;
        // The empty marker means no earlier state, so updatedStateOf receives null on the first
        // pass.
        if (Equality.areEqual(remembered, ComposerConsts.EMPTY)) {
            previous = null;
        } else {
            previous = (ValueHolder) remembered;
        }
        LocalKey local = value.local;
        ValueHolder state = local.updatedStateOf(value, previous);
        // The remembered state is written only when the new one differs, so an unchanged provider
        // leaves its slot untouched.
        boolean unchanged = state.equals(previous);
        if (!unchanged) {
            composer.updateRememberedValue(state);
        }
        boolean inserting = composer.inserting;
        boolean invalidTrue = true;
        boolean invalid;
        if (inserting) {
            // While inserting, a local that cannot override keeps the parent's entry when the
            // parent already has one; otherwise the new state is added.
            if (value.canOverride || !parentScope.containsKey(local)) {
                parentScope = parentScope.put(local, state);
            }
            composer.writerHasProvider = true;
            invalid = false;
        } else {
            SlotReader reader = composer.reader;
            int group = reader.currentGroup;
            // The scope stored with this group on the last pass is read back from the group's
            // auxiliary slot.
            Object oldValue = reader.auxAt(reader.slots, group);
            LocalsMap oldScope = (LocalsMap) oldValue;
            // When skipping with an unchanged value, or when the local cannot override an existing
            // entry, no new entry is added, and the stored scope is taken over unless providers
            // are already invalid; in every other case the new state is put into the parent scope.
            if (composer.skipping() && unchanged || !value.canOverride && parentScope.containsKey(local)) {
                if (unchanged && !composer.providersInvalid || !composer.providersInvalid) {
                    parentScope = oldScope;
                }
            } else {
                parentScope = parentScope.put(local, state);
            }
            // The scope is invalid when the composer is reusing or when the chosen scope is a
            // different object from the stored one; an invalid scope is recorded as a provider
            // update outside insertion.
            if (composer.reusing || oldScope != parentScope) {
                invalid = true;
            } else {
                invalid = false;
            }
        }
        if (invalid && !composer.inserting) {
            composer.recordProviderUpdate(parentScope);
        }
        // The previous invalid flag is saved as 1 or 0 and restored after content, since nested
        // providers overwrite providersInvalid.
        providerStack.push(composer.providersInvalid ? 1 : 0);
        composer.providersInvalid = invalid;
        composer.providerCache = parentScope;
        // Group 202 stores the chosen scope, which is what the next pass reads back from the
        // auxiliary slot.
        composer.start(202, 0, GroupKeys.LOCAL_MAP, parentScope);
        // Shifting changed right by 3 and masking with 0xe moves content's three-bit group into
        // the first group for the content call; changed 0x30 becomes 6.
        content.invoke(composer, changed >> 3 & 0xe);
        composer.end(false);
        composer.end(false);
        composer.providersInvalid = providerStack.pop() == 0 ? false : invalidTrue;
        composer.providerCache = null;
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new ProviderRestart((byte) 2, changed, value, content);
        }
    }

    /**
     * Follows the same flow as ProvideValue for several values at once. The stored group keeps the
     * resulting scope in slot 0 and the resolved values in slot 1, so a later pass can compare the
     * values and reuse the scope without rebuilding it.
     */
    public static final void ProvideValues(ProvidedValue[] values, Callback2 content, UiComposer composer, int changed) {
        composer.startRestartGroup(415205898);
        IntStack providerStack = composer.providerUpdates;
        LocalsMap parentScope = composer.currentLocals();
        composer.startGroup(201, GroupKeys.PROVIDER);
        boolean inserting = composer.inserting;
        boolean invalidFalse = false;
        LocalsMap providers;
        boolean invalid;
        if (inserting) {
            providers = composer.updateProviderMapGroup(parentScope,
                    CoreUtils.resolveLocals(values, parentScope, LocalsMap.EMPTY));
            composer.writerHasProvider = true;
            invalid = false;
        } else {
            SlotReader reader = composer.reader;
            Object oldScopeValue = reader.groupGet(reader.currentGroup, 0);
            LocalsMap oldScope = (LocalsMap) oldScopeValue;
            SlotReader valuesReader = composer.reader;
            Object oldValuesValue = valuesReader.groupGet(valuesReader.currentGroup, 1);
            LocalsMap oldValues = (LocalsMap) oldValuesValue;
            // Values are resolved against the parent scope with the previous values as reference,
            // and then compared as whole maps.
            LocalsMap newValues = CoreUtils.resolveLocals(values, parentScope, oldValues);
            // When skipping, not reusing and the values match, the reader skips the group and
            // nodeIndex advances by the count skipGroup returns; the stored scope is reused and
            // nothing is marked invalid.
            if (composer.skipping() && !composer.reusing && oldValues.equals(newValues)) {
                int nodeIndex = composer.nodeIndex;
                composer.nodeIndex = composer.reader.skipGroup() + nodeIndex;
                providers = oldScope;
                invalid = false;
            } else {
                providers = composer.updateProviderMapGroup(parentScope, newValues);
                // A rebuilt map counts as invalid when the composer is reusing or when
                // Equality.areEqual finds it different from the stored scope.
                if (composer.reusing || !Equality.areEqual(providers, oldScope)) {
                    invalid = true;
                } else {
                    invalid = false;
                }
            }
        }
        if (invalid && !composer.inserting) {
            composer.recordProviderUpdate(providers);
        }
        providerStack.push(composer.providersInvalid ? 1 : 0);
        composer.providersInvalid = invalid;
        composer.providerCache = providers;
        composer.start(202, 0, GroupKeys.LOCAL_MAP, providers);
        content.invoke(composer, changed >> 3 & 0xe);
        composer.end(false);
        composer.end(false);
        // The flag pushed before content is restored here, so the parent's invalid state survives
        // any nested providers.
        composer.providersInvalid = providerStack.pop() != 0 ? true : invalidFalse;
        composer.providerCache = null;
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new ProviderRestart((byte) 1, changed, values, content);
        }
    }

    /**
     * Shows a confirmation alert whose confirm button, dismiss button, title text and message text
     * are each wrapped in a remembered composable lambda. The dirty mask compares title, message,
     * confirm label, busy and onConfirm; onDismiss's group comes only from changed, and the last
     * group is always set to 0x180000, so it never reads as changed.
     */
    public static final void ConfirmationDialog(String title, String message, String confirmLabel, boolean busy,
            Callback0 onDismiss, Callback0 onConfirm, boolean enabled, UiComposer composer, int changed) {
        composer.startRestartGroup(-1235552857);
        int dirty = changed | (composer.changed(title) ? 4 : 2) | (composer.changed(message) ? 32 : 16)
                | (composer.changed(confirmLabel) ? 256 : 128) | (composer.changedBoolean(busy) ? 2048 : 1024)
                | (composer.changedInstance(onConfirm) ? 131072 : 65536) | 0x180000;
        // The skip needs the force bit clear and every group, including onDismiss's group from
        // changed, reading unchanged.
        if (composer.shouldExecute(dirty & 1, (0x92493 & dirty) != 599186)) {
            // The confirm lambda captures busy, onConfirm and confirmLabel; the dismiss lambda
            // captures onDismiss alone.
            DialogKit.alertDialog(onDismiss,
                    ComposableLambdas.rememberLambda(761977327, new DialogLambdas(busy, onConfirm, confirmLabel, (byte) 2),
                            composer),
                    null, ComposableLambdas.rememberLambda(-1007494287, new DismissButton(onDismiss, (byte) 6), composer),
                    ComposableLambdas.rememberLambda(1518001395, new TextContent(title, (byte) 3), composer),
                    ComposableLambdas.rememberLambda(633265588, new TextContent(message, (byte) 4), composer), null, 0L,
                    0L, 0L, 0L, null, composer, 1772598, 16276);
            enabled = true;
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new ConfirmDialogRestart(title, message, confirmLabel, busy, onDismiss, onConfirm, enabled,
                    changed);
        }
    }

    /**
     * Shows an outlined text field for an ISO date followed by a scrolling row of chips that set
     * it to preset dates. When shortcuts is defaulted, bit 8 of defaults, four dates counted
     * forward from today are used instead. The value is parsed on every composition to decide both
     * the error state and which chip is selected.
     */
    public static final void DateFieldWithShortcuts(String label, String value, Callback1 onValueChange, List shortcuts,
            UiComposer composer, int changed, int defaults) {
        composer.startRestartGroup(-1248114637);
        // label is never compared; value fills the second group, onValueChange the third when the
        // caller left it blank, and shortcuts the fourth, where a defaulted list always reads as
        // unchanged, 1024.
        int dirty = (composer.changed(value) ? 32 : 16) | changed;
        if ((changed & 0x180) == 0) {
            dirty |= composer.changedInstance(onValueChange) ? 256 : 128;
        }
        int shortcutBits;
        Iterable options;
        if ((defaults & 8) == 0) {
            options = shortcuts;
            if (composer.changedInstance(shortcuts)) {
                shortcutBits = 2048;
            } else {
                shortcutBits = 1024;
            }
        } else {
            options = shortcuts;
            shortcutBits = 1024;
        }
        int allDirty = dirty | shortcutBits;
        // 0x493 keeps the force bit and the lowest bit of the label, value, onValueChange and
        // shortcuts groups; 1170 means all four unchanged with no force bit, the only case that
        // may skip.
        if (composer.shouldExecute(allDirty & 1, (allDirty & 0x493) != 1170)) {
            composer.startDefaults();
            // When the caller's force bit is set and defaultsInvalid is false, the defaults group
            // is skipped and options stays as passed; in both default paths the shortcuts group is
            // cleared from the mask.
            if ((changed & 1) != 0 && !composer.defaultsInvalid()) {
                composer.skipToGroupEnd();
                if ((defaults & 8) != 0) {
                    allDirty &= ~0x1c00;
                }
            } else if ((defaults & 8) != 0) {
                // The defaults are today, tomorrow, one week and one month ahead, computed from
                // LocalDate.now at composition time.
                ValuePair[] defaultShortcuts = new ValuePair[4];
                LocalDate today = LocalDate.now();
                defaultShortcuts[0] = new ValuePair("Today", today);
                LocalDate tomorrow = today.plusDays(1L);
                defaultShortcuts[1] = new ValuePair("Tomorrow", tomorrow);
                LocalDate nextWeek = today.plusWeeks(1L);
                defaultShortcuts[2] = new ValuePair("1 week", nextWeek);
                LocalDate nextMonth = today.plusMonths(1L);
                defaultShortcuts[3] = new ValuePair("1 month", nextMonth);
                options = CoreUtils.listOf(defaultShortcuts);
                allDirty &= ~0x1c00;
            }
            composer.endDefaults();
            Object parsed;
            try {
                // The trimmed value is parsed as an ISO local date; any failure becomes a
                // FailureResult, which maps to a null parsedDate below.
                parsed = LocalDate.parse(StringUtils.trim(value).toString());
            } catch (Throwable e) {
                parsed = new FailureResult(e);
            }
            LocalDate parsedDate = (LocalDate) (parsed instanceof FailureResult ? null : parsed);
            ColumnPolicy columnPolicy = ColumnKit.columnMeasurePolicy(new SpacedArrangement(6.0F, new SharedOps((byte) 0)),
                    LayoutConsts.START_ALIGNMENT, composer, 6);
            int keyHash = Long.hashCode(composer.compoundKeyHash);
            LocalsMap locals = composer.currentLocals();
            UiModifierEmpty emptyModifier = UiModifierEmpty.INSTANCE;
            UiModifier materialized = ModifierMaterializer.materialize(composer, emptyModifier);
            composer.startNode();
            if (composer.inserting) {
                composer.createNode();
            } else {
                composer.useNode();
            }
            NodeSetter setPolicy = LayoutConsts.SET_MEASURE_POLICY;
            CommonUtils.setNodeProperty(setPolicy, composer, columnPolicy);
            NodeSetter setLocals = LayoutConsts.SET_LOCALS;
            CommonUtils.setNodeProperty(setLocals, composer, locals);
            NodeSetter setHash = LayoutConsts.SET_HASH;
            CommonUtils.setNodeProperty(setHash, composer, keyHash);
            CommonUtils.finishHashUpdate(composer);
            NodeSetter setModifier = LayoutConsts.SET_MODIFIER;
            CommonUtils.setNodeProperty(setModifier, composer, materialized);
            // Only non-blank text that fails to parse is flagged, so an empty field never shows an
            // error.
            boolean invalid = !StringUtils.isBlank(value) && parsedDate == null;
            KeyboardSettings keyboardOptions = new KeyboardSettings(3, 7, 115);
            ModifierRef fillWidth = SizeModifiers.FILL_MAX_WIDTH;
            int onChangeBits = allDirty & 0x380;
            Object onChange = composer.rememberedValue();
            EmptyMarker empty = ComposerConsts.EMPTY;
            // onChangeBits equal to 256 means onValueChange's group reads as changed, which forces
            // a new wrapper; otherwise the remembered wrapper stays.
            if (onChangeBits == 256 || onChange == empty) {
                onChange = new TextChange(onValueChange, (byte) 0);
                composer.updateRememberedValue(onChange);
            }
            // Shifting allDirty right by 3 and masking with 0xe passes value's group into the text
            // field's first group.
            TextFieldKit.outlinedTextField(value, (Callback1) onChange, fillWidth, false, null,
                    ComposableLambdas.rememberLambda(-380367965, new TextContent(label, (byte) 2), composer), null,
                    ComposableLambdas.rememberLambda(-1130076042, new DateHint(value, parsedDate, (byte) 15), composer),
                    invalid, null, keyboardOptions, null, true, 0, 0, null, null, composer,
                    allDirty >> 3 & 0xe | 0x180180, 12779904, 8212408);
            // The chip row gets its own remembered scroll state on an otherwise empty chain, then
            // is built as a row node spaced 6 apart with the same create-or-reuse steps as the
            // column.
            UiModifier scrollModifier = ScrollKit.scroll(emptyModifier, ScrollKit.rememberScrollState(composer), false);
            RowPolicy rowPolicy = RowKit.rowMeasurePolicy(new SpacedArrangement(6.0F, new SharedOps((byte) 0)),
                    LayoutConsts.ROW_VERTICAL_ALIGNMENT, composer, 6);
            int rowKeyHash = Long.hashCode(composer.compoundKeyHash);
            LocalsMap rowLocals = composer.currentLocals();
            UiModifier rowModifier = ModifierMaterializer.materialize(composer, scrollModifier);
            composer.startNode();
            if (composer.inserting) {
                composer.createNode();
            } else {
                composer.useNode();
            }
            CommonUtils.setNodeProperty(setPolicy, composer, rowPolicy);
            CommonUtils.setNodeProperty(setLocals, composer, rowLocals);
            InlineHelpers.setHashAndFinish(rowKeyHash, composer, setHash, composer);
            CommonUtils.setNodeProperty(setModifier, composer, rowModifier);
            composer.startReplaceGroup(1299092308);
            for (ValuePair shortcut : (Iterable<ValuePair>) options) {
                String shortcutLabel = (String) shortcut.first;
                LocalDate date = (LocalDate) shortcut.second;
                // A chip is selected when its date equals the parsed value, so a blank or
                // unparseable field selects no chip.
                boolean selected = Equality.areEqual(parsedDate, date);
                boolean onChangeDirty = onChangeBits == 256;
                // The chip's click lambda is rebuilt when the date instance differs from the one
                // its slot last saw or when onValueChange changed.
                boolean invalidLambda = composer.changedInstance(date) | onChangeDirty;
                Object onClick = composer.rememberedValue();
                if (invalidLambda || onClick == empty) {
                    onClick = new SelectLambda(onValueChange, date, (byte) 18);
                    composer.updateRememberedValue(onClick);
                }
                FormChips.optionChip(shortcutLabel, selected, (Callback0) onClick, null, FormChips.DEFAULT_CHIP_COLOR, null,
                        composer, 24576, 40);
            }
            // Three ends close, in order, the replace group around the chips, the row node and the
            // column node.
            composer.end(false);
            composer.end(true);
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            // The restart lambda receives the resolved options list, so a defaulted call replays
            // with the list built on this pass.
            scope.updateBlock = new DateFieldRestart(label, value, onValueChange, options, changed, defaults, (byte) 1);
        }
    }

    /**
     * Lays out content in a column spaced 10 apart inside a remembered scroll state. With one
     * parameter, (changed & 3) equals 2 only when content reads unchanged and nothing forces a
     * run. content is always invoked with 6 as its changed value.
     */
    public static final void ScrollableFormColumn(ComposableContent content, UiComposer composer, int changed) {
        composer.startRestartGroup(1882639123);
        if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
            UiModifier scrollModifier = ScrollKit.scroll(UiModifierEmpty.INSTANCE, ScrollKit.rememberScrollState(composer),
                    true);
            ColumnPolicy columnPolicy = ColumnKit.columnMeasurePolicy(new SpacedArrangement(10.0F, new SharedOps((byte) 0)),
                    LayoutConsts.START_ALIGNMENT, composer, 6);
            int keyHash = Long.hashCode(composer.compoundKeyHash);
            LocalsMap locals = composer.currentLocals();
            UiModifier materialized = ModifierMaterializer.materialize(composer, scrollModifier);
            composer.startNode();
            if (composer.inserting) {
                composer.createNode();
            } else {
                composer.useNode();
            }
            CommonUtils.setNodeProperty(LayoutConsts.SET_MEASURE_POLICY, composer, columnPolicy);
            CommonUtils.setNodeProperty(LayoutConsts.SET_LOCALS, composer, locals);
            CommonUtils.setNodeProperty(LayoutConsts.SET_HASH, composer, keyHash);
            CommonUtils.finishHashUpdate(composer);
            CommonUtils.setNodeProperty(LayoutConsts.SET_MODIFIER, composer, materialized);
            content.invoke(composer, 6);
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new ColumnRestart(content, changed, (byte) 1);
        }
    }

    /**
     * Edit form for a fault record, or a blank one when fault is null, shown as an alert dialog.
     * Each field's state is seeded from the record and reset when its id changes, so switching
     * records discards unsaved edits while recompositions for the same record keep them. The save
     * lambda receives busy, canSave, every field state and the original record.
     */
    public static final void FaultEditorDialog(FaultCaseRow fault, VehicleRow vehicle, boolean busy, Callback0 onDismiss,
            Callback1 onSave, UiComposer composer, int changed) {
        composer.startRestartGroup(1708974451);
        int dirty = changed | (composer.changedInstance(fault) ? 4 : 2) | (composer.changed(vehicle) ? 32 : 16)
                | (composer.changedBoolean(busy) ? 256 : 128) | (composer.changedInstance(onSave) ? 16384 : 8192);
        // 0x2493 keeps the force bit and the lowest bit of five groups, fault, vehicle, busy,
        // onDismiss and onSave; 9362 means all five unchanged.
        if (composer.shouldExecute(dirty & 1, (dirty & 0x2493) != 9362)) {
            // The id comparison is repeated before each field's remembered slot instead of being
            // shared; each call is checked in its own position, so every comparison must stay
            // paired with its slot in this order. A null fault compares as a null key.
            boolean idChanged = composer.changed(fault != null ? fault.getId() : null);
            Object titleValue = composer.rememberedValue();
            String customCategory = "";
            EmptyMarker empty = ComposerConsts.EMPTY;
            if (idChanged || titleValue == empty) {
                String title;
                if (fault != null) {
                    title = fault.getTitle();
                } else {
                    title = null;
                }
                // A missing title starts as an empty string, so the field state never holds null.
                titleValue = CommonUtils.stateOf(title == null ? "" : title);
                composer.updateRememberedValue(titleValue);
            }
            MutableValue titleState = (MutableValue) titleValue;
            boolean descriptionKeyChanged = composer.changed(fault != null ? fault.getId() : null);
            Object descriptionValue = composer.rememberedValue();
            if (descriptionKeyChanged || descriptionValue == empty) {
                String description;
                if (fault != null) {
                    description = fault.getDescription();
                } else {
                    description = null;
                }
                descriptionValue = CommonUtils.stateOf(description == null ? "" : description);
                composer.updateRememberedValue(descriptionValue);
            }
            MutableValue descriptionState = (MutableValue) descriptionValue;
            boolean categoryKeyChanged = composer.changed(fault != null ? fault.getId() : null);
            Object categoryValue = composer.rememberedValue();
            if (categoryKeyChanged || categoryValue == empty) {
                String category;
                if (fault != null) {
                    category = fault.getCategory();
                    if (category != null) {
                        // A blank stored category is treated like a missing one, and both fall
                        // back to the first entry of the category vocabulary.
                        if (StringUtils.isBlank(category)) {
                            category = null;
                        }
                        if (category == null) {
                            category = (String) ListOps.first(FaultVocabularyKt.getFAULT_CATEGORIES());
                        }
                    } else {
                        category = (String) ListOps.first(FaultVocabularyKt.getFAULT_CATEGORIES());
                    }
                } else {
                    category = (String) ListOps.first(FaultVocabularyKt.getFAULT_CATEGORIES());
                }
                categoryValue = CommonUtils.stateOf(category);
                composer.updateRememberedValue(categoryValue);
            }
            MutableValue categoryState = (MutableValue) categoryValue;
            boolean severityKeyChanged = composer.changed(fault != null ? fault.getId() : null);
            Object severityValue = composer.rememberedValue();
            if (severityKeyChanged || severityValue == empty) {
                String severityName;
                // A missing severity starts as UNKNOWN and a missing status as OPEN; both pass
                // through normalise before being stored in state.
                if (fault == null || (severityName = fault.getSeverity()) == null) {
                    severityName = FaultSeverity.UNKNOWN;
                }
                severityValue = CommonUtils.stateOf(FaultSeverity.INSTANCE.normalise(severityName));
                composer.updateRememberedValue(severityValue);
            }
            MutableValue severityState = (MutableValue) severityValue;
            boolean statusKeyChanged = composer.changed(fault != null ? fault.getId() : null);
            Object statusValue = composer.rememberedValue();
            if (statusKeyChanged || statusValue == empty) {
                String statusName;
                if (fault == null || (statusName = fault.getStatus()) == null) {
                    statusName = FaultStatus.OPEN;
                }
                statusValue = CommonUtils.stateOf(FaultStatus.INSTANCE.normalise(statusName));
                composer.updateRememberedValue(statusValue);
            }
            MutableValue statusState = (MutableValue) statusValue;
            // The category choices are keyed on the stored category rather than the id, so another
            // record with the same category keeps the same list.
            boolean categoriesKeyChanged = composer.changed(fault != null ? fault.getCategory() : null);
            Object categoriesValue = composer.rememberedValue();
            if (categoriesKeyChanged || categoriesValue == empty) {
                String rawCategory;
                String trimmed;
                if (fault != null && (rawCategory = fault.getCategory()) != null) {
                    trimmed = StringUtils.trim(rawCategory).toString();
                } else {
                    trimmed = null;
                }
                // Only a trimmed, non-blank stored category can be added; a null category leaves
                // customCategory empty and the plain vocabulary is used.
                if (trimmed != null) {
                    customCategory = trimmed;
                }
                // A stored category outside the vocabulary is kept as an extra choice.
                if (!StringUtils.isBlank(customCategory)
                        && !FaultVocabularyKt.getFAULT_CATEGORIES().contains(customCategory)) {
                    categoriesValue = ListOps.plus(FaultVocabularyKt.getFAULT_CATEGORIES(), customCategory);
                } else {
                    categoriesValue = FaultVocabularyKt.getFAULT_CATEGORIES();
                }
                composer.updateRememberedValue(categoriesValue);
            }
            List categories = (List) categoriesValue;
            // resolved is false for a new fault; for an existing one it follows isResolved on the
            // stored status, not the status being edited.
            boolean resolved = fault != null && FaultStatus.INSTANCE.isResolved(fault.getStatus());
            // Saving needs a trimmed title of at least MIN_TITLE_LENGTH characters and a non-blank
            // description; category, severity and status always hold values.
            boolean canSave = StringUtils.trim((String) titleState.getValue()).toString().length()
                    >= FaultfolioRepositoryKt.MIN_TITLE_LENGTH
                    && !StringUtils.isBlank((String) descriptionState.getValue());
            DialogKit.alertDialog(onDismiss,
                    ComposableLambdas.rememberLambda(1211481643, new FaultSaveButton(busy, canSave, onSave, titleState,
                            descriptionState, categoryState, severityState, statusState, fault), composer),
                    null, ComposableLambdas.rememberLambda(946834153, new DismissButton(onDismiss, (byte) 5), composer),
                    ComposableLambdas.rememberLambda(682186663, new RowHeader(fault, (byte) 12), composer),
                    ComposableLambdas.rememberLambda(549862918, new FaultFormBody(vehicle, titleState, descriptionState,
                            categories, categoryState, severityState, fault, resolved, statusState, (byte) 1), composer),
                    null, 0L, 0L, 0L, 0L, null, composer, 1772598, 16276);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new EditorRestart(fault, vehicle, busy, onDismiss, onSave, changed, (byte) 1);
        }
    }

    /**
     * Form for a new garage visit. Its six fields are remembered once with no key, so they keep
     * their text across recompositions; all start empty except the date, which starts at today's
     * ISO date.
     */
    public static final void GarageVisitDialog(boolean busy, Callback0 onDismiss, Callback1 onSave, UiComposer composer,
            int changed) {
        composer.startRestartGroup(-960202193);
        int dirty = changed | (composer.changedBoolean(busy) ? 4 : 2) | (composer.changedInstance(onSave) ? 256 : 128);
        // 0x93 keeps the force bit and the groups of busy, onDismiss and onSave; 146 means all
        // three unchanged.
        if (composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
            Object garageValue = composer.rememberedValue();
            EmptyMarker empty = ComposerConsts.EMPTY;
            if (garageValue == empty) {
                garageValue = CommonUtils.stateOf("");
                composer.updateRememberedValue(garageValue);
            }
            MutableValue garageState = (MutableValue) garageValue;
            Object statementValue = composer.rememberedValue();
            if (statementValue == empty) {
                statementValue = CommonUtils.stateOf("");
                composer.updateRememberedValue(statementValue);
            }
            MutableValue statementState = (MutableValue) statementValue;
            Object costValue = composer.rememberedValue();
            if (costValue == empty) {
                costValue = CommonUtils.stateOf("");
                composer.updateRememberedValue(costValue);
            }
            MutableValue costState = (MutableValue) costValue;
            Object dateValue = composer.rememberedValue();
            if (dateValue == empty) {
                dateValue = CommonUtils.stateOf(LocalDate.now().toString());
                composer.updateRememberedValue(dateValue);
            }
            MutableValue dateState = (MutableValue) dateValue;
            Object faultCodesValue = composer.rememberedValue();
            if (faultCodesValue == empty) {
                faultCodesValue = CommonUtils.stateOf("");
                composer.updateRememberedValue(faultCodesValue);
            }
            MutableValue faultCodesState = (MutableValue) faultCodesValue;
            Object mileageValue = composer.rememberedValue();
            if (mileageValue == empty) {
                mileageValue = CommonUtils.stateOf("");
                composer.updateRememberedValue(mileageValue);
            }
            MutableValue mileageState = (MutableValue) mileageValue;
            Object parsed;
            try {
                parsed = LocalDate.parse(StringUtils.trim((String) dateState.getValue()).toString());
            } catch (Throwable e) {
                parsed = new FailureResult(e);
            }
            // dateValid requires the trimmed date to parse as an ISO local date.
            boolean dateValid = !(parsed instanceof FailureResult);
            boolean amountValid;
            // A blank cost passes; a non-blank cost must give a non-null result from
            // toNumberOrNull.
            if (!StringUtils.isBlank((String) costState.getValue())
                    && NumberParsing.toNumberOrNull((String) costState.getValue()) == null) {
                amountValid = false;
            } else {
                amountValid = true;
            }
            // The save lambda receives both validation flags and all six states; the body receives
            // amountValid with the states, and the title is a fixed resource.
            DialogKit.alertDialog(onDismiss,
                    ComposableLambdas.rememberLambda(-1946577689, new ServiceSaveButton(busy, dateValid, amountValid, onSave,
                            garageState, statementState, costState, dateState, faultCodesState, mileageState), composer),
                    null, ComposableLambdas.rememberLambda(-1271417563, new DismissButton(onDismiss, (byte) 7), composer),
                    UiResources.SERVICE_TITLE,
                    ComposableLambdas.rememberLambda(1888806274, new ServiceFormBody(amountValid, garageState, dateState,
                            statementState, faultCodesState, costState, mileageState, (byte) 1), composer),
                    null, 0L, 0L, 0L, 0L, null, composer, 1772598, 16276);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new DialogLambdas(busy, onDismiss, onSave, changed, (byte) 3);
        }
    }

    /**
     * Dialog that edits a text and a date, both seeded from the arguments.
     */
    public static final void NextActionDialog(String text, String date, boolean busy, Callback0 onDismiss, Callback2 onSave,
            UiComposer composer, int changed) {
        composer.startRestartGroup(635888593);
        int dirty = changed | (composer.changed(text) ? 4 : 2) | (composer.changed(date) ? 32 : 16)
                | (composer.changedBoolean(busy) ? 256 : 128) | (composer.changedInstance(onSave) ? 16384 : 8192);
        boolean valid = false;
        // Same skip test as the fault editor, over text, date, busy, onDismiss and onSave.
        if (composer.shouldExecute(dirty & 1, (dirty & 0x2493) != 9362)) {
            // A text group reading 4 means a new text argument arrived, and it replaces the edited
            // value. The date state follows the same rule with 32.
            int textChanged = (dirty & 0xe) == 4 ? 1 : 0;
            Object textValue = composer.rememberedValue();
            EmptyMarker empty = ComposerConsts.EMPTY;
            if (textChanged != 0 || textValue == empty) {
                textValue = CommonUtils.stateOf(text);
                composer.updateRememberedValue(textValue);
            }
            MutableValue textState = (MutableValue) textValue;
            int dateChanged = (dirty & 0x70) == 32 ? 1 : 0;
            Object dateValue = composer.rememberedValue();
            if (dateChanged != 0 || dateValue == empty) {
                dateValue = CommonUtils.stateOf(date);
                composer.updateRememberedValue(dateValue);
            }
            MutableValue dateState = (MutableValue) dateValue;
            // A blank date is valid; a non-blank one must parse as an ISO local date.
            if (!StringUtils.isBlank((String) dateState.getValue())) {
                Object parsed;
                try {
                    parsed = LocalDate.parse(StringUtils.trim((String) dateState.getValue()).toString());
                } catch (Throwable e) {
                    parsed = new FailureResult(e);
                }
                if (!(parsed instanceof FailureResult)) {
                    valid = true;
                }
            } else {
                valid = true;
            }
            // The save lambda receives busy, valid, onSave and both states; the body also gets the
            // original text argument.
            DialogKit.alertDialog(onDismiss,
                    ComposableLambdas.rememberLambda(481621017, new EditSaveButton(busy, valid, onSave, textState, dateState),
                            composer),
                    null, ComposableLambdas.rememberLambda(908175515, new DismissButton(onDismiss, (byte) 3), composer),
                    UiResources.EDIT_ENTRY_TITLE,
                    ComposableLambdas.rememberLambda(-599476386, new EditFormBody(textState, dateState, text, (byte) 1),
                            composer),
                    null, 0L, 0L, 0L, 0L, null, composer, 1772598, 16276);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new EditorRestart(text, date, busy, onDismiss, onSave, changed, (byte) 0);
        }
    }

    /**
     * Collects a note and a mileage in two remembered states that start empty and are never reset
     * by arguments. No validation happens here; the save lambda receives busy and both states.
     */
    public static final void NoteDialog(boolean busy, Callback0 onDismiss, Callback2 onSave, UiComposer composer,
            int changed) {
        composer.startRestartGroup(-1192496358);
        int dirty = changed | (composer.changedBoolean(busy) ? 4 : 2) | (composer.changedInstance(onSave) ? 256 : 128);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
            Object noteValue = composer.rememberedValue();
            EmptyMarker empty = ComposerConsts.EMPTY;
            if (noteValue == empty) {
                noteValue = CommonUtils.stateOf("");
                composer.updateRememberedValue(noteValue);
            }
            MutableValue noteState = (MutableValue) noteValue;
            Object mileageValue = composer.rememberedValue();
            if (mileageValue == empty) {
                mileageValue = CommonUtils.stateOf("");
                composer.updateRememberedValue(mileageValue);
            }
            MutableValue mileageState = (MutableValue) mileageValue;
            DialogKit.alertDialog(onDismiss,
                    ComposableLambdas.rememberLambda(-127994014, new FormLambdas(busy, onSave, noteState, mileageState),
                            composer),
                    null, ComposableLambdas.rememberLambda(733839588, new DismissButton(onDismiss, (byte) 8), composer),
                    UiResources.NEW_ENTRY_TITLE,
                    ComposableLambdas.rememberLambda(2026589991, new EntryFormBody(noteState, mileageState, (byte) 1),
                            composer),
                    null, 0L, 0L, 0L, 0L, null, composer, 1772598, 16276);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new DialogLambdas(busy, onDismiss, onSave, changed, (byte) 4);
        }
    }

    /**
     * Remembers a holder built from DefaultContents.CONTENT, provides it through local, and shows
     * a remembered lambda over modifier, a null-initialised state, content and the holder inside
     * ProvideValue. Each parameter group is compared only when the caller left it blank.
     */
    public static final void HolderProvider(UiModifier modifier, LocalKey local, ComposableContent content,
            UiComposer composer, int changed) {
        ComposableContent defaultContent = DefaultContents.CONTENT;
        composer.startRestartGroup(-714464401);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changed(modifier) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changed(local) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            // The default content is compared as the third group even though it is a constant, so
            // its group follows the same rules as real parameters.
            dirty |= composer.changedInstance(defaultContent) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composer.changedInstance(content) ? 2048 : 1024;
        }
        if (composer.shouldExecute(dirty & 1, (dirty & 0x493) != 1170)) {
            Object remembered = composer.rememberedValue();
            // A fresh state holding null is remembered on the first pass only and kept afterwards.
            if (remembered == ComposerConsts.EMPTY) {
                StructuralPolicy policy = StructuralPolicy.INSTANCE;
                SnapshotValue state = new SnapshotValue(null, policy);
                composer.updateRememberedValue(state);
                remembered = state;
            }
            MutableValue holderState = (MutableValue) remembered;
            // Shifting right by 6 and masking with 0xe moves the default content's group into the
            // first group for rememberHolder.
            HolderState holder = rememberHolder(defaultContent, composer, dirty >> 6 & 0xe);
            // ProvideValue receives 56 as its changed value together with the holder provided
            // through local.
            ProvideValue(local.provides(holder),
                    ComposableLambdas.rememberLambda(274270255,
                            new ProvidedContent(modifier, holderState, content, holder, (byte) 2), composer),
                    composer, 56);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new HolderProviderRestart(modifier, local, content, changed, (byte) 1);
        }
    }

    /**
     * Dialog for a reminder with a note, a due date and a selection among active faults. The note
     * starts empty, the due date seven days ahead and the selection null; none of these resets
     * when faults changes.
     */
    public static final void ReminderDialog(List faults, boolean busy, Callback0 onDismiss, Callback1 onSave,
            UiComposer composer, int changed) {
        composer.startRestartGroup(945554987);
        int dirty = changed | (composer.changedInstance(faults) ? 4 : 2) | (composer.changedBoolean(busy) ? 32 : 16)
                | (composer.changedInstance(onSave) ? 2048 : 1024);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x493) != 1170)) {
            Object noteValue = composer.rememberedValue();
            EmptyMarker empty = ComposerConsts.EMPTY;
            if (noteValue == empty) {
                noteValue = CommonUtils.stateOf("");
                composer.updateRememberedValue(noteValue);
            }
            MutableValue noteState = (MutableValue) noteValue;
            Object dueDateValue = composer.rememberedValue();
            if (dueDateValue == empty) {
                dueDateValue = CommonUtils.stateOf(LocalDate.now().plusDays(7L).toString());
                composer.updateRememberedValue(dueDateValue);
            }
            MutableValue dueDateState = (MutableValue) dueDateValue;
            Object selectedValue = composer.rememberedValue();
            if (selectedValue == empty) {
                selectedValue = CommonUtils.stateOf(null);
                composer.updateRememberedValue(selectedValue);
            }
            MutableValue selectedState = (MutableValue) selectedValue;
            // The active list is rebuilt only when faults changes: entries whose status isActive
            // accepts are kept in order and cut to the first eight.
            boolean faultsChanged = composer.changed(faults);
            Object activeValue = composer.rememberedValue();
            if (faultsChanged || activeValue == empty) {
                ArrayList filtered = new ArrayList<>();
                Iterator iterator = faults.iterator();
                while (iterator.hasNext()) {
                    Object item = iterator.next();
                    FaultCaseRow row = (FaultCaseRow) item;
                    if (FaultStatus.INSTANCE.isActive(row.getStatus())) {
                        filtered.add(item);
                    }
                }
                activeValue = ListOps.take(filtered, 8);
                composer.updateRememberedValue(activeValue);
            }
            List activeFaults = (List) activeValue;
            Object parsed;
            try {
                parsed = LocalDate.parse(StringUtils.trim((String) dueDateState.getValue()).toString());
            } catch (Throwable e) {
                parsed = new FailureResult(e);
            }
            // dateValid requires the trimmed due date to parse as an ISO local date.
            boolean dateValid = !(parsed instanceof FailureResult);
            DialogKit.alertDialog(onDismiss,
                    ComposableLambdas.rememberLambda(-2068491549, new DatedSaveButton(busy, dateValid, onSave, noteState,
                            dueDateState, selectedState, (byte) 0), composer),
                    null, ComposableLambdas.rememberLambda(-1779672159, new DismissButton(onDismiss, (byte) 4), composer),
                    UiResources.REMINDER_TITLE,
                    ComposableLambdas.rememberLambda(-1346443074, new ReminderFormBody(activeFaults, noteState, dueDateState,
                            selectedState, (byte) 1), composer),
                    null, 0L, 0L, 0L, 0L, null, composer, 1772598, 16276);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new FormLambdas(faults, busy, onDismiss, onSave, changed, (byte) 1);
        }
    }

    /**
     * Records a note, date and mileage against fault in a dialog. fault must be non-null, since
     * its id is read directly. All three fields reset when the id changes, with the date at
     * today's ISO value.
     */
    public static final void FaultEventDialog(FaultCaseRow fault, boolean busy, Callback0 onDismiss, Callback1 onSave,
            UiComposer composer, int changed) {
        composer.startRestartGroup(-1033789986);
        // 0x493 keeps the force bit and the groups of fault, busy, onDismiss and onSave; 1170
        // means all four unchanged.
        int dirty = changed | (composer.changedInstance(fault) ? 4 : 2) | (composer.changedBoolean(busy) ? 32 : 16)
                | (composer.changedInstance(onSave) ? 2048 : 1024);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x493) != 1170)) {
            boolean idChanged = composer.changed(fault.getId());
            Object noteValue = composer.rememberedValue();
            EmptyMarker empty = ComposerConsts.EMPTY;
            if (idChanged || noteValue == empty) {
                noteValue = CommonUtils.stateOf("");
                composer.updateRememberedValue(noteValue);
            }
            MutableValue noteState = (MutableValue) noteValue;
            boolean dateKeyChanged = composer.changed(fault.getId());
            Object dateValue = composer.rememberedValue();
            if (dateKeyChanged || dateValue == empty) {
                dateValue = CommonUtils.stateOf(LocalDate.now().toString());
                composer.updateRememberedValue(dateValue);
            }
            MutableValue dateState = (MutableValue) dateValue;
            boolean mileageKeyChanged = composer.changed(fault.getId());
            Object mileageValue = composer.rememberedValue();
            if (mileageKeyChanged || mileageValue == empty) {
                mileageValue = CommonUtils.stateOf("");
                composer.updateRememberedValue(mileageValue);
            }
            MutableValue mileageState = (MutableValue) mileageValue;
            Object parsed;
            try {
                parsed = LocalDate.parse(StringUtils.trim((String) dateState.getValue()).toString());
            } catch (Throwable e) {
                parsed = new FailureResult(e);
            }
            // Only the date is validated; note and mileage go to the save lambda unchecked.
            boolean dateValid = !(parsed instanceof FailureResult);
            DialogKit.alertDialog(onDismiss,
                    ComposableLambdas.rememberLambda(-1188057562, new DatedSaveButton(busy, dateValid, onSave, noteState,
                            dateState, mileageState, (byte) 1), composer),
                    null, ComposableLambdas.rememberLambda(-761503064, new DismissButton(onDismiss, (byte) 9), composer),
                    UiResources.FAULT_EVENT_TITLE,
                    ComposableLambdas.rememberLambda(2025812331, new FaultEntryBody(fault, noteState, dateState, mileageState,
                            (byte) 3), composer),
                    null, 0L, 0L, 0L, 0L, null, composer, 1772598, 16276);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new FaultDialogRestart(fault, busy, onDismiss, onSave, changed, (byte) 2);
        }
    }

    /**
     * Lets the user pick a brief kind for fault; the choice starts at TECHNICIAN_BRIEF and resets
     * when the fault id changes. fault must be non-null.
     */
    public static final void BriefDialog(FaultCaseRow fault, boolean busy, Callback0 onDismiss, Callback1 onSave,
            UiComposer composer, int changed) {
        composer.startRestartGroup(-197086753);
        int dirty = changed | (composer.changedInstance(fault) ? 4 : 2) | (composer.changedBoolean(busy) ? 32 : 16)
                | (composer.changedInstance(onSave) ? 2048 : 1024);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x493) != 1170)) {
            boolean idChanged = composer.changed(fault.getId());
            Object kindValue = composer.rememberedValue();
            if (idChanged || kindValue == ComposerConsts.EMPTY) {
                kindValue = CommonUtils.stateOf(BriefKind.TECHNICIAN_BRIEF);
                composer.updateRememberedValue(kindValue);
            }
            MutableValue kindState = (MutableValue) kindValue;
            DialogKit.alertDialog(onDismiss,
                    ComposableLambdas.rememberLambda(1321957527, new DialogLambdas(busy, onSave, kindState, (byte) 1),
                            composer),
                    null, ComposableLambdas.rememberLambda(781528021, new DismissButton(onDismiss, (byte) 1), composer),
                    UiResources.BRIEF_TITLE,
                    ComposableLambdas.rememberLambda(2118367410, new BriefFormBody(kindState, (byte) 4), composer),
                    null, 0L, 0L, 0L, 0L, null, composer, 1772598, 16276);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new FaultDialogRestart(fault, busy, onDismiss, onSave, changed, (byte) 1);
        }
    }

    /**
     * Same fields, reset rule and date check as FaultEventDialog, with its own title and the
     * variant-2 save lambda and body.
     */
    public static final void FaultEntryDialog(FaultCaseRow fault, boolean busy, Callback0 onDismiss, Callback1 onSave,
            UiComposer composer, int changed) {
        composer.startRestartGroup(232028017);
        int dirty = changed | (composer.changedInstance(fault) ? 4 : 2) | (composer.changedBoolean(busy) ? 32 : 16)
                | (composer.changedInstance(onSave) ? 2048 : 1024);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x493) != 1170)) {
            boolean idChanged = composer.changed(fault.getId());
            Object noteValue = composer.rememberedValue();
            EmptyMarker empty = ComposerConsts.EMPTY;
            if (idChanged || noteValue == empty) {
                noteValue = CommonUtils.stateOf("");
                composer.updateRememberedValue(noteValue);
            }
            MutableValue noteState = (MutableValue) noteValue;
            boolean dateKeyChanged = composer.changed(fault.getId());
            Object dateValue = composer.rememberedValue();
            if (dateKeyChanged || dateValue == empty) {
                dateValue = CommonUtils.stateOf(LocalDate.now().toString());
                composer.updateRememberedValue(dateValue);
            }
            MutableValue dateState = (MutableValue) dateValue;
            boolean mileageKeyChanged = composer.changed(fault.getId());
            Object mileageValue = composer.rememberedValue();
            if (mileageKeyChanged || mileageValue == empty) {
                mileageValue = CommonUtils.stateOf("");
                composer.updateRememberedValue(mileageValue);
            }
            MutableValue mileageState = (MutableValue) mileageValue;
            Object parsed;
            try {
                parsed = LocalDate.parse(StringUtils.trim((String) dateState.getValue()).toString());
            } catch (Throwable e) {
                parsed = new FailureResult(e);
            }
            boolean dateValid = !(parsed instanceof FailureResult);
            DialogKit.alertDialog(onDismiss,
                    ComposableLambdas.rememberLambda(-255299543, new DatedSaveButton(busy, dateValid, onSave, noteState,
                            dateState, mileageState, (byte) 2), composer),
                    null, ComposableLambdas.rememberLambda(82988007, new DismissButton(onDismiss, (byte) 0), composer),
                    UiResources.FAULT_ENTRY_TITLE,
                    ComposableLambdas.rememberLambda(590419332, new FaultEntryBody(fault, noteState, dateState, mileageState,
                            (byte) 2), composer),
                    null, 0L, 0L, 0L, 0L, null, composer, 1772598, 16276);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new FaultDialogRestart(fault, busy, onDismiss, onSave, changed, (byte) 0);
        }
    }

    /**
     * Editor for a vehicle, or a blank one when vehicle is null. Each field resets from the
     * vehicle whenever its id changes, with one id comparison per remembered slot as in the fault
     * editor.
     */
    public static final void VehicleEditorDialog(VehicleRow vehicle, boolean busy, Callback0 onDismiss, Callback1 onSave,
            UiComposer composer, int changed) {
        composer.startRestartGroup(-1585531331);
        int dirty = changed | (composer.changed(vehicle) ? 4 : 2) | (composer.changedBoolean(busy) ? 32 : 16)
                | (composer.changedInstance(onSave) ? 2048 : 1024);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x493) != 1170)) {
            String nickname = null;
            boolean idChanged = composer.changed(vehicle != null ? vehicle.getId() : null);
            Object registrationValue = composer.rememberedValue();
            EmptyMarker empty = ComposerConsts.EMPTY;
            if (idChanged || registrationValue == empty) {
                String registration;
                if (vehicle != null) {
                    registration = vehicle.getRegistration();
                } else {
                    registration = null;
                }
                registrationValue = CommonUtils.stateOf(registration == null ? "" : registration);
                composer.updateRememberedValue(registrationValue);
            }
            MutableValue registrationState = (MutableValue) registrationValue;
            boolean makeKeyChanged = composer.changed(vehicle != null ? vehicle.getId() : null);
            Object makeValue = composer.rememberedValue();
            if (makeKeyChanged || makeValue == empty) {
                String make;
                if (vehicle != null) {
                    make = vehicle.getMake();
                } else {
                    make = null;
                }
                makeValue = CommonUtils.stateOf(make == null ? "" : make);
                composer.updateRememberedValue(makeValue);
            }
            MutableValue makeState = (MutableValue) makeValue;
            boolean modelKeyChanged = composer.changed(vehicle != null ? vehicle.getId() : null);
            Object modelValue = composer.rememberedValue();
            if (modelKeyChanged || modelValue == empty) {
                String model;
                if (vehicle != null) {
                    model = vehicle.getModel();
                } else {
                    model = null;
                }
                modelValue = CommonUtils.stateOf(model == null ? "" : model);
                composer.updateRememberedValue(modelValue);
            }
            MutableValue modelState = (MutableValue) modelValue;
            boolean yearKeyChanged = composer.changed(vehicle != null ? vehicle.getId() : null);
            Object yearValue = composer.rememberedValue();
            // A new vehicle's year starts at the current year and its mileage empty; an empty
            // mileage fails validation below until a number is entered.
            if (yearKeyChanged || yearValue == empty) {
                String year;
                if (vehicle == null || (year = String.valueOf(vehicle.getYear())) == null) {
                    year = String.valueOf(LocalDate.now().getYear());
                }
                yearValue = CommonUtils.stateOf(year);
                composer.updateRememberedValue(yearValue);
            }
            MutableValue yearState = (MutableValue) yearValue;
            boolean mileageKeyChanged = composer.changed(vehicle != null ? vehicle.getId() : null);
            Object mileageValue = composer.rememberedValue();
            if (mileageKeyChanged || mileageValue == empty) {
                String mileage;
                if (vehicle == null || (mileage = String.valueOf(vehicle.getMileage())) == null) {
                    mileage = "";
                }
                mileageValue = CommonUtils.stateOf(mileage);
                composer.updateRememberedValue(mileageValue);
            }
            MutableValue mileageState = (MutableValue) mileageValue;
            boolean ownershipKeyChanged = composer.changed(vehicle != null ? vehicle.getId() : null);
            Object ownershipValue = composer.rememberedValue();
            if (ownershipKeyChanged || ownershipValue == empty) {
                String ownershipType;
                if (vehicle == null || (ownershipType = vehicle.getOwnershipType()) == null) {
                    // A missing ownership type starts as "owned" and is normalised like a stored
                    // value.
                    ownershipType = "owned";
                }
                ownershipValue = CommonUtils.stateOf(VehicleOwnership.INSTANCE.normalise(ownershipType));
                composer.updateRememberedValue(ownershipValue);
            }
            MutableValue ownershipState = (MutableValue) ownershipValue;
            boolean nicknameKeyChanged = composer.changed(vehicle != null ? vehicle.getId() : null);
            Object nicknameValue = composer.rememberedValue();
            if (nicknameKeyChanged || nicknameValue == empty) {
                if (vehicle != null) {
                    nickname = vehicle.getNickname();
                }
                nicknameValue = CommonUtils.stateOf(nickname != null ? nickname : "");
                composer.updateRememberedValue(nicknameValue);
            }
            MutableValue nicknameState = (MutableValue) nicknameValue;
            // Year and mileage are parsed as ints on every composition; the parsed values,
            // possibly null, go to both the save lambda and the form body.
            Integer year = IntParsing.toIntOrNull((String) yearState.getValue());
            Integer mileage = IntParsing.toIntOrNull((String) mileageState.getValue());
            boolean valid;
            // Valid needs non-blank make and model, a year from 1900 to 2100 inclusive and a
            // mileage of zero or more. "1899" or a blank mileage makes it invalid; registration
            // and nickname may be blank.
            if (!StringUtils.isBlank((String) makeState.getValue()) && !StringUtils.isBlank((String) modelState.getValue())
                    && year != null) {
                int yearNumber = year;
                if (1900 <= yearNumber && yearNumber < 2101 && mileage != null && mileage.intValue() >= 0) {
                    valid = true;
                } else {
                    valid = false;
                }
            } else {
                valid = false;
            }
            DialogKit.alertDialog(onDismiss,
                    ComposableLambdas.rememberLambda(252746885, new VehicleSaveButton(busy, valid, onSave,
                            registrationState, makeState, modelState, year, mileage, ownershipState, nicknameState),
                            composer),
                    null, ComposableLambdas.rememberLambda(322394759, new DismissButton(onDismiss, (byte) 2), composer),
                    ComposableLambdas.rememberLambda(392042633, new RowHeader(vehicle, (byte) 11), composer),
                    ComposableLambdas.rememberLambda(426866570, new VehicleFormBody(registrationState, makeState,
                            modelState, year, yearState, mileageState, ownershipState, nicknameState, (byte) 1), composer),
                    null, 0L, 0L, 0L, 0L, null, composer, 1772598, 16276);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new FormLambdas(vehicle, busy, onDismiss, onSave, changed, (byte) 0);
        }
    }

    // Adds two millisecond counts, keeping the infinite bounds sticky; opposite infinities give a marker value.
    public static final long addMillisSaturated(long first, long second) {
        // Two finite values are summed and clamped: 3 plus 4 gives 7, and 4611686018427387900 plus
        // 10 clamps to 4611686018427387903. The raw sum cannot overflow a long, since each value
        // stays within ±4611686018427387903.
        if (first != 4611686018427387903L && first != -4611686018427387903L) {
            if (second != 4611686018427387903L && second != -4611686018427387903L) {
                return TextFieldKit.coerceIn(first + second, -4611686018427387903L, 4611686018427387903L);
            }
            // Only second is infinite, so it wins whatever the finite first value is.
            return second;
        }
        // first is infinite and second finite, so first is returned unchanged.
        if (-4611686018427387903L < second && second < 4611686018427387903L) {
            return first;
        }
        // Both are infinite: XOR is non-negative when the signs match, giving first; opposite
        // infinities give the marker value that parseDuration rejects.
        if ((second ^ first) >= 0L) {
            return first;
        }
        return 9223372036854759646L;
    }

    /**
     * Adds the platform set-progress accessibility action only for enabled nodes whose semantics
     * config holds a SET_PROGRESS entry, using that entry's label; otherwise info is left
     * unchanged.
     */
    public static final void addSetProgressAction(AccessibilityInfo info, SemanticsNodeRef node) {
        if (ComposeUtils.isEnabled(node)) {
            SemanticsConfig config = node.config;
            SemanticsKey setProgress = SemanticsActions.SET_PROGRESS;
            Object value = config.props.get(setProgress);
            ActionLabel action = (ActionLabel) (value == null ? null : value);
            if (action != null) {
                info.addAction(new AccessibilityAction(null, android.R.id.accessibilityActionSetProgress, action.label, null));
            }
        }
    }

    /**
     * Attaches suppressed to target unless they are the same object, which Throwable.addSuppressed
     * rejects. When the version is known and below 19, the method is called through reflection and
     * skipped silently if it could not be resolved; otherwise it is called directly. Any throwable
     * raised on the way, reflective failures included, is rethrown unchecked.
     */
    public static void addSuppressedCompat(Throwable target, Throwable suppressed) {
        try {
            if (target != suppressed) {
                Integer version = PlatformVersion.VERSION;
                if ((version != null && version.intValue() < 19 ? 0 : 1) != 0) {
                    target.addSuppressed(suppressed);
                    return;
                }
                Method addSuppressed = SuppressedReflection.ADD_SUPPRESSED;
                if (addSuppressed != null) {
                    addSuppressed.invoke(target, suppressed);
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static final List collectLinked(KotlinClassRef type) {
        // A sequence is generated from type with NEXT_LINK, each element is flattened with EXPAND
        // and ITERATOR_OF, and the flattened result is collected into a list.
        SequenceRef sequence = Sequences.generate(type, ClassSequenceLambdas.NEXT_LINK);
        ClassSequenceLambdas expand = ClassSequenceLambdas.EXPAND;
        return Sequences.toList(new FlatteningSequence(sequence, expand, SequenceFunctions.ITERATOR_OF));
    }

    /**
     * The animation is created once and then kept. The update lambda is rebuilt when the initial
     * value, the target value or spec changes and runs as a side effect after each composition.
     * Registration with group is rebuilt when group changes and is tied to the animation's lifetime.
     */
    public static final AnimatedValue animateFloatValue(AnimationGroup group, float initialValue, float targetValue,
            AnimSpec spec, UiComposer composer) {
        // Boxed once, so the animation and the update lambda share the same value objects.
        Float initial = initialValue;
        Float target = targetValue;
        Object remembered = composer.rememberedValue();
        EmptyMarker empty = ComposerConsts.EMPTY;
        if (remembered == empty) {
            remembered = new AnimatedValue(group, initial, target, spec);
            composer.updateRememberedValue(remembered);
        }
        AnimatedValue animation = (AnimatedValue) remembered;
        // The three comparisons are ORed without short-circuit, so each one runs on every pass and
        // keeps its slot position.
        boolean valuesChanged = composer.changedFloat(initialValue) | composer.changedFloat(targetValue)
                | composer.changedInstance(spec);
        Object update = composer.rememberedValue();
        if (valuesChanged || update == empty) {
            update = new AnimationUpdate(initial, animation, target, spec, (byte) 6);
            composer.updateRememberedValue(update);
        }
        DialogKit.sideEffect((Callback0) update, composer);
        boolean groupChanged = composer.changedInstance(group);
        Object registration = composer.rememberedValue();
        if (groupChanged || registration == empty) {
            registration = new AnimationRegistration(group, animation, (byte) 16);
            composer.updateRememberedValue(registration);
        }
        DialogKit.disposableEffect(animation, (Callback1) registration, composer);
        return animation;
    }

    public static final HolderState rememberHolder(ComposableContent content, UiComposer composer, int changed) {
        // & binds tighter than ^, so the test reads (changed & 0xe) ^ 6. A caller group of 0 asks
        // composer.changed; 4 counts as changed without asking; 2 counts as unchanged. The holder
        // is rebuilt only on a change or on the first pass.
        int contentChanged = (changed & 0xe ^ 6) > 4 && composer.changed(content) || (changed & 6) == 4 ? 1 : 0;
        Object remembered = composer.rememberedValue();
        EmptyMarker empty = ComposerConsts.EMPTY;
        if (contentChanged != 0 || remembered == empty) {
            remembered = new HolderState(content);
            composer.updateRememberedValue(remembered);
        }
        HolderState holder = (HolderState) remembered;
        // The dispose lambda is rebuilt for each new holder and handed to a disposable effect
        // keyed on that same holder.
        boolean holderChanged = composer.changed(holder);
        Object dispose = composer.rememberedValue();
        if (holderChanged || dispose == empty) {
            dispose = new HolderDispose(holder, (byte) 11);
            composer.updateRememberedValue(dispose);
        }
        DialogKit.disposableEffect(holder, (Callback1) dispose, composer);
        return holder;
    }

    public static final ConfigBuilder newConfigBuilder() {
        // The builder starts with its three default values already set, so callers only assign
        // what differs.
        ConfigBuilder builder = new ConfigBuilder();
        builder.primary = ConfigBuilder.DEFAULT_PRIMARY;
        builder.secondary = ConfigBuilder.DEFAULT_SECONDARY;
        builder.tertiary = ConfigBuilder.DEFAULT_TERTIARY;
        return builder;
    }

    public static void checkRadix(int radix) {
        // Accepts 2 through 36 inclusive; 1 or 37 throws IllegalArgumentException naming the radix
        // and the allowed range.
        if (2 > radix || radix >= 37) {
            throw new IllegalArgumentException(StringBuilders.startWith(radix, "radix ", " was not in valid range ")
                    .append(new IntRangeValue(2, 36, 1)).toString());
        }
    }

    /**
     * Erasure makes the cast to T unchecked, so any Throwable, checked or not, leaves without a
     * throws clause at call sites. The RuntimeException return type is never produced; it lets
     * callers write throw sneakyThrow(t) so the compiler knows control stops there.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
