/*
 * Exposes DEFAULT as 0; static setup also passes five punctuation strings to ArrayCollections.of.
 */
package unnamed;

public abstract class Punctuation {

    public static final int DEFAULT;

    static {
        DEFAULT = 0;
        ArrayCollections.of(new String[]{",", ".", ":", "(", ")"});
    }
}
