/*
 * Lets a Kotlin function serve as a LiveData Observer: onChanged forwards each value unchanged to
 * the wrapped function, and getFunctionDelegate exposes that function so equality can compare
 * wrappers rather than wrapper instances.
 */
package com.example.m1133.ui.frame;

import androidx.lifecycle.Observer;

import app.navigation.AdLoadLambda;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

/**
 * Observer that passes each value on to a Kotlin function; equality and hash code follow that function.
 */
public final class FunctionObserver implements Observer, FunctionAdapter {
    public final Function1 function;

    /**
     * Only an AdLoadLambda can be passed in, though the field is typed as any Function1.
     */
    public FunctionObserver(AdLoadLambda function) {
        this.function = function;
    }

    @Override
    public final void onChanged(Object obj) {
        function.invoke(obj);
    }

    @Override
    public final Function1 getFunctionDelegate() {
        return function;
    }

    @Override
    public final boolean equals(Object obj) {
        // Any Observer that is also a FunctionAdapter can match, not only this class, so two
        // different wrappers around equal functions compare equal.
        if ((obj instanceof Observer) && (obj instanceof FunctionAdapter)) {
            return Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) obj).getFunctionDelegate());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return getFunctionDelegate().hashCode();
    }
}
