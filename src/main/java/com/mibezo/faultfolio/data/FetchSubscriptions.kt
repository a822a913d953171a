/*
 * Invoking an instance queries subscriptions through the given client with no filter and returns
 * SubscriptionRow values.
 */
package com.mibezo.faultfolio.data

import unnamed.RestClient

// Fetches every row of subscriptions.
internal class FetchSubscriptions
constructor(private val client: RestClient) {
    suspend operator fun invoke(): List<SubscriptionRow> =
        client.from("subscriptions").select().execute().decodeList<SubscriptionRow>()
}
