/*
 * Exposes one shared zero-length int array, built once at class load.
 */
package unnamed;

public abstract class EmptyArrays
{
    public final static int[] EMPTY;
    
    static
    {
        new u82(0);
        EMPTY = new int[0];
    }
}
