package streaminginjection;

import com.app.sugarcosmetics.sugar_streaming.activity.SugarStreamingCategoryActivity;

/**
 * Injects a SugarStreamingCategoryActivity; the activity component implements it (see SugarApplication_HiltComponents).
 */
public interface SugarStreamingCategoryActivityInjector {
  void injectSugarStreamingCategoryActivity(SugarStreamingCategoryActivity sugarStreamingCategoryActivity);
}
