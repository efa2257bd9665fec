package streaminginjection;

import com.app.sugarcosmetics.sugar_streaming.activity.SugarStreamingPersonalisedHomeActivity;

/**
 * Injects a SugarStreamingPersonalisedHomeActivity; the activity component implements it (see SugarApplication_HiltComponents).
 */
public interface SugarStreamingPersonalisedHomeActivityInjector {
  void injectSugarStreamingPersonalisedHomeActivity(SugarStreamingPersonalisedHomeActivity sugarStreamingPersonalisedHomeActivity);
}
