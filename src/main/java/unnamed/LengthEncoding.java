/*
 * Three length encoding kinds: Short, Long and Indefinite.
 */
package unnamed;

public enum LengthEncoding {
    Short,
    Long,
    Indefinite
}
