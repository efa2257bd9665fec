/*
 * Creates an empty MutableLiveData for VPA lists on each call; DortaRixViewModel's Lazy calls it
 * once, so publishVpaList always writes to the instance observers received.
 */
package app.dortarix;

import androidx.lifecycle.MutableLiveData;

import com.app.sugarcosmetics.entity.dortarix.JusVPA;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class VpaLiveDataProvider extends Lambda<MutableLiveData<ArrayList<JusVPA>>> implements Function0<MutableLiveData<ArrayList<JusVPA>>> {
    public final static VpaLiveDataProvider INSTANCE = new VpaLiveDataProvider();

    @Override public MutableLiveData<ArrayList<JusVPA>> invoke() {
        return new MutableLiveData<>();
    }
    public VpaLiveDataProvider(){ super(0); }
}
