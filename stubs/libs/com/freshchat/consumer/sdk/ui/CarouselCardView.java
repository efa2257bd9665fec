// Stand-in for the Freshchat SDK's CarouselCardView: one card of a carousel message, with an image, a loading view and a title.
package com.freshchat.consumer.sdk.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.freshchat.consumer.sdk.beans.fragment.CarouselCardDefaultFragment;

public class CarouselCardView extends LinearLayout {

    public interface CardClickListener {
        void onCardClicked(CarouselCardDefaultFragment fragment);
    }

    public static class Card {
        private final String title;
        private final String deepLink;
        private final CarouselCardDefaultFragment defaultFragment;
        private boolean clicked;

        public Card(String title, String deepLink, CarouselCardDefaultFragment defaultFragment) {
            this.title = title;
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

    public void setCard(Card card, CardClickListener cardClickListener) {
        this.card = card;
        this.cardClickListener = cardClickListener;
        refreshCard(this);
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
