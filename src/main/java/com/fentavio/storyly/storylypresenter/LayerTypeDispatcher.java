/*
 * Routes a tapped story layer to StoryPresenter.openLayer and picks the identifier to pass from
 * the runtime type of the layer's content. Url, link, poll, quiz, product and choice contents each
 * pass their own field, and empty content passes null. Every branch that calls openLayer also
 * passes the layer item itself.
 */
package com.fentavio.storyly.storylypresenter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import model.ChoiceLayerContent;
import model.EmptyLayerContent;
import model.LayerContent;
import model.LayerItem;
import model.LinkLayerContent;
import model.PollLayerContent;
import model.ProductLayerContent;
import model.QuizLayerContent;
import model.UrlLayerContent;

public final class LayerTypeDispatcher extends Lambda implements Function1 {
    public final StoryPresenter presenter;

    public LayerTypeDispatcher(StoryPresenter storyPresenter) {
        super(1);
        this.presenter = storyPresenter;
    }

    @Override
    public final Object invoke(Object item) {
        LayerItem layerItem = (LayerItem) item;
        // A null item fails here with an exception that names storylyLayerItem, before its content
        // is read.
        Intrinsics.checkNotNullParameter(layerItem, "storylyLayerItem");
        LayerContent layerContent = layerItem.content;
        if (layerContent instanceof UrlLayerContent) {
            this.presenter.openLayer(((UrlLayerContent) layerContent).url, layerItem);
        } else if (layerContent instanceof PollLayerContent) {
            this.presenter.openLayer(((PollLayerContent) layerContent).pollId, layerItem);
        } else if (layerContent instanceof EmptyLayerContent) {
            // Empty content has no identifier of its own, so openLayer gets null together with the
            // item.
            this.presenter.openLayer(null, layerItem);
        } else if (layerContent instanceof QuizLayerContent) {
            this.presenter.openLayer(((QuizLayerContent) layerContent).quizId, layerItem);
        } else if (layerContent instanceof LinkLayerContent) {
            this.presenter.openLayer(((LinkLayerContent) layerContent).link, layerItem);
        } else if (layerContent instanceof ProductLayerContent) {
            this.presenter.openLayer(((ProductLayerContent) layerContent).productId, layerItem);
        } else if (layerContent instanceof ChoiceLayerContent) {
            this.presenter.openLayer(((ChoiceLayerContent) layerContent).choiceId, layerItem);
        }
        return Unit.INSTANCE;
    }
}
