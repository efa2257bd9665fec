// Stand-in for media2-widget's SubtitleController: the base class of its caption renderers.
package androidx.media2.widget;

class SubtitleController {

    abstract static class Renderer {
    }
}
