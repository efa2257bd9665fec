/*
 * Returns a new MutableLiveData with no value on each call; DortaRixViewModel's Lazy invokes it
 * once, and that instance then feeds both parseUrlsJson and the methods mediator.
 */
package app.dortarix;

import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DraftOrderMapLiveDataProvider extends Lambda<MutableLiveData<HashMap<String, String>>> implements Function0<MutableLiveData<HashMap<String, String>>> {
    public final static DraftOrderMapLiveDataProvider INSTANCE = new DraftOrderMapLiveDataProvider();

    @Override public MutableLiveData<HashMap<String, String>> invoke() {
        return new MutableLiveData<>();
    }
    public DraftOrderMapLiveDataProvider(){ super(0); }
}
