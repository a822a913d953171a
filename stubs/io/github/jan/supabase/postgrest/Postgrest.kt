// Stand-in for supabase-kt's Postgrest client (see io/github/jan/supabase/SupabaseClient.kt): the
// table calls that Faultfolio makes, run against SupabaseStandIn's rows with row-level security.
package io.github.jan.supabase.postgrest

import io.github.jan.supabase.RestException
import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.SupabasePluginProvider
import io.github.jan.supabase.SupabaseStandIn
import java.time.Instant
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.serializer

/**
 * Runs each table call in this process against SupabaseStandIn's rows under its lock, where the
 * real Postgrest client sends HTTP requests. Row-level security here is fixed to matching the
 * owner column, while the real server applies whatever policies the project defines.
 */
object Postgrest : SupabasePluginProvider {
    override val key = "postgrest"
}

@PublishedApi
internal val postgrestJson = Json { ignoreUnknownKeys = true }

/**
 * An unreachable server fails here, when the builder is made, while the real from() only builds a
 * request, and network errors come from the call that sends it.
 */
fun SupabaseClient.from(table: String): PostgrestQueryBuilder {
    requirePlugin(Postgrest.key)
    SupabaseStandIn.requireReachable()
    return PostgrestQueryBuilder(table)
}

class PostgrestResult(val data: String) {
    inline fun <reified T : Any> decodeList(): List<T> =
        postgrestJson.decodeFromString(ListSerializer(serializer<T>()), data)
}

class PostgrestFilterBuilder {
    internal val equals = mutableMapOf<String, String>()

    fun eq(column: String, value: Any) {
        equals[column] = value.toString()
    }
}

open class PostgrestRequestBuilder {
    internal val filters = PostgrestFilterBuilder()

    fun filter(block: PostgrestFilterBuilder.() -> Unit) {
        filters.block()
    }
}

class UpsertRequestBuilder : PostgrestRequestBuilder() {
    var onConflict: String? = null
}

class PostgrestUpdate {
    @PublishedApi
    internal val values = mutableMapOf<String, JsonElement>()

    inline fun <reified T> set(column: String, value: T) {
        values[column] = postgrestJson.encodeToJsonElement(serializer<T>(), value)
    }
}

class PostgrestQueryBuilder internal constructor(private val table: String) {
    private val server = SupabaseStandIn

    private fun matches(row: JsonObject, filters: PostgrestFilterBuilder) =
        server.ownedBySession(table, row) &&
            filters.equals.all { (column, value) -> (row[column] as? JsonPrimitive)?.content == value }

    suspend fun select(): PostgrestResult = synchronized(server) {
        PostgrestResult(JsonArray(server.rows(table).filter { server.ownedBySession(table, it) }).toString())
    }

    suspend fun insert(value: JsonObject) = synchronized(server) {
        val row = server.withDefaults(value)
        server.requireWritable(table, row)
        val rows = server.rows(table)
        if (rows.any { it["id"] == row["id"] }) {
            throw RestException("duplicate key value violates unique constraint \"${table}_pkey\"")
        }
        rows += row
    }

    suspend fun upsert(value: JsonObject, request: UpsertRequestBuilder.() -> Unit = {}) = synchronized(server) {
        val conflict = UpsertRequestBuilder().apply(request).onConflict ?: "id"
        server.requireWritable(table, value)
        val rows = server.rows(table)
        val index = rows.indexOfFirst { value[conflict] != null && it[conflict] == value[conflict] }
        if (index < 0) {
            rows += server.withDefaults(value)
        } else {
            server.requireWritable(table, rows[index])
            rows[index] = JsonObject(rows[index] + value + ("updated_at" to JsonPrimitive(Instant.now().toString())))
        }
    }

    suspend fun update(
        update: PostgrestUpdate.() -> Unit,
        request: PostgrestRequestBuilder.() -> Unit = {},
    ) = synchronized(server) {
        val values = PostgrestUpdate().apply(update).values
        val filters = PostgrestRequestBuilder().apply(request).filters
        val rows = server.rows(table)
        rows.indices.filter { matches(rows[it], filters) }.forEach { index ->
            val changed = JsonObject(rows[index] + values + ("updated_at" to JsonPrimitive(Instant.now().toString())))
            server.requireWritable(table, changed)
            rows[index] = changed
        }
    }

    suspend fun delete(request: PostgrestRequestBuilder.() -> Unit = {}) = synchronized(server) {
        val filters = PostgrestRequestBuilder().apply(request).filters
        val rows = server.rows(table)
        rows.filter { matches(it, filters) }.forEach { server.requireWritable(table, it) }
        rows.removeAll { matches(it, filters) }
    }
}
