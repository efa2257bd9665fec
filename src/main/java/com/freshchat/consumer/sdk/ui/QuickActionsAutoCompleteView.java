package com.freshchat.consumer.sdk.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import com.freshchat.consumer.sdk.R;
import com.freshchat.consumer.sdk.adapter.SlashCommandAdapter;
import com.freshchat.consumer.sdk.helper.UiUtils;
import com.freshchat.consumer.sdk.common.DeviceUtils;

/**
 * Auto-complete field whose drop-down anchor, offset and height are recomputed from the
 * surrounding chat layout on every showDropDown. The adapter is cast to SlashCommandAdapter, so
 * any other adapter throws ClassCastException.
 */
public class QuickActionsAutoCompleteView extends AppCompatAutoCompleteTextView {

    public QuickActionsAutoCompleteView(Context context, AttributeSet attrs,
                                        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public QuickActionsAutoCompleteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void showDropDown(){

        View messageHeadLayout = getRootView().findViewById(R.id.freshchat_message_container);
        View quickActionButton = getRootView().findViewById(R.id.freshchat_quick_actions_button_layout);
        View autoCompleteFrame = getRootView().findViewById(R.id.freshchat_conv_detail_text_reply_layout);
        // Stays 0 when the message container is absent, so the size checks below then fall back to
        // the minimum item size.
        int headLayoutHeight = 0;
        int imageIcon = R.id.freshchat_conv_detail_attach_image;
        int quickIcon = R.id.freshchat_quick_actions_button_layout;

        if(messageHeadLayout != null){ //refers to the content próxima the edittext box
            headLayoutHeight = messageHeadLayout.getHeight();
        }

        //the point until which the adapter has to has to drop down;
        setDropDownAnchor(imageIcon);
        setDropDownVerticalOffset(0);

        int offset = UiUtils.getItemOffset(getContext());

        int itemCount = ((SlashCommandAdapter) this.getAdapter()).items.size();
        int minSizeForItem = getContext().getResources().getDimensionPixelSize(R.dimen.freshchat_min_size_for_slash_command_item);

        //within this if else ladder dropDownAnchor, dropDownHeight and dropDownOffset is adjusted to suit UI and UX.
        // the condition checks, if the autocompleteframe layout is attached to the quick actions button if so, use it as an anchor
        if(quickActionButton != null && UiUtils.isShown(quickActionButton)){
            int quickIconHeight = quickActionButton.getHeight();
            int autoCompleteFrameHeight = (autoCompleteFrame != null) ? autoCompleteFrame.getHeight() :0;

            //attach the adapter above the autocomplete layout only if the context content doesn't get shown in available space
            if(headLayoutHeight < (quickIconHeight + autoCompleteFrameHeight)){
                setDropDownAnchor(quickIcon);
                // The negative offset of the frame height lifts the list above the reply frame
                // instead of covering it.
                setDropDownVerticalOffset(-autoCompleteFrameHeight);

                //adding extra size if the orientation is landscape and making sure that the height is suitable.
                if(DeviceUtils.getOrientation(getContext()) == Configuration.ORIENTATION_LANDSCAPE){
                    headLayoutHeight += offset;
                    setDropDownHeight(headLayoutHeight);
                }else{
                    // Height never goes below one item's minimum size, e.g. a 40px head area with
                    // a 60px minimum gives 60px.
                    if(headLayoutHeight <= minSizeForItem){
                        setDropDownHeight(minSizeForItem);
                    }else{
                        setDropDownHeight(headLayoutHeight);
                    }
                }
            }else if(getDropDownHeight() != LayoutParams.WRAP_CONTENT && getDropDownHeight() > headLayoutHeight){
                if(headLayoutHeight <= minSizeForItem){
                        setDropDownHeight(minSizeForItem);
                }else{
                        setDropDownHeight(headLayoutHeight);
                }
            }else{
                setDropDownAnchor(imageIcon);
                setDropDownVerticalOffset(0);
            }

            // With one item or none, this overrides the branches above: the list wraps its content
            // and is lifted 1.5 times the button plus frame height, e.g. 40 + 60 gives an offset
            // of -150.
            if(itemCount <= 1){
                setDropDownHeight(LayoutParams.WRAP_CONTENT);
                setDropDownAnchor(quickIcon);
                setDropDownVerticalOffset((int)-(((1.5) * (quickIconHeight + autoCompleteFrameHeight))));
            }
        }else if(itemCount > 1 && (headLayoutHeight < minSizeForItem || (
                        (DeviceUtils.getOrientation(getContext()) == Configuration.ORIENTATION_LANDSCAPE) && headLayoutHeight < minSizeForItem*itemCount))) {
                        //only one item should be shown for the command in landscape since it would be invisible as the
                        // height get's squeezed by the keyboard
                setDropDownHeight(headLayoutHeight + offset);
        }
            super.showDropDown();
    }
}
