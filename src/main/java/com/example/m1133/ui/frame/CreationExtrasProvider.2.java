package com.example.m1133.ui.frame;

import androidx.activity.ComponentActivity;

import lb.a;

import mb.j;

public final class CreationExtrasProvider extends j implements a {
    public final ComponentActivity activity;

    public CreationExtrasProvider(ComponentActivity componentActivity) {
        super(0);
        this.activity = componentActivity;
    }

    @Override
    public final Object invoke() {
        // Returns the activity's default creation extras. There is no null check here, unlike the
        // other providers.
        return this.activity.getDefaultViewModelCreationExtras();
    }
}
