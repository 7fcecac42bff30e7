/*
 * Checks GsonConverterFactory through a Retrofit Api against MockWebServer. A Message is sent as a
 * UTF-8 JSON body and the reply is parsed back, and a reply Gson cannot parse surfaces as
 * JsonSyntaxException. An interceptor wraps each reply body's source to count closes, so both
 * tests can assert that the body was closed exactly once.
 */
package retrofit2.converter.gson

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import cylatix.app.TestSupport
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.ForwardingSource
import okio.Okio
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * GsonConverterFactory turns values into UTF-8 JSON request bodies and JSON replies into typed
 * values.
 */
@RunWith(RobolectricTestRunner::class)
class GsonConverterTest {
    data class Message(val text: String, val count: Int)

    interface Api {
        @POST("echo")
        fun send(@Body message: Message): Call<Message>
    }

    private val server = MockWebServer()

    /**
     * Incremented by the wrapped source, so 1 after a call means one close.
     */
    private var closed = 0

    /** Counts closes of the reply bodies the converter gets. */
    private val client = OkHttpClient.Builder().addInterceptor { chain ->
        val response = chain.proceed(chain.request())
        val body = response.body()!!
        val source = object : ForwardingSource(body.source()) {
            override fun close() { closed++; super.close() }
        }
        // The new body reads through the counting source; a content length of -1 marks the length
        // as unknown.
        response.newBuilder().body(ResponseBody.create(body.contentType(), -1, Okio.buffer(source))).build()
    }.build()

    /**
     * Built on first use, from the server's base URL and the counting client.
     */
    private val api by lazy {
        Retrofit.Builder().baseUrl(server.url("/")).client(client)
                .addConverterFactory(GsonConverterFactory(Gson())).build().create(Api::class.java)
    }

    /**
     * The Robolectric App runs for these tests too, so it gets the same fresh prefs and database
     * as the others, and tearDown closes that database.
     */
    @Before fun setUp() = TestSupport.resetPrefs()

    @After fun tearDown() {
        server.shutdown()
        TestSupport.closeDatabase()
    }

    @Test
    fun sendsAndReadsJson() {
        // The accented characters in both directions show that UTF-8 is used for writing and for
        // reading.
        server.enqueue(MockResponse().setBody("""{"text":"réponse","count":2}"""))

        assertEquals(Message("réponse", 2), api.send(Message("café", 1)).execute().body())
        val request = server.takeRequest()
        assertEquals("application/json; charset=UTF-8", request.getHeader("Content-Type"))
        assertEquals("""{"text":"café","count":1}""", request.body.readUtf8())
        assertEquals(1, closed)
    }

    @Test
    fun closesBodyItCannotRead() {
        // count holds a string where an Int is expected, so Gson throws while reading, and the
        // body must still have been closed once.
        server.enqueue(MockResponse().setBody("""{"count":"x"}"""))

        assertThrows(JsonSyntaxException::class.java) { api.send(Message("a", 1)).execute() }
        assertEquals(1, closed)
    }
}
