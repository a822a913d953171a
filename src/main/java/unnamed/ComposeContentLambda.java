/*
 * Implements nine three-argument callbacks: cases 0 to 7 plus the default. first and second are
 * values captured at construction, and p0 to p2 are call arguments whose types depend on the
 * variant. Variants 0, 1, 2, 4 and 5 are composable bodies. They read change bits from p2, skip
 * their group when shouldExecute says so, and otherwise emit UI: a sync-problem column with a
 * retry button, a recent-activity header, a stop-driving alert, an event list or one option per
 * tab. Variant 6 and the default build remembered modifiers inside a replace group and return
 * them. Variant 3 hands an element to a callback, and variant 7 applies a resolved typeface span
 * to a Spannable.
 */
package unnamed;

import android.graphics.Typeface;
import android.text.Spannable;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import com.mibezo.faultfolio.AppTab;
import com.mibezo.faultfolio.data.AccountSnapshot;
import com.mibezo.faultfolio.data.FaultCaseRow;

import java.util.List;

// Several composable lambdas and callbacks sharing one class, selected by variant.
public final class ComposeContentLambda implements Lambda3 {
    /**
     * Picks the case in invoke; any value outside 0 to 7 runs the default pointer-input case.
     */
    public final byte variant;
    /**
     * Captured values whose types depend on variant; for example, variant 0 holds the retry
     * callback in first and the message text in second.
     */
    public final Object first;
    public final Object second;

