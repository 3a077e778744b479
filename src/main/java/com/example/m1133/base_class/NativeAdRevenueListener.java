/*
 * Reports each AdMob paid event of a native ad to Adjust. When target.getConnectedVpnAd() is true
 * and a server address is set, it also reports to NetworkManager.reportValues with the label
 * "nav". The ad unit id comes from target.getAd_id(), so this listener holds no ad object and
 * needs no cast.
 */
package com.example.m1133.base_class;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.example.m1133.data.java_bean.AdTargetBean;
import com.example.m1133.data.java_bean.AdValBean;
import xxx.example.aduproxy.force.VpnConnectionHolder;

import app.api.NetworkManager;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;

public final class NativeAdRevenueListener implements OnPaidEventListener {
    public final AdTargetBean target;
    public final String placement;

    public NativeAdRevenueListener(String placement, AdTargetBean target) {
        this.placement = placement;
        this.target = target;
    }

    @Override
    public final void onPaidEvent(final AdValue value) {
        String adUnitId = target.getAd_id();
        AdjustAdRevenue adRevenue = new AdjustAdRevenue("admob_sdk");
        double revenue;
        try {
            // value.getValueMicros() is divided by 1,000,000, so 2500 becomes 0.0025 in currency value.getCurrencyCode().
            revenue = value.getValueMicros() / 1000000.0;
        } catch (Exception e) {
            revenue = 0.0;
        }
        adRevenue.setRevenue(revenue, value.getCurrencyCode());
        adRevenue.setAdRevenueNetwork("admob");
        adRevenue.setAdRevenuePlacement(placement);
        adRevenue.setAdRevenueUnit(adUnitId);
        Adjust.trackAdRevenue(adRevenue);

        // The second report needs both the target flag and a non-null, non-empty server address.
        if (target.getConnectedVpnAd()) {
            String serverIp = VpnConnectionHolder.serverAddress;
            boolean hasServerIp = serverIp != null && serverIp.length() != 0;
            if (hasServerIp) {
                // Raw micros are sent here, not the divided revenue, together with the labels
                // "admob" and "nav".
                AdValBean bean = new AdValBean(serverIp, target.getAd_id(), value.getCurrencyCode(), value.getPrecisionType(), value.getValueMicros(), "admob", "nav");
                NetworkManager.reportValues(bean);
            }
        }
    }
}
