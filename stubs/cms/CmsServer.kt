// Stand-in for the CMS, the content server at SiteUrlProvider's address (posts, shop products, regions, mini
// banners, insights), which can't be had here. It runs on this machine as the HTTPS proxy that the JVM's standard
// settings name (https.proxyHost, https.proxyPort): a CONNECT to one of the CMS hosts is answered with TLS under a
// certificate made for those hosts at start (by the JDK's keytool), which the JVM trusts through its trust-store
// setting (javax.net.ssl.trustStore); a CONNECT to any other host fails as with no network. Each GET is answered
// from the file under the data folder that its path names (the path itself, or with ".json" or ".html" added);
// any other path is a 404. The query (locale, region) selects nothing.
package cms

import java.io.BufferedInputStream
import java.io.File
import java.io.InputStream
import java.io.OutputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.URI
import java.security.KeyStore
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket
import kotlin.concurrent.thread

class CmsServer private constructor(private val dataDir: File, private val hosts: Set<String>) {

    private val tls: SSLContext

    private val server = ServerSocket(0, 50, InetAddress.getLoopbackAddress())

    init {
        val password = "cms-stand-in"
        val store = File.createTempFile("cms-stand-in", ".p12").apply { delete(); deleteOnExit() }
        val keytool = File(System.getProperty("java.home"), "bin/keytool").path
        val command = listOf(
            keytool, "-genkeypair", "-keystore", store.path, "-storetype", "PKCS12", "-storepass", password,
            "-alias", "cms", "-keyalg", "EC", "-groupname", "secp256r1", "-validity", "2",
            "-dname", "CN=${hosts.first()}", "-ext", "SAN=" + hosts.joinToString(",") { "dns:$it" },
        )
        val keytoolRun = ProcessBuilder(command).redirectErrorStream(true).start()
        val output = keytoolRun.inputStream.bufferedReader().readText()
        check(keytoolRun.waitFor() == 0) { "keytool failed: $output" }
        val keys = KeyStore.getInstance("PKCS12").apply { store.inputStream().use { load(it, password.toCharArray()) } }
        val keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(keys, password.toCharArray()) }
        tls = SSLContext.getInstance("TLS").apply { init(keyManagers.keyManagers, null, null) }
        System.setProperty("javax.net.ssl.trustStore", store.path)
        System.setProperty("javax.net.ssl.trustStorePassword", password)
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
        System.setProperty("https.proxyHost", server.inetAddress.hostAddress)
        System.setProperty("https.proxyPort", server.localPort.toString())
        thread(isDaemon = true, name = "cms-stand-in") {
            while (true) {
                val socket = server.accept()
                thread(isDaemon = true, name = "cms-stand-in-connection") { socket.use(::serveProxy) }
            }
        }
    }

    private fun serveProxy(socket: Socket) {
        val input = BufferedInputStream(socket.getInputStream())
        val (requestLine, _) = readHead(input) ?: return
        val parts = requestLine.split(" ")
        if (parts.size < 3 || parts[0] != "CONNECT") {
            respond(socket.getOutputStream(), 405, "text/plain", "Only CONNECT".toByteArray(), false)
            return
        }
        if (parts[1].substringBeforeLast(':') !in hosts) {
            respond(socket.getOutputStream(), 502, "text/plain", "Unknown host".toByteArray(), false)
            return
        }
        socket.getOutputStream().apply { write("HTTP/1.1 200 Connection established\r\n\r\n".toByteArray()); flush() }
        val secure = tls.socketFactory.createSocket(socket, null, socket.port, true) as SSLSocket
        secure.useClientMode = false
        secure.use { serveHttp(BufferedInputStream(it.inputStream), it.outputStream) }
    }

    private fun serveHttp(input: InputStream, output: OutputStream) {
        while (true) {
            val (requestLine, headers) = readHead(input) ?: return
            val length = headers["content-length"]?.toIntOrNull() ?: 0
            input.readNBytes(length)
            val parts = requestLine.split(" ")
            val path = URI(parts.getOrElse(1) { "/" }).path.orEmpty()
            val file = listOf(path, "$path.json", "$path.html").map { File(dataDir, it.trimStart('/')) }
                .firstOrNull { it.isFile && it.canonicalPath.startsWith(dataDir.canonicalPath) }
            val keepAlive = !headers["connection"].equals("close", ignoreCase = true)
            when {
                parts[0] != "GET" && parts[0] != "HEAD" -> respond(output, 405, "text/plain", "Method not allowed".toByteArray(), keepAlive)
                file == null -> respond(output, 404, "text/plain", "Not found: $path".toByteArray(), keepAlive)
                else -> respond(output, 200, contentType(file), if (parts[0] == "HEAD") ByteArray(0) else file.readBytes(), keepAlive)
            }
            if (!keepAlive) return
        }
    }

    private fun contentType(file: File) = when (file.extension) {
        "json" -> "application/json; charset=utf-8"
        "html" -> "text/html; charset=utf-8"
        "png" -> "image/png"
        else -> "application/octet-stream"
    }

    /** The request line and the headers (names in lower case), or null at the end of the stream. */
    private fun readHead(input: InputStream): Pair<String, Map<String, String>>? {
        val lines = generateSequence { readLine(input) }.takeWhile { it.isNotEmpty() }.toList()
        if (lines.isEmpty()) return null
        return lines.first() to lines.drop(1).associate { it.substringBefore(':').trim().lowercase() to it.substringAfter(':').trim() }
    }

    private fun readLine(input: InputStream): String? {
        val line = StringBuilder()
        while (true) {
            val c = input.read()
            if (c == -1) return if (line.isEmpty()) null else line.toString()
            if (c == '\n'.code) return line.toString().trimEnd('\r')
            line.append(c.toChar())
        }
    }

    private fun respond(output: OutputStream, code: Int, type: String, body: ByteArray, keepAlive: Boolean) {
        val reason = mapOf(200 to "OK", 404 to "Not Found", 405 to "Method Not Allowed", 502 to "Bad Gateway")[code]
        val head = "HTTP/1.1 $code $reason\r\nContent-Type: $type\r\nContent-Length: ${body.size}\r\n" +
            "Connection: ${if (keepAlive) "keep-alive" else "close"}\r\n\r\n"
        output.write(head.toByteArray())
        output.write(body)
        output.flush()
    }

    companion object {
        @Volatile
        private var running: CmsServer? = null

        /**
         * Starts the stand-in once a process for [hosts], answering from [dataDir]; later calls keep the first, also
         * those from another class loader of this class (the proxy and trust-store settings are the process's).
         */
        @JvmStatic
        @Synchronized
        fun start(dataDir: File, hosts: Collection<String>) {
            if (running != null || System.getProperty("cms.stand-in") != null) return
            running = CmsServer(dataDir, hosts.toSet())
            System.setProperty("cms.stand-in", "started")
        }
    }
}
