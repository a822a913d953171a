/*
 * Runs one unfiltered query on profiles through the constructor's client; invoking the instance
 * returns ProfileRow values.
 */
package com.mibezo.faultfolio.data

import unnamed.RestClient

// Fetches every row of profiles.
internal class FetchProfiles
constructor(private val client: RestClient) {
    suspend operator fun invoke(): List<ProfileRow> =
        client.from("profiles").select().execute().decodeList<ProfileRow>()
}
