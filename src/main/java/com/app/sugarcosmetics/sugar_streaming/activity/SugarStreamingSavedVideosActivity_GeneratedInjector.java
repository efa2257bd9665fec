package com.app.sugarcosmetics.sugar_streaming.activity;

/**
 * Injects a SugarStreamingSavedVideosActivity; the activity component implements it (see SugarApplication_HiltComponents).
 */
public interface SugarStreamingSavedVideosActivity_GeneratedInjector {
  void injectSugarStreamingSavedVideosActivity(SugarStreamingSavedVideosActivity sugarStreamingSavedVideosActivity);
}
