/*
 * Requests an estimated delivery date for an EstimatedDeliveryRequest. request builds
 * SugarCosmeticService through ApiClient, enqueues getDateOfDelivery asynchronously and returns a
 * fresh LiveData at once. PincodeDeliveryCallback later puts the success or failure response into
 * that same LiveData.
 */
package app.product.list;

import androidx.lifecycle.LiveData;

import kotlin.jvm.internal.Intrinsics;

import com.app.sugarcosmetics.contract.SugarCosmeticService;
import com.app.sugarcosmetics.entity.cart.EstimatedDeliveryRequest;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;
import com.app.sugarcosmetics.sugar_customs.SugarResponse;

import repository.BaseRepository;

import network.ApiClient;

public final class PincodeDeliveryRepository extends BaseRepository<EstimatedDeliveryRequest, SugarResponse> {

    @Override
    public LiveData<SugarResponse> request(EstimatedDeliveryRequest arg) {
        Intrinsics.checkNotNullParameter(arg, "request");
        SugarNetworkLiveData data = new SugarNetworkLiveData<SugarResponse>();
        // enqueue runs the call in the background, so this method does not block; each call
        // creates its own LiveData.
        ApiClient.INSTANCE.create(this, SugarCosmeticService.class)
                .getDateOfDelivery(arg).enqueue(new PincodeDeliveryCallback(data, SugarResponse.class));
        // Returned before the reply arrives; observers see a value only once
        // PincodeDeliveryCallback sets it.
        return data;
    }

    @Override
    public String resourcePath() {
        return "pincode";
    }

}
