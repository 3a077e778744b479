/*
 * Shows country flags in an ImageView from bundled webp assets named by upper-cased country code,
 * or from a resource id. A null or empty code falls back to the app logo. A failed asset open or
 * decode is rethrown to the caller unchecked.
 */
package app.core;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ando.vproxyf.R;

import java.io.InputStream;
import java.util.Locale;

public final class CountryFlags {

    // 设置国家旗帜
    public static final void setCountryFlag(@NonNull ImageView view, @Nullable String countryCode) {
        if (countryCode == null || countryCode.length() == 0) {
            view.setImageResource(R.mipmap.logo);
        } else {
            Context context = view.getContext();
            try {
                AssetManager assets = context.getAssets();
                // Locale.ROOT keeps the upper-casing independent of the device language, so "us"
                // loads country/US.webp.
                String upperCaseCode = countryCode.toUpperCase(Locale.ROOT);
                InputStream inputStream = assets.open("country/" + upperCaseCode + ".webp");

                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                view.setImageBitmap(bitmap);
                inputStream.close();
            } catch (Throwable error) {
                // A missing asset's IOException passes through unchanged, even though this method
                // declares no checked exceptions.
                throw sneakyThrow(error);
            }
        }
    }

    // 设置旗帜资源
    public static final void setFlagResource(@NonNull ImageView view, @Nullable Integer resource) {
        // A null or 0 resource clears the image by setting resource 0.
        if (resource == null || resource == 0) {
            view.setImageResource(0);
        } else {
            view.setImageResource(resource.intValue());
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
