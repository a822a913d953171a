/*
 * Storage client that deletes objects by prefix, downloads raw bytes and uploads data, with all
 * three going through one transport wrapped at construction. The upload path strips the key, sends
 * the request, then parses the JSON reply for Key and Id to build the result.
 */
package unnamed

import com.mibezo.faultfolio.data.FaultfolioRepository
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

public class BucketApiImpl(
    public val session: StorageSession,
    transport: StorageHttpClient,
    resumeStore: ResumeStore,
) {
    public val dispatcher: UploadDispatcher = UploadDispatchers.DEFAULT
    /**
     * Every request uses this wrapped transport; the wrapping block captures this instance.
     */
    public val transport: StorageHttpClient = transport.withOptions(CallbackBlock(this, 13))

    init {
        // Construction requires a DefaultStorageSession holding a DefaultStorageConfig; any other
        // type throws ClassCastException here.
        val config = (session as DefaultStorageSession).config
        // Only read; the value is not used.
        val uploadCache = (config as DefaultStorageConfig).uploads.cache
        StorageEndpoints.resolve(config).append("upload/resumable")
        StorageEndpoints.resolve(config)
    }

    public suspend fun delete(vararg prefixes: String) {
        // The body has the form {prefixes: [...]}, with one JSON string per prefix in argument
        // order; calling with no prefixes sends an empty array.
        val entries = LinkedHashMap<String, JsonElement>()
        val values = ArrayList<JsonElement>()
        for (prefix in ArrayViews.asIterable(prefixes)) {
            values.add(JsonValues.primitive(prefix))
        }
        entries["prefixes"] = JsonArray(values)
        // The response is not read, so success is judged only by request itself not throwing.
        transport.request(
            "vehicle-evidence",
            JsonRequestBlock(RequestMethods.PREFIX_METHOD, JsonObject(entries), 1),
        )
    }

    public suspend fun fetchBytes(
        path: String,
        options: DownloadConfig
    ): ByteArray {
        val downloadRequest = DownloadRequest()
        // The caller's block fills in the download request before it is sent.
        options.invoke(downloadRequest)
        val response = transport.rawRequest("", DownloadRequestBlock(this, path, downloadRequest))
        val call = response.call
        val bodyClass = TypeRegistry.factory.classOf(ByteArray::class.java)
        var bodyType: TypeDescriptor? = null
        try {
            bodyType = TypeRegistry.typeOf(ByteArray::class.java)
        } catch (e: Throwable) {
            // The full type is optional; the class alone is enough to read the body.
        }
        return call.readBody(BodyType(bodyClass, bodyType)) as ByteArray
    }

    public suspend fun upload(
        data: UploadData,
        key: String,
        metadata: UploadMetadata,
        options: UploadConfigBlock,
    ): UploadResult? {
        // Example: the key "/cases/a.jpg?v=1" is stripped of slashes at its ends to
        // "cases/a.jpg?v=1", and the scope becomes "cases/a.jpg".
        val trimmedKey = TextUtils.stripChar(key, '/')
        val queryStart = TextUtils.indexOf(trimmedKey, "?")
        val scopeBeforeQuery = if (queryStart != -1) trimmedKey.substring(0, queryStart) else trimmedKey
        // The upload settings start from the session defaults and are then adjusted by the
        // repository's configure hook.
        val uploadConfig = UploadConfig((session as DefaultStorageSession).uploadDefaults)
        FaultfolioRepository.configureUpload(uploadConfig)
        // The untrimmed key is the request target, while the trimmed, query-free scope goes into
        // the request block and into the result.
        val response = transport.request(
            key,
            UploadRequestBlock(data, this, scopeBeforeQuery, metadata, uploadConfig),
        )
        val responseText = AsyncCalls.readText(response, TextCharsets.DEFAULT)
        val responseJson = try {
            JsonFormats.DEFAULT.decode(JsonObject.serializer(), responseText)
        } catch (e: DecodingException) {
            // Newlines are removed from the echoed input so the error message stays on one line.
            throw DecodeFailure(
                "Couldn't decode payload as " +
                    TypeRegistry.factory.classOf(JsonObject::class.java).displayName +
                    ". Input: " + StringReplacer.replace(responseText, "\n", ""),
                0,
            )
        }
        val path = responseJson["Key"]?.let { JsonValues.asPrimitive(it).content }
        // A missing Key or Id is reported and yields null instead of a result.
        if (path == null) {
            Errors.fail("Expected a key in a upload response")
            return null
        }
        val id = responseJson["Id"]?.let { JsonValues.asPrimitive(it).content }
        if (id == null) {
            Errors.fail("Expected an id in a upload response")
            return null
        }
        // The result holds the server id, the query-free scope and the server-returned key.
        return UploadResult(id, scopeBeforeQuery, path)
    }
}
