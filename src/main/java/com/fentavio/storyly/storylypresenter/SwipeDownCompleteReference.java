package com.fentavio.storyly.storylypresenter;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import animation.SwipeDownAnimationListener;

import kotlin.jvm.internal.FunctionReferenceImpl;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class SwipeDownCompleteReference extends FunctionReferenceImpl implements Function0 {
    public SwipeDownCompleteReference(Object receiver) {
        super(0, receiver, StoryPresenter.class, "onSwipeDownComplete", "onSwipeDownComplete()V", 0);
    }

    @Override
    public Object invoke() {
        StoryPresenter presenter = (StoryPresenter) receiver;
        // Listeners learn of the pull-down before the shrink starts.
        presenter.getOnPullDown$storyly_release().invoke(Boolean.TRUE);
        // Shrink the view towards its bottom center
        ScaleAnimation animation = new ScaleAnimation(1.0F, 0.0F, 1.0F, 0.0F, Animation.ABSOLUTE, presenter.getWidth() / 2, Animation.ABSOLUTE,
                presenter.getHeight());
        // The pivot above uses Animation.ABSOLUTE, so it is in pixels. For a 1080x1920
        // view it sits at (540, 1920).
        animation.setAnimationListener(new SwipeDownAnimationListener(presenter));
        animation.setDuration(200L);
        // The listener and the 200 ms duration must be set before startAnimation for them to apply
        // to this run.
        presenter.startAnimation(animation);
        return Unit.INSTANCE;
    }
}
