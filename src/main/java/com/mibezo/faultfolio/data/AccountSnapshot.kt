package com.mibezo.faultfolio.data

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * Everything loaded for one account: profile, subscription, vehicle, cases, events, reminders and evidence.
 */
@Serializable
data class AccountSnapshot(
    val profile: ProfileRow,
    val subscription: SubscriptionRow,
    val vehicle: VehicleRow?,
    val cases: List<FaultCaseRow>,
    val events: List<CaseEventRow>,
    val reminders: List<ReminderRow>,
    val evidence: List<EvidenceRow>,
    // Marks this snapshot as an offline one. Not serialized.
    @Transient val offline: Boolean = false,
    // When this snapshot was cached, in epoch milliseconds. Not serialized.
    @Transient val cachedAtEpochMs: Long? = null,
)
