/*
 * Copies the city, region and country code of a GeoIpBean onto three text views. setGeoIp() stores
 * the bean, sets dirty bit 0x1 and schedules a rebind. The constructor and invalidateAll() set bit
 * 0x2 instead. executeBindings() takes and clears the flags under the lock, then writes the three
 * strings if either bit was set. The bean's own fields are not observed, so edits to a bean
 * already set show up only after setGeoIp() or invalidateAll().
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.example.m1133.data.java_bean.GeoIpBean;

/** GeoIp page: shows the city, region and country code of a {@link GeoIpBean}. */
public final class GeoIpBinding extends BaseGeoIpBinding {
    /**
     * Views found by id go to the slot given here. Of these slots, the constructor keeps only 6,
     * 10 and 11: the web view and the two ad frames.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(com.ando.vproxyf.R.id.exitView4, 4);
        sViewsWithIds.put(com.ando.vproxyf.R.id.cardView, 5);
        sViewsWithIds.put(com.ando.vproxyf.R.id.webView, 6);
        sViewsWithIds.put(com.ando.vproxyf.R.id.textView36, 7);
        sViewsWithIds.put(com.ando.vproxyf.R.id.textView37, 8);
        sViewsWithIds.put(com.ando.vproxyf.R.id.textView38, 9);
        sViewsWithIds.put(com.ando.vproxyf.R.id.layoutAdvNative, 10);
        sViewsWithIds.put(com.ando.vproxyf.R.id.layoutAdv, 11);
    }

    public GeoIpBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings() walks the view tree under root once and returns the views it finds in a
        // 12-slot array, which the private constructor then casts into fields.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }

    private GeoIpBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order is fixed: 11 and 10 are the ad frames, 1 to 3 are city, region and country
        // code, and 6 is the web view. A view of another type throws ClassCastException.
        super(bindingComponent, root
            , (FrameLayout) bindings[11]
            , (FrameLayout) bindings[10]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (WebView) bindings[6]
        );
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.cityView.setTag(null);
        this.regionView.setTag(null);
        this.countryCodeView.setTag(null);
        // Stores this binding on the root view under the dataBinding key, so the binding can later
        // be looked up from the view.
        root.setTag(com.ando.vproxyf.R.id.dataBinding, this);
        synchronized (this) {
            // Bit 0x2 is set here and bit 0x1 by setGeoIp. executeBindings() redraws on either.
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final void setGeoIp(GeoIpBean geoIp) {
        // Null is accepted; executeBindings() then sets all three texts to null.
        this.mGeoIp = geoIp;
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
            // Reading and zeroing the flags in one locked step means a setGeoIp() during this pass
            // sets a fresh bit and causes another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Read once into a local, so all three texts come from the same bean object.
        GeoIpBean geoIp = mGeoIp;
        String geoIpCity = null;
        String geoIpCountry_code = null;
        String geoIpRegion = null;

        if ((dirtyFlags & 0x3L) != 0) {
            if (geoIp != null) {
                // read geoIp.city
                geoIpCity = geoIp.getCity();
                // read geoIp.country_code
                geoIpCountry_code = geoIp.getCountry_code();
                // read geoIp.region
                geoIpRegion = geoIp.getRegion();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.cityView, geoIpCity);
            TextViewBindingAdapter.setText(this.regionView, geoIpRegion);
            TextViewBindingAdapter.setText(this.countryCodeView, geoIpCountry_code);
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
        // Returns false because no observable field is ever registered, so there is nothing to
        // mark dirty.
        return false;
    }

    /**
     * Starts as all ones, but the constructor body runs after this initializer and replaces it
     * with 2 before the first pass.
     */
    public long dirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable ids as this class passes them to notifyPropertyChanged.
        if (2 == variableId) {
            setGeoIp((GeoIpBean) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0x2 is set, which falls inside the 0x3 mask and is enough to rerun the text
            // step.
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }
}
