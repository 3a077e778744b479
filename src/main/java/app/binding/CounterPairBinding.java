/*
 * Shows a VelocityViewModel's rxSpeed and txSpeed LiveData in two TextViews as decimal strings,
 * using 0 when the model, the LiveData or its value is null. Setters and LiveData callbacks set
 * bits in dirtyFlags under the instance lock, and executeBindings later takes and clears those
 * bits and refreshes only the views they cover. Bit 1 is rxSpeed, bit 2 txSpeed, bit 4 a new model
 * and bit 8 a full invalidation, so mask 0xd covers the first text and 0xe the second.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.ando.vproxyf.R;

import app.model.VelocityViewModel;

public final class CounterPairBinding extends TextPairBinding {
    public long dirtyFlags = -1L;

    /**
     * Maps the ids textView41 and textView51 to slots 3 and 4 of the five-slot array that
     * mapBindings fills in the public constructor.
     */
    public static final SparseIntArray viewIndexById;

    @Override
    public void setModel(VelocityViewModel velocityViewModel) {
        this.model = velocityViewModel;
        synchronized (this) {
            // Bit 4 lies in both 0xd and 0xe, so a new model rebinds both texts and moves both
            // LiveData registrations to the new model's fields.
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(3);

        requestRebind();
    }

    @Override
    public void executeBindings() {
        String rxSpeedText;
        long dirtyFlag;
        String txSpeedText = null;
        synchronized (this) {
            // Taking and clearing the flags in one locked step means a change that arrives during
            // this pass sets fresh bits and gets a pass of its own instead of being lost.
            dirtyFlag = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        VelocityViewModel viewModel = this.model;
        if ((0xfL & dirtyFlag) != 0) {
            if ((dirtyFlag & 0xdL) != 0) {
                MutableLiveData<Integer> rxSpeedLiveData = viewModel != null ? viewModel.rxSpeed : null;
                updateLiveDataRegistration(0, rxSpeedLiveData);

                Integer rxSpeedValue = rxSpeedLiveData != null ? rxSpeedLiveData.getValue() : null;
                // Example: a value of 42 gives "42", and a null value gives "0".
                rxSpeedText = String.valueOf(rxSpeedValue == null ? 0 : rxSpeedValue);
            } else {
                rxSpeedText = null;
            }
            if ((dirtyFlag & 0xeL) != 0) {
                MutableLiveData<Integer> txSpeedLiveData = viewModel != null ? viewModel.txSpeed : null;
                updateLiveDataRegistration(1, txSpeedLiveData);

                Integer txSpeedValue = txSpeedLiveData == null ? null : txSpeedLiveData.getValue();
                txSpeedText = String.valueOf(txSpeedValue != null ? txSpeedValue : 0);
            }
        } else {
            rxSpeedText = null;
        }
        // Example: after only a txSpeed change the flags are 2, and 2 & 0xd is 0, so the first
        // text keeps its current string.
        if ((0xdL & dirtyFlag) != 0) {
            TextViewBindingAdapter.setText(this.firstText, rxSpeedText);
        }
        if ((dirtyFlag & 0xeL) != 0) {
            TextViewBindingAdapter.setText(this.secondText, txSpeedText);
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
                        // fieldId 0 is a change of the LiveData value itself, and returning true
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

    public CounterPairBinding(DataBindingComponent component, View root) {
        // mapBindings collects five views from root, and the private constructor casts slot 0 to
        // the layout and slots 1 and 2 to the two TextViews.
        this(component, root, ViewDataBinding.mapBindings(component, root, 5, null, viewIndexById));
    }

    private CounterPairBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root, (TextView) views[1], (TextView) views[2]);

        ((LinearLayout) views[0]).setTag(null);
        this.firstText.setTag(null);
        this.secondText.setTag(null);
        root.setTag(R.id.dataBinding, this);

        synchronized (this) {
            // Bit 8 lies in both 0xd and 0xe, so the first pass sets both texts, showing 0 for
            // each while no model is set.
            this.dirtyFlags = 8;
        }
        requestRebind();
    }

    static {
        viewIndexById = new SparseIntArray();
        viewIndexById.put(R.id.textView41, 3);
        viewIndexById.put(R.id.textView51, 4);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable ids as this class passes them to notifyPropertyChanged.
        if (3 == variableId) {
            setModel((VelocityViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 8;
        }
        requestRebind();
    }
}
