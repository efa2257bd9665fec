/*
 * Fits the carousel title into its laid-out height by capping the line count, ellipsizing the
 * overflow at the end, and then letting UiUtils adjust the text size.
 */
package com.freshchat.consumer.sdk.ui;

import android.text.TextUtils;

import com.freshchat.consumer.sdk.helper.UiUtils;

class CarouselTitleEllipsizer implements Runnable {

  // -- Fields
  public final CarouselCardView carouselView;

  // -- Constructor
  public CarouselTitleEllipsizer(final CarouselCardView carouselView) {
    this.carouselView = carouselView;
  }

  @Override
  public void run() {
    // Integer division rounds down, so a 100 px view with 30 px lines gets 3 lines; before layout
    // the height is 0 and the limit would be 0 lines.
    CarouselCardView.getTitleView(carouselView).setMaxLines(
        CarouselCardView.getTitleView(carouselView).getHeight() / CarouselCardView.getTitleView(carouselView).getLineHeight());
    CarouselCardView.getTitleView(carouselView).setEllipsize(TextUtils.TruncateAt.END);
    UiUtils.adjustTextSize(carouselView.getContext(), CarouselCardView.getTitleView(carouselView));
  }
}
