/*
 * Declares the views of one entry row: a select icon, a country flag, a server text and a ping
 * text. It also holds the mEntry variable, which a subclass fills through setEntry().
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.example.m1133.data.java_bean.VpEntryBean;

public abstract class BaseVpEntryBinding extends ViewDataBinding {
    public VpEntryBean mEntry;
    public final ImageView selectIcon;
    public final ImageView countryFlag;
    public final TextView serverText;
    public final TextView pingText;

    public BaseVpEntryBinding(Object _bindingComponent, View _root, ImageView selectIcon,
                              ImageView countryFlag, TextView serverText, TextView pingText) {
        // The 0 reserves no local observable-field slots, so changes inside the entry bean cannot
        // trigger a rebind by themselves.
        super(_bindingComponent, _root, 0);
        this.selectIcon = selectIcon;
        this.countryFlag = countryFlag;
        this.serverText = serverText;
        this.pingText = pingText;
    }

    public abstract void setEntry(VpEntryBean entry);
}
