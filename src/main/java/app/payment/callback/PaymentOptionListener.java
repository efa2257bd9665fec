package app.payment.callback;

import com.app.sugarcosmetics.entity.dortarix.DortaRixLater;
import com.app.sugarcosmetics.entity.dortarix.JusUPI;
import com.app.sugarcosmetics.entity.dortarix.JusVPA;
import com.app.sugarcosmetics.entity.dortarix.JusWallet;

/**
 * Callbacks for selecting and paying with pay-later, wallet, UPI and VPA options.
 */
public interface PaymentOptionListener {
    void onPayLaterPay(DortaRixLater dortaRixLater, String cvc);

    void onWalletPay(JusWallet jusWallet, String cvc, boolean shouldRemember);

    void onWalletSelected(JusWallet jusWallet);

    void onUpiPay(JusUPI upi, String id);

    void onVpaSelected(JusVPA jusVPA);

    void onVpaPay(JusVPA vpa, String id);

    /**
     * Static helpers that fill in omitted arguments. Bit flags in mask mark which arguments the
     * caller left out, and a non-null marker is always rejected.
     */
    public abstract class PaymentOptionDefaults {

        /**
         * With mask = 2 the call passes "" instead of cvc. With mask = 0, cvc is passed as given.
         */
        public static void makeDortaRixLaterPay(PaymentOptionListener paymentOptionListener, DortaRixLater dortaRixLater, String cvc, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: makeDortaRixLaterPay");
            }
            cvc = (mask & 2) != 0 ? "" : cvc;
            paymentOptionListener.onPayLaterPay(dortaRixLater, cvc);
        }

        public static void makeJusUPIPay(PaymentOptionListener paymentOptionListener, JusUPI jusUPI, String id, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: makeJusUPIPay");
            }
            id = (mask & 2) != 0 ? "" : id;
            paymentOptionListener.onUpiPay(jusUPI, id);
        }

        public static void makeJusVPAPay(PaymentOptionListener paymentOptionListener, JusVPA jusVPA, String id, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: makeJusVPAPay");
            }
            id = (mask & 2) != 0 ? "" : id;
            paymentOptionListener.onVpaPay(jusVPA, id);
        }

        public static void makeJusWalletPay(PaymentOptionListener paymentOptionListener, JusWallet jusWallet, String cvc, boolean shouldRemember, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: makeJusWalletPay");
            }
            // Bit 2 sets the string to "" and bit 4 sets shouldRemember to false. For example, mask =
            // 6 applies both defaults.
            if ((mask & 2) != 0) {
                cvc = "";
            }
            if ((mask & 4) != 0) {
                shouldRemember = false;
            }
            paymentOptionListener.onWalletPay(jusWallet, cvc, shouldRemember);
        }
    }

}
