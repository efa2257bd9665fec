/*
 * Wraps the given presenter's resume call in a no-argument function that can be passed wherever a
 * Function0 is expected; each invoke resumes once and returns Unit.
 */
package com.fentavio.storyly.storylypresenter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ResumeAction extends Lambda implements Function0 {
    public final StoryPresenter presenter;

    public ResumeAction(StoryPresenter storyPresenter) {
        super(0);
        this.presenter = storyPresenter;
    }

    @Override
    public final Object invoke() {
        this.presenter.resume();
        return Unit.INSTANCE;
    }
}
