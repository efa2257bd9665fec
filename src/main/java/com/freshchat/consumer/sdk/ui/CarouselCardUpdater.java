/*
 * Runnable that, each time it runs, asks CarouselCardView to refresh the given carousel card view.
 */
package com.freshchat.consumer.sdk.ui;

class CarouselCardUpdater implements Runnable {

  // -- Fields
  public final CarouselCardView carouselView;

  // -- Constructor
  public CarouselCardUpdater(final CarouselCardView carouselView) {
    this.carouselView = carouselView;
  }

  @Override
  public void run() {
    CarouselCardView.refreshCard(carouselView);
  }
}
