/*
 * Resolves order-history deeplinks by session state. Logged-in users get the order screen and
 * guests the OTP login screen. The intent is stored in the holder passed in by
 * DeeplinkRouter.ordersIntent, so it is returned there only if this callback runs before
 * checkLoginStatus returns.
 */
package app.deeplink;

import android.content.Context;
import android.content.Intent;

import com.app.sugarcosmetics.login.login_flow_v2.OTPActivity;
import com.app.sugarcosmetics.orderscreen.OrderScreenActivity;

import kotlin.jvm.internal.Ref;

import session.SessionHelper;

public final class OrderLoginCallback implements SessionHelper.SessionListener {
    public final Ref.ObjectRef<Intent> result;
    public final String url;
    public final Context context;

    public OrderLoginCallback(Ref.ObjectRef<Intent> result, String url, Context context) {
        this.result = result;
        this.url = url;
        this.context = context;
    }

    @Override
    public void onLoggedIn(String customerId) {
        // Mask 48 drops bundle and title, leaving only the url and an empty id on the intent.
        this.result.element = DeeplinkRouter.IntentFactory.createIntent$default(DeeplinkRouter.IntentFactory.INSTANCE, "", this.url, this.context, OrderScreenActivity.class, null, null, 48, null);
    }

    @Override
    public void onGuest(String message) {
        this.result.element = DeeplinkRouter.IntentFactory.createIntent$default(DeeplinkRouter.IntentFactory.INSTANCE, "", this.url, this.context, OTPActivity.class, null, null, 48, null);
    }
}
