package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.autofill.AutofillManager;

import java.io.IOException;
import java.io.Serializable;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Shared holder for several unrelated variants; {@link #kind} selects which
 * meaning {@link #first} and {@link #second} have.
 */
public final class VariantHolder implements TypeSystemOperations, CancellableCall, ArgumentProvider, KeyedSource,
        ValueTransformer, ElementEncoder {

    /**
     * Fixed values assigned by the constructors include 2, 5, 6, 8, 10, 17, 19, 23, 25 and 28, and
     * the byte constructor gives special slots to 4, 7, 15, 27 and 29; apart from handleFailure
     * and handleResponse, no method checks kind before casting the slots.
     */
    public byte kind;
    public Object first;
    public Object second;

    /**
     * Fills default slot contents for kinds that need them: kinds 4, 7, 15, 27 and 29 each get
     * their own objects, and every other kind gets a state built from Boolean.FALSE in first, with
     * second left null.
     */
    public VariantHolder(byte b) {
        this.kind = b;
        switch (b) {
            case 4:
                this.first = new NodeSet();
                this.second = new NodeSet();
                return;
            // Kind 7 is the pending-node queue drained by flushPending, starting with room for 16
            // nodes; second stays null until the first flush allocates the reusable buffer.
            case 7:
                this.first = new ObjectVector(new SemanticsNode[16]);
                return;
            case 15:
                this.first = new LinkedHashMap<>();
                this.second = new LinkedHashMap<>();
                return;
            // Kind 27 backs internName: the concurrent map assigns names to ids drawn from the
            // counter, which starts at 0.
            case 27:
                this.first = new ConcurrentHashMap<>();
                this.second = new AtomicInteger(0);
                return;
            case 29:
                this.first = new PlatformTypefaceFactory((byte) 11);
                this.second = new SizedBuffer(16);
                return;
            // Also reached by the StateSeed constructor through kind 2, which is how that variant
            // gets its Boolean.FALSE state in first.
            default:
                this.first = CommonUtils.stateOf(Boolean.FALSE);
                return;
        }
    }

    /**
     * Runs the byte constructor with kind 2, so first holds a Boolean.FALSE state, then puts a
     * state built from seed in second.
     */
    public VariantHolder(StateSeed seed) {
        this((byte) 2);
        this.second = CommonUtils.stateOf(seed);
        CommonUtils.stateOf(seed);
    }

    public VariantHolder(Object value, byte b) {
        this.kind = b;
        this.first = value;
    }

    /**
     * The value goes to second and the serializable goes to first, which is the reverse of the
     * order used by the three-argument Object constructor below.
     */
    public VariantHolder(Object value, Serializable serializable, byte b) {
        this.kind = b;
        this.second = value;
        this.first = serializable;
    }

    public VariantHolder(Object value, Object other, byte b) {
        this.kind = b;
        this.first = value;
        this.second = other;
    }

    /**
     * Kind 19: first is the storage key, which getName returns, and second is the settings store
     * wrapped by SettingsCodec. If default settings cannot be created, the failure is reported
     * with a message asking for custom settings or a custom session manager.
     */
    public VariantHolder(String key) {
        this.kind = (byte) 19;
        SettingsStore settings;
        try {
            settings = TypeReplacer.createSettings();
        } catch (Exception e) {
            Errors.illegalState("Failed to create default settings for SettingsSessionManager. You might have to provide a custom settings instance or a custom session manager. Learn more at https://github.com/supabase-community/supabase-kt/wiki/Session-Saving");
            throw null;
        }
        this.first = key;
        // Move a value stored under the legacy key to the configured key.
        if (!key.equals("supabase_code_verifier")) {
            // Migration is skipped when the configured key already is the default key. A value is
            // copied only when the default key holds one and the configured key holds none, so an
            // existing value is never overwritten, and the default entry is removed after the
            // copy, so a second construction finds nothing left to move.
            final String legacy = settings.getStringOrNull("supabase_code_verifier");
            final String current = settings.getStringOrNull(key);
            if (legacy != null && current == null) {
                settings.putString(key, legacy);
                settings.remove("supabase_code_verifier");
            }
        }
        this.second = SettingsCodec.wrap(settings);
    }

    /**
     * Kind 10, read by isSubtypeOf: first is the constructor map and second is the equality. The
     * equality must be non-null, while the map may be null because isSubtypeOf checks it before
     * use.
     */
    public VariantHolder(HashMap map, ConstructorEquality equality) {
        this.kind = (byte) 10;
        equality.getClass();
        this.first = map;
        this.second = equality;
    }

    /**
     * Kind 28: first lazily supplies the fallback error type used by getErrorType, and second is
     * the memoized erasure function that substitute queries.
     */
    public VariantHolder(ErasureOptions options) {
        this.kind = (byte) 28;
        final MemoStorage storage = new MemoStorage("Type parameter upper bound erasure results");
        final ErrorTypeSupplier supplier = new ErrorTypeSupplier(this, (byte) 11);
        this.first = new LazyValue(supplier);
        this.second = storage.memoize(new ErasureComputer(this, (byte) 1));
    }

    /**
     * Kind 17 keeps a saved-state registry in first and a kind-16 holder over the same registry in
     * second.
     */
    public VariantHolder(StateRegistryImpl registry) {
        this.kind = (byte) 17;
        this.first = registry;
        this.second = new VariantHolder(registry, (byte) 16);
    }

    /**
     * Kind 23 records the value together with the thread that built the holder.
     */
    public VariantHolder(Object value) {
        this.kind = (byte) 23;
        this.first = value;
        this.second = Thread.currentThread();
    }

    /**
     * Kind 6, used by handleFailure and handleResponse: the request, checked for null, goes in
     * first and the continuation to resume goes in second.
     */
    public VariantHolder(RequestData request, ResumableCall continuation) {
        this.kind = (byte) 6;
        request.getClass();
        this.first = request;
        this.second = continuation;
    }

    /**
     * Kind 8: first is the operation that cancel() forwards to, and second is a flag created at 0.
     */
    public VariantHolder(PendingOperation operation) {
        this.kind = (byte) 8;
        this.first = operation;
        this.second = new AtomicFlag(0);
    }

    /**
     * Kind 25: second is a private lock object that guards every access to the registry in first.
     */
    public VariantHolder(EntryRegistry registry) {
        this.kind = (byte) 25;
        this.first = registry;
        this.second = new Object();
    }

    /**
     * Kind 5: first is the given map, and second is a memoized-values store of nullability states,
     * computed through a resolver bound to this holder.
     */
    public VariantHolder(Map map) {
        this.kind = (byte) 5;
        this.first = map;
        this.second = new MemoStorage("Java nullability annotation states").memoizeValues(new NullabilityResolver(this, (byte) 23));
    }

    /**
     * Sets only kind, so both slots stay null.
     */
    public VariantHolder(byte b, boolean z) {
        this.kind = b;
    }

    /**
     * An empty list maps to the shared EMPTY set, so no new set is allocated; any other list is
     * wrapped as given.
     */
    public static TypeAttributeSet emptyOrWrap(List list) {
        if (list.isEmpty()) {
            return TypeAttributeSet.EMPTY;
        }
        return new TypeAttributeSet(list);
    }

    /**
     * Refreshes position callbacks for a subtree. For a node whose attachDepth is above zero, it
     * notifies the position-aware chain nodes when the node is settled, then clears needsUpdate
     * and recurses into every child. A node with attachDepth 0 is skipped together with its whole
     * subtree, and its needsUpdate flag is left untouched.
     */
    public static void updateNodeTree(final SemanticsNode node) {
        if (node.attachDepth > 0) {
            final LayoutStage state = node.delegate.state;
            final LayoutStage idle = LayoutStage.Idle;
            int i = 0;
            // Callbacks fire only when layout is Idle, no measure or layout is pending, the node
            // is not deactivated and isAttached holds. Otherwise the chain walk is skipped, but
            // the flag is still cleared and the children are still visited.
            if (state == idle && !node.isMeasurePending() && !node.isLayoutPending() && !node.isDeactivated && node.isAttached()) {
                ChainNode head = node.nodeChain.head;
                // 0x100 is the kind bit of position-aware nodes
                if ((head.aggregateKinds & 0x100) != 0) {
                    // The chain is walked from head through child links. The walk starts only when
                    // the head's aggregateKinds has bit 0x100, and it ends at the first node whose
                    // aggregateKinds lacks that bit.
                    for (; head != null; head = head.child) {
                        if ((head.kinds & 0x100) != 0) {
                            // Depth-first visit of one chain node and its delegates that carry the
                            // same bit. current is the node in hand, and stack, created only when
                            // needed, holds the rest; the loop ends when pop yields no node.
                            ChainNode current = head;
                            ObjectVector stack = null;
                            while (current != null) {
                                // A position-aware node gets onPositioned with the coordinator
                                // obtained for kind 256, which is the same bit as 0x100.
                                if (current instanceof PositionAwareNode) {
                                    final PositionAwareNode positioned = (PositionAwareNode) current;
                                    positioned.onPositioned(NodeUtils.requireCoordinator(positioned, 256));
                                } else if ((current.kinds & 0x100) != 0 && current instanceof DelegatingNode) {
                                    // Delegates that carry the bit are collected. The first
                                    // becomes current; once a second one appears, both current and
                                    // the new delegate go on the stack. With delegates d1, d2 and
                                    // d3 the stack ends as d1, d2, d3 and current is null.
                                    ChainNode delegate = ((DelegatingNode) current).firstDelegate;
                                    int count = 0;
                                    for (; delegate != null; delegate = delegate.child) {
                                        if ((delegate.kinds & 0x100) != 0) {
                                            if (++count == 1) {
                                                current = delegate;
                                            } else {
                                                if (stack == null) {
                                                    stack = new ObjectVector(new ChainNode[16]);
                                                }
                                                if (current != null) {
                                                    stack.add(current);
                                                    current = null;
                                                }
                                                stack.add(delegate);
                                            }
                                        }
                                    }
                                    // With exactly one matching delegate, the loop descends into
                                    // it directly without touching the stack; with none or
                                    // several, the next node comes from the stack.
                                    if (count == 1) {
                                        continue;
                                    }
                                }
                                current = NodeUtils.pop(stack);
                            }
                        }
                        if ((head.aggregateKinds & 0x100) == 0) {
                            break;
                        }
                    }
                }
            }
            // The flag is cleared even when no callback fired, so flushPending skips this node if
            // it is still queued.
            node.needsUpdate = false;
            final ObjectVector children = node.getChildren();
            final Object[] content = children.content;
            final int size = children.size;
            for (; i < size; i++) {
                updateNodeTree((SemanticsNode) content[i]);
            }
        }
    }

    /**
     * Writes every element of the Object[] array held in second through TypeHelpers.writeAll.
     */
    @Override
    public void writeTo(final ElementOutput output) {
        TypeHelpers.writeAll(output, (Object[]) this.second);
    }

    /**
     * Null-checks both inputs, then asks the memoized function in second (kind 28) for the result
     * stored under an ErasureKey built from the pair.
     */
    public KotlinTypeRef substitute(final TypeParameterRef parameter, final ErasureAttributes attributes) {
        parameter.getClass();
        attributes.getClass();
        return (KotlinTypeRef) ((MemoizedFunction) this.second).get(new ErasureKey(parameter, attributes));
    }

    @Override
    public ParameterRef typeAt(final ConstructorRef constructor, final int index) {
        return TypeSystemHelpers.getParameter(constructor, index);
    }

    /**
     * Maps each distinct string to a stable int id taken from the counter in second, starting at
     * 0: interning "a", then "b", then "a" again yields 0, 1, 0. The unlocked read returns ids for
     * names already seen without locking.
     */
    public int internName(final String s) {
        final ConcurrentHashMap names = (ConcurrentHashMap) this.first;
        final Integer existing = (Integer) names.get(s);
        if (existing != null) {
            return existing;
        }
        int id;
        // The locked re-read means two threads that both missed cannot take two ids for the same
        // name, because here the counter is advanced only while the map's monitor is held.
        synchronized (names) {
            final Integer again = (Integer) names.get(s);
            if (again != null) {
                id = again;
            } else {
                id = ((AtomicInteger) this.second).getAndIncrement();
                names.putIfAbsent(s, id);
            }
        }
        return id;
    }

    /**
     * Forwards to the provider in first, the same object that getNamedArguments draws its list
     * from.
     */
    @Override
    public boolean isEnabled() {
        return ((ArgumentProvider) this.first).isEnabled();
    }

    /**
     * On first use, looks up the AutofillManager from the Context in first and caches it in
     * second; later calls return the cached manager. When the system returns null, nothing is
     * cached and the call goes to the illegal-state path.
     */
    public AutofillManager getAutofillManager() {
        final AutofillManager cached = (AutofillManager) this.second;
        if (cached == null) {
            final AutofillManager autofillManager = ((Context) this.first).getSystemService(AutofillManager.class);
            if (autofillManager != null) {
                this.second = autofillManager;
                return autofillManager;
            }
            Errors.illegalState("Could not locate AutofillManager from context");
            return null;
        }
        return cached;
    }

    @Override
    public boolean isInlineClass(final ConstructorRef constructor) {
        return TypeSystemHelpers.isClassConstructor(constructor);
    }

    /**
     * Scans the registry's providers under its lock and returns the value of the first entry whose
     * key equals the given key, or null when none does. Entries whose value is null are passed
     * over, so a match with a null value also yields null.
     */
    public StateProvider findProviderByKey(final String key) {
        final StateRegistryImpl registry = (StateRegistryImpl) this.first;
        synchronized (registry.lock) {
            final Iterator iterator = registry.providers.entrySet().iterator();
            StateProvider found;
            do {
                final boolean hasNext = iterator.hasNext();
                found = null;
                if (!hasNext) {
                    return found;
                }
                final Map.Entry entry = (Map.Entry) iterator.next();
                final String entryKey = (String) entry.getKey();
                final StateProvider value = (StateProvider) entry.getValue();
                if (Objects2.areEqual(entryKey, key)) {
                    found = value;
                }
            } while (found == null);
            return found;
        }
    }

    /**
     * Both constructors must be ClassicConstructorRef; if either is not, the call takes the
     * failed-requirement path. It returns true when isSameConstructor holds, when the equality in
     * second accepts the pair, or when the map in first sends either constructor to the other.
     * With a map {A→B}, both (A, B) and (B, A) return true, while (A, C) returns false. A null map
     * disables only the last check.
     */
    @Override
    public boolean isSubtypeOf(final ConstructorRef left, final ConstructorRef right) {
        left.getClass();
        right.getClass();
        if (left instanceof ClassicConstructorRef) {
            if (right instanceof ClassicConstructorRef) {
                if (!TypeSystemHelpers.isSameConstructor(left, right)) {
                    final ClassicConstructorRef leftClassic = (ClassicConstructorRef) left;
                    final ClassicConstructorRef rightClassic = (ClassicConstructorRef) right;
                    final Map map = (Map) this.first;
                    if (!((ConstructorEquality) this.second).areEqual(leftClassic, rightClassic)) {
                        if (map != null) {
                            final ClassicConstructorRef mappedLeft = (ClassicConstructorRef) map.get(leftClassic);
                            final ClassicConstructorRef mappedRight = (ClassicConstructorRef) map.get(rightClassic);
                            if (mappedLeft != null && mappedLeft.equals(rightClassic) || mappedRight != null && mappedRight.equals(leftClassic)) {
                                return true;
                            }
                        }
                        return false;
                    }
                }
                return true;
            }
            Errors.illegalArgument("Failed requirement.");
            return false;
        }
        Errors.illegalArgument("Failed requirement.");
        return false;
    }

    /**
     * Builds a new checker state on every call, with all three boolean options set to true, this
     * holder as the type-system context, and the shared default preparator and refiner.
     */
    public CheckerState createDefaultContext() {
        final RefinerDefaults refiner = RefinerDefaults.INSTANCE;
        final PreparatorDefaults preparator = PreparatorDefaults.INSTANCE;
        return new CheckerState(true, true, true, this, preparator, refiner);
    }

    @Override
    public boolean isDenotableNotMarked(final SimpleMarkerRef type) {
        type.getClass();
        return TypeSystemHelpers.isDenotable(typeConstructorOf(type)) && !TypeSystemHelpers.isMarkedNullableType(type);
    }

    /**
     * The three-argument AutofillManager overload exists from API 27, so on older devices the
     * notification is dropped and getAutofillManager is not even called.
     */
    public void notifyViewVisibilityChanged(final View view, final int virtualId, final boolean isVisible) {
        if (Build.VERSION.SDK_INT >= 27) {
            getAutofillManager().notifyViewVisibilityChanged(view, virtualId, isVisible);
        }
    }

    @Override
    public boolean hasExpandedType(final SimpleMarkerRef type) {
        final SimpleTypeRef simple = TypeSystemHelpers.asSimpleType(type);
        return (simple != null ? TypeSystemHelpers.asCapturedType(this, toClassDescriptor(simple)) : null) != null;
    }

    /**
     * Kind 6 turns a transport failure into a failed result for the continuation in second, unless
     * the continuation's state is already CompletedState. Every other kind hands the exception to
     * the websocket session in first. The call argument is not read.
     */
    public void handleFailure(final CallHandle call, IOException failure) {
        Throwable resolved = failure;
        switch (this.kind) {
            case 6: {
                final ResumableCall continuation = (ResumableCall) this.second;
                if (!(continuation.getState() instanceof CompletedState)) {
                    final RequestData request = (RequestData) this.first;
                    // A StreamIOException is replaced by its cause when it has one, so the
                    // continuation sees the underlying error.
                    if (failure instanceof StreamIOException) {
                        final Throwable cause = failure.getCause();
                        if (cause != null) {
                            resolved = cause;
                        }
                    } else if (failure instanceof SocketTimeoutException) {
                        // A timeout whose message contains connect becomes a ConnectTimeoutError
                        // with text such as "Connect timeout has expired [url=…,
                        // connect_timeout=5000 ms]". Any other socket timeout goes through
                        // TimeoutErrors.mapTimeoutException.
                        final String message = failure.getMessage();
                        if (message != null && StringExt.contains(message, "connect", true)) {
                            final LogSink log = TimeoutErrors.LOG;
                            request.getClass();
                            final StringBuilder builder = new StringBuilder("Connect timeout has expired [url=")
                                    .append((UrlRef) request.url).append(", connect_timeout=");
                            final TimeoutSettings settings = (TimeoutSettings) request.timeoutSettings();
                            Object timeout;
                            // The timeout text falls back to "unknown" when the request carries no
                            // timeout settings or no connect timeout value.
                            if (settings == null || (timeout = settings.connectTimeoutMillis) == null) {
                                timeout = "unknown";
                            }
                            final String text = builder.append(timeout).append(" ms]").toString();
                            failure = new ConnectTimeoutError(failure, text);
                            resolved = failure;
                        } else {
                            failure = TimeoutErrors.mapTimeoutException(request, failure);
                            resolved = failure;
                        }
                    }
                    // resolved is what the continuation receives: the original exception, its
                    // unwrapped cause, or the mapped timeout error.
                    continuation.resumeWith(new FailureResult(resolved));
                }
                return;
            }
            // Non-call variants pass the failure on without a response.
            default:
                ((RealSocketSession) this.first).failWebSocket(failure, null);
                return;
        }
    }

    @Override
    public boolean isNothingType(final SimpleMarkerRef type) {
        type.getClass();
        return TypeSystemHelpers.isClassConstructor(TypeSystemHelpers.typeConstructor(type));
    }

    /**
     * Kind 6 resumes the continuation in second with the response unless the call was canceled.
     * Every other kind completes a websocket upgrade: it validates the upgrade, opens the streams,
     * parses the negotiated per-message compression settings, closes the session when those
     * settings are unacceptable, and then starts the session's reader.
     */
    public void handleResponse(final CallHandle call, final UpgradeResponse response) {
        switch (this.kind) {
            case 6:
                if (!call.canceled) {
                    ((ResumableCall) this.second).resumeWith(response);
                }
                return;
            default: {
                final ExchangeHandle exchange = response.exchange;
                SocketStreams streams;
                // If the upgrade check or stream creation throws, the session is failed with the
                // response, the response is closed, and the exchange, when present, is completed
                // before returning, so no reader is started.
                try {
                    ((RealSocketSession) this.first).checkUpgrade(response, exchange);
                    streams = exchange.newWebSocketStreams();
                } catch (IOException e) {
                    ((RealSocketSession) this.first).failWebSocket(e, response);
                    HttpUtil.closeQuietly(response);
                    if (exchange != null) {
                        exchange.complete(true, true, null);
                    }
                    return;
                }
                final HeaderList headers = response.headers;
                final int size = headers.size();
                boolean compressionEnabled = false;
                boolean clientNoContextTakeover = false;
                boolean serverNoContextTakeover = false;
                boolean unexpectedValues = false;
                Integer clientMaxWindowBits = null;
                Integer serverMaxWindowBits = null;
                // Each header whose name matches Sec-WebSocket-Extensions is scanned. Every
                // comma-separated extension is a name followed by parameters separated by
                // semicolons, and the name is trimmed of surrounding spaces before it is compared.
                for (int i = 0; i < size; i++) {
                    if (StringParse.equalsText(headers.name(i), "Sec-WebSocket-Extensions", true)) {
                        final String header = headers.value(i);
                        int pos = 0;
                        while (pos < header.length()) {
                            final int extensionEnd = HttpUtil.delimiterOffsetOrEnd(header, ',', pos, 0, 4);
                            final int tokenEnd = HttpUtil.delimiterOffset(header, ';', pos, extensionEnd);
                            final int tokenStart = HttpUtil.indexOfFirstNonSpace(pos, tokenEnd, header);
                            final String extension = header.substring(tokenStart, HttpUtil.indexOfLastNonSpace(tokenStart, tokenEnd, header));
                            pos = tokenEnd + 1;
                            // Only permessage-deflate is understood. Any other extension name, or
                            // permessage-deflate appearing a second time, sets unexpectedValues.
                            if (extension.equalsIgnoreCase("permessage-deflate")) {
                                if (compressionEnabled) {
                                    unexpectedValues = true;
                                }
                                // Parameters run to the end of the current extension. Each one is
                                // split at the first = into a trimmed name and an optional trimmed
                                // value; with no = the value is null.
                                while (pos < extensionEnd) {
                                    final int parameterEnd = HttpUtil.delimiterOffset(header, ';', pos, extensionEnd);
                                    int equalsIndex = HttpUtil.delimiterOffset(header, '=', pos, parameterEnd);
                                    final int nameStart = HttpUtil.indexOfFirstNonSpace(pos, equalsIndex, header);
                                    final String name = header.substring(nameStart, HttpUtil.indexOfLastNonSpace(nameStart, equalsIndex, header));
                                    String value;
                                    if (equalsIndex < parameterEnd) {
                                        equalsIndex++;
                                        final int valueStart = HttpUtil.indexOfFirstNonSpace(equalsIndex, parameterEnd, header);
                                        value = header.substring(valueStart, HttpUtil.indexOfLastNonSpace(valueStart, parameterEnd, header));
                                        // A value wrapped in double quotes has the quotes removed,
                                        // so client_max_window_bits="15" is read as 15.
                                        if (value.length() >= 2 && StringExt.startsWith(value, "\"", false) && StringExt.endsWith(value, "\"")) {
                                            value = value.substring(1, value.length() - 1);
                                        }
                                    } else {
                                        value = null;
                                    }
                                    pos = parameterEnd + 1;
                                    // A window-bits parameter must carry an integer value. A
                                    // repeat sets unexpectedValues; a parsed number skips the
                                    // fall-through flag below, while a missing or non-numeric
                                    // value reaches it.
                                    if (name.equalsIgnoreCase("client_max_window_bits")) {
                                        if (clientMaxWindowBits != null) {
                                            unexpectedValues = true;
                                        }
                                        if (value != null) {
                                            clientMaxWindowBits = StringParse.toIntOrNull(value);
                                        } else {
                                            clientMaxWindowBits = null;
                                        }
                                        if (clientMaxWindowBits != null) {
                                            continue;
                                        }
                                    } else {
                                        // The no-context-takeover flags take no value. A value or
                                        // a repeat marks the response as unexpected, but the flag
                                        // is still recorded.
                                        if (name.equalsIgnoreCase("client_no_context_takeover")) {
                                            if (clientNoContextTakeover) {
                                                unexpectedValues = true;
                                            }
                                            if (value != null) {
                                                unexpectedValues = true;
                                            }
                                            clientNoContextTakeover = true;
                                            continue;
                                        }
                                        if (!name.equalsIgnoreCase("server_max_window_bits")) {
                                            if (name.equalsIgnoreCase("server_no_context_takeover")) {
                                                if (serverNoContextTakeover) {
                                                    unexpectedValues = true;
                                                }
                                                if (value != null) {
                                                    unexpectedValues = true;
                                                }
                                                serverNoContextTakeover = true;
                                                continue;
                                            }
                                        } else {
                                            if (serverMaxWindowBits != null) {
                                                unexpectedValues = true;
                                            }
                                            if (value != null) {
                                                serverMaxWindowBits = StringParse.toIntOrNull(value);
                                            } else {
                                                serverMaxWindowBits = null;
                                            }
                                            if (serverMaxWindowBits != null) {
                                                continue;
                                            }
                                        }
                                    }
                                    // Reached by an unknown parameter name, or by a window-bits
                                    // parameter with no usable number.
                                    unexpectedValues = true;
                                }
                                compressionEnabled = true;
                                continue;
                            }
                            unexpectedValues = true;
                        }
                    }
                }
                final ExtensionParams extensions = new ExtensionParams(compressionEnabled, clientMaxWindowBits,
                        clientNoContextTakeover, serverMaxWindowBits, serverNoContextTakeover, unexpectedValues);
                ((RealSocketSession) this.first).extensions = extensions;
                checkValid: {
                    // The extensions are accepted only when nothing unexpected was seen,
                    // client_max_window_bits was not sent, and server_max_window_bits is absent or
                    // lies in the range from 8 to 15. For example, server_max_window_bits=9
                    // passes, while 7 or 16 leads to the close below.
                    if (!unexpectedValues && clientMaxWindowBits == null) {
                        if (serverMaxWindowBits == null) {
                            break checkValid;
                        }
                        final SteppedRange range = new ClosedIntRange(8, 15, 1);
                        final int bits = serverMaxWindowBits;
                        if (8 <= bits && bits <= range.last) {
                            break checkValid;
                        }
                    }
                    final RealSocketSession session = (RealSocketSession) this.first;
                    // On rejection, queued frames are dropped and the session is closed with code
                    // 1010 while holding its monitor.
                    synchronized (session) {
                        session.pendingFrames.clear();
                        session.close("unexpected Sec-WebSocket-Extensions in response header", 1010);
                    }
                }
                // The stream name joins the user agent with the redacted request URL. Any
                // exception while starting the streams, notifying the listener or running the read
                // loop fails the session without the response.
                try {
                    final String agent = HttpUtil.USER_AGENT + " WebSocket " + ((RequestEnvelope) this.second).url.redact();
                    ((RealSocketSession) this.first).initStreams(agent, streams);
                    ((RealSocketSession) this.first).config.listener.onOpen(response);
                    ((RealSocketSession) this.first).loopReader();
                } catch (Exception e) {
                    ((RealSocketSession) this.first).failWebSocket(e, null);
                }
                return;
            }
        }
    }

    /**
     * Returns null rather than failing for an index outside 0 to count−1: with two arguments,
     * indexes 0 and 1 are returned and 2 gives null.
     */
    @Override
    public ProjectionRef getArgument(final SimpleMarkerRef type, final int index) {
        if (index >= 0 && index < TypeSystemHelpers.argumentsCount(type)) {
            return TypeSystemHelpers.getArgumentAt(type, index);
        }
        return null;
    }

    /**
     * A definitely-not-null type is replaced by the type it wraps, when that is set; every other
     * type is cast to RigidMarkerRef unchanged.
     */
    public RigidMarkerRef toClassDescriptor(final SimpleMarkerRef type) {
        final DefinitelyNotNullRef definitelyNotNull = TypeSystemHelpers.asDefinitelyNotNull(type);
        if (definitelyNotNull != null) {
            final SimpleTypeRef original = definitelyNotNull.original;
            if (original != null) {
                return original;
            }
        }
        return (RigidMarkerRef) type;
    }

    @Override
    public VarianceKind asTypeProjection(final ParameterRef parameter) {
        return TypeSystemHelpers.getVariance(parameter);
    }

    /**
     * Attaches the registry first if needed, then accepts restored state only while the owner's
     * lifecycle is below STARTED, and only once. A second call, or a call at STARTED or later,
     * goes to the error paths instead of overwriting state; the late-call message includes the
     * current lifecycle state.
     */
    public void restoreState(final Bundle bundle) {
        final StateRegistryImpl registry = (StateRegistryImpl) this.first;
        final RegistryOwner owner = registry.owner;
        if (!registry.attached) {
            registry.performAttach();
        }
        if (owner.currentLifecycle().state.compareTo(LifecycleStage.STARTED) < 0) {
            if (!registry.restored) {
                // Only the nested bundle under the registry's fixed key is kept. A null bundle, or
                // one without that key, leaves restoredState null, yet the registry still counts
                // as restored.
                registry.restoredState = bundle != null && bundle.containsKey("androidx.lifecycle.BundlableSavedStateRegistry.key")
                        ? BundleReader.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", bundle) : null;
                registry.restored = true;
                return;
            }
            Errors.illegalState("SavedStateRegistry was already restored.");
            return;
        }
        Throws.stateWithValue(owner.currentLifecycle().state, "performRestore cannot be called when owner is ");
    }

    @Override
    public boolean isErrorType(final TypeMarkerRef type) {
        type.getClass();
        return type instanceof ErrorTypeRef;
    }

    /**
     * Builds one bundle from the leftover restored entries plus a fresh bundle from every
     * registered provider, taken under the registry lock, and stores it in the outgoing bundle
     * under the fixed key. Provider output overwrites a leftover entry with the same key, and
     * nothing is written when both sources are empty.
     */
    public void saveState(final Bundle bundle) {
        final StateRegistryImpl registry = (StateRegistryImpl) this.first;
        final Bundle state = Collections2.bundleOf(Arrays.copyOf(new ValuePair[0], 0));
        final Bundle restored = registry.restoredState;
        if (restored != null) {
            state.putAll(restored);
        }
        synchronized (registry.lock) {
            for (Map.Entry entry : (Set<Map.Entry>) registry.providers.entrySet()) {
                final String key = (String) entry.getKey();
                final Bundle saved = ((StateProvider) entry.getValue()).saveState();
                key.getClass();
                state.putBundle(key, saved);
            }
        }
        if (!state.isEmpty()) {
            bundle.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", state);
        }
    }

    @Override
    public void markAsProcessed(final SimpleMarkerRef type) {
        TypeSystemHelpers.markProcessed(type);
    }

    /**
     * Keys are unique: registering a key that is already present throws IllegalArgumentException
     * and keeps the earlier provider. The check and the insert happen under one hold of the lock,
     * so two racing registrations of the same key cannot both succeed.
     */
    public void registerProvider(final String key, final StateProvider provider) {
        final StateRegistryImpl registry = (StateRegistryImpl) this.first;
        synchronized (registry.lock) {
            if (registry.providers.containsKey(key)) {
                throw new IllegalArgumentException("SavedStateProvider with the given key is already registered");
            }
            registry.providers.put(key, provider);
        }
    }

    @Override
    public FlexibleMarkerRef getClassifierOrNull(final TypeMarkerRef type) {
        return TypeSystemHelpers.asFlexibleType(type);
    }

    /**
     * lookupEntry, getCachedEntry and containsKey all synchronize on the lock object in second, so
     * they never run concurrently on one holder. lookupEntry may create an entry, while
     * getCachedEntry only finds an existing one.
     */
    public ClassEntry lookupEntry(final ClassKey key) {
        key.getClass();
        ClassEntry entry;
        synchronized (this.second) {
            entry = ((EntryRegistry) this.first).getOrCreate(key);
        }
        return entry;
    }

    /**
     * For a flexible type with an upper bound, returns that bound; otherwise returns the type as a
     * simple type. A type that is neither throws NullPointerException at the getClass check.
     */
    @Override
    public SimpleMarkerRef getUpperBoundOrDefault(final TypeMarkerRef type) {
        type.getClass();
        final FlexibleTypeRef flexible = TypeSystemHelpers.asFlexibleType(type);
        if (flexible != null) {
            final SimpleTypeRef upper = TypeSystemHelpers.upperBound(flexible);
            if (upper != null) {
                return upper;
            }
        }
        final SimpleTypeRef simple = TypeSystemHelpers.asSimpleType(type);
        simple.getClass();
        return simple;
    }

    /**
     * Allowed only while the registry in first still permits saving state; otherwise the call goes
     * to the illegal-state path. It creates the recreator holder in second on first use and reuses
     * it afterwards, checks through reflection that SavedStateComponent has a no-argument
     * constructor, and records that class name in the holder.
     */
    public void registerRestorer() {
        if (((StateRegistryImpl) this.first).isAllowingSavingState) {
            final RecreatorHolder holder = (RecreatorHolder) this.second;
            this.second = holder == null ? new RecreatorHolder(this) : holder;
            try {
                // A null parameter-type array asks reflection for the no-argument constructor; if
                // there is none, the IllegalArgumentException below keeps the original exception
                // as its cause.
                SavedStateComponent.class.getDeclaredConstructor((Class<?>[]) null);
            } catch (NoSuchMethodException e) {
                throw new IllegalArgumentException("Class " + SavedStateComponent.class.getSimpleName()
                        + " must have default constructor in order to be automatically recreated", e);
            }
            final RecreatorHolder recreator = (RecreatorHolder) this.second;
            if (recreator != null) {
                final String name = SavedStateComponent.class.getName();
                recreator.classNames.add(name);
            }
            return;
        }
        Errors.illegalState("Can not perform this action after onSaveInstanceState");
    }

    @Override
    public TypeMarkerRef getLowerType(final CapturedTypeRef captured) {
        return TypeSystemHelpers.lowerTypeOfCaptured(captured);
    }

    /**
     * Computes erased upper bounds from the first element of bounds. A class type keeps only the
     * arguments that pass the checks below, turns the rest into star projections, and is then
     * substituted with out variance. A type parameter expands into its own upper bounds, or yields
     * the error type when it has already been visited. An empty list, or any other kind of
     * classifier, gives an empty read-only set.
     */
    public TypeSet expandUpperBounds(final TypeSubstitutorRef substitutor, final List bounds, final ErasureAttributes attributes) {
        final SubstitutionRef substitution = substitutor.substitution;
        final TypeSet result = new TypeSet();
        final Iterator iterator = bounds.iterator();
        if (iterator.hasNext()) {
            final KotlinTypeRef bound = (KotlinTypeRef) iterator.next();
            final ClassifierRef classifier = bound.getConstructor().getDeclaration();
            if (classifier instanceof ClassDescriptorRef) {
                final Set visited = attributes.visitedParameters;
                final UnwrappedTypeRef unwrapped = bound.unwrap();
                UnwrappedTypeRef erased;
                if (unwrapped instanceof FlexibleTypeRef) {
                    final FlexibleTypeRef flexible = (FlexibleTypeRef) unwrapped;
                    SimpleTypeRef lower = flexible.lower;
                    // Arguments are rewritten only when the constructor has parameters and a
                    // declaration. Each parameter's argument is looked up by the parameter's
                    // index, so a missing argument becomes a star.
                    if (!lower.getConstructor().getParameters().isEmpty() && lower.getConstructor().getDeclaration() != null) {
                        final Iterable parameters = lower.getConstructor().getParameters();
                        parameters.getClass();
                        final ArrayList arguments = new ArrayList<>(Collections2.collectionSizeOrDefault(parameters, 10));
                        for (TypeParameterRef parameter : (Iterable<TypeParameterRef>) parameters) {
                            final List boundArguments = bound.getArguments();
                            TypeArgument argument = (TypeArgument) ListUtil.getOrNull(parameter.getIndex(), boundArguments);
                            final int isVisited = visited != null && visited.contains(parameter) ? 1 : 0;
                            l1: {
                                // An argument is kept only when it is present, its parameter is
                                // not in visitedParameters, and the substitution has an entry for
                                // its type. For List<T> with T unsubstituted, the result is
                                // List<*>.
                                if (argument != null && isVisited == 0) {
                                    final KotlinTypeRef argumentType = argument.getType();
                                    argumentType.getClass();
                                    if (substitution.get(argumentType) != null) {
                                        break l1;
                                    }
                                }
                                argument = new StarArgument(parameter);
                            }
                            arguments.add(argument);
                        }
                        lower = TypeReplacer.replace(lower, arguments, null, 2);
                    }
                    // The upper bound of a flexible type gets the same treatment independently,
                    // and the two bounds are then recombined into a flexible type.
                    SimpleTypeRef upper = flexible.upper;
                    if (!upper.getConstructor().getParameters().isEmpty() && upper.getConstructor().getDeclaration() != null) {
                        final Iterable parameters = upper.getConstructor().getParameters();
                        parameters.getClass();
                        final ArrayList arguments = new ArrayList<>(Collections2.collectionSizeOrDefault(parameters, 10));
                        for (TypeParameterRef parameter : (Iterable<TypeParameterRef>) parameters) {
                            final List boundArguments = bound.getArguments();
                            TypeArgument argument = (TypeArgument) ListUtil.getOrNull(parameter.getIndex(), boundArguments);
                            final int isVisited = visited != null && visited.contains(parameter) ? 1 : 0;
                            l2: {
                                if (argument != null && isVisited == 0) {
                                    final KotlinTypeRef argumentType = argument.getType();
                                    argumentType.getClass();
                                    if (substitution.get(argumentType) != null) {
                                        break l2;
                                    }
                                }
                                argument = new StarArgument(parameter);
                            }
                            arguments.add(argument);
                        }
                        upper = TypeReplacer.replace(upper, arguments, null, 2);
                    }
                    erased = FlexibleTypes.flexibleType(lower, upper);
                } else {
                    // Any unwrapped type other than a flexible or simple type goes to the
                    // no-when-branch path.
                    if (!(unwrapped instanceof SimpleTypeRef)) {
                        Throws.noWhenBranch();
                        return null;
                    }
                    final SimpleTypeRef simple = (SimpleTypeRef) unwrapped;
                    if (!simple.getConstructor().getParameters().isEmpty() && simple.getConstructor().getDeclaration() != null) {
                        final Iterable parameters = simple.getConstructor().getParameters();
                        parameters.getClass();
                        final ArrayList arguments = new ArrayList<>(Collections2.collectionSizeOrDefault(parameters, 10));
                        for (TypeParameterRef parameter : (Iterable<TypeParameterRef>) parameters) {
                            final List boundArguments = bound.getArguments();
                            TypeArgument argument = (TypeArgument) ListUtil.getOrNull(parameter.getIndex(), boundArguments);
                            final int isVisited = visited != null && visited.contains(parameter) ? 1 : 0;
                            l3: {
                                if (argument != null && isVisited == 0) {
                                    final KotlinTypeRef argumentType = argument.getType();
                                    argumentType.getClass();
                                    if (substitution.get(argumentType) != null) {
                                        break l3;
                                    }
                                }
                                argument = new StarArgument(parameter);
                            }
                            arguments.add(argument);
                        }
                        erased = TypeReplacer.replace(simple, arguments, null, 2);
                    } else {
                        erased = simple;
                    }
                }
                // inheritEnhancement carries enhancement information from the original unwrapped
                // type onto the erased one before the out-variance substitution.
                result.add(substitutor.safeSubstitute(TypeHelpers.inheritEnhancement(erased, unwrapped), VarianceType.OUT_VARIANCE));
            } else if (classifier instanceof TypeParameterRef) {
                final Set visited = attributes.visitedParameters;
                // A parameter already in visitedParameters yields the error type from getErrorType
                // instead of being expanded; any other parameter contributes all results of
                // expanding its upper bounds.
                if (visited != null && visited.contains(classifier)) {
                    result.add(getErrorType(attributes));
                } else {
                    final List upperBounds = ((TypeParameterRef) classifier).getUpperBounds();
                    upperBounds.getClass();
                    result.addAll(expandUpperBounds(substitutor, upperBounds, attributes));
                }
            }
        }
        return CommonUtils.readOnly(result);
    }

    /**
     * Uses the type's simple form when it has one, otherwise its upper bound, so a flexible type
     * reports the constructor of its upper bound.
     */
    @Override
    public ConstructorRef typeConstructorOf(final TypeMarkerRef type) {
        type.getClass();
        final SimpleMarkerRef simple = TypeSystemHelpers.asSimpleType(type);
        return TypeSystemHelpers.typeConstructor(simple == null ? getUpperBoundOrDefault(type) : simple);
    }

    public ClassEntry getCachedEntry(final ClassKey key) {
        ClassEntry entry;
        synchronized (this.second) {
            entry = ((EntryRegistry) this.first).find(key);
        }
        return entry;
    }

    @Override
    public Collection getSupertypesOf(final ConstructorRef constructor) {
        return TypeSystemHelpers.supertypesOf(constructor);
    }

    @Override
    public boolean isAnyConstructor(final ConstructorRef constructor) {
        return TypeSystemHelpers.isAnyTypeConstructor(constructor);
    }

    @Override
    public ConstructorRef toSimpleTypeRef(final SimpleMarkerRef type) {
        return TypeSystemHelpers.typeConstructor(type);
    }

    @Override
    public CapturedConstructorRef getArgumentsOf(final CapturedTypeRef captured) {
        return TypeSystemHelpers.constructorOfCaptured(captured);
    }

    /**
     * False for non-flexible types, since both bounds fall back to the same simple type. True for
     * a flexible type whose bounds differ in nullability, such as String..String?.
     */
    @Override
    public boolean hasDifferentNullability(final TypeMarkerRef type) {
        type.getClass();
        return TypeSystemHelpers.isNullableType(getUpperBoundOrDefault(type)) != TypeSystemHelpers.isNullableType(getLowerBoundOrDefault(type));
    }

    @Override
    public boolean hasInlineClassOrNull(final TypeMarkerRef type) {
        type.getClass();
        final SimpleTypeRef simple = TypeSystemHelpers.asSimpleType(type);
        return (simple != null ? TypeSystemHelpers.asDefinitelyNotNull(simple) : null) != null;
    }

    @Override
    public boolean isIntersection(final ConstructorRef constructor) {
        return TypeSystemHelpers.isIntersectionConstructor(constructor);
    }

    @Override
    public SimpleMarkerRef makeNullable(final SimpleMarkerRef type) {
        return TypeSystemHelpers.makeNullableType(type);
    }

    @Override
    public SimpleMarkerRef toFlexibleOrNull(final TypeMarkerRef type) {
        return TypeSystemHelpers.asSimpleType(type);
    }

    @Override
    public CapturedTypeRef getRawType(final SimpleMarkerRef type) {
        return TypeSystemHelpers.asCapturedType(this, toClassDescriptor(type));
    }

    @Override
    public TypeMarkerRef makeNotNull(final TypeMarkerRef type) {
        return TypeSystemHelpers.makeNotNullType(type);
    }

    @Override
    public boolean isFunctionType(final ConstructorRef constructor) {
        return TypeSystemHelpers.isFunctionConstructor(constructor);
    }

    @Override
    public boolean isSubtypeOfType(final ParameterRef parameter, final ConstructorRef constructor) {
        return TypeSystemHelpers.isParameterOf(parameter, constructor);
    }

    @Override
    public SimpleTypeRef toSimpleType(final KotlinTypeRef type) {
        return TypeSystemHelpers.asSimpleType(type);
    }

    @Override
    public Object transform(final Object value) {
        return ((Callback1) this.second).invoke(value);
    }

    @Override
    public boolean isCaptured(final CapturedTypeRef captured) {
        return TypeSystemHelpers.isOldCapturedType(captured);
    }

    /**
     * Cancels the operation in first only when compareAndSet(1, 1) on the flag in second returns
     * false; the flag is created at 0.
     */
    @Override
    public void cancel() {
        if (!((AtomicFlag) this.second).compareAndSet(1, 1)) {
            ((PendingOperation) this.first).cancel();
        }
    }

    @Override
    public void markAsRemoved(final SimpleMarkerRef type) {
        TypeSystemHelpers.markRemoved(type);
    }

    @Override
    public boolean isDynamic(final ConstructorRef constructor) {
        return TypeSystemHelpers.isDenotable(constructor);
    }

    @Override
    public int getArgumentCount(final ConstructorRef constructor) {
        return TypeSystemHelpers.parametersCount(constructor);
    }

    @Override
    public boolean hasUnderlyingClass(final SimpleMarkerRef type) {
        type.getClass();
        return TypeSystemHelpers.asDefinitelyNotNull(type) != null;
    }

    /**
     * Throws UnsupportedOperationException on every call.
     */
    @Override
    public SerialDescriptorRef getDescriptor() {
        throw new UnsupportedOperationException("Not supported");
    }

    /**
     * Accepts either a rigid type marker, read through getArgumentAt, or an ArgumentList, read by
     * index with a null check on the element. Any other list type builds an "unknown type argument
     * list type" message naming its class and passes it to appendAndThrow.
     */
    @Override
    public ProjectionRef getTypeArgumentAt(final ArgumentListRef arguments, final int index) {
        arguments.getClass();
        if (arguments instanceof RigidMarkerRef) {
            return TypeSystemHelpers.getArgumentAt((TypeMarkerRef) arguments, index);
        }
        if (arguments instanceof ArgumentList) {
            final Object value = ((ArgumentList) arguments).get(index);
            value.getClass();
            return (ProjectionRef) value;
        }
        final StringBuilder builder = new StringBuilder("unknown type argument list type: ").append(arguments);
        final Class type = arguments.getClass();
        Errors.appendAndThrow(builder, ", ", ReflectionBridge.FACTORY.classOf(type));
        return null;
    }

    @Override
    public SimpleMarkerRef withoutNullability(final SimpleMarkerRef type) {
        return TypeSystemHelpers.withNullability(type, false);
    }

    @Override
    public boolean isFlexibleType(final ConstructorRef constructor) {
        return TypeSystemHelpers.isFlexibleConstructor(constructor);
    }

    @Override
    public ProjectionRef getArgumentOf(final TypeMarkerRef type, final int index) {
        return TypeSystemHelpers.getArgumentAt(type, index);
    }

    @Override
    public boolean isIntersectionType(final SimpleMarkerRef type) {
        return TypeSystemHelpers.isIntersectionConstructor(TypeSystemHelpers.typeConstructor(type));
    }

    @Override
    public int argumentCountOf(final TypeMarkerRef type) {
        return TypeSystemHelpers.argumentsCount(type);
    }

    @Override
    public boolean hasDifferentTypes(final TypeMarkerRef type) {
        type.getClass();
        return !Objects2.areEqual(TypeSystemHelpers.typeConstructor(getUpperBoundOrDefault(type)),
                TypeSystemHelpers.typeConstructor(getLowerBoundOrDefault(type)));
    }

    @Override
    public boolean isLambdaType(final CapturedTypeRef captured) {
        return captured instanceof NewCapturedTypeRef;
    }

    @Override
    public Object invokeOn(final TypeStateRef state, final Object value) {
        return ((Lambda2) this.first).invoke(state, value);
    }

    @Override
    public SimpleMarkerRef getLowerBoundOrDefault(final TypeMarkerRef type) {
        type.getClass();
        final FlexibleTypeRef flexible = TypeSystemHelpers.asFlexibleType(type);
        if (flexible != null) {
            final SimpleTypeRef lower = TypeSystemHelpers.lowerBound(flexible);
            if (lower != null) {
                return lower;
            }
        }
        final SimpleTypeRef simple = TypeSystemHelpers.asSimpleType(type);
        simple.getClass();
        return simple;
    }

    @Override
    public boolean isError(final TypeMarkerRef type) {
        return TypeSystemHelpers.isNullableType(type);
    }

    @Override
    public CapturedTypeRef captureOf(final RigidMarkerRef type) {
        return TypeSystemHelpers.asCapturedType(this, type);
    }

    /**
     * Does nothing; the type and the constructor are ignored.
     */
    @Override
    public void setType(final SimpleMarkerRef type, final ConstructorRef constructor) {
    }

    @Override
    public boolean isStar(final ProjectionRef projection) {
        return TypeSystemHelpers.isStarProjection(projection);
    }

    @Override
    public ArgumentListRef getProjection(final SimpleMarkerRef type) {
        return TypeSystemHelpers.argumentsOf(type);
    }

    /**
     * Counts arguments in the same two ways as getTypeArgumentAt, but reads the list as a type
     * only when it is a SimpleMarkerRef.
     */
    @Override
    public int getArgumentListSize(final ArgumentListRef arguments) {
        arguments.getClass();
        if (arguments instanceof SimpleMarkerRef) {
            return TypeSystemHelpers.argumentsCount((TypeMarkerRef) arguments);
        }
        if (arguments instanceof ArgumentList) {
            return ((ArgumentList) arguments).size();
        }
        final StringBuilder builder = new StringBuilder("unknown type argument list type: ").append(arguments);
        final Class type = arguments.getClass();
        Errors.appendAndThrow(builder, ", ", ReflectionBridge.FACTORY.classOf(type));
        return 0;
    }

    @Override
    public TypeMapping getTypeMapping(final SimpleMarkerRef type) {
        return TypeSystemHelpers.typeMappingOf(this, type);
    }

    @Override
    public VarianceKind getProjectionVariance(final ProjectionRef projection) {
        return TypeSystemHelpers.projectionVariance(projection);
    }

    @Override
    public UnwrappedTypeRef commonSupertype(final RigidMarkerRef lower, final RigidMarkerRef upper) {
        return TypeSystemHelpers.createCommonSupertype(this, lower, upper);
    }

    /**
     * Returns first as a string; for the kind-19 settings holder this is the storage key given to
     * the constructor.
     */
    @Override
    public String getName() {
        return (String) this.first;
    }

    @Override
    public TypeMarkerRef prepareType(final TypeMarkerRef type) {
        return TypeSystemHelpers.prepareType(this, type);
    }

    @Override
    public void checkType(final TypeMarkerRef type) {
        type.getClass();
        TypeSystemHelpers.asFlexibleType(type);
    }

    /**
     * Hands out and removes the restored bundle for key, so a second call for the same key returns
     * null. When the last entry is removed, restoredState becomes null. A call before restoreState
     * has run goes to the illegal-state path.
     */
    public Bundle consumeRestoredStateForKey(final String key) {
        final StateRegistryImpl registry = (StateRegistryImpl) this.first;
        if (registry.restored) {
            final Bundle restored = registry.restoredState;
            if (restored == null) {
                return null;
            }
            final Bundle bundle = restored.containsKey(key) ? BundleReader.getBundle(key, restored) : null;
            restored.remove(key);
            if (restored.isEmpty()) {
                registry.restoredState = null;
            }
            return bundle;
        }
        Errors.illegalState("You can 'consumeRestoredStateForKey' only after the corresponding component has moved to the 'CREATED' state");
        return null;
    }

    @Override
    public TypeMarkerRef createType(final ProjectionRef projection) {
        return TypeSystemHelpers.typeOfProjection(this, projection);
    }

    @Override
    public Collection supertypes(final SimpleMarkerRef type) {
        return TypeSystemHelpers.supertypesOfType(this, type);
    }

    /**
     * Gets the provider's argument list, passing null rather than index. When the layout in second
     * has a vararg index of zero or more, the collected vararg arguments for index are placed in
     * front of that list; a negative varargIndex returns the provider's list unchanged.
     */
    @Override
    public List getNamedArguments(final Integer index) {
        final List arguments = ((ArgumentProvider) this.first).getNamedArguments(null);
        final ArgumentLayout layout = (ArgumentLayout) this.second;
        final int varargIndex = layout.varargIndex;
        if (varargIndex < 0) {
            return arguments;
        }
        return ListUtil.plus(ArgumentCollector.collect(layout, index, varargIndex, layout.resolveAt(layout.arguments, varargIndex)), arguments);
    }

    @Override
    public boolean isNothing(final TypeMarkerRef type) {
        return TypeSystemHelpers.isNothingType(type);
    }

    @Override
    public boolean isInlineClassType(final ConstructorRef constructor) {
        return TypeSystemHelpers.isInlineConstructor(constructor);
    }

    public boolean containsKey(final ClassKey key) {
        boolean containsKey;
        synchronized (this.second) {
            containsKey = ((EntryRegistry) this.first).entries.containsKey(key);
        }
        return containsKey;
    }

    @Override
    public CapturedStatusRef getSubtype(final CapturedTypeRef captured) {
        return TypeSystemHelpers.subtypeOf(captured);
    }

    /**
     * Empty input goes to the illegal-state path, and a single type is returned as it is. For
     * several types, any error type yields an error type of kind INTERSECTION_OF_ERROR_TYPES.
     * Otherwise the lower bounds are intersected, and if any input was flexible, the result is a
     * flexible type built from the intersected lower bounds and the intersected upper bounds: for
     * [A, B..B?] the result is flexible(A & B, A & B?).
     */
    @Override
    public TypeMarkerRef intersectTypes(final ArrayList types) {
        final int size = types.size();
        if (size != 0) {
            if (size != 1) {
                final ArrayList lowerBounds = new ArrayList<>(Collections2.collectionSizeOrDefault(types, 10));
                final Iterator iterator = types.iterator();
                int hasErrors = 0;
                int hasFlexible = 0;
                while (iterator.hasNext()) {
                    final UnwrappedTypeRef type = (UnwrappedTypeRef) iterator.next();
                    // hasErrors stays 1 once any element is an error type, but the loop still runs
                    // to the end to collect lower bounds.
                    if (hasErrors == 0 && !ErrorTypes.isError(type)) {
                        hasErrors = 0;
                    } else {
                        hasErrors = 1;
                    }
                    SimpleTypeRef simple;
                    if (type instanceof SimpleTypeRef) {
                        simple = (SimpleTypeRef) type;
                    } else {
                        if (!(type instanceof FlexibleTypeRef)) {
                            Throws.noWhenBranch();
                            return null;
                        }
                        simple = ((FlexibleTypeRef) type).lower;
                        hasFlexible = 1;
                    }
                    lowerBounds.add(simple);
                }
                if (hasErrors != 0) {
                    final String[] args = {types.toString()};
                    return ErrorTypeFactory.createErrorType(ErrorTypeKind.INTERSECTION_OF_ERROR_TYPES, args);
                }
                final IntersectionBuilder builder = IntersectionBuilder.INSTANCE;
                if (hasFlexible == 0) {
                    return builder.intersect(lowerBounds);
                }
                final ArrayList upperBounds = new ArrayList<>(Collections2.collectionSizeOrDefault(types, 10));
                final Iterator upperIterator = types.iterator();
                while (upperIterator.hasNext()) {
                    upperBounds.add(FlexibleBounds.upperIfFlexible((UnwrappedTypeRef) upperIterator.next()));
                }
                return FlexibleTypes.flexibleType(builder.intersect(lowerBounds), builder.intersect(upperBounds));
            }
            return (UnwrappedTypeRef) ListUtil.single(types);
        }
        Errors.illegalState("Expected some types");
        return null;
    }

    /**
     * Drains the queued nodes in first: sorts them with NodeDepthComparator, copies them into a
     * reusable array kept in second, and empties the queue. It then updates them from the last
     * sorted position to the first, skipping nodes whose needsUpdate was already cleared, for
     * example by an earlier updateNodeTree call that reached them as children.
     */
    public void flushPending() {
        final ObjectVector pending = (ObjectVector) this.first;
        final NodeDepthComparator comparator = NodeDepthComparator.INSTANCE;
        final Object[] content = pending.content;
        final int size = pending.size;
        int i = 0;
        Arrays.sort(content, 0, size, comparator);
        int count = pending.size;
        SemanticsNode[] buffer = (SemanticsNode[]) this.second;
        // The buffer is reused when it is large enough; otherwise it is replaced by one with at
        // least 16 slots. For example, 20 pending nodes need a new 20-slot array, while 5 fit in a
        // 16-slot one.
        if (buffer == null || buffer.length < count) {
            buffer = new SemanticsNode[Math.max(16, count)];
        }
        // second is null during the pass, so a flush that starts while nodes are being updated
        // allocates its own buffer instead of sharing this one. The queue is cleared before the
        // updates run, so nodes queued in the meantime wait for the next flush.
        this.second = null;
        for (; i < count; i++) {
            ((Object[]) buffer)[i] = pending.content[i];
        }
        pending.clear();
        count--;
        for (; -1 < count; count--) {
            final SemanticsNode node = buffer[count];
            node.getClass();
            if (node.needsUpdate) {
                updateNodeTree(node);
            }
            // Each slot is nulled after use, so the kept buffer holds no nodes between flushes.
            buffer[count] = null;
        }
        this.second = buffer;
    }

    @Override
    public ProjectionRef getClassifier(final TypeMarkerRef type) {
        return TypeSystemHelpers.typeProjectionOf(type);
    }

    @Override
    public ProjectionRef getTypeFromTypeRef(final CapturedStatusRef status) {
        return TypeSystemHelpers.projectionOf(status);
    }

    /**
     * Lets block fill a SignatureBuilder, then builds the key className.name(params)return from
     * the class name in first. It records a PredefinedSignature in the entries map of the registry
     * in second, holding the return qualifiers, the per-parameter qualifiers in declaration order,
     * and builder.qualifiers; an entry with the same key is replaced.
     */
    public void addMethodDescriptor(final String name, final String descriptor, final Callback1 block) {
        final Map signatures = ((EntryRegistry) this.second).entries;
        final SignatureBuilder builder = new SignatureBuilder(this, name, descriptor);
        block.invoke(builder);
        final String className = (String) this.first;
        ArrayList parameters;
        final ArrayList parameterTypes = new ArrayList<>(Collections2.collectionSizeOrDefault(parameters = builder.parameters, 10));
        for (ValuePair pair : (ArrayList<ValuePair>) parameters) {
            parameterTypes.add((String) pair.first);
        }
        final String returnType = (String) builder.returnType.first;
        returnType.getClass();
        // Parameter type strings are joined with no separator. A return type longer than one
        // character goes through StringUtil.wrap with L and ;, while a one-character type is
        // appended unchanged, so a method run with no parameters and return type V gives run()V.
        final String signature = new StringBuilder(name).append('(').append(ListUtil.joinToString(parameterTypes, "", null, null, Selectors.IDENTITY, 30)).append(')')
                .append(returnType.length() > 1 ? StringUtil.wrap("L", returnType, ';') : returnType).toString();
        final String key = new StringBuilder(className).append('.').append(signature).toString();
        final TypeQualifiers returnQualifiers = (TypeQualifiers) builder.returnType.second;
        final ArrayList parameterQualifiers = new ArrayList<>(Collections2.collectionSizeOrDefault(parameters, 10));
        for (ValuePair pair : (ArrayList<ValuePair>) parameters) {
            parameterQualifiers.add((TypeQualifiers) pair.second);
        }
        signatures.put(key, new PredefinedSignature(returnQualifiers, parameterQualifiers, builder.qualifiers));
    }

    @Override
    public boolean isSameType(final SimpleMarkerRef left, final SimpleMarkerRef right) {
        return TypeSystemHelpers.isSameType(left, right);
    }

    /**
     * Prefers the attributes' default type with its arguments replaced by stars. Without a default
     * type, or when that replacement gives null, it falls back to the error type created on first
     * use by the lazy value in first.
     */
    public UnwrappedTypeRef getErrorType(final ErasureAttributes attributes) {
        final SimpleTypeRef defaultType = attributes.defaultType;
        if (defaultType != null) {
            final UnwrappedTypeRef replaced = ComposeUtils.replaceArgumentsWithStars(defaultType);
            if (replaced != null) {
                return replaced;
            }
        }
        return (ErasedErrorType) ((LazyValue) this.first).getValue();
    }

    @Override
    public SimpleTypeRef toUnderlying(final FlexibleMarkerRef flexible) {
        return TypeSystemHelpers.lowerBound(flexible);
    }

    @Override
    public SimpleTypeRef toUpperBound(final FlexibleMarkerRef flexible) {
        return TypeSystemHelpers.upperBound(flexible);
    }

    /**
     * Counterpart of withoutNullability: passes true to withNullability instead of false.
     */
    @Override
    public SimpleTypeRef toDefinitelyNotNull(final SimpleMarkerRef type) {
        return TypeSystemHelpers.withNullability(type, true);
    }
}
