/*
 * Creates an empty MutableLiveData for UPI app lists on every call; the view model's Lazy invokes
 * it once, so parseUpiApps and its observers share that single instance.
 */
package app.dortarix;

import androidx.lifecycle.MutableLiveData;

import com.app.sugarcosmetics.entity.dortarix.JusUPI;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class UpiAppsLiveDataProvider extends Lambda<MutableLiveData<ArrayList<JusUPI>>> implements Function0<MutableLiveData<ArrayList<JusUPI>>> {
    public final static UpiAppsLiveDataProvider INSTANCE = new UpiAppsLiveDataProvider();

    @Override public MutableLiveData<ArrayList<JusUPI>> invoke() {
        return new MutableLiveData<>();
    }
    public UpiAppsLiveDataProvider(){ super(0); }
}
