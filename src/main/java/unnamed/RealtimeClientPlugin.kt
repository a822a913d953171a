/*
 * Realtime client plugin that holds connection status as a state flow, a channel map, a coroutine
 * scope on the client's dispatcher and the current access token. setAuth checks a JWT's shape and
 * expiry before storing it, then launches into the scope, as connect does. The client is cast to
 * BackendClientImpl during construction, so any other client implementation fails when the plugin
 * is created.
 */
package unnamed

import io.ktor.http.URLBuilder
import io.ktor.http.path
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonObject

class RealtimeClientPlugin(
    override val client: BackendClient,
    override val config: RealtimeConfig,
) : ClientPlugin {
    override val pluginName: String
        get() = "realtime"

    val statusState =
        MutableStateFlow(
            Status.DISCONNECTED,
        )
    val statusFlow =
        statusState.asStateFlow()

    val subscriptions =
        ChannelMap()

    /**
     * SupervisorJob keeps one failing child coroutine from cancelling its siblings or the scope
     * itself.
     */
    val scope =
        CoroutineScope((client as BackendClientImpl).coroutineDispatcher + SupervisorJob())

    init {
        RealtimeRuntime.initialize()
    }

    val accessToken = AtomicReference<String?>(null)
    private val reconnectAttempts = AtomicInteger(0)
    private val heartbeatRef = AtomicInteger(0)

    init {
        // Builds the websocket endpoint URL from the client's host
        val clientImpl = client as BackendClientImpl
        val baseUrl = URLBuilder((if (clientImpl.useTls) "wss://" else "ws://") + clientImpl.host)
        baseUrl.path("/realtime/v1")
        val endpoint = URLBuilder(baseUrl.buildString())
        endpoint.parameters.append("apikey", "YOUR_PUBLISHABLE_KEY")
        endpoint.parameters.append("vsn", "1.0.0")
        endpoint.pathSegments = endpoint.pathSegments + listOf("websocket")
        endpoint.buildString()
    }

    private val pendingRef = AtomicInteger(0)

    /**
     * Sets authorization data for the realtime connection
     * @param token JWT token for authorization, or null to take one from the config's provider
     */
    suspend fun setAuth(token: String?) {
        // An explicit token wins; otherwise the config's provider supplies one, and a null from
        // both skips validation and stores null, clearing the token.
        val newToken = token ?: (config.accessTokenProvider(client) as String?)

        if (newToken != null) {
            val parts = newToken.split(".")
            // A token without exactly two dots fails with IllegalArgumentException before anything
            // is decoded.
            require(parts.size == 3) { "Invalid JWT structure" }
            val json = JwtDecoder.json
            // Header and signature are decoded only so that malformed base64 or JSON throws; their
            // values are not kept.
            json.decodeFromString(
                JwtHeader.serializer(),
                String(JwtDecoder.base64.decode(parts[0]), Charsets.UTF_8),
            )
            val payload =
                JwtPayload(
                    json.decodeFromString(
                        JsonObject.serializer(),
                        String(JwtDecoder.base64.decode(parts[1]), Charsets.UTF_8),
                    ),
                )
            JwtDecoder.base64.decode(parts[2])

            // A token with no exp claim throws IllegalStateException and is never stored.
            val expiration = payload.expiresAt ?: error("exp claim missing")

            // An expired token returns early, leaving the previous token in place; the warning is
            // logged only when the logger's level, or the client default, allows warnings.
            if (expiration < SystemTime.instance.now()) {
                val logger = ClientPlugin.logger
                val minLevel = logger.level ?: BackendClient.defaultLogLevel
                if (LogLevel.WARNING >= minLevel) {
                    logger.log(LogLevel.WARNING, null, "Token is expired. Not sending it to realtime.")
                }
                return
            }
        }

        // Set the access token
        accessToken.set(newToken)

        scope.launch { }
    }

    /**
     * Connects to the realtime server
     */
    override fun connect() {
        scope.launch { }
    }

    override suspend fun handleError(response: ApiResponse): Any =
        UnknownApiException(response, "Unknown error in realtime plugin")
}
