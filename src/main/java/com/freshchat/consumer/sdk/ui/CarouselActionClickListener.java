/*
 * Forwards a click on a carousel card to the card click listener held by the given
 * CarouselCardView, passing along the card's default fragment.
 */
package com.freshchat.consumer.sdk.ui;

import android.view.View;

import com.freshchat.consumer.sdk.beans.fragment.CarouselCardDefaultFragment;

class CarouselActionClickListener implements View.OnClickListener {

  // --  Fields
  public final CarouselCardView carouselView;

  // -- Constructor
  public CarouselActionClickListener(final CarouselCardView carouselView) {
    this.carouselView = carouselView;
  }

  @Override
  public void onClick(final View view) {
    final CarouselCardDefaultFragment cardDefaultFragment = CarouselCardView.getCard(carouselView).getDefaultFragment();

    // The click is dropped when no listener is set or the card has no default fragment.
    if (CarouselCardView.getCardClickListener(carouselView) != null && cardDefaultFragment != null) {
      CarouselCardView.getCardClickListener(carouselView)
          .onCardClicked(cardDefaultFragment);
    }
  }
}
