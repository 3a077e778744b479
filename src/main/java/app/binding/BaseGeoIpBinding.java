/*
 * Holds the views of the GeoIp layout for a subclass to fill: three text views for city, region
 * and country code, a web view and two ad frames. The subclass implements setGeoIp(), which stores
 * the bean in mGeoIp.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.example.m1133.data.java_bean.GeoIpBean;

public abstract class BaseGeoIpBinding extends ViewDataBinding {
    public final FrameLayout advLayout;
    public final FrameLayout advNativeLayout;
    public final TextView cityView;
    public final TextView regionView;
    public final TextView countryCodeView;
    public final WebView webView;
    public GeoIpBean mGeoIp;

    public BaseGeoIpBinding(Object _bindingComponent, View _root, FrameLayout advLayout,
                            FrameLayout advNativeLayout, TextView cityView, TextView regionView,
                            TextView countryCodeView, WebView webView) {
        // The 0 reserves no local observable-field slots, so a change inside the bean cannot
        // trigger a rebind on its own.
        super(_bindingComponent, _root, 0);
        this.advLayout = advLayout;
        this.advNativeLayout = advNativeLayout;
        this.cityView = cityView;
        this.regionView = regionView;
        this.countryCodeView = countryCodeView;
        this.webView = webView;
    }

    public abstract void setGeoIp(GeoIpBean geoIp);
}
