/*
 * Image-load callback that toggles a carousel card between its loading view and its image view as
 * a load starts, succeeds or fails. While a load is in progress only the loading view is visible.
 * Once the load ends, either way, the image view is visible again.
 */
package com.freshchat.consumer.sdk.ui;

import android.view.View;

import com.freshchat.consumer.sdk.FreshchatCallback;
import com.freshchat.consumer.sdk.common.ErrorLogger;

class CarouselImageCallback implements FreshchatCallback {

  // -- Fields
  public final CarouselCardView carouselView;

  /**
   * Drawable resource id put into the image view when loading fails.
   */
  public final int placeholderRes;

  // -- Constructor
  public CarouselImageCallback(final CarouselCardView carouselView, final int placeholderRes) {
    this.carouselView = carouselView;
    this.placeholderRes = placeholderRes;
  }

  @Override
  public void onStarted() {
    CarouselCardView.getLoadingView(carouselView).setVisibility(View.VISIBLE);
    CarouselCardView.getImageView(carouselView).setVisibility(View.GONE);
  }

  @Override
  public void onSuccess() {
    CarouselCardView.getLoadingView(carouselView).setVisibility(View.GONE);
    CarouselCardView.getImageView(carouselView).setVisibility(View.VISIBLE);
  }

  @Override
  public void onError(final Exception e) {
    // On error the image is shown with the placeholder resource in place of the loading view.
    ErrorLogger.logError(e);

    CarouselCardView.getLoadingView(carouselView).setVisibility(View.GONE);
    CarouselCardView.getImageView(carouselView).setVisibility(View.VISIBLE);
    CarouselCardView.getImageView(carouselView).setImageResource(placeholderRes);
  }
}
