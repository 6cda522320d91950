/*
 * Stand-in for the news server and the push server, on this machine. The news side serves the
 * channel tag list it was given (an error while it has none) and records each request's token. The
 * push side makes an SM2 key pair at start, publishes the public key for the Jni stand-in, decrypts
 * each hex body (C1C3C2), keeps what it decrypted and answers stateCode 1 for a body that it could
 * decrypt and parse as JSON, 0 otherwise.
 */
package standin

import cn.com.elrotor.jni.Jni
import cn.hutool.core.util.HexUtil
import cn.hutool.crypto.SmUtil
import cn.hutool.crypto.asymmetric.KeyType
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.bouncycastle.crypto.engines.SM2Engine
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList

object StandInServer {
    @Volatile var channelTags: String? = null
    val tokens = CopyOnWriteArrayList<String>()
    val pushRequests = CopyOnWriteArrayList<String>()
    val received = CopyOnWriteArrayList<String>()
    private val sm2 = SmUtil.sm2().apply { setMode(SM2Engine.Mode.C1C3C2) }
    private var server: HttpServer? = null

    @Synchronized
    fun start(port: Int) {
        if (server != null) return
        System.setProperty(Jni.PUBLIC_KEY_PROPERTY, HexUtil.encodeHexStr(sm2.publicKey.encoded))
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0).apply {
            createContext("/news/") { answer(it, newsAnswer(it)) }
            createContext("/push/") { answer(it, 200 to """{"stateCode":${pushState(it)},"oldStateCode":0}""") }
            start()
        }
    }

    private fun newsAnswer(exchange: HttpExchange): Pair<Int, String> {
        tokens.add(exchange.requestHeaders.getFirst("token") ?: "")
        return channelTags?.let { 200 to it } ?: (500 to "{}")
    }

    private fun pushState(exchange: HttpExchange): Int {
        val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        pushRequests.add(body)
        return try {
            val json = sm2.decryptStr(body, KeyType.PrivateKey)
            JsonParser.parseString(json)
            received.add(json)
            1
        } catch (e: Exception) {
            0
        }
    }

    private fun answer(exchange: HttpExchange, reply: Pair<Int, String>) {
        val bytes = reply.second.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(reply.first, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }
}
