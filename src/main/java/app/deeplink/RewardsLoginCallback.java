/*
 * Resolves the rewards deeplink by session state. Logged-in users get the rewards screen opened at
 * index 1, and guests the OTP login screen. The holder is the one created in
 * DeeplinkRouter.buildIntent for the rewards path, which returns its element right after
 * checkLoginStatus.
 */
package app.deeplink;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.app.sugarcosmetics.login.login_flow_v2.OTPActivity;
import com.app.sugarcosmetics.referral.NewRewardsActivity;

import kotlin.jvm.internal.Ref;

import session.SessionHelper;

public final class RewardsLoginCallback implements SessionHelper.SessionListener {
    public final Ref.ObjectRef<Intent> result;
    public final String url;
    public final Context context;

    public RewardsLoginCallback(Ref.ObjectRef<Intent> result, String url, Context context) {
        this.result = result;
        this.url = url;
        this.context = context;
    }

    @Override
    public void onLoggedIn(String customerId) {
        Bundle bundle = new Bundle();
        bundle.putInt("index", 1);
        Intent intent = this.result.element;
        if (intent != null) {
            intent.putExtras(bundle);
        }
        // Mask 32 is 0x20 only, so the index bundle is kept; buildActivityIntent adds id, a null
        // title and url to it before copying it into the intent.
        this.result.element = DeeplinkRouter.IntentFactory.createIntent$default(DeeplinkRouter.IntentFactory.INSTANCE, "", this.url, this.context, NewRewardsActivity.class, bundle, null, 32, null);
    }

    @Override
    public void onGuest(String message) {
        // Guests get no index bundle, since mask 48 drops both bundle and title.
        this.result.element = DeeplinkRouter.IntentFactory.createIntent$default(DeeplinkRouter.IntentFactory.INSTANCE, "", this.url, this.context, OTPActivity.class, null, null, 48, null);
    }
}