    /**
     * Arguments arrive as (first, second, variant), which differs from the order the fields are
     * declared in.
     */
    public ComposeContentLambda(Object first, Object second, byte variant) {
        this.variant = variant;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object p0, Object p1, Object p2) {
        byte variant = this.variant;
        // rememberedValue returns this sentinel when a slot holds nothing yet. Each remember block
        // below compares against it so its value is created on the first composition only.
        SentinelType sentinelType = EmptySentinel.EMPTY;
        UnitValue unit = UnitValue.INSTANCE;
        Object second = this.second;
        Object first = this.first;
        switch (variant) {
            case 0:
                Callback0 onRetry = (Callback0) first;
                String message = (String) second;
                ContentPadding contentPadding = (ContentPadding) p0;
                UiComposer composer2 = (UiComposer) p1;
                int bit3 = (Integer) p2;
                contentPadding.getClass();
                // When bits 1 and 2 (mask 6) are both clear, the padding's change state has not
                // been supplied, so it is computed here: 4 if contentPadding changed, 2 if it did
                // not.
                if ((bit3 & 6) == 0) {
                    bit3 |= composer2.changed(contentPadding) ? 4 : 2;
                }
                // (bit3 & 19) equals 18 only when bit 1 and bit 4 are set and bit 0 is clear. For
                // example, bit3 = 18 passes false and bit3 = 20 passes true.
                if (!composer2.shouldExecute(bit3 & 1, (bit3 & 19) != 18)) {
                    composer2.skipToGroupEnd();
                    return unit;
                }
                // The chain runs innermost first: full size, then the content padding, then
                // vertical scroll over a remembered scroll state, then 24 units of padding on
                // every side.
                UiModifier columnModifier = RecordOps.paddingAll(FaultUtils.scroll(RecordOps.padding(SizeModifiers.fullSize, contentPadding), FaultUtils.rememberScroll(composer2), true), 24.0f);
                LayoutPolicy columnPolicy = PathResolve.column(Arrangements.top, UiNodeOps.startAlignment, composer2, 6);
                int keyHash = Long.hashCode(composer2.compoundKeyHash);
                LocalMap localMap = composer2.currentLocalMap();
                UiModifier materialized = ModifierMaterializer.materialize(composer2, columnModifier);
                NodeFactory.DEFAULT.getClass();
                // Emit the column layout node and apply its policy, locals, key hash and modifier
                composer2.startReusableNode();
                // A node is created only while the composer is inserting; otherwise the node
                // already at this position is reused.
                if (composer2.inserting) {
                    composer2.createNode();
                } else {
                    composer2.useNode();
                }
                Updaters.set(UiNodeOps.setMeasurePolicy, composer2, columnPolicy);
                Updaters.set(UiNodeOps.setLocalMap, composer2, localMap);
                Updaters.set(UiNodeOps.setCompositeKeyHash, composer2, keyHash);
                Updaters.updateNode(composer2);
                Updaters.set(UiNodeOps.setModifier, composer2, materialized);
                FaultCaseUi.StatusText("SYNC PROBLEM", FaultCaseUi.colorDanger, null, composer2, 54, 4);
                TypeStyle headingStyle = ((TypeScale) composer2.consume(TypeScaleLocals.local)).heading;
                TextBlock.text("Faultfolio needs attention", RecordOps.paddingSides(ModifierRoot.INSTANCE, 0.0f, 4.0f, 0.0f, 0.0f, 13), 0L, 0L, TextWeight.STRONG, 0L, 0L, 0, false, 0, 0, headingStyle, composer2, 1572918, 0, 131004);
                FillModifier fullWidth = SizeModifiers.fullWidth;
                UiModifier surfaceModifier = RecordOps.paddingSides(fullWidth, 0.0f, 14.0f, 0.0f, 0.0f, 13);
                // The surface body is a MessageBody lambda remembered under a fixed key, which
                // draws the message inside the outlined rounded surface.
                SurfaceBox.surface(surfaceModifier, RoundedShapes.rounded(12.0f), FaultCaseUi.colorSurface, 0L, 0.0f, FaultUtils.border(1.0f, FaultCaseUi.colorOutline), ComposableLambdas.remember(-1857157186, new MessageBody(message, (byte) 0), composer2), composer2, 14156166, 56);
                // Tapping "Try again" invokes the captured onRetry callback.
                FaultCaseUi.PrimaryButton("Try again", onRetry, RecordOps.paddingSides(fullWidth, 0.0f, 18.0f, 0.0f, 0.0f, 13), false, 0L, composer2, 390, 24);
                // Closes the node opened by startReusableNode, which keeps the group structure
                // balanced.
                composer2.end(true);
                return unit;
            case 1:
                List list = (List) first;
                AccountSnapshot accountSnapshot = (AccountSnapshot) second;
                ItemScope itemScope = (ItemScope) p0;
                UiComposer composer3 = (UiComposer) p1;
                int bit5 = (Integer) p2;
                itemScope.getClass();
                // itemScope is only null-checked and gets no change bits, so only bits 0 and 4
                // (mask 17) decide whether this group is skipped.
                if (!composer3.shouldExecute(bit5 & 1, (bit5 & 17) != 16)) {
                    composer3.skipToGroupEnd();
                } else {
                    // The subtitle is built from the shown list size and the snapshot's total
                    // event count. For example, 5 and 20 are passed with the pieces "latest " and
                    // " of ".
                    FaultCaseUi.SectionHeader("Recent activity", Strings.countPhrase(list.size(), accountSnapshot.getEvents().size(), "latest ", " of "), composer3, 6);
                }
                return unit;
            case 2:
                FaultCaseRow faultCaseRow = (FaultCaseRow) first;
                Callback1 callback1 = (Callback1) second;
                ItemScope itemScope2 = (ItemScope) p0;
                UiComposer composer4 = (UiComposer) p1;
                int bit6 = (Integer) p2;
                itemScope2.getClass();
                if (!composer4.shouldExecute(bit6 & 1, (bit6 & 17) != 16)) {
                    composer4.skipToGroupEnd();
                } else {
                    long color = FaultCaseUi.colorDanger;
                    // The fault title is wrapped in curly quotes ahead of the advisory sentence.
                    String advisoryText = Strings.concat("\u201c", faultCaseRow.getTitle(), "\u201d is flagged stop-driving. Seek a professional assessment before driving.");
                    // The open-fault action is rebuilt on the first composition or when the
                    // callback or the fault row changes; otherwise the same remembered instance
                    // goes to the alert.
                    boolean changedInstance = composer4.changed(callback1) | composer4.changedInstance(faultCaseRow);
                    Object onOpenFault = composer4.rememberedValue();
                    if (changedInstance || onOpenFault == sentinelType) {
                        onOpenFault = new ActionLambda(callback1, faultCaseRow, (byte) 4);
                        composer4.updateRememberedValue(onOpenFault);
                    }
                    SuspendUtil.show(color, "Stop driving advisory", advisoryText, "Open fault", (Callback0) onOpenFault, composer4, 3126);
                }
                return unit;
            case 3:
                // This variant is not composable: p0 and p1 are unused, and the callback, the
                // element held in second and p2's context go straight to
                // ElementCallbacks.deliverUndelivered.
                ElementCallbacks.deliverUndelivered((Callback1) first, second, (ExecutionContext) p2);
                return unit;
            case 4:
                Callback1 callback12 = (Callback1) first;
                Source source = (Source) second;
                ContentScope scope = (ContentScope) p0;
                UiComposer composer5 = (UiComposer) p1;
                int bit7 = (Integer) p2;
                if (!composer5.shouldExecute(bit7 & 1, (bit7 & 17) != 16)) {
                    composer5.skipToGroupEnd();
                } else {
                    // One EventHolder is kept for this call site. Its items are cleared before
                    // callback12 refills them, so entries from earlier compositions do not pile
                    // up.
                    Object obj = composer5.rememberedValue();
                    if (obj == sentinelType) {
                        obj = new EventHolder();
                        composer5.updateRememberedValue(obj);
                    }
                    EventHolder eventHolder = (EventHolder) obj;
                    eventHolder.items.clear();
                    callback12.invoke(eventHolder);
                    eventHolder.render(source, composer5, 0);
                }
                return unit;
            case 5:
                AppTab currentTab = (AppTab) first;
                StateValue tabState = (StateValue) second;
                OptionRowScope rowScope = (OptionRowScope) p0;
                UiComposer composer6 = (UiComposer) p1;
                int bit8 = (Integer) p2;
                rowScope.getClass();
                if ((bit8 & 6) == 0) {
                    bit8 |= composer6.changed(rowScope) ? 4 : 2;
                }
                if (!composer6.shouldExecute(bit8 & 1, (bit8 & 19) != 18)) {
                    composer6.skipToGroupEnd();
                } else {
                    // One selectable option per AppTab entry; only the entry equal to the
                    // current tab is marked selected.
                    for (final AppTab tab : (Iterable<AppTab>) AppTab.entries) {
                        boolean selected = currentTab == tab;
                        // Each loop pass uses its own remembered slot, so a tab's click lambda is
                        // rebuilt only when tabState or that tab's ordinal reports a change.
                        boolean stateChanged = composer6.changed(tabState);
                        boolean tabChanged = composer6.changedInt(tab.ordinal());
                        Object onClick = composer6.rememberedValue();
                        if (stateChanged || tabChanged || onClick == sentinelType) {
                            onClick = new ActionLambda(tab, tabState, (byte) 25);
                            composer6.updateRememberedValue(onClick);
                        }
                        // The flags keep bits 1 to 3 of bit8 (mask 14, the rowScope change state)
                        // and add fixed bits for the other arguments.
                        ComposableHelpers.selectableOption(rowScope, selected, (Callback0) onClick, ComposableLambdas.remember(1553474881, new OptionLambda(tab, (byte) 0), composer6), null, false, ComposableLambdas.remember(716424734, new OptionLambda(tab, (byte) 1), composer6), false, null, composer6, (bit8 & 14) | 1575936);
                    }
                }
                return unit;
            case 6:
                final Callback0 callback0 = (Callback0) first;
                Callback1 callback13 = (Callback1) second;
                final UiModifier modifier3 = (UiModifier) p0;
                UiComposer composer7 = (UiComposer) p1;
                ((Integer) p2).getClass();
                // This replace group is closed by composer7.end(false) just before the modifier is
                // returned.
                composer7.startReplaceGroup(759876635);
                Object K4 = composer7.rememberedValue();
                if (K4 == sentinelType) {
                    // The derived state over callback0 is created only on the first composition,
                    // because this slot is checked against the sentinel alone.
                    K4 = Refs.derivedState(callback0);
                    composer7.updateRememberedValue(K4);
                }
                final StateHolder stateHolder = (StateHolder) K4;
                Object K5 = composer7.rememberedValue();
                if (K5 == sentinelType) {
                    // ColorState is seeded once from the derived state's color at that moment. It
                    // also gets Palette.converter and a ColorValue that wraps Palette.threshold.
                    ColorValue initialValue = (ColorValue) stateHolder.getValue();
                    long packed = initialValue.packed;
                    ValueConverter converter = Palette.converter;
                    long threshold = Palette.threshold;
                    ColorValue thresholdValue = new ColorValue(threshold);
                    K5 = new ColorState(initialValue, converter, thresholdValue, 8);
                    composer7.updateRememberedValue(K5);
                }
                final ColorState colorState = (ColorState) K5;
                boolean h2 = composer7.changedInstance(colorState);
                Object K6 = composer7.rememberedValue();
                if (h2 || K6 == sentinelType) {
                    // The binding between the derived state and colorState is rebuilt only when
                    // the colorState instance changes.
                    K6 = new ColorBinding(stateHolder, colorState, null, (byte) 21);
                    composer7.updateRememberedValue(K6);
                }
                Effects.launchedEffect((Lambda2) K6, composer7, unit);
                AnimatedValue animated = colorState.animated;
                boolean f2 = composer7.changed(animated);
                Object K7 = composer7.rememberedValue();
                if (f2 || K7 == sentinelType) {
                    // BrushLambda reads the animated value, and callback13 turns that reader into
                    // the modifier this variant returns.
                    K7 = new BrushLambda(animated, (byte) 2);
                    composer7.updateRememberedValue(K7);
                }
                UiModifier animatedModifier = (UiModifier) callback13.invoke((Callback0) K7);
                composer7.end(false);
                return animatedModifier;
            case 7:
                Spannable spannable = (Spannable) first;
                FontLookup fontLookup = (FontLookup) second;
                final SpanStyle spanStyle = (SpanStyle) p0;
                int intValue = (Integer) p1;
                int intValue2 = (Integer) p2;
                TextFamily fontFamily = spanStyle.fontFamily;
                TextWeight weight2 = spanStyle.fontWeight;
                // A missing weight falls back to NORMAL, a missing style to 0 and missing
                // synthesis to 65535 before the resolver runs.
                TextWeight resolvedWeight = weight2 == null ? TextWeight.NORMAL : weight2;
                TextSlant fontStyle = spanStyle.fontStyle;
                int lookup = fontStyle != null ? fontStyle.value : 0;
                TextSynthesis fontSynthesis = spanStyle.fontSynthesis;
                int synthesis = fontSynthesis != null ? fontSynthesis.value : 65535;
                FontCache fontCache = (FontCache) fontLookup.fontCache;
                FontMatch fontMatch = ((FontResolver) fontCache.resolver).resolve(fontFamily, resolvedWeight, lookup, synthesis);
                Typeface typeface;
                // If resolve does not yield a FontMatch instance, a new TypefaceCache node is
                // pushed in front of the previous cache and its value is cast to Typeface;
                // otherwise the match's own value is used.
                if (!(fontMatch instanceof FontMatch)) {
                    TypefaceCache previous = fontCache.cached;
                    Object obj2 = (fontCache.cached = new TypefaceCache(fontMatch, previous)).value;
                    obj2.getClass();
                    typeface = (Typeface) obj2;
                } else {
                    Object obj3 = fontMatch.value;
                    obj3.getClass();
                    typeface = (Typeface) obj3;
                }
                // The span covers [intValue, intValue2). Flag 33 is
                // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge is not covered
                // by it.
                spannable.setSpan(new CustomTypefaceSpan(typeface, (byte) 1), intValue, intValue2, 33);
                return unit;
            default:
                // Any variant other than 0 to 7 builds a pointer-input modifier. scroll is passed
                // through rememberUpdated so the handler can read its latest value.
                final Scroll scroll = (Scroll) first;
                final PointerState pointerState = (PointerState) second;
                UiModifier modifier4 = (UiModifier) p0;
                UiComposer composer8 = (UiComposer) p1;
                ((Integer) p2).getClass();
                composer8.startReplaceGroup(-102778667);
                Object K8 = composer8.rememberedValue();
                if (K8 == sentinelType) {
                    K8 = Effects.rememberScope(composer8);
                    composer8.updateRememberedValue(K8);
                }
                final TaskScope taskScope = (TaskScope) K8;
                Object K9 = composer8.rememberedValue();
                if (K9 == sentinelType) {
                    // This state holder starts at null and is shared by the disposable-effect
                    // action and the pointer handler, so both see the same value.
                    K9 = Updaters.mutableState(null);
                    composer8.updateRememberedValue(K9);
                }
                final StateValue stateValue2 = (StateValue) K9;
                final StateValue updatedScroll = Updaters.rememberUpdated(scroll, composer8);
                boolean f3 = composer8.changed(pointerState);
                Object K10 = composer8.rememberedValue();
                if (f3 || K10 == sentinelType) {
                    K10 = new PointerAction(stateValue2, pointerState, (byte) 4);
                    composer8.updateRememberedValue(K10);
                }
                // The disposable effect is keyed on pointerState, and its action is rebuilt when
                // pointerState changes.
                Effects.disposableEffect(pointerState, (Callback1) K10, composer8);
                // The handler is rebuilt when the task scope instance, pointerState or the
                // updated-scroll state reports a change.
                boolean f4 = composer8.changedInstance(taskScope) | composer8.changed(pointerState) | composer8.changed(updatedScroll);
                Object K11 = composer8.rememberedValue();
                if (f4 || K11 == sentinelType) {
                    K11 = new PointerHandlerBody(taskScope, stateValue2, pointerState, updatedScroll);
                    composer8.updateRememberedValue(K11);
                }
                PointerInputEventHandler handler = (PointerInputEventHandler) K11;
                // Pointer input is attached to ModifierRoot.INSTANCE, keyed by pointerState, and
                // uses the remembered handler.
                UiModifier pointerModifier = PointerModifiers.pointerInput(ModifierRoot.INSTANCE, pointerState, handler);
                composer8.end(false);
                return pointerModifier;
        }
    }
}
