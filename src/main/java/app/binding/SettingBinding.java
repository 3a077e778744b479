/*
 * Connects four rows of the settings screen to a presenter. The constructor builds one
 * ClickListener per row with ids 1 to 4 and sets bit 0x2. executeBindings() attaches those
 * listeners only when bit 0x2 is present. A tap reaches onClick(), which reads mPresenter at that
 * moment and calls the matching presenter method. A presenter set or replaced after the listeners
 * are attached is therefore used without any rebinding.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.callback.ClickListener;
import com.example.m1133.ui.diy.ExitView;
import com.example.m1133.ui.frame.SetActivity;

/** Setting page: function, thumbs-up, share and about-us rows forwarded to the presenter. */
public final class SettingBinding extends BaseSettingBinding implements ClickListener.ClickCallback {
    /**
     * Views found by id go to slots 5 to 7 and are handed to BaseSettingBinding; slots 1 to 4 hold
     * the four rows.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(com.ando.vproxyf.R.id.exitView, 5);
        sViewsWithIds.put(com.ando.vproxyf.R.id.llGong, 6);
        sViewsWithIds.put(com.ando.vproxyf.R.id.layoutAdv, 7);
    }

    public final LinearLayout functionRow;
    public final TextView thumbsUpRow;
    public final TextView shareRow;
    public final TextView aboutUsRow;
    public final ClickListener shareClick;
    public final ClickListener aboutUsClick;
    public final ClickListener functionClick;
    public final ClickListener thumbsUpClick;

    public SettingBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private SettingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed as 5, 7, 6 to match the parent's parameter order (exit view, ad frame,
        // gong layout). A view of another type throws ClassCastException.
        super(bindingComponent, root, (ExitView) bindings[5],
            (FrameLayout) bindings[7],
            (LinearLayout) bindings[6]);
        ((LinearLayout) bindings[0]).setTag(null);
        this.functionRow = (LinearLayout) bindings[1];
        this.functionRow.setTag(null);
        this.thumbsUpRow = (TextView) bindings[2];
        this.thumbsUpRow.setTag(null);
        this.shareRow = (TextView) bindings[3];
        this.shareRow.setTag(null);
        this.aboutUsRow = (TextView) bindings[4];
        this.aboutUsRow.setTag(null);
        root.setTag(com.ando.vproxyf.R.id.dataBinding, this);
        // These ids are the cases in onClick(): 1 is the function row, 2 thumbs-up, 3 share and 4
        // about-us.
        shareClick = new ClickListener(this, 3);
        aboutUsClick = new ClickListener(this, 4);
        functionClick = new ClickListener(this, 1);
        thumbsUpClick = new ClickListener(this, 2);
        synchronized (this) {
            // Only bit 0x2 is set, which is the bit executeBindings() tests before attaching the
            // listeners.
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final void setPresenter(SetActivity.ActionHandler presenter) {
        this.mPresenter = presenter;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        // Bit 0x1 leads to no view change in executeBindings(), because onClick() looks up the
        // presenter when a tap arrives; the bit only makes hasPendingBindings() return true until
        // the next pass.
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Locked read-and-clear, so a bit set during this pass is kept for the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // A pass caused only by setPresenter() carries bit 0x1 and skips this step.
        if ((dirtyFlags & 0x2L) != 0) {
            this.functionRow.setOnClickListener(functionClick);
            this.thumbsUpRow.setOnClickListener(thumbsUpClick);
            this.shareRow.setOnClickListener(shareClick);
            this.aboutUsRow.setOnClickListener(aboutUsClick);
        }
    }

    @Override
    public final void onClick(int sourceId) {
        // Each case copies mPresenter into a local and skips the call when it is null, so a tap
        // before setPresenter() is ignored; an unknown sourceId does nothing.
        switch (sourceId) {
            case 1: {
                SetActivity.ActionHandler presenter = mPresenter;
                boolean presenterNotNull = (presenter) != (null);
                if (presenterNotNull) {
                    presenter.openFunctionVelocity();
                }
                break;
            }
            case 2: {
                SetActivity.ActionHandler presenter = mPresenter;
                boolean presenterNotNull = (presenter) != (null);
                if (presenterNotNull) {
                    presenter.openThumbs();
                }
                break;
            }
            case 3: {
                SetActivity.ActionHandler presenter = mPresenter;
                boolean presenterNotNull = (presenter) != (null);
                if (presenterNotNull) {
                    presenter.shareApp();
                }
                break;
            }
            case 4: {
                SetActivity.ActionHandler presenter = mPresenter;
                boolean presenterNotNull = (presenter) != (null);
                if (presenterNotNull) {
                    presenter.toAboutUs();
                }
                break;
            }
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) return true;
            return false;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered, so there is never anything to mark dirty.
        return false;
    }

    /**
     * Replaced by 2 in the constructor body before the first pass.
     */
    public long dirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable ids as this class passes them to notifyPropertyChanged.
        if (5 == variableId) {
            setPresenter((SetActivity.ActionHandler) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 alone is enough, since attaching the listeners is the only work
            // executeBindings() does.
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }
}
