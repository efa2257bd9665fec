// Stand-in for the stories SDK's story header: a view shown or hidden over the story, clickable.
package header;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public final class HeaderController {
    public static final class HeaderView extends FrameLayout {
        public HeaderView(Context context) {
            super(context);
        }

        public void show() {
            setVisibility(View.VISIBLE);
        }

        public void hide() {
            setVisibility(View.GONE);
        }
    }

    public HeaderView headerView;
}
