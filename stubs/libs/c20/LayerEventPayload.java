// Stand-in for an internal payload of the stories SDK passed with a layer event to its tracker (its members are unknown).
package c20;

public final class LayerEventPayload {
}
