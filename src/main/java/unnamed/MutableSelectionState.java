/*
 * Holds selection, filter, sort, range and extra values with a dirty flag that starts true.
 * updateState merges the caller's values with the current ones according to a bitmask, writes them
 * back only when something differs, and then sets dirty to true. Nothing here clears dirty.
 */
package unnamed;

/**
 * Five tracked values plus a dirty flag that is set whenever one of them changes.
 */
public final class MutableSelectionState {
    public SelectionKey selection;
    public Filter filter;
    public SortOrder sort;
    public DateRange range;
    public Object extra;
    public final MutableState dirty;
    public long version;

    public MutableSelectionState(SelectionKey selection, Filter filter, SortOrder sort, DateRange range, Object extra) {
        this.selection = selection;
        this.filter = filter;
        this.sort = sort;
        this.range = range;
        this.extra = extra;
        this.dirty = StateFactory.mutableStateOf(true);
        this.version = 0;
    }

    /**
     * Bits 1, 2 and 8 of {@code mask} keep the current selection, filter and range instead of the given ones.
     */
    public static void updateState(MutableSelectionState state, SelectionKey newSelection, Filter newFilter, DateRange newRange, int mask) {
        if ((mask & 1) != 0) {
            newSelection = state.selection;
        }
        if ((mask & 2) != 0) {
            newFilter = state.filter;
        }
        // sort and extra are always taken from the current state, so this method never changes
        // them.
        SortOrder newSort = state.sort;
        if ((mask & 8) != 0) {
            newRange = state.range;
        }
        Object newExtra = state.extra;
        SelectionKey oldSelection = state.selection;
        MutableState dirty = state.dirty;
        // selection is compared by identity and the rest through Objects2.equal. For example, mask
        // = 3 keeps selection and filter, so only a different range sets dirty.
        boolean mainChanged = !(newSelection == oldSelection) || !Objects2.equal(newFilter, state.filter) || !Objects2.equal(newSort, state.sort) || !Objects2.equal(newRange, state.range);
        if (mainChanged) {
            state.selection = newSelection;
            state.filter = newFilter;
            state.sort = newSort;
            state.range = newRange;
            dirty.setValue(true);
            // Returning here skips the extra comparison once the main fields have been written.
            return;
        }
        Object oldExtra = state.extra;
        if (!Objects2.equal(newExtra, oldExtra)) {
            state.extra = newExtra;
            dirty.setValue(true);
        }
    }
}
