/*
 * Single-method callback that turns a ResultSource into any Object result.
 */
package unnamed;

public interface ResultMapper {
    Object map(ResultSource source);
}
