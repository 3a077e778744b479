/*
 * A speed screen bound to a lazily created VelocityViewModel. initView binds the model and starts
 * two coroutines: a traffic poll in the view model's scope and a report launcher in the activity's
 * lifecycle scope. The first lasts until the view model is cleared, and the second is cancelled
 * when the activity is destroyed.
 */
package com.example.m1133.ui.frame;

import android.view.KeyEvent;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelLazy;

import app.binding.TextPairBinding;
import app.model.TrafficPollCoroutine;
import app.model.VelocityViewModel;
import app.navigation.VelocityReportLauncher;

import com.ando.vproxyf.R;
import com.example.m1133.base_class.BaseActivityDataBinding;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlin.jvm.internal.Reflection;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelKt;

public final class FunctionVelocityActivity extends BaseActivityDataBinding {
    public final ViewModelLazy viewModel;

    public FunctionVelocityActivity() {

        viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(VelocityViewModel.class),
                new ViewModelStoreProvider(this),
                new ViewModelFactoryProvider(this),
                new CreationExtrasProvider(this)
        );
    }

    @Override
    public final void initView(ViewDataBinding viewBinding) {
        TextPairBinding binding = (TextPairBinding) viewBinding;
        binding.setModel(getViewModel());

        VelocityViewModel viewModel = getViewModel();
        // viewModelScope outlives activity recreation, so this poll keeps running until the view
        // model is cleared.
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TrafficPollCoroutine(viewModel));

        // Started at once with the default start mode and cancelled with the activity's lifecycle.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new VelocityReportLauncher(this));
    }

    // The back key is swallowed on this screen.
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_function_velocity;
    }

    public final VelocityViewModel getViewModel() {
        // The first call creates the model in, or fetches it from, this activity's ViewModelStore;
        // later calls return the same instance.
        return (VelocityViewModel) viewModel.getValue();
    }

}
