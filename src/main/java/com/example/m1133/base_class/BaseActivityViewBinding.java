/*
 * Base for activities using view binding: onCreate takes the binding from createBinding, shows its
 * root and passes it to initView. onDestroy sets binding back to null, so later reads of the
 * public field see null.
 */
package com.example.m1133.base_class;

import android.os.Bundle;

import androidx.viewbinding.ViewBinding;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseActivityViewBinding<T extends ViewBinding> extends BaseAdActivity {
    public T binding;

    public abstract T createBinding();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.binding = this.createBinding();
        // createBinding must not return null; a null fails here, before setContentView.
        Intrinsics.checkNotNull(this.binding);
        setContentView(this.binding.getRoot());
        T current = this.binding;
        Intrinsics.checkNotNull(current);
        this.initView(current);
    }

    public abstract void initView(T binding);

    @Override
    public final void onDestroy() {
        super.onDestroy();
        this.binding = null;
    }
}
