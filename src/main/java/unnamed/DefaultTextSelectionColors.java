/*
 * One static color pair, built once from a base value at class load.
 */
package unnamed;

public abstract class DefaultTextSelectionColors
{
    public static final sr3 colors;
    
    static {
        final long base = ve1.e(4282550004L);
        colors = new sr3(base, yy.b(0.4f, base));
    }
}
