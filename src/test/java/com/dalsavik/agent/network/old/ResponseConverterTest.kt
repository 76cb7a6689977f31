/*
 * Checks that ResponseConverterFactory, wrapped around Gson's converter, unwraps the server's
 * error/data envelope. The data field becomes the result. A non-null error is thrown as
 * FatalError, whose message, information and localizedDescription come from the error's code,
 * additionalInfo and description.
 */
package com.dalsavik.agent.network.old

import com.google.gson.reflect.TypeToken
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@RunWith(RobolectricTestRunner::class)
class ResponseConverterTest {

    private val factory = ResponseConverterFactory(GsonConverterFactory.create())
    private val retrofit = Retrofit.Builder().baseUrl("http://localhost/").addConverterFactory(factory).build()

    /**
     * Asks the factory for a List<String> converter and runs the JSON through it, the same path
     * Retrofit takes for a body of that type.
     */
    private fun convert(json: String): Any? {
        val type = object : TypeToken<List<String>>() {}.type
        return factory.responseBodyConverter(type, arrayOf(), retrofit)!!
            .convert(json.toResponseBody("application/json".toMediaType()))
    }

    @Test
    fun dataPassesThroughTheEnvelope() {
        assertEquals(listOf("a", "b"), convert("""{"error": null, "data": ["a", "b"]}"""))
        // A null data field gives null, not an empty list.
        assertNull(convert("""{"error": null, "data": null}"""))
    }

    @Test
    fun errorTurnsIntoFatalErrorEvenWithData() {
        try {
            // The error wins even when data is present: the converter throws instead of returning
            // ["a"].
            convert("""{"error": {"code": "NewVersionMandatory", "description": "Update", "additionalInfo": "3.0.0"}, "data": ["a"]}""")
            fail("expected FatalError")
        } catch (error: FatalError) {
            assertEquals("NewVersionMandatory", error.message)
            assertEquals("3.0.0", error.information)
            assertEquals("Update", error.localizedDescription)
        }
    }

    @Test
    fun missingDescriptionBecomesEmpty() {
        try {
            // Only code is given, so the missing description must come out as an empty string, not
            // null.
            convert("""{"error": {"code": "Authorization"}, "data": null}""")
            fail("expected FatalError")
        } catch (error: FatalError) {
            assertEquals("Authorization", error.message)
            assertEquals("", error.localizedDescription)
        }
    }
}
