package streaminginjection;

import com.app.sugarcosmetics.sugar_streaming.activity.SugarStreamingCommentsActivity;

/**
 * Injects a SugarStreamingCommentsActivity; the activity component implements it (see SugarApplication_HiltComponents).
 */
public interface SugarStreamingCommentsActivityInjector {
  void injectSugarStreamingCommentsActivity(SugarStreamingCommentsActivity sugarStreamingCommentsActivity);
}
