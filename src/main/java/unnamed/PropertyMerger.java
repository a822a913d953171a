/*
 * A two-argument function whose mergeKind byte selects one of many unrelated behaviours. Most
 * kinds merge a semantics property's parent and child values: some keep the first value, one
 * concatenates lists, and several throw because the property cannot be merged. The other kinds
 * compare nodes by sort index, search nodes in a scope, build a scroll range, or fold thread-local
 * context entries into a count, a found entry or a saved state.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class PropertyMerger implements Lambda2 {
    public final byte mergeKind;

    public PropertyMerger(byte mergeKind) {
        this.mergeKind = mergeKind;
    }

    @Override
    public final Object invoke(Object left, Object right) {
        byte kind = this.mergeKind;
        NodeOrder key = NodeOrders.DEFAULT;
        boolean flag = false;
        Integer integer = null;
        Object holder = null;
        // Kinds 0, 1 and 7 always throw IllegalStateException. Their arguments are cast first, so
        // an argument of the wrong type fails with ClassCastException instead.
        switch (kind) {
            case 0: {
                UnitResult unit = (UnitResult) left;
                UnitResult otherUnit = (UnitResult) right;

                throw new IllegalStateException(
                        "merge function called on unmergeable property IsPopup. A popup should not be a child of a clickable/focusable node.");
            }
            case 1: {
                UnitResult unit = (UnitResult) left;
                UnitResult otherUnit = (UnitResult) right;

                throw new IllegalStateException(
                        "merge function called on unmergeable property IsDialog. A dialog should not be a child of a clickable/focusable node.");
            }
            // Kinds 2, 3, 4, 6, 8, 9 and 10 keep the left value and ignore the right one.
            case 2: {
                RangeValue first = (RangeValue) left;
                RangeValue second = (RangeValue) right;
                return first;
            }
            case 3: {
                String first = (String) left;
                String second = (String) right;
                return first;
            }
            case 4: {
                UnitResult unit = (UnitResult) left;
                UnitResult otherUnit = (UnitResult) right;
                return unit;
            }
            // Concatenates left then right into a new list, so [a] and [b] give [a, b]. When left
            // is null, the right list is returned as is.
            case 5: {
                List list = (List) left;
                List other = (List) right;
                if (list != null) {
                    ArrayList combined = new ArrayList<>(list);
                    combined.addAll(other);
                    other = combined;
                }
                return other;
            }
            case 6: {
                AxisRangeValue first = (AxisRangeValue) left;
                AxisRangeValue second = (AxisRangeValue) right;
                return first;
            }
            case 7: {
                String first = (String) left;
                String second = (String) right;

                throw new IllegalStateException("merge function called on unmergeable property PaneTitle.");
            }
            case 8: {
                ItemInfoValue first = (ItemInfoValue) left;
                ItemInfoValue second = (ItemInfoValue) right;
                return first;
            }
            case 9: {
                ActionValue first = (ActionValue) left;
                ActionValue second = (ActionValue) right;
                return first;
            }
            case 10: {
                TextValue first = (TextValue) left;
                TextValue second = (TextValue) right;
                return first;
            }
            // Keeps the left Boolean. Unboxing right throws NullPointerException when right is
            // null.
            case 11: {
                Boolean b = (Boolean) left;
                ((Boolean) right).booleanValue();
                return b;
            }
            // Only two nulls merge, and they merge to null; any non-null value calls
            // Failures.raise.
            case 12: {
                if (left != null || right != null) {
                    Failures.raise();
                }
                return null;
            }
            case 13:
                // The first non-null argument wins.
                return left == null ? right : left;
            // A comparator by sort index in which a missing index counts as 0.0. For example, 2.0
            // against a missing index gives Float.compare(2.0, 0.0) = 1.
            case 14: {
                SemanticsNode first = (SemanticsNode) left;
                SemanticsNode second = (SemanticsNode) right;
                Object zero = 0.0f;
                NodeConfig config = first.config;
                PropertyKey indexKey = SemanticKeys.SORT_INDEX;
                Object firstValue = config.values.get(indexKey);
                if (firstValue == null) {
                    firstValue = zero;
                }
                float floatValue = ((Number) firstValue).floatValue();
                Object secondValue = second.config.values.get(indexKey);
                if (secondValue != null) {
                    zero = secondValue;
                }
                return Float.compare(floatValue, ((Number) zero).floatValue());
            }
            // Sorts the list with NodeOrders.DEFAULT, then searches the scope through
            // NodeSearch.find with a mode-0 NodeMatcher built on the unsorted list.
            case 15: {
                NodeScope scope = (NodeScope) left;
                List list = (List) right;

                scope.getClass();
                list.getClass();
                ArrayList sorted = NodeSearch.ordered(key, list, true);
                sorted.getClass();
                NodeMatcher matcher = new NodeMatcher(list, (byte) 0);
                return NodeSearch.find(scope, sorted, matcher);
            }
            case 16: {
                NodeScope scope = (NodeScope) left;
                List list = (List) right;

                scope.getClass();
                list.getClass();
                ArrayList sorted = NodeSearch.ordered(key, list, true);
                sorted.getClass();
                NodeMatcher matcher = new NodeMatcher(list, (byte) 1);

                // The same search with a mode-1 matcher. A found result is wrapped by
                // BaseNode.wrap; otherwise null is returned.
                Serializer serializer = NodeSearch.find(scope, sorted, matcher);
                return (serializer != null) ? BaseNode.wrap(serializer) : holder;
            }
            // Builds a range from a snapshot of the scrollbar range, with the flag set to true
            // only for vertical orientation.
            case 17: {
                ScrollScope scope = (ScrollScope) left;
                ScrollbarState state = (ScrollbarState) right;
                return RangeBuilder.of(state.range.snapshot(),
                        ((Axis) state.orientation.getValue()) == Axis.Vertical ? true : flag);
            }
            // Counts thread-local entries: a non-Integer accumulator counts as 1, and each entry
            // adds one. For example, 2 gives 3 and null gives 2. A count of exactly 0 is replaced
            // by the entry itself, and other elements leave the accumulator unchanged.
            case 18: {
                ContextEntry element = (ContextEntry) right;
                if (element instanceof ThreadLocalEntry) {
                    if (left instanceof Integer) {
                        holder = (Integer) left;
                        integer = (Integer) holder;
                    }

                    int intValue = (integer != null) ? integer : 1;

                    left = (intValue == 0) ? element : intValue + 1;
                }
                return left;
            }
            // Keeps the first thread-local entry found: a non-null left wins, then the element if
            // it is such an entry, otherwise null.
            case 19: {
                ThreadLocalEntry entry = (ThreadLocalEntry) left;
                ContextEntry element = (ContextEntry) right;
                if (entry != null) {
                    holder = entry;
                } else if (element instanceof ThreadLocalEntry) {
                    holder = (ThreadLocalEntry) element;
                }
                return holder;
            }
            // Stores each thread-local entry's saved value and the entry itself at index count,
            // then advances count. Both arrays must have room at that index, or an
            // ArrayIndexOutOfBoundsException follows.
            case 20: {
                ContextState state = (ContextState) left;
                ContextEntry element = (ContextEntry) right;
                if (element instanceof ThreadLocalEntry) {
                    ThreadLocalEntry entry = (ThreadLocalEntry) element;

                    ContextMap context = state.context;
                    Object saved = entry.save();

                    Object[] values = state.values;
                    int count = state.count;
                    values[count] = saved;

                    ThreadLocalEntry[] entries = state.entries;
                    state.count = count + 1;
                    entries[count] = entry;
                }

                return state;
            }
            // Any other kind passes left to the default compact handler and returns the unit
            // result.
            default: {
                CompactHandler compactHandler = UiNodes.DEFAULT_HANDLER;
                UnitResult unit = (UnitResult) right;
                compactHandler.accept(left);
                return UnitResult.INSTANCE;
            }
        }
    }
}
