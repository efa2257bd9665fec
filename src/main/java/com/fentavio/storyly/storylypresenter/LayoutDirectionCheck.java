/*
 * Wraps ViewDirectionUtils.isLayoutDirectionLtr bound to one View, giving a no-argument function
 * that reports whether that view lays out left to right when it is called.
 */
package com.fentavio.storyly.storylypresenter;

import android.view.View;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;
import viewutil.ViewDirectionUtils;

public final class LayoutDirectionCheck extends FunctionReferenceImpl implements Function0 {
    public LayoutDirectionCheck(Object receiver) {
        super(0, receiver, ViewDirectionUtils.class, "isLayoutDirectionLtr", "isLayoutDirectionLtr(Landroid/view/View;)Z", 1);
    }

    @Override
    public final Object invoke() {
        // The receiver must be a View, and the result is boxed into a Boolean because Function0
        // returns an Object.
        return Boolean.valueOf(ViewDirectionUtils.isLayoutDirectionLtr((View) this.receiver));
    }
}
