package streaminginjection;

import com.app.sugarcosmetics.sugar_streaming.activity.SugarStreamingAllProductsActivity;

/**
 * Injects a SugarStreamingAllProductsActivity; the activity component implements it (see SugarApplication_HiltComponents).
 */
public interface SugarStreamingAllProductsActivityInjector {
  void injectSugarStreamingAllProductsActivity(SugarStreamingAllProductsActivity sugarStreamingAllProductsActivity);
}
