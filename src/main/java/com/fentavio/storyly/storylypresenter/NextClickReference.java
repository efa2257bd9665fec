/*
 * Kotlin function reference to StoryPresenter.onNextClick: invoke unboxes the single argument to a
 * boolean and forwards it to the bound presenter.
 */
package com.fentavio.storyly.storylypresenter;

import kotlin.jvm.internal.FunctionReferenceImpl;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class NextClickReference extends FunctionReferenceImpl implements Function1 {
    public NextClickReference(Object receiver) {
        super(1, receiver, StoryPresenter.class, "onNextClick", "onNextClick(Z)V", 0);
    }

    @Override
    public Object invoke(Object byUser) {
        // A null or non-Boolean argument throws here before onNextClick is called.
        boolean value = (Boolean) byUser;
        StoryPresenter presenter = (StoryPresenter) receiver;
        presenter.onNextClick(value);
        return Unit.INSTANCE;
    }
}
