/*
 * Single-method callback that receives one Target through accept.
 */
package unnamed;

public interface Visitor {
    void accept(Target target);
}
