package api

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.api.ApiResponseConverterFactory
import app.api.GeoIpInitJob
import app.api.GzipDecryptInterceptor
import app.core.AppState
import backend.BackendServer
import com.example.m1133.data.java_bean.Response
import com.example.m1133.data.java_bean.VpEntry
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Job 14: the app's backend client against the backend stand-in on 127.0.0.1:18080. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BackendApiTest {
    private lateinit var app: Application

    @Before
    fun setUp() {
        app = ApplicationProvider.getApplicationContext()
        AppState.appContext = app
        MMKV.initialize(app)
        BackendServer.start()
    }

    @Test
    fun geoIpOfTheCallerIsStored() {
        AppState.geoIp = null
        runBlocking { GeoIpInitJob().invoke(this) }
        assertEquals("127.0.0.1", AppState.geoIp.ip)
        assertEquals("US", AppState.geoIp.country_code)
        assertEquals("Mountain View", AppState.geoIp.city)
    }

    @Test
    fun envelopeCodeIsCheckedOnlyWhenTheBodyHasAStatus() {
        val type = object : TypeToken<Response<VpEntry>>() {}.type
        val converter = ApiResponseConverterFactory().responseBodyConverter(type, arrayOf(), null)!!
        val ok = converter.convert("{\"status\":\"success\",\"code\":200,\"returnMsg\":\"ok\",\"data\":{\"serverArrays\":[],\"proSerList\":[]}}".toResponseBody()) as Response<*>
        assertEquals(VpEntry(emptyList(), emptyList()), ok.data)
        assertNull(converter.convert("{\"status\":\"fail\",\"code\":500,\"returnMsg\":\"no\",\"data\":null}".toResponseBody()))
        val noStatus = converter.convert("{\"code\":500,\"returnMsg\":\"no\"}".toResponseBody()) as Response<*>
        assertEquals(500, noStatus.code)
    }

    @Test
    fun aBodyThatIsNotEncryptedGzipPassesThroughUnchanged() {
        // the geo-IP answer is plain JSON
        val client = OkHttpClient.Builder().addInterceptor(GzipDecryptInterceptor()).build()
        val call = client.newCall(Request.Builder().url("http://127.0.0.1:18080/").post("{}".toRequestBody()).build())
        val body = call.execute().body!!.string()
        assertEquals("127.0.0.1", JsonParser.parseString(body).asJsonObject["ip"].asString)
    }
}
