/*
 * A server-list screen backed by EntryViewModel. initView binds the view model and adapter and
 * logs a click event when the screen was opened from a notification. It marks as chosen the
 * current entry, when its address matches the connected one, and the first listed entry with that
 * address. It then observes the entry list through LiveDataObserver. startProxy opens MainActivity
 * with the chosen entry in the tobe_proxy extra, finishes this screen and requests an interstitial
 * ad. The view model is created lazily from this activity's own store, factory and creation
 * extras, and the rotation animator is built only on first use.
 */
package com.example.m1133.ui.frame;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelLazy;

import app.adapter.EntryAdapter;
import app.binding.ActivityEntryBinding;
import app.core.AppUtils;
import app.model.EntryViewModel;
import app.navigation.EntryClickListener;
import app.navigation.EntryDismissClickListener;
import app.navigation.EntryLayoutChangeListener;
import app.navigation.ItemClickAndRatingCallback;
import app.navigation.PingFilterLambda;

import com.ando.vproxyf.R;
import com.example.m1133.base_class.BaseActivityDataBinding;
import com.example.m1133.data.java_bean.VpEntryBean;
import xxx.example.aduproxy.force.VpnConnectionHolder;

import kotlin.jvm.functions.Function0;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class EntryActivity extends BaseActivityDataBinding {
    /**
     * Resolved on the first getValue; the activity must be attached by then, because the providers
     * read its store, factory and extras.
     */
    public final ViewModelLazy viewModel;
    public final EntryAdapter adapter;
    /**
     * Lazy holder for the ObjectAnimator from RotateAnimatorProvider; it is built on first access
     * because it needs the binding.
     */
    public final Lazy rotateAnimator;

    public EntryActivity() {
        viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(EntryViewModel.class),
                new ViewModelStoreProvider(this),
                new ViewModelFactoryProvider(this),
                new CreationExtrasProvider(this)
        );
        adapter = new EntryAdapter();
        // Only the lazy wrapper is created here; getBinding is not called until the animator is
        // first used.
        rotateAnimator = LazyKt.lazy(new RotateAnimatorProvider());
    }

    @Override
    public final void initView(ViewDataBinding viewBinding) {
        ActivityEntryBinding binding = (ActivityEntryBinding) viewBinding;
        EntryViewModel entryViewModel = (EntryViewModel) viewModel.getValue();
        binding.setViewModel(entryViewModel);

        Intent intent = getIntent();

        boolean fromNotification = false;
        if (intent != null) {
            fromNotification = intent.getBooleanExtra("notify_intent", false);
        }
        if (fromNotification) {
            AppUtils.logEvent("Notifica_click");
        }

        binding.setAdapter(adapter);

        // Marks the entries whose server address matches the current one as chosen
        List<VpEntryBean> list;
        VpEntryBean currentEntry;
        String address = VpnConnectionHolder.serverAddress;

        currentEntry = ((EntryViewModel) viewModel.getValue()).currentEntry.getValue();
        if (currentEntry != null) {
            // Set to true or false, so a choice left over from an earlier address is cleared on
            // the current entry.
            currentEntry.setChoose(Intrinsics.areEqual(address, currentEntry.getServerAddr()));
        }

        list = ((EntryViewModel) viewModel.getValue()).entries.getValue();
        if (list != null) {

            // Only the first entry with the connected address is marked; entries that do not match
            // are not reset here.
            VpEntryBean matchingEntry = null;
            for (VpEntryBean entry : list) {
                if (Intrinsics.areEqual(address, entry.getServerAddr())) {
                    matchingEntry = entry;
                    break;
                }
            }
            if (matchingEntry != null) {
                matchingEntry.setChoose(Intrinsics.areEqual(address, matchingEntry.getServerAddr()));
            }
        }

        LiveData<List<VpEntryBean>> liveData = ((EntryViewModel) viewModel.getValue()).entries;
        // Each change to entries is passed to PingFilterLambda; the observer is tied to this
        // activity's lifecycle and removed when the activity is destroyed.
        final LiveDataObserver observer = new LiveDataObserver(new PingFilterLambda(this));
        liveData.observe(this, observer);

        binding.ivRotate.addOnLayoutChangeListener(new EntryLayoutChangeListener(this));

        binding.btnGo.setOnClickListener(new EntryClickListener(0, this));

        // Item clicks and ratings from the adapter are delivered back to this activity.
        adapter.listener = new ItemClickAndRatingCallback(this);

        binding.exitView.setOnExitListener(new EntryDismissClickListener(this));


    }

    public final void startProxy(VpEntryBean entry) {
        // The entry goes into the tobe_proxy extra, so VpEntryBean must be a type Intent.putExtra
        // accepts as a single object.
        ProxyIntentInitializer initializer = new ProxyIntentInitializer(entry);
        Intent intent = new Intent(this, MainActivity.class);
        initializer.invoke(intent);
        startActivity(intent);

        finish();
        // The aducon ad is requested after finish has already been called.
        showInterstitialAd("aducon",null);
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        finishWithAd(true);
    }

    // Creates the endless rotation animation of the rotating view
    private final class RotateAnimatorProvider extends Lambda implements Function0 {
        public RotateAnimatorProvider() {
            super(0);
        }

        @Override
        public final Object invoke() {
            ActivityEntryBinding binding = (ActivityEntryBinding) getBinding();
            View rotatingView = binding.ivRotate;
            String name = View.ROTATION.getName();
            // Rotates from 0 to 360 degrees over 1500 ms at constant speed and repeats without
            // end, so one full turn every 1.5 s until it is cancelled.
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(rotatingView, name, 0.0f, 360.0f);
            objectAnimator.setDuration(1500);
            objectAnimator.setInterpolator(new LinearInterpolator());
            objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
            return objectAnimator;
        }
    }


    @Override
    public final int getLayoutId() {
        return R.layout.activity_entry;
    }

}
