/*
 * Drives the main screen's connect animation, title, country flag, server name and four tap
 * targets from a FragmentViewModel and a PressAction handler. Setting either variable ORs a bit
 * into mDirtyFlags and requests a rebind, and executeBindings takes and clears those bits under
 * the lock, then refreshes only the view groups whose mask they hit. The LiveData registrations
 * for entry data and connection state lead to onFieldChange, which sets bits 1 and 2 so later
 * value changes rebind the matching views. Taps come in through ClickListener instances that call
 * onClick with their id, which opens a screen or toggles the connection through the handler.
 */
package app.binding;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.ando.vproxyf.R;
import com.example.m1133.data.java_bean.VpEntryBean;
import com.example.m1133.ui.frame.EntryActivity;
import com.example.m1133.ui.frame.OneFragment.PressAction;
import com.example.m1133.ui.frame.OrientationActivity;
import com.example.m1133.ui.frame.SetActivity;

import app.callback.ClickListener;
import app.core.AppState;
import app.core.CountryFlags;
import app.core.ErrorCallback;
import app.core.LottieLoopListener;
import app.model.FragmentViewModel;
import app.scopeutils.ConnectionState;

public final class OneFragmentBinding extends BaseOneFragmentBinding implements ClickListener.ClickCallback {

    /**
     * Views with ids go to slots 9 and 10; slot 10 is passed to the base class as a FrameLayout.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageView2, 9);
        sViewsWithIds.put(R.id.layoutAdv, 10);
    }

    /**
     * Bit meanings: 1 entry data changed, 2 connection state changed, 4 handler set, 8 view model
     * set, 16 full invalidate; starting at -1 sets them all.
     */
    public long mDirtyFlags = -1L;

    public final LottieAnimationView animationView;
    public final ImageView flagImage;
    public final TextView serverText;

    public final ClickListener entryClickListener;
    public final ClickListener orientationClickListener;
    public final ClickListener connectClickListener;
    public final ClickListener settingsClickListener;

    public OneFragmentBinding(DataBindingComponent component, View rootView) {
        this(component, rootView, ViewDataBinding.mapBindings(component, rootView, 11, null, sViewsWithIds));
    }

