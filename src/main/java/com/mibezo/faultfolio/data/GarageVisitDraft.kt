/*
 * Form state for a garage visit: text fields, today's ISO date by default, optional mileage.
 */
package com.mibezo.faultfolio.data

import java.time.LocalDate

data class GarageVisitDraft(
    val garage: String = "",
    val statement: String = "",
    val costPounds: String = "",
    val occurredOn: String = LocalDate.now().toString(),
    val faultCodes: String = "",
    val mileage: Int? = null,
)
