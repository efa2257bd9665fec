/*
 * Runnable that, when run, posts the wrapped action to the carousel's title view so it runs 500 ms
 * later on that view's message queue.
 */
package com.freshchat.consumer.sdk.ui;

class CarouselDelayedRunnable implements Runnable {

  // -- Fields
  public final CarouselCardView carouselView;

  public final Runnable delayedAction;

  // -- Constructor
  public CarouselDelayedRunnable(final CarouselCardView carouselView, final Runnable delayedAction) {
    this.carouselView = carouselView;
    this.delayedAction = delayedAction;
  }

  @Override
  public void run() {
    CarouselCardView.getTitleView(carouselView).postDelayed(delayedAction, 500L);
  }
}
