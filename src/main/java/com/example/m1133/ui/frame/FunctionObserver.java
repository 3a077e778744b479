package com.example.m1133.ui.frame;

import androidx.lifecycle.Observer;

import app.navigation.AdLoadLambda;

import lb.l_2;

import mb.f;
import mb.i_2;

/**
 * Observer that passes each value on to a Kotlin function; equality and hash code follow that function.
 */
public final class FunctionObserver implements Observer, f {
    public final l_2 function;

    public FunctionObserver(AdLoadLambda function) {
        this.function = function;
    }

    @Override
    public final void onChanged(Object obj) {
        function.invoke(obj);
    }

    @Override
    public final l_2 a() {
        return function;
    }

    @Override
    public final boolean equals(Object obj) {
        // Two wrappers of the same function compare equal. hashCode uses the same function so that
        // both stay consistent.
        if ((obj instanceof Observer) && (obj instanceof f)) {
            return i_2.a(a(), ((f) obj).a());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return a().hashCode();
    }
}
