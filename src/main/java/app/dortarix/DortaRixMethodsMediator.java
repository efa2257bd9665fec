/*
 * Each source callback builds a new Pair from the changed value and the other source's current
 * getValue, so one half of the pair stays null until both sources have been set. Callbacks fire
 * only while the mediator has an active observer, and a source that already holds a value delivers
 * it when observation starts.
 */
package app.dortarix;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.app.sugarcosmetics.entity.dortarix.JusPaymentsMethodListsData;

import java.util.HashMap;

import kotlin.Pair;

/**
 * Emits the latest payment methods together with the latest draft order data
 * whenever either source changes.
 */
public final class DortaRixMethodsMediator extends MediatorLiveData<Pair<? extends JusPaymentsMethodListsData,? extends HashMap<String,String>>> {
    public DortaRixMethodsMediator(LiveData<JusPaymentsMethodListsData> dortaRixPaymentMethods, LiveData<HashMap<String, String>> dortaRixDraftOrderData) {
        super();
        final DortaRixMethodsMediator mediator = this;
        addSource(dortaRixPaymentMethods, data -> updateFromPaymentMethods(mediator,dortaRixDraftOrderData,data));
        addSource(dortaRixDraftOrderData, map -> updateFromDraftOrder(mediator,dortaRixPaymentMethods,map));
    }
    public static final void updateFromPaymentMethods(DortaRixMethodsMediator mediator, LiveData<HashMap<String, String>> dortaRixDraftOrderData, JusPaymentsMethodListsData dortaRixPaymentMethodsValue) {
        // Every emission wraps a new Pair, so observers are notified even when neither part
        // changed.
        mediator.setValue(new Pair<>(dortaRixPaymentMethodsValue, dortaRixDraftOrderData.getValue()));
    }

    public static final void updateFromDraftOrder(DortaRixMethodsMediator mediator, LiveData<JusPaymentsMethodListsData> dortaRixPaymentMethods, HashMap<String, String> dortaRixDraftOrderDataValue) {
        mediator.setValue(new Pair<>(dortaRixPaymentMethods.getValue(), dortaRixDraftOrderDataValue));
    }
}
