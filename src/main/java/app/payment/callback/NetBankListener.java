/*
 * Callback that receives the JusNetBank entry that was selected.
 */
package app.payment.callback;

import com.app.sugarcosmetics.entity.dortarix.JusNetBank;

public interface NetBankListener {
    void onNetBankSelected(JusNetBank jusNetBank);
}
