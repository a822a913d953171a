// Stand-in for supabase-kt's Storage client (see io/github/jan/supabase/SupabaseClient.kt): buckets
// of objects in memory, each user writing and reading only under a folder named by their id.
package io.github.jan.supabase.storage

import io.github.jan.supabase.RestException
import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.SupabasePluginProvider
import io.github.jan.supabase.SupabaseStandIn

/**
 * Keeps objects in memory under SupabaseStandIn's lock. Access is limited to paths whose first
 * folder is the signed-in user's id, a fixed rule where real Storage applies the project's own
 * policies.
 */
object Storage : SupabasePluginProvider {
    override val key = "storage"

    operator fun get(bucketId: String) = BucketApi(bucketId)
}

val SupabaseClient.storage: Storage
    get() {
        requirePlugin(Storage.key)
        SupabaseStandIn.requireReachable()
        return Storage
    }

class UploadOptionBuilder {
    var upsert: Boolean = false
}

class BucketApi internal constructor(private val bucketId: String) {
    private val server = SupabaseStandIn
    private val objects get() = server.buckets.getOrPut(bucketId) { mutableMapOf() }

    private fun requireOwnFolder(path: String) {
        val owner = server.sessionUserId
        if (owner == null || path.substringBefore('/') != owner) {
            throw RestException("new row violates row-level security policy")
        }
    }

    suspend fun upload(path: String, data: ByteArray, options: UploadOptionBuilder.() -> Unit = {}) = synchronized(server) {
        requireOwnFolder(path)
        if (!UploadOptionBuilder().apply(options).upsert && path in objects) {
            throw RestException("The resource already exists")
        }
        objects[path] = data.copyOf()
    }

    suspend fun delete(vararg paths: String) = synchronized(server) {
        paths.forEach { path -> if (path.substringBefore('/') == server.sessionUserId) objects.remove(path) }
    }

    suspend fun downloadAuthenticated(path: String): ByteArray = synchronized(server) {
        requireOwnFolder(path)
        objects[path]?.copyOf() ?: throw RestException("Object not found")
    }
}
