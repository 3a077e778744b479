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

/**
 * Binds one selectable item with a progress bar. Bits: 1 loading, 2 selected, 4 progress, 8 model
 * set, 16 first full pass. The masks are 0x19 loading, 0x1a selected and 0x1c progress.
 */
public final class ProgressItemBinding extends SelectItemBinding implements ClickListener.ClickCallback {
    public long dirtyFlags = -1L;
    public final ProgressBar progressBar;

    public final ConstraintLayout contentLayout;
    public final ClickListener selectListener;
    public final ClickListener clickListener;

    public static final SparseIntArray viewIndexById;

    @Override
    public void setModel(InitViewModel model) {
        this.model = model;
        synchronized (this) {
            this.dirtyFlags |= 8;
        }
        notifyPropertyChanged(3);
        requestRebind();
    }

    @Override
    public void onClick(int view) {
        MutableLiveData<Boolean> selectedLiveData;
        // Id 1 comes from clickListener on the title and id 2 from selectListener on the icon. Any
        // other id is ignored.
        if (view == 1) {
            // start
            InitViewModel itemModel = this.model;
            boolean initModel = itemModel != null ? true : false;
            if (initModel) {
                selectedLiveData = itemModel.selected;
                Boolean isSelected = selectedLiveData.getValue();
                if (!Intrinsics.areEqual(isSelected, false)) {
                    // Marks the item as loading and stores the started flag in AppSettings before
                    // start() runs.
                    MutableLiveData<Boolean> loadingLiveData = itemModel.loading;
                    Boolean started = Boolean.TRUE;
                    loadingLiveData.setValue(started);
                    KProperty<Object> property = AppSettings.properties[8];
                    AppSettings.privacyPolicyPref.setValue(property, started);
                    itemModel.start();
                }
            }
        } else {
            if (view != 2) {
                return;
            }

            // selected
            InitViewModel itemModel = this.model;
            boolean initModel = itemModel != null;
            if (!initModel) {
                return;
            }
            selectedLiveData = itemModel.selected;
            Boolean isSelected = selectedLiveData.getValue();
            Intrinsics.checkNotNull(isSelected);
            // Flips selected. Negating a null Boolean throws NullPointerException, so selected
            // must hold a value here.
            selectedLiveData.setValue(!isSelected);
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlag;
        boolean isSelectedFlag;
        int value = 0;
        Boolean isSelectedTag = false;
        boolean isLoadingFlag;
        int iconResId = 0;
        int progerloading = 0;
        int progress = 0;
        synchronized (this) {
            // Snapshot and clear happen under the lock, so updates that arrive during the pass are
            // kept.
            dirtyFlag = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        InitViewModel viewModel = this.model;

        if ((dirtyFlag & 0x1fL) != 0) {
            if ((dirtyFlag & 0x19L) != 0) {
                MutableLiveData<Boolean> isLoadingLivedup = viewModel != null ? viewModel.loading : null;
                updateLiveDataRegistration(0, isLoadingLivedup);

                Boolean isLoading = isLoadingLivedup != null ? isLoadingLivedup.getValue() : null;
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
                // While loading, the content is GONE (8) and the progress bar VISIBLE (0). When
                // not loading, they swap.
                progerloading = isLoadingFlag ? 8 : 0;
                value = isLoadingFlag ? 0 : 8;
            } else {
                progerloading = 0;
                value = 0;
            }
            if ((dirtyFlag & 0x1aL) != 0) {
                MutableLiveData<Boolean> isSelectedLiveData = viewModel != null ? viewModel.selected : null;
                updateLiveDataRegistration(1, isSelectedLiveData);

                isSelectedTag = isSelectedLiveData != null ? isSelectedLiveData.getValue() : null;
                isSelectedFlag = isSelectedTag == null ? false : isSelectedTag;
                if ((dirtyFlag & 0x1aL) != 0) {
                    if (isSelectedFlag) {
                        dirtyFlag |= 0x100L;
                    } else {
                        dirtyFlag |= 0x80L;
                    }
                }
                int id = R.mipmap.noselect;
                // A selected item shows the select mipmap; an unselected or null value shows
                // noselect.
                iconResId = isSelectedFlag ? R.mipmap.select : id;
            }
            if ((dirtyFlag & 0x1cL) != 0) {
                MutableLiveData<Integer> progressliveData = viewModel != null ? viewModel.progress : null;
                updateLiveDataRegistration(2, progressliveData);
                Integer progressValue = progressliveData != null ? progressliveData.getValue() : null;
                // A null value gives progress 0.
                progress = progressValue == null ? 0
                        : progressValue.intValue();
            }
        }
        long tmpflag = dirtyFlag & 0x1aL;
        // Only the first pass sets bit 16, so the listeners are attached once.
        if ((dirtyFlag & 0x10L) != 0) {
            this.iconView.setOnClickListener(this.selectListener);
            this.titleText.setOnClickListener(this.clickListener);
        }
        if (tmpflag != 0) {
            CountryFlags.setFlagResource(this.iconView, iconResId);
        }
        if ((0x19L & dirtyFlag) != 0) {
            this.contentLayout.setVisibility(progerloading);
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
    public boolean onFieldChange(int changeFileId, Object obj, int returnId) {
        // Slots 0, 1 and 2 are loading, selected and progress. Only change code 0 raises the
        // matching bit.
        switch (changeFileId) {
            case 0:
                MutableLiveData<?> loadingLiveData = (MutableLiveData<?>) obj;
                if (returnId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 1L;
                    }
                    return true;
                }
                return false;
            case 1:
                MutableLiveData<?> selectedLiveData = (MutableLiveData<?>) obj;
                if (returnId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 2L;
                    }
                    return true;
                }
                return false;
            case 2:
                MutableLiveData<?> progressLiveData = (MutableLiveData<?>) obj;
                if (returnId == 0) {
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

    public ProgressItemBinding(DataBindingComponent component, View entryView) {
        // The 6 slots are indices 0–4 for the tagged views and 5 for tvContent, which becomes the
        // subtitle.
        this(component, entryView, ViewDataBinding.mapBindings(component, entryView, 6, null, viewIndexById));
    }

    private ProgressItemBinding(DataBindingComponent component, View entryView, Object[] dataView) {
        super(component, entryView, (ImageView) dataView[3], (TextView) dataView[2], (TextView) dataView[5]);

        this.iconView.setTag(null);
        ((ConstraintLayout) dataView[0]).setTag(null);
        this.contentLayout = (ConstraintLayout) dataView[1];
        this.contentLayout.setTag(null);
        this.progressBar = (ProgressBar) dataView[4];
        this.progressBar.setTag(null);
        this.titleText.setTag(null);
        entryView.setTag(R.id.dataBinding, this);

        // The listeners are created before bit 16 is raised, so the first pass attaches non-null
        // listeners.
        this.selectListener = new ClickListener(this, 2);
        this.clickListener = new ClickListener(this, 1);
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
