/*
 * Reads reminders through the injected client and decodes each row as a ReminderRow.
 */
package com.mibezo.faultfolio.data

import unnamed.RestClient

// Fetches every row of reminders.
internal class FetchReminders
constructor(private val client: RestClient) {
    // Suspends, so the instance is called like a function from a coroutine.
    suspend operator fun invoke(): List<ReminderRow> =
        client.from("reminders")
            .select()
            .execute()
            .decodeList<ReminderRow>()
}
