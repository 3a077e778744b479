package com.example.m1133.ui.frame;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import lb.a;

import mb.i_2;
import mb.j;

/**
 * Supplies the activity's default ViewModel factory to ViewModelLazy. It is read on each invoke
 * and not cached here.
 */
public final class DefaultFactoryProvider extends j implements a {
    public final ComponentActivity activity;

    public DefaultFactoryProvider(ComponentActivity componentActivity) {
        // 0 matches invoke taking no arguments.
        super(0);
        this.activity = componentActivity;
    }

    @Override
    public final Object invoke() {
        ViewModelProvider.Factory defaultViewModelProviderFactory = this.activity.getDefaultViewModelProviderFactory();
        i_2.e(defaultViewModelProviderFactory, "defaultViewModelProviderFactory");
        return defaultViewModelProviderFactory;
    }
}
