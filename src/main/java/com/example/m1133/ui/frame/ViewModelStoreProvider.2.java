package com.example.m1133.ui.frame;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import lb.a;

import mb.i_2;
import mb.j;

/**
 * Supplies the activity's ViewModelStore to ViewModelLazy, which owns and reuses the model stored
 * there.
 */
public final class ViewModelStoreProvider extends j implements a {
    public final ComponentActivity activity;

    public ViewModelStoreProvider(ComponentActivity componentActivity) {
        super(0);
        this.activity = componentActivity;
    }

    @Override
    public final Object invoke() {
        ViewModelStore viewModelStore = this.activity.getViewModelStore();
        i_2.e(viewModelStore, "viewModelStore");
        return viewModelStore;
    }
}
