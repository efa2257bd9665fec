// Stand-in for the stories SDK's holder of a story's parts list, handed on to its listener.
package controls;

import java.util.List;

public final class PartsHolder {
    public interface PartsListener {
        void onPartsChanged(List parts);
    }

    public PartsListener listener;
}
