/*
 * Zero-argument Kotlin function object that returns the default MMKV instance; its single shared
 * instance backs every lazy store handle in AppSettings.
 */
package app.core;

import com.tencent.mmkv.MMKV;

public final class MmkvFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final MmkvFactory instance = new MmkvFactory();

    public MmkvFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return MMKV.defaultMMKV();
    }
}
