/*
 * Base for inline content that exposes its View and a coroutine-style suspending render call.
 */
package app.ui;

import android.view.View;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public abstract class InlineContent {
    public abstract View getView();

    public abstract Object render(Continuation<? super Unit> continuation);
}
