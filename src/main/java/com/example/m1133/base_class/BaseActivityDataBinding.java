/*
 * Base for activities whose content is a data-binding layout. onCreate inflates getLayoutId() with
 * DataBindingUtil.setContentView, stores the binding, makes the activity its lifecycle owner and
 * then calls initView; onDestroy unbinds it. Both lifecycle methods are final, so subclasses
 * change behaviour only through the two abstract hooks.
 */
package com.example.m1133.base_class;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseActivityDataBinding<T extends ViewDataBinding> extends BaseAdActivity {
    public T binding;

    /**
     * Throws UninitializedPropertyAccessException when read before onCreate has assigned binding.
     */
    public final T getBinding() {
        T current = binding;
        if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        return current;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = getLayoutId();
        ViewDataBinding inflated = DataBindingUtil.setContentView(this, layoutId);
        Intrinsics.checkNotNullExpressionValue(inflated, "setContentView(this, getLayoutId())");
        // The cast is unchecked, so a T that does not match the layout's binding class fails
        // later, wherever the binding is used as T.
        binding = (T) inflated;
        getBinding().setLifecycleOwner(this);
        initView(getBinding());
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        getBinding().unbind();
    }

    public abstract int getLayoutId();

    public abstract void initView(T binding);
}
