package com.app.sugarcosmetics.sugar_streaming.activity;

/**
 * Injects a SugarStreamingCommentsActivity; the activity component implements it (see SugarApplication_HiltComponents).
 */
public interface SugarStreamingCommentsActivity_GeneratedInjector {
  void injectSugarStreamingCommentsActivity(SugarStreamingCommentsActivity sugarStreamingCommentsActivity);
}
