package standin

import android.app.Application
import com.evnedor.wxhn.activity.R
import com.google.gson.JsonParser
import org.robolectric.RuntimeEnvironment
import java.net.URL

/** Starts the stand-in server on the port of the app's push base URL; gives the app. */
fun startStandInServer(): Application = RuntimeEnvironment.getApplication().also {
    StandInServer.start(URL(it.getString(R.string.push_base_url)).port)
}

fun await(what: String, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
        Thread.sleep(20)
    }
}

/** The call types of the single reports the push server decrypted, from the index given on. */
fun receivedCallTypes(from: Int = 0) = StandInServer.received.drop(from).map { JsonParser.parseString(it) }
    .filter { it.isJsonObject }.map { it.asJsonObject["call_type"].asString }
