package com.mibezo.faultfolio.data

import java.time.LocalDate

/** Editable vehicle form state. */
data class VehicleDraft(
    val registration: String = "",
    val make: String = "",
    val model: String = "",
    val year: Int = LocalDate.now().year,
    val mileage: Int = 0,
    val ownershipType: String = "owned",
    val nickname: String = "",
)
