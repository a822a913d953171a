package com.mibezo.faultfolio.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Serializable vehicle row. */
@Serializable
data class VehicleRow(
    val id: String,
    val registration: String? = null,
    val make: String,
    val model: String,
    val year: Int,
    val mileage: Int,
    @SerialName("ownership_type") val ownershipType: String,
    val nickname: String? = null,
)
