/*
 * Does the same work as ResumeAction, but as a function reference to StoryPresenter.resume bound
 * to a receiver, which invoke casts to StoryPresenter before calling resume.
 */
package com.fentavio.storyly.storylypresenter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ResumeHandler extends FunctionReferenceImpl implements Function0 {
    public ResumeHandler(Object receiver) {
        super(0, receiver, StoryPresenter.class, "resume", "resume()V", 0);
    }

    @Override
    public final Object invoke() {
        ((StoryPresenter) this.receiver).resume();
        return Unit.INSTANCE;
    }
}
