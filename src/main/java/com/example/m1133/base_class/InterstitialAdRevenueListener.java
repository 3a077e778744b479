/*
 * Reports each AdMob paid event of an interstitial ad to Adjust, with revenue in currency units,
 * the placement, and the ad unit id read from the held InterstitialAd. When
 * target.getConnectedVpnAd() is true and VpnConnectionHolder.serverAddress is set, the same event
 * also goes to NetworkManager.reportValues as an AdValBean labelled "int".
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
import com.google.android.gms.ads.interstitial.InterstitialAd;

public final class InterstitialAdRevenueListener implements OnPaidEventListener {
    /**
     * target decides whether the second report is sent.
     */
    public final AdTargetBean target;
    public final String placement;
    /**
     * adHolder is cast to InterstitialAd on every event, so a holder of any other type fails with
     * ClassCastException.
     */
    public final Object adHolder;

    public InterstitialAdRevenueListener(String placement, Object adHolder, AdTargetBean target) {
        this.placement = placement;
        this.adHolder = adHolder;
        this.target = target;
    }

    @Override
    public final void onPaidEvent(final AdValue value) {
        String adUnitId;
        adUnitId = ((InterstitialAd) this.adHolder).getAdUnitId();

        AdjustAdRevenue adRevenue = new AdjustAdRevenue("admob_sdk");
        double revenue;
        try {
            // Micros to units: 750000 becomes 0.75 in currency value.getCurrencyCode().
            revenue = value.getValueMicros() / 1000000.0;
        } catch (Exception e) {
            revenue = 0.0;
        }
        adRevenue.setRevenue(revenue, value.getCurrencyCode());
        adRevenue.setAdRevenueNetwork("admob");
        adRevenue.setAdRevenuePlacement(placement);
        adRevenue.setAdRevenueUnit(adUnitId);
        Adjust.trackAdRevenue(adRevenue);
        // The second report needs both the target flag and a non-null, non-empty server address;
        // if either is missing, only the Adjust event is sent.
        if (target.getConnectedVpnAd()) {
            String serverIp = VpnConnectionHolder.serverAddress;
            boolean hasServerIp = serverIp != null && serverIp.length() != 0;
            if (hasServerIp) {
                // The AdValBean carries the raw micros from value.getValueMicros(), not the
                // converted revenue, plus the precision type and the labels "admob" and "int".
                AdValBean bean = new AdValBean(serverIp, ((InterstitialAd) this.adHolder).getAdUnitId(), value.getCurrencyCode(), value.getPrecisionType(), value.getValueMicros(), "admob", "int");
                NetworkManager.reportValues(bean);
            }
        }
    }
}
