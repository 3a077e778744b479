/*
 * Draws a two-tab bar from the value of the model's tab LiveData and sends taps back into the
 * model. ClickListener instances built with this as callback and ids 1 and 2 are attached to
 * homeTab and functionTab. onClick() turns id 1 into model.selectTab(1, false) and id 2 into
 * selectTab(2, false). A LiveData change sets dirty bit 0x1 through onFieldChange(), setModel()
 * sets 0x2, and the constructor and invalidateAll() set 0x4. executeBindings() restyles every view
 * for any of these bits and attaches the listeners only for 0x4. A tab value of 1 draws the home
 * tab as selected; any other value, null included, draws the function tab as selected.
 */
package app.binding;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import app.callback.ClickListener;
import app.core.CountryFlags;
import app.model.HomeViewModel;

/** Home page tabs (home / function); the selected tab comes from {@code model.tab}. */
public final class HomeTabsBinding extends BaseHomeTabsBinding implements ClickListener.ClickCallback {
    /**
     * fragment_container is found by id into slot 8, one past the eight views the constructor
     * keeps.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(com.ando.vproxyf.R.id.fragment_container, 8);
    }

    public final ConstraintLayout container;
    public final LinearLayout homeTab;
    public final ImageView homeIcon;
    public final TextView homeLabel;
    public final LinearLayout functionTab;
    public final ImageView functionIcon;
    public final TextView functionLabel;
    /**
     * Built once in the constructor with ids 2 and 1, which match the cases in onClick().
     */
    public final ClickListener functionClick;
    public final ClickListener homeClick;

