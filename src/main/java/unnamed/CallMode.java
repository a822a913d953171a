/*
 * Enum with two constants, CALL_BY_NAME and POSITIONAL_CALL.
 */
package unnamed;

public enum CallMode
{
    CALL_BY_NAME,
    POSITIONAL_CALL;
}
