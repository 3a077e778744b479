/*
 * Base fragment that inflates a data-binding layout and calls the showNativeAd hook whenever the
 * fragment is both visible and in a focused window. onCreateView inflates getLayoutId(), stores
 * the binding and passes it to initView. The hidden flag follows onHiddenChanged, and hasFocus
 * follows a window focus listener added in onViewCreated. ifShow reads both flags, so showNativeAd
 * runs on each change that leaves the fragment shown and focused.
 */
package com.example.m1133.base_class;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseFragmentDataBinding<T extends ViewDataBinding> extends Fragment {
    protected T binding;
    private boolean hidden;
    /**
     * Both flags start false, so showNativeAd cannot run before the window first gains focus.
     */
    private boolean hasFocus;
    private ViewTreeObserver.OnWindowFocusChangeListener focusListener;

    public final T getBinding() {
        T current = this.binding;
        if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        } else {
            return current;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToParent is false: the fragment framework attaches the returned root, not inflate.
        ViewDataBinding inflated = DataBindingUtil.inflate(inflater, this.getLayoutId(), container, false);
        Intrinsics.checkNotNullExpressionValue(inflated, "inflate(inflater, getLayoutId(), container, false)");
        this.setBinding((T) inflated);
        this.getBinding().setLifecycleOwner(this);
        // initView receives the binding only after it has been stored and its lifecycle owner set.
        this.initView(this.getBinding());
        return this.getBinding().getRoot();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        // When the fragment becomes visible again, the ad is shown only if the window already has
        // focus.
        if (!hidden) this.ifShow();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // The listener is kept in focusListener so that onDestroyView can remove the same
        // instance.
        view.getViewTreeObserver().addOnWindowFocusChangeListener(focusListener = hasFocus -> {
            this.hasFocus = hasFocus;
            if (hasFocus) ifShow();
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view is already detached here; its listener sits in the window's observer.
        requireActivity().getWindow().getDecorView().getViewTreeObserver().removeOnWindowFocusChangeListener(focusListener);
    }

    public final void setBinding(T binding) {
        Intrinsics.checkNotNullParameter(binding, "<set-?>");
        this.binding = binding;
    }

    private void ifShow() {
        // Example: hidden false and hasFocus true call showNativeAd; a hidden fragment or an
        // unfocused window does nothing.
        if (!hidden && hasFocus) showNativeAd();
    }

    /**
     * navShowTime is only stored and read here, through its getter and setter.
     */
    private long navShowTime;

    public final long getNavShowTime() {
        return navShowTime;
    }

    public final void setNavShowTime(long time) {
        navShowTime = time;
    }

    public abstract int getLayoutId();

    public abstract void initView(T binding);

    /**
     * The default does nothing; subclasses override it to react to ifShow.
     */
    public void showNativeAd() {
    }
}