    public HomeTabsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    /**
     * Slot order is fixed: 0 container, 1 tabBar (handed to BaseHomeTabsBinding), 2 to 4 the home
     * tab, icon and label, and 5 to 7 the same for the function tab. A view of another type in the
     * layout throws ClassCastException here.
     */
    private HomeTabsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (RelativeLayout) bindings[1]);
        this.tabBar.setTag(null);
        this.container = (ConstraintLayout) bindings[0];
        this.container.setTag(null);
        this.homeTab = (LinearLayout) bindings[2];
        this.homeTab.setTag(null);
        this.homeIcon = (ImageView) bindings[3];
        this.homeIcon.setTag(null);
        this.homeLabel = (TextView) bindings[4];
        this.homeLabel.setTag(null);
        this.functionTab = (LinearLayout) bindings[5];
        this.functionTab.setTag(null);
        this.functionIcon = (ImageView) bindings[6];
        this.functionIcon.setTag(null);
        this.functionLabel = (TextView) bindings[7];
        this.functionLabel.setTag(null);
        root.setTag(com.ando.vproxyf.R.id.dataBinding, this);
        // Both listeners must exist before requestRebind() below, because the 0x4 pass it
        // schedules attaches them to the tabs.
        functionClick = new ClickListener(this, 2);
        homeClick = new ClickListener(this, 1);
        synchronized (this) {
            // Bit 0x4 is set only here, so the listener step in executeBindings() runs only on the pass that
            // consumes it. This assignment replaces the all-ones initializer, which runs before
            // this constructor body.
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public final void setModel(HomeViewModel model) {
        // Null is accepted. executeBindings() then registers null for local field 0, which drops
        // any earlier LiveData registration, and draws the function tab as selected.
        this.mModel = model;
        synchronized (this) {
            // Bit 0x2 means a new model. The 0x7 mask in executeBindings() picks it up.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        requestRebind();
    }

    @Override
    public final void onClick(int sourceId) {
        // Each case copies mModel into a local so that the null check and the call use the same
        // model; a tap before setModel() does nothing, and an unknown sourceId is ignored.
        switch (sourceId) {
            case 1: {
                HomeViewModel model = mModel;
                if (model != null) {
                    model.selectTab(1, false);
                }
                break;
            }
            case 2: {
                HomeViewModel model = mModel;
                if (model != null) {
                    model.selectTab(2, false);
                }
                break;
            }
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Locked read-and-clear, so a bit set while this pass runs is kept and schedules
            // another pass.
            this.dirtyFlags = 0L;
        }
        HomeViewModel model = mModel;
        boolean modelTabEqualTo1 = false;
        int containerColor = 0;
        String homeLabelText = null;
        String functionLabelText = null;
        Drawable homeTabBackground = null;
        Drawable functionTabBackground = null;
        int homeIconRes = 0;
        int functionIconRes = 0;
        int functionLabelVisibility = 0;

        // Bits 0x1, 0x2 and 0x4 all lead to the same full recompute, so a LiveData change, a new
        // model and invalidateAll() produce the same drawing for the same tab value.
        if ((dirtyFlags & 0x7L) != 0) {
            MutableLiveData<Integer> modelTabLiveData = null;
            if (model != null) {
                // read model.tab
                modelTabLiveData = model.tab;
            }
            // Passed even when null, under the same id 0 that onFieldChange() routes to onChangeViewModelTab.
            updateLiveDataRegistration(0, modelTabLiveData);

            Integer modelTab = null;
            if (modelTabLiveData != null) {
                modelTab = modelTabLiveData.getValue();
            }
            // tab 1 is the home tab
            modelTabEqualTo1 = (modelTab == null ? 0 : modelTab.intValue()) == 1;
            if ((dirtyFlags & 0x7L) != 0) {
                if (modelTabEqualTo1) {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x100L;
                    dirtyFlags |= 0x400L;
                    dirtyFlags |= 0x1000L;
                    dirtyFlags |= 0x4000L;
                    dirtyFlags |= 0x10000L;
                    dirtyFlags |= 0x40000L;
                } else {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x80L;
                    dirtyFlags |= 0x200L;
                    dirtyFlags |= 0x800L;
                    dirtyFlags |= 0x2000L;
                    dirtyFlags |= 0x8000L;
                    dirtyFlags |= 0x20000L;
                }
            }
            // Each value below depends only on modelTabEqualTo1. The null results (home label text
            // and background when the function tab is selected, and the function ones in the other
            // state) make the setters below clear what the other state had set.
            functionIconRes = modelTabEqualTo1
                    ? com.ando.vproxyf.R.mipmap.founction_nor
                    : com.ando.vproxyf.R.mipmap.founction_select;
            // getColorFromResource resolves the color id through the container's context, so
            // containerColor holds an ARGB color rather than a resource id.
            containerColor = ViewDataBinding.getColorFromResource(container,
                    modelTabEqualTo1 ? com.ando.vproxyf.R.color.white : com.ando.vproxyf.R.color.lowWhite);
            homeLabelText = modelTabEqualTo1
                    ? homeLabel.getResources().getString(com.ando.vproxyf.R.string.home)
                    : null;
            homeTabBackground = modelTabEqualTo1
                    ? AppCompatResources.getDrawable(homeTab.getContext(), com.ando.vproxyf.R.drawable.bg_22_ff010101)
                    : null;
            functionLabelText = modelTabEqualTo1
                    ? null
                    : functionLabel.getResources().getString(com.ando.vproxyf.R.string.function);
            homeIconRes = modelTabEqualTo1
                    ? com.ando.vproxyf.R.mipmap.home_select
                    : com.ando.vproxyf.R.mipmap.home_nor;
            if (!modelTabEqualTo1) {
                functionTabBackground = AppCompatResources.getDrawable(functionTab.getContext(),
                        com.ando.vproxyf.R.drawable.bg_22_ff010101);
            }
            // With tab 1 the function label is hidden entirely rather than only emptied.
            functionLabelVisibility = modelTabEqualTo1 ? View.GONE : View.VISIBLE;
        }
        if ((dirtyFlags & 0x7L) != 0) {
            if (!modelTabEqualTo1) {
                this.tabBar.setBackgroundResource(com.ando.vproxyf.R.drawable.bg_36_fff);
            } else {
                this.tabBar.setBackgroundResource(com.ando.vproxyf.R.drawable.bg_36_fff2f5f7);
            }
            this.container.setBackground(new ColorDrawable(containerColor));
            this.homeTab.setBackground(homeTabBackground);
            CountryFlags.setFlagResource(this.homeIcon, homeIconRes);
            TextViewBindingAdapter.setText(this.homeLabel, homeLabelText);
            this.functionTab.setBackground(functionTabBackground);
            CountryFlags.setFlagResource(this.functionIcon, functionIconRes);
            TextViewBindingAdapter.setText(this.functionLabel, functionLabelText);
            this.functionLabel.setVisibility(functionLabelVisibility);
        }
        // invalidateAll() also sets 0x4, so it reattaches the same two listener objects;
        // setModel() and LiveData changes never do.
        if ((dirtyFlags & 0x4L) != 0) {
            this.homeTab.setOnClickListener(homeClick);
            this.functionTab.setOnClickListener(functionClick);
        }
    }

    /**
     * True while any dirty bit is set; executeBindings() clears them all at its start.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) return true;
            return false;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is ever registered, in executeBindings(); any other id returns false
        // and causes no rebind.
        switch (localFieldId) {
            case 0:
                // local field 0 is model.tab
                return onChangeViewModelTab((MutableLiveData<Integer>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelTab(MutableLiveData<Integer> modelTab, int fieldId) {
        // LiveData reports its changes with field id 0. Setting bit 0x1 and returning true lets
        // the base class schedule a rebind, which then falls inside the 0x7 mask.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 1L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * All ones until the constructor body replaces it with 4.
     */
    public long dirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable ids as this class passes them to notifyPropertyChanged.
        if (3 == variableId) {
            setModel((HomeViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 4 is inside the 0x7 mask, so this redraws every view and also reattaches the click
            // listeners.
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }
}
