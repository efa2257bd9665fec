package app.dortarix;

import androidx.lifecycle.MutableLiveData;

import com.app.sugarcosmetics.entity.dortarix.DortaRixDraftOrderData;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Returns a new, empty MutableLiveData on each call. DortaRixViewModel's Lazy calls it once, so each
 * ViewModel owns its own instance.
 */
public final class DraftOrderDataLiveDataProvider extends Lambda<MutableLiveData<DortaRixDraftOrderData>> implements Function0<MutableLiveData<DortaRixDraftOrderData>> {
    public final static DraftOrderDataLiveDataProvider INSTANCE = new DraftOrderDataLiveDataProvider();

    @Override public MutableLiveData<DortaRixDraftOrderData> invoke() {
        return new MutableLiveData<>();
    }
    public DraftOrderDataLiveDataProvider(){ super(0); }
}
