/*
 * Callback that builds an options dialog from the current story's options title and content,
 * routes selections back to the presenter through OptionSelectedHandler, and shows the dialog.
 */
package com.fentavio.storyly.storylypresenter;

import android.content.Context;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import model.StoryItem;

import options.OptionsDialog;

import kotlin.jvm.functions.Function0;

public final class ShowOptionsAction extends Lambda implements Function0 {
    public final StoryPresenter presenter;
    public final Context context;

    public ShowOptionsAction(StoryPresenter presenter, Context context) {
        super(0);
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public Object invoke() {
        StoryItem storyItem = presenter.currentStory;
        // With no current story, both title and content are passed as null, and the dialog is
        // still created and shown.
        OptionsDialog sheet = new OptionsDialog(storyItem == null ? null : storyItem.optionsTitle, storyItem == null ? null : storyItem.optionsContent, context);
        sheet.onOptionSelected = new OptionSelectedHandler(presenter);
        sheet.show();
        return Unit.INSTANCE;
    }
}
