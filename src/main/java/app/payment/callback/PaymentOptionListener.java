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
     * Static helpers that fill in omitted arguments. Bit flags in i mark which arguments the
     * caller left out, and a non-null obj is always rejected.
     */
    public abstract class PaymentOptionDefaults {

        /**
         * With i = 2 the call passes "" instead of str. With i = 0, str is passed as given.
         */
        public static void makeDortaRixLaterPay(PaymentOptionListener paymentOptionListener, DortaRixLater dortaRixLater, String str, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: makeDortaRixLaterPay");
            }
            str = (i & 2) != 0 ? "" : str;
            paymentOptionListener.onPayLaterPay(dortaRixLater, str);
        }

        public static void makeJusUPIPay(PaymentOptionListener paymentOptionListener, JusUPI jusUPI, String str, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: makeJusUPIPay");
            }
            str = (i & 2) != 0 ? "" : str;
            paymentOptionListener.onUpiPay(jusUPI, str);
        }

        public static void makeJusVPAPay(PaymentOptionListener paymentOptionListener, JusVPA jusVPA, String str, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: makeJusVPAPay");
            }
            str = (i & 2) != 0 ? "" : str;
            paymentOptionListener.onVpaPay(jusVPA, str);
        }

        public static void makeJusWalletPay(PaymentOptionListener paymentOptionListener, JusWallet jusWallet, String str, boolean z, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: makeJusWalletPay");
            }
            // Bit 2 sets the string to "" and bit 4 sets shouldRemember to false. For example, i =
            // 6 applies both defaults.
            if ((i & 2) != 0) {
                str = "";
            }
            if ((i & 4) != 0) {
                z = false;
            }
            paymentOptionListener.onWalletPay(jusWallet, str, z);
        }
    }

}
