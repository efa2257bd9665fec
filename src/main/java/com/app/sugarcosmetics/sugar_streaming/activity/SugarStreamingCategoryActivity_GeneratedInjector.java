package com.app.sugarcosmetics.sugar_streaming.activity;

/**
 * Injects a SugarStreamingCategoryActivity; the activity component implements it (see SugarApplication_HiltComponents).
 */
public interface SugarStreamingCategoryActivity_GeneratedInjector {
  void injectSugarStreamingCategoryActivity(SugarStreamingCategoryActivity sugarStreamingCategoryActivity);
}
