/*
 * Client of the access server. POST {server}/unlock with {"code": ...}: a 200 answer grants access
 * until its date, any other answer refuses with its error text. Both may carry billing. Blocking:
 * call it off the main thread. A server that cannot be reached throws an IOException.
 */
package app.ixverix.k7iii94n8nkzami3r5v69

import app.ixverix.k7iii94n8nkzami3r5v69.data.Billing
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import java.net.HttpURLConnection
import java.net.URL

class AccessClient(private val server: String) {

    @Serializable
    private class Request(val code: String)

    @Serializable
    data class Answer(
        val until: String = "",
        val billing: Billing? = null,
        val error: String = "",
        val granted: Boolean = false,
    )

    fun unlock(code: String): Answer {
        val c = URL("${server.trimEnd('/')}/unlock").openConnection() as HttpURLConnection
        try {
            c.requestMethod = "POST"
            c.doOutput = true
            c.setRequestProperty("Content-Type", "application/json")
            c.outputStream.use { it.write(json.encodeToString(Request(code)).toByteArray()) }
            val granted = c.responseCode == 200
            val body = (if (granted) c.inputStream else c.errorStream)?.bufferedReader()?.use { it.readText() }
            val answer = runCatching { json.decodeFromString<Answer>(body.orEmpty()) }.getOrElse { Answer() }
            return answer.copy(granted = granted)
        } finally {
            c.disconnect()
        }
    }

    companion object {
        val json = Json { ignoreUnknownKeys = true }
    }
}
