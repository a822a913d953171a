/*
 * Lists the pointer modes None, Selection and Cursor, with ordinals 0, 1 and 2.
 */
package unnamed;

public enum PointerMode {
   None,
   Selection,
   Cursor;
}
