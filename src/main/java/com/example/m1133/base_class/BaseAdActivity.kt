/*
 * Shows ads inside activities that extend this class. Full-screen ads are taken from
 * SharedAdManager by placement name and shown. Native ads are inflated into a layout container.
 * showInterstitialAd and showNativeAd each take at most one ad per call from SharedAdManager and
 * branch on which SDK class its target is. showNativeAd chooses and clears the container, then
 * passes the ad to inflateNativeAd, which builds the Facebook or AdMob view and attaches it. The
 * nested FullScreenContentCallback classes log each impression, attach a revenue listener once the
 * ad is shown, and report clicks to Adjust.
 */
package com.example.m1133.base_class

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.core.AppState
import app.core.AppUtils
import ads.SharedAdManager
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.ando.vproxyf.R
import com.example.m1133.data.java_bean.AdTargetBean
import com.facebook.ads.AdOptionsView
import com.facebook.ads.InterstitialAd as FacebookInterstitialAd
import com.facebook.ads.NativeAdLayout
import com.facebook.ads.NativeBannerAd
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.zackratos.ultimatebarx.ultimatebarx.statusBarOnly

/**
 * Subclasses get the transparent status bar from onCreate here, so their own onCreate must call
 * super.
 */
abstract class BaseAdActivity : AppCompatActivity() {

