// Stand-in for the data-binding-validator library (not served): validates the shown text fields of a binding's layout.
package br.com.ilhasoft.support.validation;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.viewbinding.ViewBinding;

/**
 * Knows the library's "validateEmpty" rule and applies it to every shown EditText under the
 * binding's root: an empty one gets an error and fails the validation.
 */
public class Validator {
    private final ViewBinding target;

    public Validator(ViewBinding target) {
        this.target = target;
    }

    public boolean validate() {
        return target != null && validate(target.getRoot());
    }

    private boolean validate(View view) {
        if (!view.isShown()) {
            return true;
        }
        if (view instanceof EditText) {
            EditText field = (EditText) view;
            boolean valid = field.getText().toString().trim().length() > 0;
            field.setError(valid ? null : "This field is required");
            return valid;
        }
        boolean valid = true;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                valid &= validate(group.getChildAt(i));
            }
        }
        return valid;
    }
}
