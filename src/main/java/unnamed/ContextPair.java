/*
 * Holds two final fields, a pk2 and an l6, set once by the constructor.
 */
package unnamed;

public final class ContextPair
{
    public final pk2 first;
    
    public final l6 second;
    
    public ContextPair(pk2 first, l6 second)
    {
        this.first = first;
        this.second = second;
    }
}
