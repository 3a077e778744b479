/*
 * Implements the function tab binding with a small set of pending-work bits. setHandler sets bit
 * 1, invalidateAll replaces the set with bit 2, and executeBindings only clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ando.vproxyf.R;
import com.example.m1133.ui.frame.TwoFragment;

/** two_fragment: no view reads the handler, so a pass has nothing to write. */
public final class TwoFragmentBindingImpl extends TwoFragmentBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // layoutAdv takes slot 1 and slot 0 is the root, hence the slot count of 2 below.
        sViewsWithIds.put(R.id.layoutAdv, 1);
    }

    private long dirtyFlags = -1L;

    public TwoFragmentBindingImpl(DataBindingComponent component, View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 2, null, sViewsWithIds));
    }

    private TwoFragmentBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, (FrameLayout) bindings[1]);
        ((View) bindings[0]).setTag(null);
        // Lets DataBindingUtil look this binding up from its root view.
        root.setTag(R.id.dataBinding, this);
        // Starts with pending work, so the first frame runs a binding pass.
        invalidateAll();
    }

    @Override
    public void setHandler(TwoFragment.ClickCallback handler) {
        this.mHandler = handler;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 1 is the handler, the same id setHandler reports to notifyPropertyChanged; other ids
        // return false.
        if (1 == variableId) {
            setHandler((TwoFragment.ClickCallback) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from construction until the next executeBindings, and again after any setter call.
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
