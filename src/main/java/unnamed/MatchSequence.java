/*
 * An iterable value identified by a scope, an index and a match context; each iterator call starts
 * a new ReadOnlyIterator over those three.
 */
package unnamed;

import java.util.Iterator;

public final class MatchSequence implements KeyedIterable, Iterable, MutableSetMarker {
    public final Scope scope;
    public final int index;
    public final MatchContext context;

    public MatchSequence(Scope scope, int index, FilterNode matchingNode, MatchContext context) {
        this.scope = scope;
        this.index = index;
        this.context = context;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof MatchSequence) {
            MatchSequence other = (MatchSequence) obj;
            // The scope is compared by reference and the context with equals. Identical references
            // share a hash, so this stays consistent with hashCode.
            if (other.index == index && other.scope == scope && other.context.equals(context)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The hash is (index*31 + scope hash)*31 + context hash. For example, index 2, scope hash
        // 5 and context hash 7 give (62+5)*31+7 = 2084.
        int indexHash = index * 31;
        int scopeHash = (this.scope.hashCode() + indexHash) * 31;
        return context.hashCode() + scopeHash;
    }

    @Override
    public final Iterator iterator() {
        return new ReadOnlyIterator(this.scope, this.index, null, this.context);
    }
}
