package com.app.sugarcosmetics.sugar_streaming.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.app.sugarcosmetics.entity.streaming.HomeFeedResponse
import repository.HomeFeedRepository

/** Holds the video home feed of a customer, fetched ahead of the streaming screens. */
class SugarStreamingCategoryViewModel : ViewModel() {

    var homeFeed: LiveData<HomeFeedResponse>? = null
        private set

    fun fetchHomeFeed(customerId: String) {
        homeFeed = HomeFeedRepository().request(customerId)
    }
}
