/*
 * Defines the status strings a fault can carry, with normalise mapping stored or typed text onto
 * one of them and label giving its display name. editableOptions leaves out RESOLVED, so a picker
 * built from it cannot offer that status.
 */
package com.mibezo.faultfolio.data

object FaultStatus {
    const val OPEN = "open"
    const val AWAITING_GARAGE = "awaiting-garage"
    const val MONITORING = "monitoring"
    const val RECURRING = "recurring"
    const val RESOLVED = "resolved"

    val all: List<String> = listOf(OPEN, AWAITING_GARAGE, MONITORING, RECURRING, RESOLVED)
    val editableOptions: List<String> = listOf(OPEN, AWAITING_GARAGE, MONITORING, RECURRING)

    /**
     * Unmatched or empty input falls back to OPEN rather than failing.
     */
    fun normalise(value: String): String = value.trim().lowercase().takeIf { it in all } ?: OPEN

    fun label(value: String): String =
        when (value) {
            AWAITING_GARAGE -> "Awaiting garage"
            MONITORING -> "Monitoring"
            RECURRING -> "Returned"
            RESOLVED -> "Resolved"
            else -> "Open"
        }

    /**
     * Any value other than RESOLVED counts as active, including strings not in all.
     */
    fun isActive(value: String): Boolean = value != RESOLVED

    fun isResolved(value: String): Boolean = value == RESOLVED
}
