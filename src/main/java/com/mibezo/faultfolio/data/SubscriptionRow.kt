/*
 * Maps a subscription record from JSON; missing keys fall back to the defaults, so an empty record
 * reads as inactive, with no period end and nothing cancelled.
 */
package com.mibezo.faultfolio.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SubscriptionRow(
    val status: String = "inactive",
    @SerialName("current_period_end") val currentPeriodEnd: String? = null,
    @SerialName("cancel_at_period_end") val cancelAtPeriodEnd: Boolean = false,
    @SerialName("introductory_offer_used") val introductoryOfferUsed: Boolean = false
)
