/*
 * Holds the fixed severity strings stored for a fault and maps each to display text and a short
 * hint. Raw input goes through normalise first; label and hint match the constants and send any
 * other value to their else text.
 */
package com.mibezo.faultfolio.data

object FaultSeverity {
    const val UNKNOWN = "unknown"
    const val MONITOR = "monitor"
    const val BOOK_GARAGE = "book-garage"
    const val STOP_DRIVING = "stop-driving"

    val options: List<String> = listOf(UNKNOWN, MONITOR, BOOK_GARAGE, STOP_DRIVING)

    /**
     * Trims and lowercases before the lookup, so " Book-Garage " becomes book-garage, while empty
     * or unmatched input becomes UNKNOWN.
     */
    fun normalise(value: String): String = value.trim().lowercase().takeIf { it in options } ?: UNKNOWN

    fun label(value: String): String =
        when (value) {
            MONITOR -> "Monitor"
            BOOK_GARAGE -> "Book garage"
            STOP_DRIVING -> "Stop driving"
            else -> "Not assessed"
        }

    fun hint(value: String): String =
        when (value) {
            MONITOR -> "Keep observing it"
            BOOK_GARAGE -> "Arrange an inspection"
            STOP_DRIVING -> "Do not keep driving"
            else -> "Decide later"
        }
}
