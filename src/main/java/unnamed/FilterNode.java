/*
 * Abstract filter node: a raw children list plus accept, reject and negate hooks.
 */
package unnamed;

import java.util.ArrayList;

public abstract class FilterNode {

    public ArrayList children;

    public abstract boolean accept(FilterInput input);
    public abstract FilterNode negate();
    public abstract boolean reject(FilterInput input);
}
