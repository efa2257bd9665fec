/*
 * Callbacks keyed by a source string for resource load outcomes.
 */
package app.ui;

public interface ResourceFetchListener {
    void onResourceLoaded(String src);

    void handleSecond(String src);

    void onResourceFailed(String src);
}
