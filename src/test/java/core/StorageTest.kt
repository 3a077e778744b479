/*
 * Exercises values kept in MMKV through AppSettings, and what AppUtils and AppState derive from
 * them: the config choice, the daily ad counters, the stored servers and the flag image. Each
 * preference is read and written with its key at a fixed index of AppSettings.properties. Counter
 * records take the form "<day><SEPARATOR><count>". setUp sets useMockData to true, so the mock
 * config applies unless a test clears the store and changes it.
 */
package core

import android.app.Application
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import androidx.test.core.app.ApplicationProvider
import app.core.AppSettings
import app.core.AppState
import app.core.AppUtils
import app.core.CountryFlags
import app.core.JsonUtils
import com.ando.vproxyf.R
import com.example.m1133.data.java_bean.VpEntryBean
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Preferences, the stored config, the daily ad counters, the stored servers, flags. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StorageTest {
    private lateinit var app: Application
    /**
     * Key indexes as used below: 0 adNum, 1 config, 2 entries, 3 chosen entry, 4 privacy, 5
     * aduysdmj, 6 aducdia, 9 thumbsUped.
     */
    private val p = AppSettings.properties
    private val sep = AppState.SEPARATOR

    @Before
    fun setUp() {
        app = ApplicationProvider.getApplicationContext()
        AppState.appContext = app
        MMKV.initialize(app)
        AppState.useMockData = true
    }

    /**
     * The day string that fresh counter records must start with.
     */
    private fun today() = AppState.getToday(AppState.INSTANCE)

    @Test
    fun preferencesKeepWrittenValuesAcrossStoreRestartAndDefaultWhenEmpty() {
        assertEquals("", AppSettings.adNumPref.getValue(p[0]))
        assertEquals(true, AppSettings.showPrivacyPref.getValue(p[4]))
        assertEquals(false, AppSettings.thumbsUpedPref.getValue(p[9]))
        AppSettings.adNumPref.setValue(p[0], "7")
        AppSettings.showPrivacyPref.setValue(p[4], false)
        AppSettings.thumbsUpedPref.setValue(p[9], true)
        // Initializing MMKV again makes the reads below come from the stored files rather than any
        // value still held.
        MMKV.initialize(app)
        assertEquals("7", AppSettings.adNumPref.getValue(p[0]))
        assertEquals(false, AppSettings.showPrivacyPref.getValue(p[4]))
        assertEquals(true, AppSettings.thumbsUpedPref.getValue(p[9]))
    }

    @Test
    fun configIsBuiltInFirstThenStored() {
        AppSettings.appCollocationPref.setValue(p[1], "")
        AppState.useMockData = false
        // An empty store with the built-in config gives aduticou 6, and that config is now stored.
        assertEquals(6, AppUtils.getAppCollocation().aduticou)
        AppState.useMockData = true
        // once stored, the built-in choice no longer matters
        assertEquals(6, AppUtils.getAppCollocation().aduticou)
        AppSettings.appCollocationPref.setValue(p[1], "")
        // Clearing again stores the mock config, whose aduticou is 0.
        assertEquals(0, AppUtils.getAppCollocation().aduticou)
        val stored = (AppSettings.appCollocationPref.getValue(p[1]) as String).replace("\"aduticou\":0", "\"aduticou\":9")
        AppSettings.appCollocationPref.setValue(p[1], stored)
        // Editing the stored JSON text to 9 shows the config is parsed again from the store on
        // every call.
        assertEquals(9, AppUtils.getAppCollocation().aduticou)
    }

    @Test
    fun adCounterCountsTodayUpToTheCap() {
        // The mock aducdia is 2 (see capZeroNeverLimits). Count 1 is under it, and after the
        // increment count 2 is not, so the check is count < cap.
        AppSettings.aducdiaPref.setValue(p[6], "${today()}${sep}1")
        assertTrue(AppState.INSTANCE.isUnderAdLimit)
        AppState.INSTANCE.incrementAdCount()
        assertEquals("${today()}${sep}2", AppSettings.aducdiaPref.getValue(p[6]))
        assertFalse(AppState.INSTANCE.isUnderAdLimit)
        AppSettings.aduysdmjPref.setValue(p[5], "${today()}${sep}2")
        assertFalse(AppState.INSTANCE.isUnderOpenAdLimit)
        // The open-ad counter is already at its limit, yet incrementing still writes 3: the
        // increment itself does not enforce the cap.
        AppState.INSTANCE.incrementOpenAdCount()
        assertEquals("${today()}${sep}3", AppSettings.aduysdmjPref.getValue(p[5]))
    }

    @Test
    fun adCounterRestartsOnAnotherDayOrABadRecord() {
        // A record from another day, an empty one, or one without a separator all read as zero
        // today. Each is under the limit, and the increment writes today's date with count 1.
        for (record in listOf("2000-01-01${sep}5", "", "garbage")) {
            AppSettings.aducdiaPref.setValue(p[6], record)
            assertTrue(record, AppState.INSTANCE.isUnderAdLimit)
            AppState.INSTANCE.incrementAdCount()
            assertEquals("${today()}${sep}1", AppSettings.aducdiaPref.getValue(p[6]))
            AppSettings.aduysdmjPref.setValue(p[5], record)
            assertTrue(record, AppState.INSTANCE.isUnderOpenAdLimit)
            AppState.INSTANCE.incrementOpenAdCount()
            assertEquals("${today()}${sep}1", AppSettings.aduysdmjPref.getValue(p[5]))
        }
    }

    @Test
    fun capZeroNeverLimits() {
        // This call stores the mock config first, so the text replace below has a stored value to
        // act on.
        AppUtils.getAppCollocation()
        val config = (AppSettings.appCollocationPref.getValue(p[1]) as String).replace("\"aducdia\":2", "\"aducdia\":0")
        AppSettings.appCollocationPref.setValue(p[1], config)
        AppSettings.aducdiaPref.setValue(p[6], "${today()}${sep}50")
        // Cap 0 turns the limit off: 50 ads today still count as under it.
        assertTrue(AppState.INSTANCE.isUnderAdLimit)
    }

    @Test
    fun entriesAndChosenEntryComeFromStore() {
        AppSettings.vpEntryPref.setValue(p[2], "")
        // An empty store gives null, not an empty list.
        assertNull(AppUtils.getVpEntries())
        val a = VpEntryBean(serverAddr = "127.0.0.2", country = "us")
        val b = VpEntryBean(serverAddr = "127.0.0.3", country = "jp")
        AppSettings.vpEntryPref.setValue(p[2], JsonUtils.toJson(arrayListOf(a, b)))
        assertEquals(listOf(a, b), AppUtils.getVpEntries())
        // The chosen entry is stored as a serverAddr and looked up among the stored entries; an
        // address with no match gives null.
        AppSettings.powerfulVpEntryPref.setValue(p[3], "127.0.0.3")
        assertEquals(b, AppUtils.getVpEntry())
        AppSettings.powerfulVpEntryPref.setValue(p[3], "127.0.0.9")
        assertNull(AppUtils.getVpEntry())
    }

    @Test
    fun flagIsTheCountryAssetOrTheLogo() {
        val view = ImageView(app)
        CountryFlags.setCountryFlag(view, "")
        // Compared by constantState, because getDrawable returns a new drawable object each call.
        // An empty country falls back to the logo.
        assertEquals(app.getDrawable(R.mipmap.logo)!!.constantState, view.drawable.constantState)
        CountryFlags.setCountryFlag(view, "us")
        // A known country code gives a bitmap drawable rather than the logo.
        assertTrue(view.drawable is BitmapDrawable)
    }
}
