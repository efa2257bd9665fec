package com.app.sugarcosmetics.sugar_streaming.activity;

/**
 * Injects a SugarStreamingAllProductsActivity; the activity component implements it (see SugarApplication_HiltComponents).
 */
public interface SugarStreamingAllProductsActivity_GeneratedInjector {
  void injectSugarStreamingAllProductsActivity(SugarStreamingAllProductsActivity sugarStreamingAllProductsActivity);
}
