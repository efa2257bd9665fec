package app.dortarix;

import androidx.lifecycle.MutableLiveData;

import com.app.sugarcosmetics.entity.dortarix.JusPaymentMethodData;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Each call yields a separate, empty MutableLiveData. The Lazy in DortaRixViewModel calls it once,
 * giving every ViewModel its own holder.
 */
public final class PaymentMethodDataLiveDataProvider extends Lambda<MutableLiveData<JusPaymentMethodData>> implements Function0<MutableLiveData<JusPaymentMethodData>> {
    public final static PaymentMethodDataLiveDataProvider INSTANCE = new PaymentMethodDataLiveDataProvider();

    @Override public MutableLiveData<JusPaymentMethodData> invoke() {
        return new MutableLiveData<>();
    }
    public PaymentMethodDataLiveDataProvider(){ super(0); }
}
