/*
 * Paint subclass whose constructors can also set a PorterDuff transfer mode, and whose setAlpha
 * clamps the value to 0–255 on every API level.
 */
package graphics;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.LocaleList;

public final class CompatPaint extends Paint {
    public CompatPaint() {
    }

    public CompatPaint(int flags) {
        super(flags);
    }

    public CompatPaint(PorterDuff.Mode mode) {
        setXfermode(new PorterDuffXfermode(mode));
    }

    public CompatPaint(PorterDuff.Mode mode, int flags) {
        super(flags);

        setXfermode(new PorterDuffXfermode(mode));
    }

    @Override
    public final void setAlpha(int alpha) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // Below API 30, the clamped alpha is written into the color's top byte and RGB is
            // kept. For example, alpha 300 becomes 255, which turns 0x80FF0000 into 0xFFFF0000.
            setColor(getColor() & 0x00ffffff | (Math.max(0, Math.min(255, alpha)) << 24));
        } else {
            super.setAlpha(Math.max(0, Math.min(255, alpha)));
        }
    }

    /**
     * Empty override, so any text locales passed in are ignored.
     */
    @Override
    public final void setTextLocales(LocaleList locales) {
    }
}
