/*
 * A text layout contract that combines ItemSet and TextPart, exposing the range, the two styles,
 * the layout info, the lines and visibility, and producing variants without line breaks or with
 * other options.
 */
package unnamed;

import java.util.ArrayList;

public interface TextLayoutProvider extends ItemSet, TextPart {
    TextLayoutProvider copyWithoutLineBreaks();

    RangeInfo getTextRange();

    TextLayoutProvider withOptions(LayoutOptions options);

    StyleSpec getPrimaryStyle();

    StyleSpec getSecondaryStyle();

    LayoutInfo getLayoutInfo();

    ArrayList getLines();

    boolean isVisible();
}
