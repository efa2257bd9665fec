// Stand-in for the Freshchat SDK's UiUtils: view helpers of the chat screens.
package com.freshchat.consumer.sdk.helper;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.freshchat.consumer.sdk.R;

public final class UiUtils {
    private UiUtils() {}

    /** When not even one line fits the view's height, shrinks the text to one line that fits. */
    public static void adjustTextSize(Context context, TextView textView) {
        int height = textView.getHeight();
        int lineHeight = textView.getLineHeight();
        if (height > 0 && lineHeight > height) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() * height / lineHeight);
            textView.setMaxLines(1);
        }
    }

    /** The extra height of one slash-command item. */
    public static int getItemOffset(Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.freshchat_min_size_for_slash_command_item);
    }

    public static boolean isShown(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }
}
