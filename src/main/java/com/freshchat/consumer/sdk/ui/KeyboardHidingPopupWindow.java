/*
 * List popup window that hides the soft keyboard before showing itself whenever its height is more
 * than half the screen height.
 */
package com.freshchat.consumer.sdk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListPopupWindow;

import com.freshchat.consumer.sdk.common.DeviceUtils;

public class KeyboardHidingPopupWindow extends ListPopupWindow {

    private Context context;
    public KeyboardHidingPopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    public void show() {
        // On a 2000 px screen the limit is 1000 px, so a 1200 px popup hides the keyboard first,
        // while a negative WRAP_CONTENT or MATCH_PARENT height never does.
        if ( getHeight() > (int)(DeviceUtils.getScreenHeight(context)*0.5)) {
            InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getAnchorView().getRootView().getWindowToken(), 0);
        }
        super.show();
    }
}
