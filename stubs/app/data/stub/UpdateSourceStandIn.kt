/*
 * STAND-IN (not part of the app): the update source, the server that the app's SettingsDao asks for a newer
 * app or firmware version. A small HTTP server on this machine's loopback address that serves the files it
 * finds in a folder: an .apk is a version of the app, any other file a firmware version, each with the
 * dotted number that ends its name (ir2mpro-1.0.7.apk, IR-2M-1.08.bin). Every answer is computed from what
 * the folder holds at the time:
 *   GET /apk/latest, /firmware/latest   "version;file name;size" of the newest by version (404 when none)
 *   GET /apk/<file>, /firmware/<file>   the file
 * The app finds it through its setting "updateSource", set to [url].
 */
package app.data.stub

import app.measure.UpdateViewModel
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress

class UpdateSourceStandIn(private val folder: File) {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    val url: String get() = "http://${server.address.hostString}:${server.address.port}"

    fun start(): UpdateSourceStandIn {
        server.createContext("/") { exchange -> exchange.use { answer(it) } }
        server.start()
        return this
    }

    fun stop() = server.stop(0)

    /** The folder's files of [kind] ("apk" or "firmware") with their versions. */
    private fun versions(kind: String): List<Pair<String, File>> = folder.listFiles().orEmpty()
        .filter { it.isFile && kind in KINDS && (kind == "apk") == it.name.endsWith(".apk", true) }
        .mapNotNull { file -> VERSION.find(file.name)?.let { it.groupValues[1] to file } }

    private fun answer(exchange: HttpExchange) {
        val (kind, name) = exchange.requestURI.path.trim('/').split('/', limit = 2).let { it[0] to it.getOrElse(1) { "" } }
        val files = versions(kind)
        if (name == "latest") {
            val newest = files.maxWithOrNull { a, b -> UpdateViewModel.compareVersions(a.first, b.first) }
            send(exchange, newest?.let { (version, file) -> "$version;${file.name};${file.length()}".toByteArray() })
        } else {
            send(exchange, files.firstOrNull { it.second.name == name }?.second?.readBytes())
        }
    }

    private fun send(exchange: HttpExchange, body: ByteArray?) {
        exchange.sendResponseHeaders(if (body == null) 404 else 200, body?.size?.toLong() ?: -1)
        body?.let { exchange.responseBody.write(it) }
    }

    companion object {
        private val KINDS = setOf("apk", "firmware")
        private val VERSION = Regex("(\\d+(?:\\.\\d+)*)\\.[^.]+$")
    }
}
