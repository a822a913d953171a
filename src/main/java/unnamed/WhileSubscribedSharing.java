/*
 * Every instance is equal to every other one.
 */
package unnamed;

public final class WhileSubscribedSharing {

    public final boolean equals(Object obj) {
        return obj instanceof WhileSubscribedSharing;
    }

    public final int hashCode() {
        // Long.MAX_VALUE hashes to Integer.MIN_VALUE and 0L hashes to 0, so every instance returns
        // Integer.MIN_VALUE.
        return Long.valueOf(Long.MAX_VALUE).hashCode() + (Long.valueOf(0L).hashCode() * 31);
    }

    public final String toString() {
        GrowableList sharing = new GrowableList(2);
        GrowableList built = Collections2.build(sharing);
        return StringUtil.finish(
                new StringBuilder("SharingStarted.WhileSubscribed("),
                ListUtil.join(built, null, null, null, null, 63),
                ')'
        );
    }
}
