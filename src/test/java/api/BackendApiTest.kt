/*
 * Exercises the app's network layer against BackendServer on a local port: NetworkManager's
 * config, server-list and ad-value calls, GeoIpInitJob, the response converter and the gzip
 * interceptor. setUp gives the package a fixed signing signature through Robolectric's package
 * manager, because SignatureInterceptor derives the signature it sends from it and BackendServer
 * records what it received. Calls that finish on other threads are awaited with waitFor, which
 * polls every 50 ms and fails after 15 seconds, naming what it waited for. The config property
 * re-reads the stored collocation string under properties[1] on every access, so waits see the
 * newest value.
 */
package api

import ads.SharedAdManager
import android.app.Application
import android.content.pm.Signature
import androidx.test.core.app.ApplicationProvider
import app.api.ApiResponseConverterFactory
import app.api.GeoIpInitJob
import app.api.GzipDecryptInterceptor
import app.api.NetworkManager
import app.api.SignatureInterceptor
import app.core.AppSettings
import app.core.AppState
import backend.BackendServer
import com.example.m1133.data.java_bean.AdValBean
import com.example.m1133.data.java_bean.AppCollocation
import com.example.m1133.data.java_bean.Response
import com.example.m1133.data.java_bean.VpEntry
import com.example.m1133.data.java_bean.VpEntryBean
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV
import java.io.IOException
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The app's backend client against the backend stand-in on 127.0.0.1:18080. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BackendApiTest {
    private lateinit var app: Application
    private val p = AppSettings.properties
    private val gson = Gson()
    private val config get() = AppSettings.appCollocationPref.getValue(p[1]) as String

    @Before
    fun setUp() {
        app = ApplicationProvider.getApplicationContext()
        AppState.appContext = app
        MMKV.initialize(app)
        // This must run before any request, since appSignature is computed from the package's
        // signatures.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signatures = arrayOf(Signature("3082012a"))
        BackendServer.start()
    }

    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(50)
        }
    }

    @Test
    fun configIsFetchedSignedAndStored() {
        // With the stored config emptied and the caches cleared, the later checks can only pass
        // once loadAppCollocation's result has been stored.
        AppSettings.appCollocationPref.setValue(p[1], "")
        BackendServer.lastRequest.clear()
        SharedAdManager.collocationCache.clear()
        NetworkManager.loadAppCollocation()
        val served = gson.fromJson(BackendServer.collocation, AppCollocation::class.java)
        // The wait keys on a value found only in the served config; afterwards the stored JSON,
        // parsed the same way, must equal the served one.
        waitFor("the stored config") { config.contains("1000000006") }
        assertEquals(served, gson.fromJson(config, AppCollocation::class.java))
        // The ad cache is filled after the config is stored, so it needs its own wait; the cached
        // aduxte entry must be the last configAd slot that was served.
        waitFor("the ad cache") { SharedAdManager.collocationCache["aduxte"] == served.configAd.last() }
        // the stand-in decrypted the common fields and the app's signature
        val sent = BackendServer.lastRequest["/app/collocation"]!!
        assertEquals(app.packageName, sent["appName"].asString)
        assertEquals(10, sent["ver"].asInt)
        assertEquals("1.0.9", sent["versionName"].asString)
        // A SHA-1 digest is 20 bytes, and Base64 turns 20 bytes into 28 characters including
        // padding.
        assertEquals(28, SignatureInterceptor.appSignature().length) // Base64 of a SHA-1
        assertEquals(SignatureInterceptor.appSignature(), BackendServer.lastSignature["/app/collocation"])
    }

    @Test
    fun serverListIsPingedSortedAndAPreferredCountryChosen() {
        AppSettings.appCollocationPref.setValue(p[1], BackendServer.collocation.toString()) // aduyxang US
        // getVpList is a suspend function, so runBlocking holds the test until the pinging
        // finishes.
        val list = runBlocking { NetworkManager.getVpList() }
        assertEquals(9, list.size)
        assertEquals(list.sortedBy { it.pingConn }, list)
        // Reachable servers report a ping from 1 to 999, while an unreachable one gets 1000 or
        // more and therefore sorts last.
        assertTrue(list.dropLast(1).all { it.pingConn in 1..999 })
        // the stand-in leaves its NL server unreachable
        assertEquals("127.0.0.10", list.last().serverAddr)
        assertTrue(list.last().pingConn >= 1000)
        val stored = gson.fromJson<List<VpEntryBean>>(AppSettings.vpEntryPref.getValue(p[2]) as String,
            object : TypeToken<List<VpEntryBean>>() {}.type)
        assertEquals(list, stored)
        // Either of two matching servers may be chosen, so the test accepts both.
        assertTrue(AppSettings.powerfulVpEntryPref.getValue(p[3]) in setOf("127.0.0.2", "127.0.0.3"))

        // an unreachable server of the preferred country is never the choice
        val servers = BackendServer.servers
        // deepCopy leaves the original object untouched so the finally block can restore it. The
        // last, unreachable entry is relabelled with the preferred country.
        BackendServer.servers = servers.deepCopy().apply {
            getAsJsonArray("serverArrays").last().asJsonObject.addProperty("country", "US")
        }
        try {
            // Twenty runs because the choice among matching servers can differ from run to run,
            // and no run may pick the unreachable one.
            repeat(20) {
                runBlocking { NetworkManager.getVpList() }
                assertTrue(AppSettings.powerfulVpEntryPref.getValue(p[3]) in setOf("127.0.0.2", "127.0.0.3"))
            }
        } finally {
            BackendServer.servers = servers
        }
    }

    @Test
    fun withoutACountryMatchTheLastSortedEntryIsChosenAndAnEmptyListIsStoredEmpty() {
        // With no server matching the preferred country, the last sorted entry is chosen, and that
        // is the unreachable server.
        AppSettings.appCollocationPref.setValue(p[1], BackendServer.collocation.toString().replace("\"US\"", "\"ZZ\""))
        runBlocking { NetworkManager.getVpList() }
        assertEquals("127.0.0.10", AppSettings.powerfulVpEntryPref.getValue(p[3]))

        val servers = BackendServer.servers
        // An empty server list is stored as "[]", but the preferred entry from the previous run
        // stays, as the final assertions show.
        BackendServer.servers = JsonParser.parseString("{\"serverArrays\":[],\"proSerList\":[]}").asJsonObject
        try {
            assertTrue(runBlocking { NetworkManager.getVpList() }.isEmpty())
        } finally {
            BackendServer.servers = servers
        }
        assertEquals("[]", AppSettings.vpEntryPref.getValue(p[2]))
        assertEquals("127.0.0.10", AppSettings.powerfulVpEntryPref.getValue(p[3]))
    }

    @Test
    fun adValueIsReported() {
        NetworkManager.reportValues(AdValBean("127.0.0.2", "ca-app-pub-0000000000000000/1000000003", "USD", 3, 1250L, "admob", "int"))
        // The distinctive part of the unit id picks this report out from earlier ones; its adValue
        // of 1250 must arrive as the first adList entry.
        waitFor("the report") { BackendServer.reports.any { it.toString().contains("1000000003") } }
        val report = BackendServer.reports.last { it.toString().contains("1000000003") }
        assertEquals(1250L, report["adList"].asJsonArray[0].asJsonObject["adValue"].asLong)
        assertEquals(app.packageName, report["appName"].asString)
    }

    @Test
    fun geoIpOfTheCallerIsStored() {
        // Cleared first so the assertions can only see what this job stored.
        AppState.geoIp = null
        runBlocking { GeoIpInitJob().invoke(this) }
        assertEquals("127.0.0.1", AppState.geoIp.ip)
        assertEquals("US", AppState.geoIp.country_code)
        assertEquals("Mountain View", AppState.geoIp.city)
    }

    @Test
    fun envelopeCodeIsCheckedOnlyWhenTheBodyHasAStatus() {
        val type = object : TypeToken<Response<VpEntry>>() {}.type
        // The converter is built for Response<VpEntry> with no annotations and no Retrofit
        // instance.
        val converter = ApiResponseConverterFactory().responseBodyConverter(type, arrayOf(), null)!!
        val ok = converter.convert("{\"status\":\"success\",\"code\":200,\"returnMsg\":\"ok\",\"data\":{\"serverArrays\":[],\"proSerList\":[]}}".toResponseBody()) as Response<*>
        assertEquals(VpEntry(emptyList(), emptyList()), ok.data)
        // A fail status is turned into an IOException rather than returned.
        assertThrows(IOException::class.java) {
            converter.convert("{\"status\":\"fail\",\"code\":500,\"returnMsg\":\"no\",\"data\":null}".toResponseBody())
        }
        // Truncated JSON surfaces as Gson's JsonSyntaxException, not as an IOException.
        assertThrows(JsonSyntaxException::class.java) { converter.convert("{\"code\":".toResponseBody()) }
        // Without a status field, a code of 500 is returned as is and nothing is thrown.
        val noStatus = converter.convert("{\"code\":500,\"returnMsg\":\"no\"}".toResponseBody()) as Response<*>
        assertEquals(500, noStatus.code)
    }

    @Test
    fun aBodyThatIsNotEncryptedGzipPassesThroughUnchanged() {
        // the geo-IP answer is plain JSON
        val client = OkHttpClient.Builder().addInterceptor(GzipDecryptInterceptor()).build()
        // BackendServer's root path answers with the geo-IP JSON, which must come through the
        // interceptor unchanged.
        val call = client.newCall(Request.Builder().url("http://127.0.0.1:18080/").post("{}".toRequestBody()).build())
        val body = call.execute().body!!.string()
        assertEquals("127.0.0.1", JsonParser.parseString(body).asJsonObject["ip"].asString)
    }
}
