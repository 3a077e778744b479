/*
 * Adapts a PingFilterLambda into a LiveData Observer. Each change is passed straight to the
 * callback, and equality and hash code follow the callback, so two adapters around the same
 * callback count as equal.
 */
package com.example.m1133.ui.frame;

import androidx.lifecycle.Observer;

import app.navigation.PingFilterLambda;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

public final class LiveDataObserver implements Observer, FunctionAdapter {


    public final Function1 callback;


    @Override
    public final void onChanged(final Object p) {
        this.callback.invoke(p);
    }

    @Override
    public final Function1 getFunctionDelegate() {
        return this.callback;
    }

    @Override
    public final boolean equals(final Object p0) {

        // Equal to any Observer that is also a FunctionAdapter with an equal delegate, such as a
        // second LiveDataObserver wrapping the same PingFilterLambda; anything else is unequal.
        return p0 instanceof Observer && p0 instanceof FunctionAdapter ? Intrinsics.areEqual(this.callback, ((FunctionAdapter) p0).getFunctionDelegate()) : false;
    }

    @Override
    public final int hashCode() {
        return this.callback.hashCode();
    }

    public LiveDataObserver(final PingFilterLambda callback) {
        super();
        this.callback = callback;
    }

}
