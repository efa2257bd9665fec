// Stand-in for the stories SDK's tracker: keeps the events it is given in memory, as the public events they report.
package analytics;

import com.fentavio.storyly.StoryComponent;
import com.fentavio.storyly.analytics.StorylyEvent;

import java.util.ArrayList;
import java.util.List;

import c20.LayerEventPayload;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import model.GroupItem;
import model.LayerItem;
import model.StoryItem;

public final class EventTracker {
    /** One tracked event: the public event, and the ids of its group, story and layer (null when absent). */
    public static final class Event {
        public final StorylyEvent event;
        public final String groupId, storyId, layerId;

        Event(StorylyEvent event, GroupItem group, StoryItem story, LayerItem layer) {
            this.event = event;
            this.groupId = group == null ? null : group.id;
            this.storyId = story == null ? null : story.id;
            this.layerId = layer == null ? null : layer.id;
        }
    }

    public final List<Event> events = new ArrayList<>();

    public void track(EventType type, GroupItem group, StoryItem story, LayerItem layer, StoryComponent component,
                      LayerEventPayload payload, Function1 onResult, Object extra) {
        if (type.storylyEvent != null) events.add(new Event(type.storylyEvent, group, story, layer));
    }

    /** The call with defaults: each bit of mask from 1 << 3 on leaves that argument at its default, null. */
    public static void trackEvent(EventTracker tracker, EventType type, GroupItem group, StoryItem story, LayerItem layer,
                                  StoryComponent component, LayerEventPayload payload, Function1 onResult, Object extra, int mask) {
        tracker.track(type, group, story, (mask & 8) != 0 ? null : layer, (mask & 16) != 0 ? null : component,
                (mask & 32) != 0 ? null : payload, (mask & 64) != 0 ? null : onResult, (mask & 128) != 0 ? null : extra);
    }

    /** The story's extra data would come from the server; with none to fetch, the callback runs at once. */
    public void fetch(GroupItem group, StoryItem story, Function0 onFetched) {
        onFetched.invoke();
    }
}