    /**
     * Shows the shared ad stored for placement and reports through callback. The callback gets
     * false when no ad or target exists, and false at once for a Facebook interstitial. For AdMob
     * ads it is called later, when the ad is dismissed. A target of any other class matches no
     * branch, so nothing is shown and callback is never called.
     */
    fun showInterstitialAd(placement: String, callback: ((Boolean) -> Unit)?) {

        // takeSharedAd is called once per show, so the ad it returns is used here and nowhere else
        // in this class.
        val adWrapBean = SharedAdManager.takeSharedAd(placement) ?: run {
            callback?.invoke(false)
            return
        }
        when (val ad = adWrapBean.target) {
            null -> callback?.invoke(false)
            is FacebookInterstitialAd -> {
                // Facebook interstitials get no FullScreenContentCallback, so the caller is
                // released before show() instead of on dismissal.
                callback?.invoke(false)
                ad.show()
                AppUtils.trackLog("($placement)插页广告 展示 ID: ${ad.placementId}  真正使用的广告位: ${adWrapBean.ad_id}")
            }
            is AppOpenAd -> {
                ad.show(this)
                // The listener is attached after show(); its show, dismiss and click hooks drive
                // logging, revenue tracking and the caller's callback.
                ad.setFullScreenContentCallback(
                    SplashAdListener(
                        callback,
                        placement,
                        ad,
                        adWrapBean
                    )
                )
            }
            is InterstitialAd -> {
                ad.show(this)
                ad.setFullScreenContentCallback(
                    InterstitialAdListener(
                        callback,
                        placement,
                        ad,
                        adWrapBean
                    )
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        statusBarOnly {
            transparent()
            light = true //深色状态栏图标
        }
    }

    /* 查找必需的子视图，缺失时抛出异常 */
    private fun <T : View> View.requireChild(id: Int): T =
        ViewBindings.findChildViewById<T>(this, id) ?: throw NullPointerException(
            "Missing required view with ID: " + resources.getResourceName(id)
        )

    /**
     * Builds a native ad view inside parentView. A non-null facebookNativeBannerAd wins and
     * returns early, so nativeAd is then ignored. This method does not clear parentView, so
     * callers that reuse a container must empty it first, as showNativeAd does.
     */
    fun inflateNativeAd(
        parentView: ViewGroup,
        placement: String,
        facebookNativeBannerAd: NativeBannerAd?,
        nativeAd: NativeAd?,
    ) {
        // Only GONE is changed; an INVISIBLE container stays invisible.
        if (parentView.visibility == View.GONE) parentView.visibility = View.VISIBLE
        /*加载Facebook广告*/
        val inflater = LayoutInflater.from(parentView.context)
        facebookNativeBannerAd?.apply {
            // Unregistering first lets the same banner ad be bound again to this new layout
            // without keeping its old view registration.
            unregisterView()
            // The layout is inflated with no parent and added to parentView later, so its root
            // layout params are not taken from parentView.
            val inflateView: NativeAdLayout = inflater.inflate(
                R.layout.advertising_layout,
                null, false
            ) as NativeAdLayout
            val ctaButton: TextView =
                inflateView.requireChild(R.id.actionTv)
            val adChoicesContainer: RelativeLayout =
                inflateView.requireChild(R.id.ad_choices_container)
            inflateView.requireChild<LinearLayout>(R.id.adTag)
            val bottomTv: TextView =
                inflateView.requireChild(R.id.bottomTv)
            val iconView: ImageView =
                inflateView.requireChild(R.id.logoIv)
            val sponsoredLabel: TextView =
                inflateView.requireChild(R.id.native_ad_sponsored_label)
            inflateView.requireChild<TextView>(R.id.textView3)
            val topTv: TextView =
                inflateView.requireChild(R.id.topTv)
            val adOptionsView: AdOptionsView

            // The view is attached before the AdOptionsView is built from it.
            parentView.addView(inflateView)

            adOptionsView =
                AdOptionsView(parentView.context, facebookNativeBannerAd, inflateView)
            // Clearing the container keeps only one AdOptionsView at index 0.
            adChoicesContainer.removeAllViews()
            adChoicesContainer.addView(adOptionsView, 0)
            topTv.setText(getAdvertiserName())
            bottomTv.setText(getAdSocialContext())
            sponsoredLabel.setText(getSponsoredTranslation())
            ctaButton.setText(getAdCallToAction())
            // INVISIBLE, unlike GONE, keeps the button's space, so the layout does not shift when
            // an ad has no call to action.
            ctaButton.visibility = if (hasCallToAction()) View.VISIBLE else View.INVISIBLE

            // Register the CTA button to listen for clicks.
            registerViewForInteraction(
                inflateView,
                iconView,
                listOf(ctaButton)
            )
            // Returns from inflateNativeAd, not only from apply, so the AdMob branch below never
            // runs for a Facebook ad.
            return
        }

        /*加载admob广告*/
        nativeAd?.apply {
            val view: NativeAdView
            val bodyView: TextView
            var sideMargin = 0
            // For the "aduhme" placement the small layout with 24-unit side margins is
            // used. Otherwise the large layout with 14 is used.
            if ("aduhme" == placement) {
                // layoutInflater here is the activity's inflater, because NativeAd has no such
                // member; the Facebook branch uses the parent's context instead.
                view = layoutInflater.inflate(
                    R.layout.admob_little_native,
                    null, false
                ) as NativeAdView
                val ctaButton: TextView =
                    view.requireChild(R.id.actionTv)
                bodyView = view.requireChild(R.id.bottomTv)
                val iconView: ImageView =
                    view.requireChild(R.id.logoIv)
                view.requireChild<TextView>(R.id.textView2)
                val headTv: TextView =
                    view.requireChild(R.id.topTv)
                // Turns 24 into pixels from the horizontal screen dpi: with xdpi 320, 320 / 160 *
                // 24 gives 48 px per side.
                sideMargin = (resources.displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT * 24f).toInt()
                view.setHeadlineView(headTv)
                view.setIconView(iconView)
                view.setBodyView(bodyView)
                view.setCallToActionView(ctaButton)
                headTv.setText(headline)
                bodyView.setText(body)
                iconView.setImageDrawable(icon?.drawable)
                ctaButton.setText(callToAction)

            } else {

                view = layoutInflater.inflate(
                    R.layout.admob_large_native,
                    null, false
                ) as NativeAdView
                val ctaButton: TextView =
                    view.requireChild(R.id.actionTv)
                bodyView = view.requireChild(R.id.bottomTv)
                view.requireChild<ConstraintLayout>(R.id.cardView)
                val iconView: ImageView =
                    view.requireChild(R.id.logoIv)
                val mediaView: MediaView =
                    view.requireChild(R.id.mediaView)
                view.requireChild<TextView>(R.id.textView2)
                val headTv: TextView =
                    view.requireChild(R.id.topTv)
                // Same conversion with 14: at xdpi 320 this gives 28 px per side, and at xdpi 240
                // it gives 21.
                sideMargin = (resources.displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT * 14f).toInt()

                view.setHeadlineView(headTv)
                view.setBodyView(bodyView)
                view.setIconView(iconView)
                view.setCallToActionView(ctaButton)
                view.setMediaView(mediaView)

                headTv.setText(headline)
                bodyView.setText(body)
                iconView.setImageDrawable(icon?.drawable)
                ctaButton.setText(callToAction)

                // This method sets the MediaContent for the MediaView.
                mediaContent?.let {
                    // When mediaContent is null the media view is given no content.
                    mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                    mediaView.setMediaContent(it)
                }

            }
            // setNativeAd is called after every asset view is assigned, so the SDK can find the
            // headline, body, icon, call to action and media views.
            view.setNativeAd(this)
            /*父容器的边距*/
            with(parentView.layoutParams as ViewGroup.MarginLayoutParams) {
                // Only the left and right margins change. The cast needs parentView's layout
                // params to be MarginLayoutParams, or it throws ClassCastException.
                setMargins(sideMargin, topMargin, sideMargin, bottomMargin)
                parentView.layoutParams = this
            }
            // The AdMob view is attached last, after margins are set, and is appended to any
            // children already in parentView.
            parentView.addView(view)
        }
    }

    /**
     * When isBackPress is false the activity finishes first. In both cases the "aduxte"
     * interstitial is then requested with no callback, so nothing waits for it to close.
     */
    fun finishWithAd(isBackPress: Boolean) {
        if (!isBackPress) finish()
        showInterstitialAd("aduxte", null)
    }

    /**
     * Puts the shared native ad for placement into a container and calls callback only once a
     * Facebook or AdMob native ad has been inflated. If there is no ad, no target, or a target of
     * another class, the containers are still cleared but callback is not called.
     */
    fun showNativeAd(
        placement: String,
        nativeAdContainer: FrameLayout,
        callback: (() -> Unit)?,
    ) {
        // Starts from nativeAdContainer; a layoutAdvNative view found under the container's parent
        // replaces it as the ad's host.
        var parentView: ViewGroup = nativeAdContainer
        val containerParent = nativeAdContainer.parent
        // findViewById searches containerParent and all of its descendants, so any layoutAdvNative
        // in that subtree is used.
        if (containerParent is View) {
            val layoutAdvNative: ViewGroup? = containerParent.findViewById(R.id.layoutAdvNative)
            if (layoutAdvNative != null) {
                parentView = layoutAdvNative

                if (parentView.visibility == View.GONE) parentView.visibility = View.VISIBLE

                if (parentView.childCount > 0) parentView.removeAllViews()
            }
        }

        // Both the chosen parent and the original container are emptied, so an old ad is removed
        // even when the new one goes to layoutAdvNative.
        if (parentView.childCount > 0) parentView.removeAllViews()
        if (nativeAdContainer.childCount > 0) nativeAdContainer.removeAllViews()

        // The containers are cleared before this check, so a missing ad leaves them empty instead
        // of showing the previous one.
        val adWrapBean = SharedAdManager.takeSharedAd(placement) ?: return
        val adObj = adWrapBean.target ?: return
        when (adObj) {
            /**Facebook原生广告 */
            is NativeBannerAd -> {
                inflateNativeAd(
                    parentView = parentView,
                    placement = placement,
                    facebookNativeBannerAd = adObj,
                    nativeAd = null
                )
                callback?.invoke()
                // The first ID in the log comes from innerAdBean and the second from the wrapper
                // bean; the two can differ.
                AppUtils.trackLog("($placement)原生广告 展示 ID: ${adWrapBean.innerAdBean.ad_id}  真正使用的广告位: ${adWrapBean.ad_id}")
            }
            /**Admob原生广告 */
            is NativeAd -> {
                inflateNativeAd(
                    parentView = parentView,
                    placement = placement,
                    facebookNativeBannerAd = null,
                    nativeAd = adObj
                )
                callback?.invoke()
                AppUtils.trackLog("($placement)admob原生广告 展示 ID: ${adWrapBean.innerAdBean.ad_id}  真正使用的广告位: ${adWrapBean.ad_id}")
                // The paid-event listener is attached only for AdMob native ads, after the view is
                // inflated.
                adObj.setOnPaidEventListener(
                    NativeAdRevenueListener(
                        placement,
                        adWrapBean
                    )
                )
            }
        }
    }

    /*开屏广告监听*/
    class SplashAdListener(
        val callback: ((Boolean) -> Unit)?,
        val placement: String,
        val target: Any,
        val bean: AdTargetBean,
    ) : FullScreenContentCallback() {
        /**
         * Only this listener reports true; InterstitialAdListener reports false from the same
         * hook.
         */
        override fun onAdDismissedFullScreenContent() {
            // This is where showInterstitialAd's caller is told the app-open ad has closed.
            callback?.invoke(true)
        }

        override fun onAdShowedFullScreenContent() {
            // Safe only because showInterstitialAd builds this listener with an AppOpenAd target; any
            // other target throws ClassCastException.
            val appOpenAd = target as AppOpenAd
            // The cast works only for AdMob app-open targets; any other target throws
            // ClassCastException.
            val adUnitId = appOpenAd.adUnitId
            AppUtils.trackLog("($placement)admob开屏广告 展示 ID: ${adUnitId}  真正使用的广告位: ${bean.ad_id}")
            // The revenue listener is attached only after the ad is shown, so paid events before
            // this point are not received.
            appOpenAd.setOnPaidEventListener(OpenAdRevenueListener(placement, target, bean))
        }

        override fun onAdClicked() {
            val adUnitId = (target as AppOpenAd).adUnitId
            // Builds a click event whose callback parameters are the network label "admob", the
            // placement, the ad unit ID and the value that SharedAdManager.getRadiDiant returns
            // for this placement.
            val adjustEvent = AdjustEvent("u13ss5")
            adjustEvent.addCallbackParameter(
                "celes_tial",
                "admob"
            )
            adjustEvent.addCallbackParameter(
                "zenit_thno",
                placement
            )
            adjustEvent.addCallbackParameter(
                "nebul_bula",
                adUnitId
            )
            adjustEvent.addCallbackParameter(
                "radi_diant",
                SharedAdManager.getRadiDiant(placement)
            )
            Adjust.trackEvent(adjustEvent)
        }
    }

    /*插页广告监听*/
    class InterstitialAdListener(
        val callback: ((Boolean) -> Unit)?,
        val placement: String,
        val target: Any,
        val bean: AdTargetBean,
    ) : FullScreenContentCallback() {

        /**
         * The caller gets false here, just as it does on the Facebook and no-ad paths of
         * showInterstitialAd.
         */
        override fun onAdDismissedFullScreenContent() {
            callback?.invoke(false)
        }

        override fun onAdShowedFullScreenContent() {
            // The target must be an AdMob InterstitialAd, or this cast throws ClassCastException.
            val interstitialAd = target as InterstitialAd
            val adUnitId = interstitialAd.adUnitId
            AppUtils.trackLog("($placement)admob插页广告 展示 ID: ${adUnitId}  真正使用的广告位: ${bean.ad_id}")
            interstitialAd.setOnPaidEventListener(InterstitialAdRevenueListener(placement, target, bean))
        }

        override fun onAdClicked() {
            // Only the InterstitialAdListener path increments the ad count; SplashAdListener
            // sends the same event without it.
            AppState.INSTANCE.incrementAdCount()
            // The local name shadows the field so that the rest of the method works with the cast
            // type.
            @Suppress("NAME_SHADOWING") val target = this.target as InterstitialAd
            val adUnitId = target.adUnitId
            // The event token and parameter keys match those in SplashAdListener.onAdClicked, so
            // both click sources produce the same event shape.
            val adjustEvent = AdjustEvent("u13ss5")
            adjustEvent.addCallbackParameter(
                "celes_tial",
                "admob"
            )
            adjustEvent.addCallbackParameter(
                "zenit_thno",
                placement
            )
            adjustEvent.addCallbackParameter(
                "nebul_bula",
                adUnitId
            )
            adjustEvent.addCallbackParameter(
                "radi_diant",
                SharedAdManager.getRadiDiant(placement)
            )
            Adjust.trackEvent(adjustEvent)
        }
    }
}
