/*
 * Pairs an original string with a mutable substitution, a flag for which of the two is shown, and
 * an optional LayoutCache. equals compares all four fields, while toString shows only the flag and
 * the cache.
 */
package unnamed;

public final class TextSubstitution {
    public final String original;
    public String substitution;
    public boolean isShowingSubstitution = false;
    public LayoutCache layoutCache = null;

    public TextSubstitution(String str, String str2) {
        this.original = str;
        this.substitution = str2;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TextSubstitution)) {
            return false;
        }
        TextSubstitution textSubstitution = (TextSubstitution) obj;
        if (Objects2.areEqual(this.original, textSubstitution.original) && Objects2.areEqual(this.substitution, textSubstitution.substitution) && this.isShowingSubstitution == textSubstitution.isShowingSubstitution) {
            return Objects2.areEqual(this.layoutCache, textSubstitution.layoutCache);
        }
        return false;
    }

    public final int hashCode() {
        // original has its hashCode called directly, so it must be non-null here. A null
        // layoutCache adds 0.
        int hash = HashUtil.combineHash(StringUtil.combineHash(this.original.hashCode() * 31, 31, this.substitution), 31, this.isShowingSubstitution);
        LayoutCache cache = this.layoutCache;
        return hash + (cache == null ? 0 : cache.hashCode());
    }

    public final String toString() {
        return "TextSubstitution(layoutCache=" + this.layoutCache + ", isShowingSubstitution=" + this.isShowingSubstitution + ')';
    }
}
