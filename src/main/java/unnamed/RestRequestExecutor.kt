package unnamed

/**
 * Sends requests through a [RestClient].
 */
public data object RestRequestExecutor {

    /**
     * Sends [input] to [path] with this client's api and parses the response with this client.
     */
    public suspend fun RestClient.execute(
        path: String,
        input: RestInput
    ): Any? = api.request(path, RequestSetupBlock(input, 19)).let { response ->
        RestResponses.parse(response, this)
    }
}
