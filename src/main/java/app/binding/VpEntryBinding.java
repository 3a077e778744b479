/*
 * Binds an EntryViewModel and an EntryAdapter to a screen showing the current entry's flag,
 * server, delay and chosen mark, plus a loading icon and a list. Setters and LiveData callbacks
 * set bits in dirtyFlags under the instance lock, and executeBindings takes and clears them and
 * updates only the affected views: bit 1 is loading, 2 the current entry, 4 a new view model, 8 a
 * new adapter and 16 a full invalidation. The refresh button's ClickListener leads to onClick,
 * which marks the model as loading and launches GetNewEntriesCoroutine on the IO dispatcher.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.EntryAdapter;
import app.callback.ClickListener;
import app.core.CountryFlags;
import app.model.GetNewEntriesCoroutine;
import app.model.EntryViewModel;

import com.ando.vproxyf.R;
import com.example.m1133.data.java_bean.VpEntryBean;
import com.example.m1133.ui.diy.ExitView;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import androidx.lifecycle.ViewModelKt;

@SuppressWarnings("unchecked")
public final class VpEntryBinding extends ActivityEntryBinding implements ClickListener.ClickCallback {

    public final RecyclerView mboundView7;
    public final ClickListener mCallback9;

    public long dirtyFlags = -1L;
    /**
     * Maps exitView, powerfulLayout and btnGo to slots 8, 9 and 10 of the eleven-slot array from
     * mapBindings.
     */
    public static final SparseIntArray viewIndexById;

    static {
        viewIndexById = new SparseIntArray();
        viewIndexById.put(R.id.exitView, 8);
        viewIndexById.put(R.id.powerfulLayout, 9);
        viewIndexById.put(R.id.btnGo, 10);
    }

    public VpEntryBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 11, null, viewIndexById));
    }

    private VpEntryBinding(DataBindingComponent component, View root, Object[] views) {
        // Slot 0 is the root LinearLayout and slot 7 the RecyclerView kept in this class; the
        // other slots are passed to the base class.
        super(component, root, (ImageView) views[1], (ExitView) views[8], (ImageView) views[6], (ImageView) views[3], (ImageView) views[2], (ConstraintLayout) views[9], (TextView) views[4], (TextView) views[5], (View) views[10]);
        refreshButton.setTag(null);
        chooseIcon.setTag(null);
        flagIcon.setTag(null);
        ivRotate.setTag(null);
        ((LinearLayout) views[0]).setTag(null);
        this.mboundView7 = (RecyclerView) views[7];
        this.mboundView7.setTag(null);
        serverText.setTag(null);
        delayText.setTag(null);
        root.setTag(R.id.dataBinding, this);

        this.mCallback9 = new ClickListener(this, 1);
        synchronized (this) {
            // Bit 16 lies inside every mask tested in executeBindings(), so the first pass binds every view,
            // including the click listener.
            this.dirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    public void setAdapter(EntryAdapter adapter) {
        this.adapter = adapter;
        synchronized (this) {
            // Bit 8 lies only in 0x18, so a new adapter resets the list adapter and leaves every
            // other view alone.
            this.dirtyFlags |= 8;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    public void setViewModel(EntryViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 4 lies in 0x15 and 0x16, so a new view model moves both LiveData registrations
            // and refreshes the loading icon and all the entry views.
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(3);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long changeDirtyFlag;
        int visibleCode;
        int selectedRes = 0;
        Boolean loadingData = false;
        VpEntryBean entryBean = null;
        boolean selected = false;
        String alissServer = null;
        int entryPracticalPingConn = 0;

        synchronized (this) {
            changeDirtyFlag = this.dirtyFlags;
            // Clearing under the lock lets a change that arrives during this pass set new bits for
            // a pass of its own.
            this.dirtyFlags = 0;
        }

        EntryViewModel viewModel = this.viewModel;
        EntryAdapter adapter = this.adapter;
        String delayLabel = null;
        String entryCountry = null;

        if ((0x17 & changeDirtyFlag) != 0) {

            if ((changeDirtyFlag & 0x15) != 0) {

                visibleCode = 0;

                MutableLiveData<Boolean> loadingLiveData = viewModel != null ? viewModel.loading : null;
                updateLiveDataRegistration(0, loadingLiveData);

                loadingData = loadingLiveData != null ? loadingLiveData.getValue() : null;
                // A null model, LiveData or value counts as not loading, which hides the rotating
                // icon.
                boolean isLoading = loadingData == null ? false : loadingData;
                if ((changeDirtyFlag & 0x15) != 0) {
                    if (isLoading) {
                        changeDirtyFlag |= 64;
                    } else {
                        changeDirtyFlag |= 32;
                    }
                }
                // The icon shows only while loading.
                visibleCode = isLoading ? View.VISIBLE : View.GONE;
            } else {
                visibleCode = 0;
            }

            if ((changeDirtyFlag & 0x16) != 0) {

                entryBean = null;
                delayLabel = null;
                MutableLiveData<VpEntryBean> beanLiveData = viewModel != null ? viewModel.currentEntry : null; // bean
                updateLiveDataRegistration(1, beanLiveData);

                if (beanLiveData != null) {
                    entryBean = beanLiveData.getValue();
                }
                alissServer = null;
                selected = false;
                // With no entry, the ping stays 0, the country and server stay null and selected
                // stays false, so the delay text still shows the format filled with 0 and the mark
                // is R.mipmap.yes_white.
                if (entryBean != null) {
                    entryPracticalPingConn = entryBean.getPracticalPingConn();
                    entryCountry = entryBean.getCountry();
                    selected = entryBean.getChoose();
                    alissServer = entryBean.getAlissServer();
                }
                if ((changeDirtyFlag & 0x16) != 0) {
                    if (selected) {
                        changeDirtyFlag |= 256;
                    } else {
                        changeDirtyFlag |= 128;
                    }
                }
                Object[] formatArgs = new Object[1];
                formatArgs[0] = entryPracticalPingConn;
                selectedRes = R.mipmap.yes_white;
                // The practical ping fills the single argument of R.string.time_daley_ms; for
                // example, a ping of 120 is passed as 120.
                delayLabel = this.delayText.getResources().getString(R.string.time_daley_ms, formatArgs);
                // A chosen entry replaces the white mark with R.mipmap.yes_green.
                selectedRes = selected ? R.mipmap.yes_green : selectedRes;
            }
        } else {
            visibleCode = 0;
            entryBean = null;
            selected = false;
            alissServer = null;
        }

        if ((changeDirtyFlag & 0x10) != 0L) {
            // Only bit 16, from the constructor or invalidateAll, attaches the click listener.
            refreshButton.setOnClickListener(this.mCallback9);
        }
        if ((0x16 & changeDirtyFlag) != 0L) {
            CountryFlags.setFlagResource(chooseIcon, selectedRes);
            // Example: a currentEntry change alone leaves flags 2; 2 & 0x16 is 2, but 2 & 0x15 and
            // 2 & 0x18 are 0, so only these four views change.
            CountryFlags.setCountryFlag(flagIcon, entryCountry);
            TextViewBindingAdapter.setText(serverText, alissServer);
            TextViewBindingAdapter.setText(delayText, delayLabel);
        }
        if ((0x15 & changeDirtyFlag) != 0L) {
            ivRotate.setVisibility(visibleCode);
        }
        if ((0x18 & changeDirtyFlag) != 0L) {
            this.mboundView7.setAdapter(adapter);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit is still waiting for a pass of executeBindings().
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                if (fieldId == 0) {
                    synchronized (this) {
                        // Slot 0 is loading and slot 1 is currentEntry, as registered in
                        // executeBindings; fieldId 0 is a change of the LiveData value, and true
                        // asks the base class for a rebind.
                        this.dirtyFlags |= 1L;
                    }
                    return true;
                }
                return false;
            case 1:
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 2L;
                    }
                    return true;
                }
                return false;
        }
        return false;
    }

    @Override
    public void onClick(int sourceId) {
        // sourceId is not checked, so any callback id starts the same refresh.
        EntryViewModel viewModel = this.viewModel;
        if (viewModel == null) {
            return;
        }
        MutableLiveData<Boolean> loadingLiveData = viewModel.loading;
        Boolean loadingData = loadingLiveData.getValue();
        // The refresh starts only when loading is not already true, that is null or false, so a
        // tap during a running refresh does nothing.
        if (!Intrinsics.areEqual(loadingData, true)) {
            // Setting loading before the launch means a second tap sees true, and once the binding
            // is registered, bit 1 makes the next pass show the rotating icon.
            loadingLiveData.setValue(true);
            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel),
                    Dispatchers.getIO(), CoroutineStart.DEFAULT,
                    new GetNewEntriesCoroutine(viewModel));
        }

    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable ids as this class passes them to notifyPropertyChanged.
        if (1 == variableId) {
            setAdapter((EntryAdapter) variable);
            return true;
        }
        if (3 == variableId) {
            setViewModel((EntryViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 16;
        }
        requestRebind();
    }
}
