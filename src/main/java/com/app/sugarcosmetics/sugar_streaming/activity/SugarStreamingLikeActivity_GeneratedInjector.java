package com.app.sugarcosmetics.sugar_streaming.activity;

/**
 * Injects a SugarStreamingLikeActivity; the activity component implements it (see SugarApplication_HiltComponents).
 */
public interface SugarStreamingLikeActivity_GeneratedInjector {
  void injectSugarStreamingLikeActivity(SugarStreamingLikeActivity sugarStreamingLikeActivity);
}
