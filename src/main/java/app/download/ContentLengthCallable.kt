/*
 * Asks the server for a download item's size with a HEAD request to its video URL, returning the
 * content-length header as a Long, or -1 when the header is missing or unparseable or the request
 * throws.
 */
package app.download

import app.model.DownloadItem
import java.util.concurrent.Callable

class ContentLengthCallable(private val post: DownloadItem) : Callable<Long> {
    override fun call(): Long {
        val client = okhttp3.OkHttpClient()
        var response: okhttp3.Response? = null

        val result = try {
            response = client.newCall(okhttp3.Request.Builder().url(post.video).method("HEAD", null).build()).execute()
            val contentLength = response.header("content-length", "-1") ?: "-1"
            java.lang.Long.parseLong(contentLength)
        } catch (e: Throwable) {
            -1L
        }

        // Runs on both paths; response stays null when execute threw.
        response?.close()

        return result
    }
}
