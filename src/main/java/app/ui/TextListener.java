package app.ui;

/**
 * Three separate single-string handlers, each value arriving through its own method.
 */
public interface TextListener {
    void handleFirst(String str);

    void handleSecond(String str);

    void handleThird(String str);
}
