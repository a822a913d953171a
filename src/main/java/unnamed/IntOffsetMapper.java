/*
 * Declares one int-to-int mapping for each rectangle edge: left, right, top and bottom.
 */
package unnamed;

public interface IntOffsetMapper {

    int offsetLeft(int left);
    int offsetRight(int right);
    int offsetTop(int top);
    int offsetBottom(int bottom);

}
