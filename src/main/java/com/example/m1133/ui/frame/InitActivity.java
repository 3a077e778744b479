/*
 * Startup screen that records the launch time, binds an InitViewModel, starts a consent update
 * through the User Messaging Platform and starts ads at once if stored consent already allows
 * them. The consent and ads listeners each receive this activity, and initMobileAds can be reached
 * more than once, so an AtomicBoolean lets only the first call proceed. The ViewModel's progress
 * LiveData is observed through AdLoadLambda, the subtitle gets a tappable privacy-policy link, and
 * the back key is held while the ViewModel reports loading.
 */
package com.example.m1133.ui.frame;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelLazy;

import app.binding.SelectItemBinding;
import app.core.AppState;
import app.model.InitViewModel;
import app.navigation.AdInitListener;
import app.navigation.AdLoadLambda;
import app.navigation.ConsentUpdateSuccessListener;
import app.navigation.PrivacyLinkSpan;
import app.navigation.UmpCallbacks;

import com.ando.vproxyf.R;
import com.example.m1133.base_class.BaseActivityDataBinding;
import com.google.android.gms.ads.MobileAds;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import ads.SharedAdManager;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.text.StringsKt;

public final class InitActivity extends BaseActivityDataBinding {

    /**
     * Set by the first initMobileAds call and never cleared in this class.
     */
    public final AtomicBoolean initStarted = new AtomicBoolean(false);
    /**
     * The ViewModel is created on the first getValue from this activity's store, default factory
     * and creation extras; later getValue calls return that same instance.
     */
    public final ViewModelLazy viewModel = new ViewModelLazy(
            Reflection.getOrCreateKotlinClass(InitViewModel.class),
            new ViewModelStoreProvider(this),
            new DefaultFactoryProvider(this),
            new CreationExtrasProvider(this)
    );
    public ConsentInformation consentInformation;
    /**
     * Selects between first-time MobileAds setup and refreshing shared ads in initMobileAds.
     */
    public boolean adsInitialized = false;

    @Override
    public final void initView(ViewDataBinding binding) {
        SelectItemBinding initBinding = (SelectItemBinding) binding;
        long currentTimeMillis = System.currentTimeMillis();
        // Stored in shared AppState as the launch timestamp in milliseconds.
        AppState.startTime = currentTimeMillis;
        initBinding.setModel((InitViewModel) viewModel.getValue());

        ConsentRequestParameters consentRequest = new ConsentRequestParameters.Builder().build();

        ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(this);
        Intrinsics.checkNotNullExpressionValue(consentInformation, "getConsentInformation(this@InitActivity)");
        this.consentInformation = consentInformation;
        ConsentUpdateSuccessListener consentUpdatedListener = new ConsentUpdateSuccessListener(this);
        UmpCallbacks consentResultListener = new UmpCallbacks(0);
        // The consent update runs in the background, so the check below may see only the consent
        // stored from an earlier run.
        consentInformation.requestConsentInfoUpdate(this, consentRequest, consentUpdatedListener, consentResultListener);

        // Start ads right away when the stored consent already allows it
        ConsentInformation info = this.consentInformation;
        // consentInformation was assigned just above, so this Kotlin uninitialized-property check
        // does not fire on this path.
        if (info == null) {
            Intrinsics.throwUninitializedPropertyAccessException("consentInformation");
            throw null;
        }
        if (info.canRequestAds()) {
            initMobileAds();
        }
        LiveData liveData = ((InitViewModel) viewModel.getValue()).progress;
        AdLoadLambda adLoadLambda = new AdLoadLambda(this);
        // The observer is bound to this activity's lifecycle, so progress values reach
        // AdLoadLambda only while the activity is at least started.
        liveData.observe(this, new FunctionObserver(adLoadLambda));
        String policyText = "I have read and agree to the Privacy Policy.";
        SpannableString spannableString = new SpannableString(policyText);
        // linkStart is 29 for this text. A text without "Privacy Policy" would give -1 and make
        // setSpan throw.
        int linkStart = StringsKt.indexOf(policyText, "Privacy Policy", 0, false);
        PrivacyLinkSpan linkClickHandler = new PrivacyLinkSpan(this);
        // End 43 is 29 plus the 14 characters of "Privacy Policy", so the closing period stays
        // unlinked; any edit to policyText must keep this index in step.
        spannableString.setSpan(linkClickHandler, linkStart, 43, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The color span covers the same range as the link span, so only the linked words are
        // tinted.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#49C9E9")), linkStart, 43, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        initBinding.subtitleText.setText(spannableString);
        // Without LinkMovementMethod, taps on the TextView would not reach PrivacyLinkSpan.
        initBinding.subtitleText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Ensures MobileAds initialization runs only once
     */
    public final void initMobileAds() {
        // The check and the mark happen in one atomic step. Any later call returns here, including
        // when ads are initialized.
        if (initStarted.getAndSet(true)) return;
        // Once ads are initialized, shared ads are refreshed instead of running the setup below.
        if (!adsInitialized) {
            AdInitListener onAdsInitializationComplete = new AdInitListener(this);
            // Setup finishes asynchronously; AdInitListener gets the completion callback.
            MobileAds.initialize(this, onAdsInitializationComplete);
        } else {
            SharedAdManager.refreshAll();
        }
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
        // While loading is true the back key is consumed.
        if (Intrinsics.areEqual(((InitViewModel) viewModel.getValue()).loading.getValue(), Boolean.TRUE) && keyCode == KeyEvent.KEYCODE_BACK) return true;
        // Every other key, and back when not loading, gets the default handling.
        return super.onKeyUp(keyCode, keyEvent);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_init;
    }
}
