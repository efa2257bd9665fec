// Stand-in for the stories SDK's internal event kinds, each with the public event it reports (if any).
package analytics;

import com.fentavio.storyly.analytics.StorylyEvent;

public enum EventType {
    Closed(StorylyEvent.StoryGroupClosed),
    Dismissed(StorylyEvent.StoryGroupClosed),
    Complete(StorylyEvent.StoryCompleted),
    LoadFailed(null),
    NextClicked(StorylyEvent.StoryNextClicked),
    PreviousClicked(StorylyEvent.StoryPreviousClicked),
    CTAClicked(StorylyEvent.StoryCTAClicked),
    PollAnswered(StorylyEvent.StoryPollAnswered),
    IVodReplayButtonClicked(StorylyEvent.StoryIVodReplayed),
    Liked(StorylyEvent.StoryLiked),
    Unliked(StorylyEvent.StoryUnliked);

    public final StorylyEvent storylyEvent;

    EventType(StorylyEvent storylyEvent) {
        this.storylyEvent = storylyEvent;
    }
}
