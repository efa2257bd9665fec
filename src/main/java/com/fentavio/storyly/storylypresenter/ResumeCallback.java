/*
 * Function reference to StoryPresenter.resume; invoke casts its bound receiver to the presenter
 * and resumes it without checking the playback state first.
 */
package com.fentavio.storyly.storylypresenter;

import kotlin.jvm.internal.FunctionReferenceImpl;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class ResumeCallback extends FunctionReferenceImpl implements Function0 {
    public ResumeCallback(Object receiver) {
        super(0, receiver, StoryPresenter.class, "resume", "resume()V", 0);
    }

    @Override
    public Object invoke() {
        ((StoryPresenter) receiver).resume();
        return Unit.INSTANCE;
    }
}
