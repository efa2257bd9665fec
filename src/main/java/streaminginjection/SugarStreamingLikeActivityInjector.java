package streaminginjection;

import com.app.sugarcosmetics.sugar_streaming.activity.SugarStreamingLikeActivity;

/**
 * Injects a SugarStreamingLikeActivity; the activity component implements it (see SugarApplication_HiltComponents).
 */
public interface SugarStreamingLikeActivityInjector {
  void injectSugarStreamingLikeActivity(SugarStreamingLikeActivity sugarStreamingLikeActivity);
}
