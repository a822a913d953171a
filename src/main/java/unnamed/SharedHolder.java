/*
 * Holds one static ue2, built with byte 0, shared by every user.
 */
package unnamed;

public final class SharedHolder
{
   public static final ue2 SHARED = new ue2((byte) 0);
}
