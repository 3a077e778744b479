// Stand-in for the Google Mobile Ads SDK's AdValue (paid-event value).
package com.google.android.gms.ads;

public final class AdValue {
    /** AdValue.PrecisionType: how sure the value is. */
    public @interface PrecisionType {
        /**
         * Only ESTIMATED is defined here; the SDK also has UNKNOWN, PUBLISHER_PROVIDED and
         * PRECISE.
         */
        int ESTIMATED = 1;
    }

    private final int precisionType;
    private final String currencyCode;
    private final long valueMicros;

    public AdValue(int precisionType, String currencyCode, long valueMicros) {
        this.precisionType = precisionType;
        this.currencyCode = currencyCode;
        this.valueMicros = valueMicros;
    }

    public int getPrecisionType() {
        return precisionType;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public long getValueMicros() {
        return valueMicros;
    }
}
