package com.app.sugarcosmetics.sugar_streaming.activity;

/**
 * Injects a SugarStreamingPlayerActivity; the activity component implements it (see SugarApplication_HiltComponents).
 */
public interface SugarStreamingPlayerActivity_GeneratedInjector {
  void injectSugarStreamingPlayerActivity(SugarStreamingPlayerActivity sugarStreamingPlayerActivity);
}
