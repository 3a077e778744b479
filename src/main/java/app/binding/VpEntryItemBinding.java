/*
 * Draws one server row from a VpEntryBean. setEntry stores the bean and marks it dirty.
 * executeBindings then copies and clears the dirty bits under the lock, reads the bean's chosen
 * flag, name, ping and country, and sets the check icon, flag, name text, ping text and ping
 * colour. The slot array from mapBindings supplies the views, so the slot numbers in sViewsWithIds
 * and the constructor casts must agree.
 */
package app.binding;

import android.graphics.Color;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.core.CountryFlags;
import com.example.m1133.data.java_bean.VpEntryBean;

/**
 * Concrete row binding: every row view is set in each pass, whichever of the two dirty bits
 * triggered it.
 */
public final class VpEntryItemBinding extends BaseVpEntryBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // textView30 takes slot 5. Slot 0 is the root and 1 to 4 are the flag, server, ping and
        // select icon.
        sViewsWithIds.put(com.ando.vproxyf.R.id.textView30, 5);
    }

    public VpEntryItemBinding(DataBindingComponent bindingComponent, View root) {
        // 6 slots: the root, the four row views and textView30.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private VpEntryItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order passed up is 4 select icon, 1 flag, 2 server and 3 ping.
        super(bindingComponent, root, (ImageView) bindings[4],
            (ImageView) bindings[1],
            (TextView) bindings[2],
            (TextView) bindings[3]);
        // Clearing the layout tags frees the views' tag for other code; the root instead gets this
        // binding under R.id.dataBinding so DataBindingUtil can find it.
        this.selectIcon.setTag(null);
        this.countryFlag.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.serverText.setTag(null);
        this.pingText.setTag(null);
        root.setTag(com.ando.vproxyf.R.id.dataBinding, this);
        synchronized (this) {
            // Bit 0x2 is set here and setEntry sets 0x1. executeBindings() redraws on either.
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final void setEntry(VpEntryBean entry) {
        this.mEntry = entry;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and zeroed inside the lock, so a setEntry that arrives while
            // the views are being written sets a fresh bit and schedules another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        VpEntryBean entry = mEntry;
        String entryCountry = null;
        String entryAlissServer = null;
        String pingLabel = null;
        int selectIconRes = 0;
        int entryPracticalPingConn = 0;

        if ((dirtyFlags & 0x3L) != 0) {
            boolean entryChoose = false;
            // With no entry every value keeps its default: no flag and no name, the white check
            // icon, and a ping of 0, labelled as 0 and coloured green.
            if (entry != null) {
                // read entry.choose
                entryChoose = entry.getChoose();
                // read entry.alissServer
                entryAlissServer = entry.getAlissServer();
                // read entry.practicalPingConn
                entryPracticalPingConn = entry.getPracticalPingConn();
                // read entry.country
                entryCountry = entry.getCountry();
            }
            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= entryChoose ? 0x8L : 0x4L;
            }
            // A chosen entry gets yes_green and every other row gets yes_white, so only the row
            // marked chosen shows the green check.
            selectIconRes = entryChoose ? com.ando.vproxyf.R.mipmap.yes_green : com.ando.vproxyf.R.mipmap.yes_white;
            // The ping goes into the time_daley_ms string as its single integer argument.
            pingLabel = pingText.getResources().getString(com.ando.vproxyf.R.string.time_daley_ms,
                    Integer.valueOf(entryPracticalPingConn));
        }
        // Ping colour bounds are half-open: 100 is green, 101 and 300 are yellow, 301 is red, and
        // any negative value is red.
        if ((dirtyFlags & 0x3L) != 0) {
            CountryFlags.setFlagResource(this.selectIcon, selectIconRes);
            CountryFlags.setCountryFlag(this.countryFlag, entryCountry);
            TextViewBindingAdapter.setText(this.serverText, entryAlissServer);
            // ping colour: 0..100 green, 101..300 yellow, otherwise red
            this.pingText.setTextColor(entryPracticalPingConn >= 0 && entryPracticalPingConn < 101
                    ? Color.parseColor("#04D560")
                    : entryPracticalPingConn >= 101 && entryPracticalPingConn < 301
                    ? Color.parseColor("#D5C104")
                    : Color.parseColor("#D53B04"));
            // Example: a ping of 250 is coloured yellow and labelled with time_daley_ms formatted
            // with 250; a ping of 9999 is past 300 and is red.
            TextViewBindingAdapter.setText(this.pingText, pingLabel);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the 2 written at construction, means a pass is still due.
            if (dirtyFlags != 0) return true;
            return false;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a field change to act on.
        return false;
    }

    public long dirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable ids as this class passes them to notifyPropertyChanged.
        if (2 == variableId) {
            setEntry((VpEntryBean) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with 2. executeBindings tests 0x3, so the next pass still
            // redraws every view from the current entry.
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }
}
