/*
 * Serializable profile record whose snake_case wire names map to Kotlin properties; every field
 * but id has a default, so payloads missing those keys still decode.
 */
package com.mibezo.faultfolio.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ProfileRow(
    val id: String,
    @SerialName("display_name") val displayName: String = "",
    val onboarded: Boolean = false,
    @SerialName("reminder_emails") val reminderEmails: Boolean = true,
    @SerialName("follow_up_push") val followUpPush: Boolean = true,
    @SerialName("product_updates") val productUpdates: Boolean = false,
)
