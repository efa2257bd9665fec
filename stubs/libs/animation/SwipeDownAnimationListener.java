// Stand-in for the stories SDK's end of the swipe-down shrink: the viewer is then dismissed.
package animation;

import android.view.animation.Animation;

import com.fentavio.storyly.storylypresenter.StoryPresenter;

public final class SwipeDownAnimationListener implements Animation.AnimationListener {
    private final StoryPresenter presenter;

    public SwipeDownAnimationListener(StoryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        presenter.onSwipedDown.invoke();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
