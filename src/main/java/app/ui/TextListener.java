package app.ui;

/**
 * Three separate single-string handlers, each value arriving through its own method.
 */
public interface TextListener {
    void handleFirst(String src);

    void handleSecond(String src);

    void handleThird(String src);
}
