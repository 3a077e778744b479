package com.example.m1133.base_class;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.example.m1133.data.java_bean.AdTargetBean;
import com.example.m1133.data.java_bean.AdValBean;
import xxx.example.aduproxy.force.VpnConnectionHolder;

import app.api.NetworkManager;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;

/**
 * Sends every paid event to Adjust. It also reports to NetworkManager when the target is flagged
 * for connected VPN and the id is present.
 */
public final class NativeAdRevenueListener implements OnPaidEventListener {
    public final AdTargetBean target;
    public final String placement;

    public NativeAdRevenueListener(String placement, AdTargetBean target) {
        this.placement = placement;
        this.target = target;
    }

    @Override
    public final void onPaidEvent(final AdValue value) {
        String placement = this.placement;
        AdTargetBean target = this.target;
        String adUnitId = target.getAd_id();
        AdjustAdRevenue adRevenue = new AdjustAdRevenue("admob_sdk");
        double revenue;
        try {
            // value.getValueMicros() is divided by 1,000,000, so 2500 becomes 0.0025 in currency value.getCurrencyCode().
            revenue = (double) value.getValueMicros() / (double) 1000000.0F;
        } catch (Exception e) {
            revenue = (double) 0.0F;
        }
        adRevenue.setRevenue(revenue, value.getCurrencyCode());
        adRevenue.setAdRevenueNetwork("admob");
        adRevenue.setAdRevenuePlacement(placement);
        adRevenue.setAdRevenueUnit(adUnitId);
        Adjust.trackAdRevenue(adRevenue);

        if (target.getConnectedVpnAd()) {
            String vpnId = VpnConnectionHolder.serverAddress;
            // A null or empty id skips only the NetworkManager report. Adjust has already received
            // the revenue.
            boolean hasVpnId = vpnId != null && vpnId.length() != 0;
            if (hasVpnId) {
                // The type "nav" separates this report from the "open" and "int" listeners.
                AdValBean bean = new AdValBean(vpnId, target.getAd_id(), value.getCurrencyCode(), value.getPrecisionType(), value.getValueMicros(), "admob", "nav");
                NetworkManager.reportValues(bean);
            }
        }
    }
}
