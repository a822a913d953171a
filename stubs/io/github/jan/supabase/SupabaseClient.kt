// Stand-in for supabase-kt (io.github.jan.supabase), which the registry does not serve, and for the
// Supabase server behind it: only the members that Faultfolio calls, doing the server's work in
// this process (see SupabaseStandIn).
package io.github.jan.supabase

import java.time.Instant
import java.util.UUID
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/** A plugin that [SupabaseClientBuilder.install] can add (GoTrue, Postgrest, Storage, Functions). */
interface SupabasePluginProvider {
    val key: String
}

class SupabaseClient internal constructor(private val installed: Set<String>) {
    /** Fails like the library does when a plugin is used without being installed. */
    fun requirePlugin(key: String) {
        check(key in installed) { "Plugin $key not installed or not of type ${key.replaceFirstChar { it.uppercase() }}" }
    }
}

class SupabaseClientBuilder internal constructor() {
    internal val installed = mutableSetOf<String>()

    fun install(plugin: SupabasePluginProvider) {
        installed += plugin.key
    }
}

fun createSupabaseClient(
    supabaseUrl: String,
    supabaseKey: String,
    builder: SupabaseClientBuilder.() -> Unit,
): SupabaseClient {
    require(supabaseUrl.isNotBlank()) { "Supabase url must not be empty" }
    require(supabaseKey.isNotBlank()) { "Supabase key must not be empty" }
    return SupabaseClient(SupabaseClientBuilder().apply(builder).installed)
}

/** An error answered by the server; the message reads as the server's. */
class RestException(message: String) : Exception(message)

/**
 * The server side of the stand-in: users, the device's session, tables of JSON rows and storage
 * buckets, all in memory. Every row belongs to one user (`id` in profiles, `user_id` elsewhere):
 * reads see, and writes may touch, only the signed-in user's rows, as row-level security does.
 * Subscriptions are written by the billing side only, never by the app: no row means unpaid.
 */
object SupabaseStandIn {
    internal class User(val id: String, val email: String, val password: String)

    internal val users = mutableMapOf<String, User>()
    internal var sessionUserId: String? = null

    /** Rows by table name. Tests may write rows here directly, as the server's own side would. */
    val tables = mutableMapOf<String, MutableList<JsonObject>>()
    internal val buckets = mutableMapOf<String, MutableMap<String, ByteArray>>()

    private val readOnlyTables = setOf("subscriptions")

    /** False while the device has no way to the server: every call then fails as a lookup does. */
    @Volatile var reachable = true

    internal fun requireReachable() {
        if (!reachable) throw java.io.IOException("Unable to resolve host \"backend.example\"")
    }

    /** Forgets every user, row, object and the session. */
    @Synchronized
    fun reset() {
        reachable = true
        users.clear()
        sessionUserId = null
        tables.clear()
        buckets.clear()
    }

    internal fun ownerColumn(table: String) = if (table == "profiles") "id" else "user_id"

    internal fun rows(table: String) = tables.getOrPut(table) { mutableListOf() }

    internal fun ownedBySession(table: String, row: JsonObject): Boolean {
        val owner = (row[ownerColumn(table)] as? JsonPrimitive)?.content
        return owner != null && owner == sessionUserId
    }

    internal fun requireWritable(table: String, row: JsonObject) {
        if (table in readOnlyTables || !ownedBySession(table, row)) {
            throw RestException("new row violates row-level security policy for table \"$table\"")
        }
    }

    /** Fills `id` and the timestamps that the database would default. */
    internal fun withDefaults(row: JsonObject): JsonObject {
        val now = JsonPrimitive(Instant.now().toString())
        val defaults = mapOf(
            "id" to JsonPrimitive(UUID.randomUUID().toString()),
            "created_at" to now,
            "updated_at" to now,
        )
        return JsonObject(defaults + row)
    }
}
