/*
 * Fills a dialog's title and message text views from a ForceDialogBean through the data binding
 * framework. The constructor maps five views from the root, tags the root with this binding and
 * schedules a first bind. setForceDialogBean sets bit 0 and asks for a rebind. executeBindings
 * takes and clears the dirty bits under the lock and, when either of the two low bits is set,
 * copies the bean's title and update message into the views.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ando.vproxyf.R;
import com.example.m1133.data.java_bean.ForceDialogBean;

public final class ForceDialogBindingImpl extends ForceDialogBinding {

    /**
     * The button ids go to slots 3 and 4, which the constructor passes as update and cancel.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btnUpdate, 3);
        sViewsWithIds.put(R.id.btnCancel, 4);
    }

    /**
     * Starts with every bit set; bit 0 means the bean changed and bit 1 means a full invalidate.
     */
    public long mDirtyFlags = -1L;
    public final TextView titleText;
    public final TextView messageText;

    public ForceDialogBindingImpl(DataBindingComponent component, View rootView) {
        this(component, rootView, ViewDataBinding.mapBindings(component, rootView, 5, null, sViewsWithIds));
    }

    private ForceDialogBindingImpl(DataBindingComponent component, View rootView, Object[] bindings) {
        super(component, rootView, (TextView) bindings[4], (TextView) bindings[3]);
        ((LinearLayout) bindings[0]).setTag(null);
        titleText = (TextView) bindings[1];
        titleText.setTag(null);
        messageText = (TextView) bindings[2];
        messageText.setTag(null);
        rootView.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Bit 1 lies inside the 0x3 mask, so the first executeBindings writes both texts even
            // before any bean is set.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final void setForceDialogBean(ForceDialogBean forceDialogBean) {
        this.forceDialogBean = forceDialogBean;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing in one lock means a change that arrives during binding sets fresh
        // bits for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ForceDialogBean forceDialogBean = this.forceDialogBean;
        String titleStr = null;
        String messageStr = null;

        if ((dirtyFlags & 0x3L) != 0) {
            // A null bean leaves both strings null, and the views are then set with null text.
            if (forceDialogBean != null) {
                titleStr = forceDialogBean.getTitle();
                messageStr = forceDialogBean.getUpdateMsg();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, titleStr);
            TextViewBindingAdapter.setText(this.messageText, messageStr);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return (mDirtyFlags != 0);
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields, no field change ever marks this binding dirty.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable ids as this class passes them to notifyPropertyChanged.
        if (2 == variableId) {
            setForceDialogBean((ForceDialogBean) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }
}
