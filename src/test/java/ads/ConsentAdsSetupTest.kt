/*
 * Launches InitActivity on a fresh Robolectric app and checks the launch chain from user consent
 * to a filled ad pool. Consent information starts out unable to request ads. Once the activity is
 * set up and the main looper has idled, consent allows requests, init has started, ads are
 * initialized, and the collocation cache holds the open-ad slot. Clearing collocationCache first
 * means that last check can only pass through this launch.
 */
package ads

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.core.AppState
import com.example.m1133.ui.frame.InitActivity
import com.google.android.ump.UserMessagingPlatform
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** At launch: the consent update, once it allows ads, starts MobileAds, whose completion fills the ad pool. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConsentAdsSetupTest {
    @Test
    fun consentUpdateThenMobileAdsThenRefreshAll() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppState.appContext = app
        MMKV.initialize(app)
        SharedAdManager.collocationCache.clear()
        // a first run has no stored consent yet, so ads wait for the update
        assertFalse(UserMessagingPlatform.getConsentInformation(app).canRequestAds())
        val init = Robolectric.buildActivity(InitActivity::class.java).setup().get()
        // Four idles give each asynchronous step of the chain its turn on the main looper.
        repeat(4) { ShadowLooper.idleMainLooper() }
        assertTrue(init.consentInformation.canRequestAds())
        assertTrue(init.initStarted.get())
        assertTrue(init.adsInitialized)
        assertTrue(SharedAdManager.collocationCache.containsKey("aduopn"))
    }
}
