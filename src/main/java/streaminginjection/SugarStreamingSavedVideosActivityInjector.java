package streaminginjection;

import com.app.sugarcosmetics.sugar_streaming.activity.SugarStreamingSavedVideosActivity;

/**
 * Injects a SugarStreamingSavedVideosActivity; the activity component implements it (see SugarApplication_HiltComponents).
 */
public interface SugarStreamingSavedVideosActivityInjector {
  void injectSugarStreamingSavedVideosActivity(SugarStreamingSavedVideosActivity sugarStreamingSavedVideosActivity);
}
