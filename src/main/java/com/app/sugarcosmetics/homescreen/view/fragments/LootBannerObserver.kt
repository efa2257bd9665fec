/*
 * Handles the loot-banner response. Only a successful response whose statusId is 1 is published
 * into the fragment's loot-banner LiveData, so the banner reaches that LiveData's observers. Any
 * other status or a null response leaves the LiveData unchanged. The failure path only runs the
 * base handling.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.entity.homeV2.LootBannerResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver

class LootBannerObserver(handler: LootBannerHttpHandler, private val fragment: HomeFragment_V2, view: View?, activity: FragmentActivity?) :
        SugarNonBlockingUiNetworkObserver<LootBannerResponse, RefreshTokenMainRespone>(
                view as ProgressBar?,
                activity as AppCompatActivity,
                handler
        ) {

    override fun responseIsOkWithFailFromSugarServer(response: LootBannerResponse?) {
        super.responseIsOkWithFailFromSugarServer(response)
    }

    override fun responseIsOkWithSuccessFromSugarServer(response: LootBannerResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        response?.let {
            // For example, statusId 1 is published, while 0 or a null statusId is dropped.
            if (it.statusId == 1){
                // If the fragment returns no LiveData, the safe call skips the assignment.
                fragment.lootBannerLiveData()?.value = it
                println("Obj: $it")
            }
        }

    }

}
