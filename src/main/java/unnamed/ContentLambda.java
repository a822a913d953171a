/*
 * Holds a modifier, two times, a style and content; invoke casts the composer and passes it, every
 * field and x52.I(0x30001) to cb2.a, returning vy3.a.
 */
package unnamed;

public final class ContentLambda implements kz0
{
    public final a54 style;
    
    public final z00 content;
    
    public final long startTime;
    
    public final long endTime;
    
    public final n62 modifier;
    
    public ContentLambda(n62 modifier, long startTime, long endTime, a54 style, z00 content, int flags)
    {
        this.modifier = modifier;
        this.startTime = startTime;
        this.endTime = endTime;
        this.style = style;
        this.content = content;
    }
    
    @Override
    public final Object invoke(Object composer, Object integer) {
        y01 current = (y01)composer;
        ((Integer)integer).intValue();
        int v = x52.I(0x30001);
        cb2.a(this.modifier, this.startTime, this.endTime, this.style, this.content, current, v);
        return vy3.a;
    }
}
