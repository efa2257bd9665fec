/*
 * Collects extras on one Intent, then points it at a target class and adds the caller's theme
 * colors. Passing null to a setter removes that extra instead of storing a null. buildIntent
 * returns the same Intent object on every call, so setter calls made afterwards change an Intent
 * that was already handed out.
 */
package com.google.android.libraries.places.internal;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Parcelable;
import android.util.TypedValue;

import java.io.Serializable;

public class IntentBuilder implements ExtraSource {
  public final Intent intent;

  @Override
  public final Object getUnsupported() {
    // This always throws, so callers must not use this ExtraSource method on this class.
    throw new NoSuchMethodError();
  }

  public IntentBuilder() {
    this.intent = new Intent();
  }

  public void setStringExtra(String name, String value) {
    // A null value clears any earlier value stored under the same name.
    if (value != null) {
      this.intent.putExtra(name, value);
    } else {
      this.intent.removeExtra(name);
    }
  }

  public void setParcelableExtra(String name, Parcelable value) {
    if (value != null) {
      this.intent.putExtra(name, value);
    } else {
      this.intent.removeExtra(name);
    }
  }

  public void setSerializableExtra(String name, Serializable value) {
    if (value != null) {
      this.intent.putExtra(name, value);
    } else {
      this.intent.removeExtra(name);
    }
  }

  public Intent buildIntent(Context context, Class<?> targetClass) {
    // The explicit class makes the Intent target that component directly.
    this.intent.setClass(context, targetClass);
    Resources.Theme theme = context.getTheme();
    TypedValue primaryColor = new TypedValue();
    TypedValue primaryColorDark = new TypedValue();
    // Theme colors are used unless the caller already set them.
    if (theme.resolveAttribute(android.R.attr.colorPrimary, primaryColor, true) && !this.intent.hasExtra("primary_color")) {
      this.intent.putExtra("primary_color", primaryColor.data);
    }

    if (theme.resolveAttribute(android.R.attr.colorPrimaryDark, primaryColorDark, true) && !this.intent.hasExtra("primary_color_dark")) {
      this.intent.putExtra("primary_color_dark", primaryColorDark.data);
    }

    return this.intent;
  }
}
