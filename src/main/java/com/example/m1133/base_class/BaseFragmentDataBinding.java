package com.example.m1133.base_class;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import mb.i_2;

/**
 * Inflates a data binding from getLayoutId. showNativeAd is called only while the fragment is not
 * hidden and its window has focus.
 */
public abstract class BaseFragmentDataBinding<T extends ViewDataBinding> extends Fragment {
    protected T binding;
    private boolean hidden;
    private boolean hasFocus;

    /**
     * The field is null until onCreateView sets it. Reading it earlier ends in a throw instead of
     * returning null.
     */
    public final T getBinding() {
        T current = this.binding;
        if (current == null) {
            i_2.l("binding");
            throw null;
        } else {
            return current;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        i_2.f(inflater, "inflater");
        ViewDataBinding inflated = androidx.databinding.e_2.b(inflater, this.getLayoutId(), container, null);
        i_2.e(inflated, "inflate(inflater, getLayoutId(), container, false)");
        this.setBinding((T) inflated);
        this.getBinding().z(this);
        // initView receives the binding only after it has been stored and z(this) has run.
        this.initView(this.getBinding());
        return this.getBinding().K;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        if (!hidden) this.ifShow();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        i_2.f(view, "view");
        super.onViewCreated(view, savedInstanceState);
        view.getViewTreeObserver().addOnWindowFocusChangeListener(hasFocus -> {
            this.hasFocus = hasFocus;
            if (hasFocus) ifShow();
        });
    }

    public final void setBinding(T binding) {
        i_2.f(binding, "<set-?>");
        this.binding = binding;
    }

    /**
     * Both conditions must hold. The hidden change and the focus gain each call this, so the ad
     * shows on whichever event completes the pair.
     */
    private void ifShow() {
        if (!hidden && hasFocus) showNativeAd();
    }

    private long navShowTime;

    public final long getNavShowTime() {
        return navShowTime;
    }

    public final void setNavShowTime(long time) {
        navShowTime = time;
    }

    public abstract int getLayoutId();

    public abstract void initView(T binding);

    public void showNativeAd() {
    }
}
