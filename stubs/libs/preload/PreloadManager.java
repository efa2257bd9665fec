// Stand-in for the stories SDK's media preloader: a queue of media to fetch ahead, taken one at a time.
package preload;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import model.GroupItem;
import model.StoryItem;

public final class PreloadManager {
    /** group id -> story id -> the media to fetch once that story shows (the next story's). */
    public final Map<String, Map<String, List<String>>> groupStoryItems = new HashMap<>();
    public final List<String> pendingItems = new ArrayList<>();
    public final List<String> processedItems = new ArrayList<>();
    private final List<GroupItem> groupItems = new ArrayList<>();
    public boolean hasNewItems;

    public void setGroupItems(List<GroupItem> groups) {
        groupItems.clear();
        groupItems.addAll(groups);
        groupStoryItems.clear();
        for (GroupItem group : groups) {
            Map<String, List<String>> stories = new HashMap<>();
            for (int i = 0; i < group.stories.size(); i++) {
                List<String> next = new ArrayList<>();
                StoryItem following = i + 1 < group.stories.size() ? group.stories.get(i + 1) : null;
                if (following != null && following.media != null) next.add(following.media);
                stories.put(group.stories.get(i).id, next);
            }
            groupStoryItems.put(group.id, stories);
        }
    }

    public List<GroupItem> getGroupItems() {
        return groupItems;
    }

    public void setHasNewItems(boolean hasNewItems) {
        this.hasNewItems = hasNewItems;
    }

    /** Takes the next pending item not yet fetched and marks it fetched. */
    public void processNext() {
        while (!pendingItems.isEmpty()) {
            String item = pendingItems.remove(0);
            if (!processedItems.contains(item)) {
                processedItems.add(item);
                return;
            }
        }
        hasNewItems = false;
    }
}
