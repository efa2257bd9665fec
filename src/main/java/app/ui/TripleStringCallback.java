/*
 * Callback that takes three strings in a single call.
 */
package app.ui;

public interface TripleStringCallback {
    void handleTriple(String str, String str2, String str3);
}
