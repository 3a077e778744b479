/*
 * Binds an InitViewModel's loading, selected and progress LiveData to a row and turns taps on its
 * title and icon into model actions. Setters and LiveData callbacks set bits in dirtyFlags under
 * the instance lock, and executeBindings takes and clears them and updates only the affected
 * views: bit 1 is loading, 2 selected, 4 progress, 8 a new model and 16 a full invalidation. Two
 * ClickListener objects built in the constructor call back into onClick with ids 2 and 1, and they
 * are attached to the views only on a pass where bit 16 is set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import kotlin.reflect.KProperty;
import kotlin.jvm.internal.Intrinsics;

import app.callback.ClickListener;
import com.ando.vproxyf.R;

import app.core.AppSettings;
import app.core.CountryFlags;
import app.model.InitViewModel;

public final class ProgressItemBinding extends SelectItemBinding implements ClickListener.ClickCallback {
    public long dirtyFlags = -1L;
    public final ProgressBar progressBar;

    public final ConstraintLayout contentLayout;
    public final ClickListener selectListener;
    public final ClickListener startListener;

    /**
     * Maps tvContent to slot 5 of the six-slot array from mapBindings, which becomes the subtitle
     * view.
     */
    public static final SparseIntArray viewIndexById;

    @Override
    public void setModel(InitViewModel model) {
        this.model = model;
        synchronized (this) {
            // Bit 8 lies in 0x19, 0x1a and 0x1c, so a new model refreshes all three LiveData
            // registrations and every view they drive.
            this.dirtyFlags |= 8;
        }
        notifyPropertyChanged(3);
        requestRebind();
    }

    @Override
    public void onClick(int sourceId) {
        MutableLiveData<Boolean> selectedLiveData;
        // Id 1 comes from startListener on the title and id 2 from selectListener on the icon. Any
        // other id is ignored.
        if (sourceId == 1) {
            // start
            InitViewModel itemModel = this.model;
            if (itemModel != null) {
                selectedLiveData = itemModel.selected;
                Boolean isSelected = selectedLiveData.getValue();
                // Intrinsics.areEqual is false for null, so the start runs when selected is true
                // or unset and is skipped only when it is explicitly false.
                if (!Intrinsics.areEqual(isSelected, false)) {
                    MutableLiveData<Boolean> loadingLiveData = itemModel.loading;
                    Boolean started = Boolean.TRUE;
                    // Setting loading to true reaches onFieldChange as bit 1, so the next pass
                    // hides the content and shows the progress bar.
                    loadingLiveData.setValue(started);
                    KProperty<Object> property = AppSettings.properties[8];
                    AppSettings.privacyPolicyPref.setValue(property, started);
                    itemModel.start();
                }
            }
        } else {
            if (sourceId != 2) {
                return;
            }

            // selected
            InitViewModel itemModel = this.model;
            if (itemModel == null) {
                return;
            }
            selectedLiveData = itemModel.selected;
            Boolean isSelected = selectedLiveData.getValue();
            // checkNotNull throws when selected has no value, so a toggle needs selected to hold
            // true or false; the toggle then flips it, for example from true to false.
            Intrinsics.checkNotNull(isSelected);
            selectedLiveData.setValue(!isSelected);
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlag;
        boolean isSelectedFlag;
        int value = 0;
        Boolean selectedValue = false;
        boolean isLoadingFlag;
        int iconResId = 0;
        int contentVisibility = 0;
        int progress = 0;
        synchronized (this) {
            dirtyFlag = this.dirtyFlags;
            // Clearing under the lock lets changes during this pass set new bits for a later pass.
            this.dirtyFlags = 0;
        }
        InitViewModel viewModel = this.model;

        if ((dirtyFlag & 0x1fL) != 0) {
            if ((dirtyFlag & 0x19L) != 0) {
                MutableLiveData<Boolean> loadingLiveData = viewModel != null ? viewModel.loading : null;
                updateLiveDataRegistration(0, loadingLiveData);

                Boolean isLoading = loadingLiveData != null ? loadingLiveData.getValue() : null;
                // A null model, LiveData or value counts as not loading.
                isLoadingFlag = isLoading == null ? false : isLoading;
                if ((dirtyFlag & 0x19L) != 0) {
                    if (isLoadingFlag) {
                        dirtyFlag |= 0x40L;
                        value = 1024;
                    } else {
                        dirtyFlag |= 0x20L;
                        value = 512;
                    }
                }
                dirtyFlag |= value;
                // While loading, the content is GONE and the progress bar VISIBLE. When not
                // loading, they swap.
                contentVisibility = isLoadingFlag ? View.GONE : View.VISIBLE;
                value = isLoadingFlag ? View.VISIBLE : View.GONE;
            } else {
                contentVisibility = 0;
                value = 0;
            }
            if ((dirtyFlag & 0x1aL) != 0) {
                MutableLiveData<Boolean> isSelectedLiveData = viewModel != null ? viewModel.selected : null;
                updateLiveDataRegistration(1, isSelectedLiveData);

                selectedValue = isSelectedLiveData != null ? isSelectedLiveData.getValue() : null;
                // A null selected value counts as unselected and picks R.mipmap.noselect.
                isSelectedFlag = selectedValue == null ? false : selectedValue;
                if ((dirtyFlag & 0x1aL) != 0) {
                    if (isSelectedFlag) {
                        dirtyFlag |= 0x100L;
                    } else {
                        dirtyFlag |= 0x80L;
                    }
                }
                iconResId = isSelectedFlag ? R.mipmap.select : R.mipmap.noselect;
            }
            if ((dirtyFlag & 0x1cL) != 0) {
                MutableLiveData<Integer> progressLiveData = viewModel != null ? viewModel.progress : null;
                updateLiveDataRegistration(2, progressLiveData);
                Integer progressValue = progressLiveData != null ? progressLiveData.getValue() : null;
                // A null progress becomes 0, so a fresh row shows an empty bar.
                progress = progressValue == null ? 0
                        : progressValue.intValue();
            }
        }
        // Only bit 16, set by the constructor and invalidateAll, attaches the listeners; later
        // passes leave them in place.
        if ((dirtyFlag & 0x10L) != 0) {
            this.iconView.setOnClickListener(this.selectListener);
            this.titleText.setOnClickListener(this.startListener);
        }
        if ((dirtyFlag & 0x1aL) != 0) {
            // Example: a change to selected alone leaves flags 2, and 2 & 0x1a is 2, so the icon
            // switches while visibility and progress are left alone.
            CountryFlags.setFlagResource(this.iconView, iconResId);
        }
        if ((0x19L & dirtyFlag) != 0) {
            this.contentLayout.setVisibility(contentVisibility);
            this.progressBar.setVisibility(value);
        }
        if ((0x1cL & dirtyFlag) != 0) {
            this.progressBar.setProgress(progress);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                if (fieldId == 0) {
                    synchronized (this) {
                        // fieldId 0 is a change of the LiveData value in slot 0, loading, and
                        // returning true asks the base class for a rebind.
                        this.dirtyFlags |= 1L;
                    }
                    return true;
                }
                return false;
            // Slot 1 is selected and slot 2 is progress, matching the bits 2 and 4 that
            // executeBindings tests.
            case 1:
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 2L;
                    }
                    return true;
                }
                return false;
            case 2:
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 4L;
                    }
                    return true;
                }
                return false;
        }
        return false;
    }

    static {
        viewIndexById = new SparseIntArray();
        viewIndexById.put(R.id.tvContent, 5);
    }

    public ProgressItemBinding(DataBindingComponent component, View root) {
        // mapBindings fills six slots: 0 the root layout, 1 the content layout, 2 the title, 3 the
        // icon, 4 the progress bar and 5 the subtitle found by id.
        this(component, root, ViewDataBinding.mapBindings(component, root, 6, null, viewIndexById));
    }

    private ProgressItemBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, (ImageView) bindings[3], (TextView) bindings[2], (TextView) bindings[5]);

        this.iconView.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.contentLayout = (ConstraintLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.progressBar = (ProgressBar) bindings[4];
        this.progressBar.setTag(null);
        this.titleText.setTag(null);
        root.setTag(R.id.dataBinding, this);

        // The listeners exist before requestRebind, so the first pass, with bit 16 set, can attach
        // them.
        this.selectListener = new ClickListener(this, 2);
        this.startListener = new ClickListener(this, 1);
        synchronized (this) {
            this.dirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable ids as this class passes them to notifyPropertyChanged.
        if (3 == variableId) {
            setModel((InitViewModel) variable);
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
