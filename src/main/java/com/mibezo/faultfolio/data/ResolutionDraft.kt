/*
 * Holds editable resolution input; resolvedOn defaults to today's ISO date when each instance is
 * constructed.
 */
package com.mibezo.faultfolio.data

import java.time.LocalDate

data class ResolutionDraft(
    val note: String = "",
    val resolvedOn: String = LocalDate.now().toString(),
    val mileage: Int? = null
)
