// Stand-in for the Places library's interface of its intent builder.
package com.google.android.libraries.places.internal;

public interface ExtraSource {
    Object getUnsupported();
}
