/*
 * Wraps repository calls so that account snapshots are cached per signed-in user. The cached copy
 * is served only when loading fails while the device lacks validated internet. Signing out clears
 * the signed-in user's cache even if signOut throws.
 */
package com.mibezo.faultfolio.data

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import io.github.jan.supabase.auth.auth

private fun Context.hasValidatedInternet(): Boolean {
    // Without a connectivity service, assume the device is online.
    val manager = getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        ?: return true
    val network = manager.activeNetwork ?: return false
    val capabilities = manager.getNetworkCapabilities(network) ?: return false
    // Both capabilities are required, so a connected but unvalidated network counts as offline.
    return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
        capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
}

suspend fun FaultfolioRepository.loadSnapshotWithOfflineCache(context: Context): AccountSnapshot {
    SupabaseProvider.client.auth.awaitInitialization()
    // A session is required first, because the cache is keyed by this user id.
    val userId = SupabaseProvider.client.auth.currentSessionOrNull()?.user?.id
        ?: error("Sign in is required.")
    val cache = OfflineSnapshotCache.get(context)
    return try {
        // Each successful load overwrites this user's cached snapshot.
        loadSnapshot().also { snapshot -> cache.save(userId, snapshot) }
    } catch (error: Throwable) {
        // Only fall back to the cached snapshot when the device is actually offline.
        if (context.hasValidatedInternet()) throw error
        // A null from loadFresh means there is no usable entry, and the original failure is kept
        // as the cause.
        cache.loadFresh(userId) ?: throw IllegalStateException(
            "Faultfolio is offline and there is no recent account snapshot available. Connect to the internet and sync once, then try again.",
            error,
        )
    }
}

suspend fun FaultfolioRepository.signOutAndClearOfflineCache(context: Context) {
    SupabaseProvider.client.auth.awaitInitialization()
    // The id is read before signOut so the finally block still knows which cache to clear.
    val userId = SupabaseProvider.client.auth.currentSessionOrNull()?.user?.id
    try {
        signOut()
    } finally {
        if (userId != null) OfflineSnapshotCache.get(context).clear(userId)
    }
}
