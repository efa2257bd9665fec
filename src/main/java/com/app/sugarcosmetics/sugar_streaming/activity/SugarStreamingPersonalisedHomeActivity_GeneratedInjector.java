package com.app.sugarcosmetics.sugar_streaming.activity;

/**
 * Injects a SugarStreamingPersonalisedHomeActivity; the activity component implements it (see SugarApplication_HiltComponents).
 */
public interface SugarStreamingPersonalisedHomeActivity_GeneratedInjector {
  void injectSugarStreamingPersonalisedHomeActivity(SugarStreamingPersonalisedHomeActivity sugarStreamingPersonalisedHomeActivity);
}
