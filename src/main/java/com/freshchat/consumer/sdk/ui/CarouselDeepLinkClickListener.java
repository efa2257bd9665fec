/*
 * Click listener that opens the carousel card's deep link with the card view's context, then marks
 * the card as clicked.
 */
package com.freshchat.consumer.sdk.ui;

import android.view.View;

import com.freshchat.consumer.sdk.util.DeepLinkUtils;

class CarouselDeepLinkClickListener implements View.OnClickListener {

  // -- Fields
  public final CarouselCardView carouselView;

  // -- Constructor
  public CarouselDeepLinkClickListener(final CarouselCardView carouselView) {
    this.carouselView = carouselView;
  }

  @Override
  public void onClick(final View view) {
    DeepLinkUtils.openDeepLink(carouselView.getContext(), CarouselCardView.getCard(carouselView).getDeepLink());
    // Runs after the open call, so the card is flagged only once that call returns.
    CarouselCardView.getCard(carouselView).markClicked();
  }
}