    private OneFragmentBinding(DataBindingComponent component, View rootView, Object[] bindings) {
        super(component, rootView, (LottieAnimationView) bindings[3],
                (ImageView) bindings[2],
                (ImageView) bindings[1],
                (FrameLayout) bindings[10],
                (LinearLayout) bindings[6],
                (TextView) bindings[5]);

        this.topIcon.setTag(null);
        this.bottomIcon.setTag(null);
        this.animation.setTag(null);
        this.tabsLayout.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        animationView = (LottieAnimationView) bindings[4];
        this.animationView.setTag(null);
        flagImage = (ImageView) bindings[7];
        flagImage.setTag(null);
        serverText = (TextView) bindings[8];
        serverText.setTag(null);
        this.titleText.setTag(null);
        // Tags the root with this binding under R.id.dataBinding so the binding can be looked up
        // again from the view.
        rootView.setTag(R.id.dataBinding, this);
        // Each id here must match a case in onClick.
        entryClickListener = new ClickListener(this, 4);
        orientationClickListener = new ClickListener(this, 2);
        connectClickListener = new ClickListener(this, 3);
        settingsClickListener = new ClickListener(this, 1);
        synchronized (this) {
            // Bit 16 alone passes all of the masks 27, 25, 26 and 16, so the first pass loads the
            // data, the animation, the texts and the click listeners.
            mDirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    public final void setViewModel(FragmentViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 8 is in masks 27, 25 and 26, so a new view model re-registers both LiveData
            // observers and refreshes every data-driven view.
            mDirtyFlags |= 8L;
        }
        notifyPropertyChanged(3);
        requestRebind();
    }

    @Override
    public final void setHandler(PressAction handler) {
        this.mFragmentHandler = handler;
        synchronized (this) {
            // Bit 4 is in no executeBindings mask, because onClick reads the handler only when a
            // tap arrives and no view depends on it.
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(5);
        requestRebind();
    }

    @Override
    public final void onClick(int sourceId) {
        // each id is the one given to a ClickListener in the constructor
        PressAction fragmentHandler;
        // An id outside 1 to 4 matches no case and does nothing; with a null handler each case
        // returns without acting.
        switch (sourceId) {
            case 1:
                fragmentHandler = this.mFragmentHandler;
                if (fragmentHandler != null) {
                    // While AppState.isConnecting is set, the tap is dropped instead of opening the
                    // screen.
                    if (!AppState.isConnecting) {
                        // requireActivity throws if the fragment is not attached to an activity at
                        // the time of the tap.
                        Activity activity = fragmentHandler.getFragment().requireActivity();
                        activity.startActivity(new Intent(activity, SetActivity.class));
                    }
                    break;
                } else return;
            case 2:
                fragmentHandler = this.mFragmentHandler;
                if (fragmentHandler != null) {
                    if (!AppState.isConnecting) {
                        Activity activity = fragmentHandler.getFragment().requireActivity();
                        activity.startActivity(new Intent(activity, OrientationActivity.class));
                    }
                    break;
                } else return;
            case 3:
                fragmentHandler = this.mFragmentHandler;
                if (fragmentHandler != null) {
                    // Toggling runs even while AppState.isConnecting is set, unlike the navigation taps.
                    fragmentHandler.toggleConnection();
                    break;
                } else return;
            case 4:
                fragmentHandler = this.mFragmentHandler;
                if (fragmentHandler != null) {
                    if (!AppState.isConnecting) {
                        Activity activity = fragmentHandler.getFragment().requireActivity();
                        activity.startActivity(new Intent(activity, EntryActivity.class));
                    }
                    break;
                } else return;
        }
    }

    @Override
    public final void executeBindings() {
        String textViewTextFastestServer0 = null;
        long dirtyFlags;

        String bindCountry = null;
        ConnectionState connectionStateValue = null;
        String bindAlissServer = null;
        VpEntryBean entryBean = null;

        // Reading and clearing in one lock means that changes arriving during binding set new bits
        // for the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        FragmentViewModel viewModel = this.mViewModel;

        // 27 is 16|8|2|1, and the nested 25 (16|8|1) leaves out pure connection changes; for
        // example, flags of 2 alone pass 27 but fail 25, so the entry strings stay null and the
        // server views are not touched.
        if ((27 & dirtyFlags) != 0) {
            if ((25 & dirtyFlags) != 0) {
                MutableLiveData<VpEntryBean> entryDataLiveData;

                // With no view model, the entry data and both strings end up null, so the server
                // text later falls back to "Fastest Server".
                if (viewModel != null) {
                    entryDataLiveData = viewModel.getMutableEntryData();
                } else {
                    entryDataLiveData = null;
                }
                // observe the entry data so that later changes mark field 0 dirty
                this.updateLiveDataRegistration(0, entryDataLiveData);
                if (entryDataLiveData != null) {
                    entryBean = entryDataLiveData.getValue();
                } else {
                    entryBean = null;
                }
                if (entryBean != null) {
                    bindCountry = entryBean.getCountry();
                    bindAlissServer = entryBean.getAlissServer();
                } else {
                    bindCountry = null;
                    bindAlissServer = null;
                }
            }
        }
        // 26 is 16|8|2: this runs when the connection state or the view model is dirty, or on a
        // full invalidate.
        if ((26 & dirtyFlags) != 0) {
            MutableLiveData<ConnectionState> connectionTypeLiveData;

            if (viewModel != null) {
                connectionTypeLiveData = viewModel.connectionType;
            } else {
                connectionTypeLiveData = null;
            }
            // observe the connection state so that later changes mark field 1 dirty
            this.updateLiveDataRegistration(1, connectionTypeLiveData);

            if (connectionTypeLiveData != null) {
                connectionStateValue = connectionTypeLiveData.getValue();
            }

            if (animation.isAnimating()) {
                animation.clearAnimation();
            }
            // Lottie reports composition load failures to this listener rather than handling them
            // by default.
            animation.setFailureListener(new ErrorCallback());

            // CONNECTED maps to 1 and CONNECTING to 2; every other state, including null, maps to
            // -1.
            int animationCase = connectionStateValue == ConnectionState.CONNECTED ? 1 : connectionStateValue == ConnectionState.CONNECTING ? 2 : -1;
            if (animationCase == 1) {
                // Clearing the image resource removes the static connect icon that the other
                // states show.
                animation.setImageResource(0);
                animation.setAnimation(R.raw.success);
                // Repeats the success animation indefinitely.
                animation.setRepeatCount(LottieDrawable.INFINITE);
                // the connecting play's loop listener would set its frames 80..139 on this animation
                animation.removeAllAnimatorListeners();
                animation.playAnimation();
            } else if (animationCase != 2) {
                // Any state other than CONNECTED or CONNECTING, null included, shows the static
                // connect image with no animation.
                animation.setImageResource(R.mipmap.connect);
            } else {
                // frames 0..79 once, the loop listener handles the rest
                animation.setImageResource(0);
                animation.setAnimation(R.raw.concatenate);
                animation.setMinAndMaxFrame(0, 79);
                animation.setRepeatCount(0);
                // Listeners from an earlier play are dropped first, so only one loop listener is
                // attached per connecting play.
                animation.removeAllAnimatorListeners();
                animation.addAnimatorListener(new LottieLoopListener(animation));
                animation.playAnimation();
            }
            // The view shows only while NOT_CONNECTED and stays hidden for a null state.
            this.animationView.setVisibility(ConnectionState.NOT_CONNECTED != connectionStateValue ? View.GONE : View.VISIBLE);

            String connecting;
            // Uses the same mapping as the animation; for example, CONNECTING gives "Connecting"
            // in black and null gives "Connect" in black.
            int titleCase = connectionStateValue == ConnectionState.CONNECTED ? 1 : connectionStateValue == ConnectionState.CONNECTING ? 2 : -1;
            if (titleCase == 1) {
                connecting = "Connected";
            } else if (titleCase == 2) {
                connecting = "Connecting";
            } else {
                connecting = "Connect";
            }
            this.titleText.setText(connecting);
            // The title is white only when CONNECTED and black otherwise, including null.
            this.titleText.setTextColor(ConnectionState.CONNECTED != connectionStateValue ? Color.parseColor("#ff000000") : Color.WHITE);
        }
        // Only mask 16 reattaches listeners: connect on the animation, orientation on the top
        // icon, settings on the bottom icon and entry on the tabs layout, which matches the ids in
        // onClick.
        if ((16 & dirtyFlags) != 0) {
            animation.setOnClickListener(connectClickListener);
            topIcon.setOnClickListener(orientationClickListener);
            bottomIcon.setOnClickListener(settingsClickListener);
            tabsLayout.setOnClickListener(entryClickListener);
        }
        // 25 is the same mask that computed bindCountry and bindAlissServer above, so the values
        // used here are always current for this pass.
        if ((25 & dirtyFlags) != 0) {
            CountryFlags.setCountryFlag(flagImage, bindCountry);
            // A null server name shows "Fastest Server"; the country is passed to CountryFlags
            // even when it is null.
            textViewTextFastestServer0 = bindAlissServer == null ? "Fastest Server" : bindAlissServer;
            this.serverText.setText(textViewTextFastestServer0);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return (this.mDirtyFlags != 0);
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0 is the entry LiveData and field 1 the connection LiveData, as registered in
        // executeBindings; returning true asks the framework to rebind.
        switch (localFieldId) {
            case 0: {
                return onChangeViewModelMutableEntryData((MutableLiveData<VpEntryBean>) object, fieldId);
            }
            case 1: {
                return onChangeViewModelConnectionType((MutableLiveData<ConnectionState>) object, fieldId);
            }
        }
        return false;
    }

    private boolean onChangeViewModelMutableEntryData(MutableLiveData<VpEntryBean> vpEntryBeanLiveData, int fieldId) {
        // field id 0 stands for a change of the whole observed value
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 1 is tested by masks 27 and 25, so only the flag and the server text are
                // refreshed.
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelConnectionType(MutableLiveData<ConnectionState> connectionTypeLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 2 is tested only by masks 27 and 26, so the animation and the title refresh
                // without touching the server views.
                this.mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable ids as this class passes them to notifyPropertyChanged.
        if (3 == variableId) {
            setViewModel((FragmentViewModel) variable);
            return true;
        }
        if (5 == variableId) {
            setHandler((PressAction) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 16 passes every mask, so a full invalidate redoes all the groups, the click
            // listeners included.
            this.mDirtyFlags = 16L;
        }
        requestRebind();
    }
}
