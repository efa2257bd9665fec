// Stand-in for the stories SDK's story options menu: a dialog listing the options, handing on the one picked.
package options;

import android.app.AlertDialog;
import android.content.Context;

import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class OptionsDialog {
    public Function1<OptionItem, Unit> onOptionSelected;
    public final AlertDialog dialog;

    public OptionsDialog(String title, List<OptionItem> content, Context context) {
        List<OptionItem> options = content == null ? Collections.emptyList() : content;
        CharSequence[] titles = new CharSequence[options.size()];
        for (int i = 0; i < titles.length; i++) titles[i] = options.get(i).title;
        dialog = new AlertDialog.Builder(context).setTitle(title).setItems(titles, (d, which) -> {
            if (onOptionSelected != null) onOptionSelected.invoke(options.get(which));
        }).create();
    }

    public void show() {
        dialog.show();
    }
}
