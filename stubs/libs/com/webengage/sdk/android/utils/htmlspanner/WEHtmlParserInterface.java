// Stand-in for WebEngage's HTML parser (WebEngage core is not served): HTML to styled text via android.text.Html.
package com.webengage.sdk.android.utils.htmlspanner;

import android.text.Html;
import android.text.Spanned;

public class WEHtmlParserInterface {
    /** Text without its own colour or size takes the view's, so only the HTML's own styles become spans. */
    public Spanned fromHtml(String html, int textColor, int backgroundColor, float textSize) {
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
    }
}
