// Stand-in for the update server at https://updates.example, which cannot be had here: it serves the
// release manifest and the package from files it is given, over HTTPS on this machine's loopback.
package example.updates

import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.net.BindException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.KeyStore
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

/**
 * Serves `GET /downloads/<name>` from [files] (name to file; 404 for any other name or a missing file). The run's settings
 * name the rest: `jdk.net.hosts.file`, where this writes updates.example's loopback address, and
 * `javax.net.ssl.trustStore`, which also holds this server's key and certificate.
 */
class UpdateServer(private val files: Map<String, File>) : Closeable {
    private val server: HttpsServer

    init {
        val password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray()
        val keys = KeyStore.getInstance("PKCS12")
        FileInputStream(System.getProperty("javax.net.ssl.trustStore")).use { keys.load(it, password) }
        val keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
        keyManagers.init(keys, password)
        val tls = SSLContext.getInstance("TLS")
        tls.init(keyManagers.keyManagers, null, null)
        val loopback = InetAddress.getLoopbackAddress()
        File(System.getProperty("jdk.net.hosts.file")).writeText("${loopback.hostAddress} updates.example\n")
        server = bind(InetSocketAddress(loopback, 443))
        server.httpsConfigurator = HttpsConfigurator(tls)
        server.createContext("/downloads/") { exchange ->
            val file = files[exchange.requestURI.path.removePrefix("/downloads/")]?.takeIf { it.isFile }
            if (file == null) {
                exchange.sendResponseHeaders(404, -1)
            } else {
                exchange.sendResponseHeaders(200, file.length())
                exchange.responseBody.use { file.inputStream().use { input -> input.copyTo(it) } }
            }
            exchange.close()
        }
        server.start()
    }

    /** Another run may hold the port for a moment: waits up to half a minute for it. */
    private fun bind(address: InetSocketAddress): HttpsServer {
        repeat(60) {
            try {
                return HttpsServer.create(address, 0)
            } catch (busy: BindException) {
                Thread.sleep(500)
            }
        }
        return HttpsServer.create(address, 0)
    }

    override fun close() = server.stop(0)
}
