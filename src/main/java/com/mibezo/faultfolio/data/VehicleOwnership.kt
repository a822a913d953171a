/*
 * Maps ownership strings to display labels and coerces free-form input onto the fixed option list,
 * falling back to "owned".
 */
package com.mibezo.faultfolio.data

/** Vehicle ownership values and their display labels. */
object VehicleOwnership {
    val options = listOf("owned", "finance", "lease", "company", "other")

    fun label(value: String): String = when (value) {
        "finance" -> "On finance"
        "lease" -> "Leased"
        "company" -> "Company car"
        "other" -> "Other"
        else -> "Owned"
    }

    /**
     * Trims and lowercases first, so " Lease " becomes "lease"; anything not in options, including
     * empty input, becomes "owned".
     */
    fun normalise(value: String): String = value.trim().lowercase().takeIf { it in options } ?: "owned"
}
