/*
 * A mutable holder with only public fields and no behaviour. It groups the views, callback,
 * response handler and JSON payload that other code passes around together.
 */
package com.app.sugarcosmetics.razorpay;

import android.view.View;
import android.view.ViewGroup;

import in.dortarix.hypersdk.core.MerchantViewType;
import in.dortarix.hypersdk.data.DortarixResponseHandler;

import org.json.JSONObject;

public class PaymentState {
    public ViewGroup container;
    public HyperServiceHolder.Callback serviceCallback;
    public View view;
    public DortarixResponseHandler responseHandler;
    public MerchantViewType viewType;
    public JSONObject payload;
}
