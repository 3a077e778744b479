/*
 * Implements the connection-result binding with a bit set of pending work. The setters and
 * invalidateAll set bits and ask for a rebind, hasPendingBindings reports whether any bit is set,
 * and executeBindings clears them. The views come from mapBindings, which fills one slot for each
 * id in sViewsWithIds plus slot 0 for the root.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ando.vproxyf.R;
import com.example.m1133.ui.diy.ExitView;
import com.example.m1133.ui.frame.AgentActivity;

/** activity_agent: no view reads type or handler, so a pass has nothing to write. */
public final class ActivityAgentBindingImpl extends ActivityAgentBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 1 to 3 must match the casts in the private constructor.
        sViewsWithIds.put(R.id.adCover, 1);
        sViewsWithIds.put(R.id.exitView, 2);
        sViewsWithIds.put(R.id.layoutAdv, 3);
    }

    private long dirtyFlags = -1L;

    public ActivityAgentBindingImpl(DataBindingComponent component, View root) {
        // 4 is the slot count: the root plus the three mapped views.
        this(component, root, ViewDataBinding.mapBindings(component, root, 4, null, sViewsWithIds));
    }

    private ActivityAgentBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, (View) bindings[1], (ExitView) bindings[2], (FrameLayout) bindings[3]);
        ((View) bindings[0]).setTag(null);
        // Lets DataBindingUtil find this binding again from the root view.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void setType(Integer type) {
        this.type = type;
        synchronized (this) {
            // Bit 1 marks type and bit 2 marks handler; invalidateAll replaces both with 4.
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    public void setHandler(AgentActivity.EmptyHandler handler) {
        this.handler = handler;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids 1 and 2 match the ids the setters pass to notifyPropertyChanged; any other id is
        // refused with false.
        if (1 == variableId) {
            setType((Integer) variable);
            return true;
        }
        if (2 == variableId) {
            setHandler((AgentActivity.EmptyHandler) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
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
