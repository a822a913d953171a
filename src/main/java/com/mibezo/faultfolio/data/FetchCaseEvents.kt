/*
 * Reads case_events through the injected client and decodes each row as a CaseEventRow.
 */
package com.mibezo.faultfolio.data

import unnamed.RestClient

// Fetches every row of case_events.
internal class FetchCaseEvents
constructor(private val client: RestClient) {
    // Suspending operator, so callers write instance() from inside a coroutine.
    suspend operator fun invoke(): List<CaseEventRow> =
        client.from("case_events")
            .select()
            .execute()
            .decodeList<CaseEventRow>()
}
