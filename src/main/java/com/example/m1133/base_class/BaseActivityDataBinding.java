package com.example.m1133.base_class;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.databinding.DataBinderMapperImpl;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.h_2;

import mb.i_2;

public abstract class BaseActivityDataBinding<T extends ViewDataBinding> extends BaseAdActivity {
    public T binding;

    /**
     * The field is null until onCreate sets it. Reading it earlier ends in a throw.
     */
    public final T getBinding() {
        T self = binding;
        if (self == null) {
            i_2.l("binding");
            throw null;
        }
        return self;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int addtlLayoutId = getLayoutId2();
        DataBinderMapperImpl mapper = androidx.databinding.e_2.a;
        // The layout is set as content first, and the binding is then made from the content
        // container. Both steps use the same layout id.
        setContentView(addtlLayoutId);
        ViewDataBinding inflated = androidx.databinding.e_2.a(null,
                (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content), 0, addtlLayoutId);
        i_2.e(inflated, "setContentView(this, getLayoutId())");
        binding = (T) inflated;
        getBinding().z(this);
        initView((T) getBinding());
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Null entries in J are skipped.
        for (h_2 listener : getBinding().J) {
            if (listener != null) {
                listener.a();
            }
        }
    }

    public abstract int getLayoutId2();

    public abstract void initView(T binding);
}
