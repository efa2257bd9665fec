package app.home;

import androidx.appcompat.app.AppCompatActivity;

import com.app.sugarcosmetics.R;
import com.fentavio.storyly.StorylyInit;
import com.fentavio.storyly.StorylyView;

/** Sets the home feed's stories row up: its view reads the stories of the token in the setting storyly_token. */
public final class StorylyHelper {
    public static void setup(StorylyView storylyView, AppCompatActivity activity) {
        storylyView.setStorylyInit(new StorylyInit(activity.getString(R.string.storyly_token)));
    }
}
