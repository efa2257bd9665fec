// Stand-in for the Freshchat SDK's CarouselCardView: one card of a carousel message, with an image (loaded by Glide), a
// loading view and a title that is the card's link; a tap on the card goes to its click listener.
package com.freshchat.consumer.sdk.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.freshchat.consumer.sdk.R;
import com.freshchat.consumer.sdk.beans.fragment.CarouselCardDefaultFragment;

public class CarouselCardView extends LinearLayout {

    public interface CardClickListener {
        void onCardClicked(CarouselCardDefaultFragment fragment);
    }

    public static class Card {
        private final String title;
        private final String imageUrl;
        private final String deepLink;
        private final CarouselCardDefaultFragment defaultFragment;
        private boolean clicked;

        public Card(String title, String imageUrl, String deepLink, CarouselCardDefaultFragment defaultFragment) {
            this.title = title;
            this.imageUrl = imageUrl;
            this.deepLink = deepLink;
            this.defaultFragment = defaultFragment;
        }

        public CarouselCardDefaultFragment getDefaultFragment() {
            return defaultFragment;
        }

        public String getDeepLink() {
            return deepLink;
        }

        public void markClicked() {
            clicked = true;
        }

        public boolean isClicked() {
            return clicked;
        }
    }

    private final ImageView imageView;
    private final View loadingView;
    private final TextView titleView;
    private Card card;
    private CardClickListener cardClickListener;

    public CarouselCardView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        imageView = new ImageView(context);
        loadingView = new ProgressBar(context);
        titleView = new TextView(context);
        addView(imageView);
        addView(loadingView);
        addView(titleView);
    }

    /** Shows the card: its image loads, its title is fitted once laid out, a tap and its link go through the card's helpers. */
    public void setCard(Card card, CardClickListener cardClickListener) {
        this.card = card;
        this.cardClickListener = cardClickListener;
        refreshCard(this);
        setOnClickListener(new CarouselActionClickListener(this));
        final CarouselDeepLinkClickListener openLink = new CarouselDeepLinkClickListener(this);
        // The clicked card shows as such a moment later, behind the link's screen.
        final Runnable refreshLater = new CarouselDelayedRunnable(this, new CarouselCardUpdater(this));
        titleView.setOnClickListener(view -> {
            openLink.onClick(view);
            refreshLater.run();
        });
        titleView.post(new CarouselTitleEllipsizer(this));
        final CarouselImageCallback images = new CarouselImageCallback(this, R.drawable.ic_placeholder);
        images.onStarted();
        Glide.with(this).load(card.imageUrl).override(Target.SIZE_ORIGINAL).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                images.onError(e);
                return true;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                images.onSuccess();
                return false;
            }
        }).into(imageView);
    }

    /** Shows the card's title and marks the view activated once the card was clicked. */
    static void refreshCard(CarouselCardView view) {
        view.titleView.setText(view.card.title);
        view.setActivated(view.card.isClicked());
    }

    static Card getCard(CarouselCardView view) {
        return view.card;
    }

    static CardClickListener getCardClickListener(CarouselCardView view) {
        return view.cardClickListener;
    }

    static TextView getTitleView(CarouselCardView view) {
        return view.titleView;
    }

    static View getLoadingView(CarouselCardView view) {
        return view.loadingView;
    }

    static ImageView getImageView(CarouselCardView view) {
        return view.imageView;
    }
}
