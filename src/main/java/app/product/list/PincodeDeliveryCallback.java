/*
 * Forwards the delivery-estimate reply into a SugarNetworkLiveData, setting it on both success and
 * failure so observers receive a value in either case.
 */
package app.product.list;

import com.app.sugarcosmetics.sugar_customs.SugarCallback;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;
import com.app.sugarcosmetics.sugar_customs.SugarResponse;

/**
 * Ties the network reply to one LiveData, the one passed in by the repository.
 */
public final class PincodeDeliveryCallback extends SugarCallback<SugarResponse> {
    public final SugarNetworkLiveData<SugarResponse> data;

    public PincodeDeliveryCallback(SugarNetworkLiveData<SugarResponse> sugarNetworkLiveData, Class<SugarResponse> cls) {
        super(cls);
        this.data = sugarNetworkLiveData;
    }

    @Override
    public void response(SugarResponse response) {
        data.setValue(response);
    }

    @Override
    public void fail(SugarResponse response) {
        data.setValue(response);
    }

}
