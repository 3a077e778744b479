package com.example.m1133.ui.frame;

import android.graphics.Color;
import android.os.RemoteException;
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
import app.navigation.CrashlyticsCallback;
import app.navigation.PrivacyLinkSpan;
import app.navigation.UmpCallbacks;

import com.ando.vproxyf.R;
import com.example.m1133.base_class.BaseActivityDataBinding;
import com.google.android.gms.internal.ads.ek;
import com.google.android.gms.internal.ads.ot;
import com.google.android.gms.internal.ads.pl;
import com.google.android.gms.internal.ads.t20;
import com.google.android.gms.internal.ads.z20;

import ads.SharedAdManager;

import java.util.concurrent.atomic.AtomicBoolean;

import mb.i_2;
import mb.s_2;

import q5.p2_2;
import q5.q2_2;
import q5.r_2;
import q5.s2_2;
import q5.t2_2;

import y6.g1_2;
import y6.l1_2;
import y6.m1_2;
import y6.u_2;

/**
 * Start-up screen that records the start time, requests consent, starts ad setup and shows the
 * privacy notice.
 */
public final class InitActivity extends BaseActivityDataBinding {

    /**
     * Makes initMobileAds do its work at most once, even if it is called from several places.
     */
    public final AtomicBoolean initStarted = new AtomicBoolean(false);
    public static final int DEFAULT_VALUE = 0;
    public final ViewModelLazy viewModel = new ViewModelLazy(
            s_2.a(InitViewModel.class),
            new ViewModelStoreProvider(this),
            new DefaultFactoryProvider(this),
            new CreationExtrasProvider(this)
    );
    public g1_2 consentInformation;
    public boolean adsDisabled = false;

    @Override
    public final void setupBinding(ViewDataBinding binding) {
        SelectItemBinding binding2 = (SelectItemBinding) binding;
        long currentTimeMillis = System.currentTimeMillis();
        AppState.INSTANCE.getClass();
        // Recorded before any consent or ad work begins, in milliseconds since the epoch.
        AppState.startTime = currentTimeMillis;
        binding2.setModel((InitViewModel) viewModel.getValue());

        n8.e_2 adRequest = new n8.e_2(new n8.e_2.a());

        g1_2 consentInformation = u_2.a(this).b();
        i_2.e(consentInformation, "getConsentInformation(this@InitActivity)");
        this.consentInformation = consentInformation;
        CrashlyticsCallback adFailedToLoadListener = new CrashlyticsCallback(this);
        UmpCallbacks consentResultListener = new UmpCallbacks(0);
        synchronized (consentInformation.c) {
            consentInformation.d = true;
        }
        m1_2 requestHandler = consentInformation.b;
        // The consent update is queued on an executor, so the check below may see only the consent
        // stored from an earlier run.
        requestHandler.c.execute(new l1_2(requestHandler, this, adRequest, adFailedToLoadListener, consentResultListener));

        // Start ads right away when the stored consent already allows it
        g1_2 info = this.consentInformation;
        // The field was assigned just above, so this throw is not reached here.
        if (info == null) {
            i_2.l("consentInformation");
            throw null;
        }
        if (info.a()) {
            initMobileAds();
        }
        LiveData liveData = ((InitViewModel) viewModel.getValue()).loadEvent;
        AdLoadLambda adLoadLambda = new AdLoadLambda(this);
        liveData.observe(this, new FunctionObserver(adLoadLambda));
        String policyText = "I have read and agree to the Privacy Policy.";
        SpannableString spannableString = new SpannableString(policyText);
        int indexOf = tb.l_2.l0(policyText, "Privacy Policy", 0, false, 6);
        PrivacyLinkSpan linkClickHandler = new PrivacyLinkSpan(this);
        // End index 43 is fixed. In this text "Privacy Policy" runs from 29 to 43, leaving out the
        // final period, so changing the text means updating 43 in both spans.
        spannableString.setSpan(linkClickHandler, indexOf, 43, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#49C9E9")), indexOf, 43, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding2.subtitleText.setText(spannableString);
        // Without a movement method the clickable span would not react to taps.
        binding2.subtitleText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Ensures MobileAds initialization runs only once
     */
    public final void initMobileAds() {
        // The check and the mark happen in one atomic step. Any later call returns here, including
        // when ads are disabled.
        if (initStarted.getAndSet(true)) return;
        // When ads are disabled, shared ads are refreshed instead of running the setup below.
        if (!adsDisabled) {
            AdInitListener onAdsInitializationComplete = new AdInitListener(this);
            t2_2 settingManager = t2_2.c();
            // The flags are read and changed under one lock, so only one caller gets past this
            // block to run the setup.
            synchronized (settingManager.a) {
                if (settingManager.c) {
                    settingManager.b.add(onAdsInitializationComplete);
                    return;
                }
                if (settingManager.d) {
                    onAdsInitializationComplete.a(settingManager.b());
                    return;
                }
                settingManager.c = true;
                settingManager.b.add(onAdsInitializationComplete);
            }
            synchronized (settingManager.e) {
                try {
                    settingManager.a(this);
                    settingManager.f.Q0(new s2_2(settingManager));
                    settingManager.f.l2(new ot());
                    settingManager.g.getClass();
                    settingManager.g.getClass();
                } catch (RemoteException e) {
                    z20.h("MobileAdsSettingManager initialization failed", e);
                }
                ek.a(this);
                // Chooses the thread for the remaining setup. The last branch runs it on the
                // calling thread.
                if (((Boolean) pl.a.d()).booleanValue() && ((Boolean) r_2.d.c.a(ek.w9)).booleanValue()) {
                    z20.b("Initializing on bg thread");
                    t20.a.execute(new p2_2(settingManager, this));
                } else if (((Boolean) pl.b.d()).booleanValue() && ((Boolean) r_2.d.c.a(ek.w9)).booleanValue()) {
                    t20.b.execute(new q2_2(settingManager, this));
                } else {
                    z20.b("Initializing on calling thread");
                    settingManager.e(this);
                }
            }
        } else {
            SharedAdManager.refreshAll();
        }
    }

    @Override
    public final boolean onKeyUp(int i3, KeyEvent keyEvent) {
        // Key code 4 is KEYCODE_BACK. While loading is true the back key is consumed.
        if (i_2.a(((InitViewModel) viewModel.getValue()).loading.d(), Boolean.TRUE) && i3 == 4) return true;
        return super.onKeyUp(i3, keyEvent);
    }

    @Override
    public final int getLayoutId2() {
        return R.layout.activity_init;
    }
}
