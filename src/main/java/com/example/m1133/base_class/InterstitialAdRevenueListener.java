package com.example.m1133.base_class;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.example.m1133.data.java_bean.AdTargetBean;
import com.example.m1133.data.java_bean.AdValBean;
import xxx.example.aduproxy.force.VpnConnectionHolder;

import admob.interstitial.AdmobInterstitialAd;
import app.api.NetworkManager;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;

public final class InterstitialAdRevenueListener implements OnPaidEventListener {
    public final AdTargetBean target;
    public final String placement;
    /**
     * adHolder is cast to AdmobInterstitialAd on every event, so a holder of any other type fails with
     * ClassCastException.
     */
    public final Object adHolder;

    public InterstitialAdRevenueListener(String p, Object h, AdTargetBean t) {
        this.placement = p;
        this.adHolder = h;
        this.target = t;
    }

    @Override
    public final void onPaidEvent(final AdValue value) {
        String placement = this.placement;
        AdTargetBean target = this.target;
        String adUnitId;
        // The ad unit comes from the holder, not from target.getAd_id.
        adUnitId = ((AdmobInterstitialAd) this.adHolder).getAdUnitId();

        AdjustAdRevenue adRevenue = new AdjustAdRevenue("admob_sdk");
        double revenue;
        try {
            // Micros to units: 750000 becomes 0.75 in currency value.getCurrencyCode().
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
            boolean hasVpnId = vpnId != null && vpnId.length() != 0;
            if (hasVpnId) {
                // Reported as "int" only when the target is flagged and the id is non-empty.
                AdValBean bean = new AdValBean(vpnId, ((AdmobInterstitialAd) this.adHolder).getAdUnitId(), value.getCurrencyCode(), value.getPrecisionType(), value.getValueMicros(), "admob", "int");
                NetworkManager.reportValues(bean);
            }
        }
    }
}
