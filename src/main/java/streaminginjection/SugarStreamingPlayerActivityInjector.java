package streaminginjection;

import com.app.sugarcosmetics.sugar_streaming.activity.SugarStreamingPlayerActivity;

/**
 * Injects a SugarStreamingPlayerActivity; the activity component implements it (see SugarApplication_HiltComponents).
 */
public interface SugarStreamingPlayerActivityInjector {
  void injectSugarStreamingPlayerActivity(SugarStreamingPlayerActivity sugarStreamingPlayerActivity);
}
