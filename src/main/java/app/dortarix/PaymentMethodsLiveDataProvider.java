package app.dortarix;

import androidx.lifecycle.MutableLiveData;

import com.app.sugarcosmetics.entity.dortarix.JusPaymentsMethodListsData;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Each call returns a new MutableLiveData with no value yet. DortaRixViewModel's Lazy invokes it
 * once, and the mediator then observes that instance.
 */
public final class PaymentMethodsLiveDataProvider extends Lambda<MutableLiveData<JusPaymentsMethodListsData>> implements Function0<MutableLiveData<JusPaymentsMethodListsData>> {
    public final static PaymentMethodsLiveDataProvider INSTANCE = new PaymentMethodsLiveDataProvider();

    @Override public MutableLiveData<JusPaymentsMethodListsData> invoke() {
        return new MutableLiveData<>();
    }
    public PaymentMethodsLiveDataProvider(){ super(0); }
}
