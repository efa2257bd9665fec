/*
 * Bound reference to resume(): invoke takes the stored receiver as a StoryPresenter and calls
 * resume, with no state check and no other work.
 */
package com.fentavio.storyly.storylypresenter;

import kotlin.jvm.internal.FunctionReferenceImpl;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class ResumeReference extends FunctionReferenceImpl implements Function0 {
    public ResumeReference(Object receiver) {
        super(0, receiver, StoryPresenter.class, "resume", "resume()V", 0);
    }

    @Override
    public Object invoke() {
        ((StoryPresenter) receiver).resume();
        return Unit.INSTANCE;
    }
}
