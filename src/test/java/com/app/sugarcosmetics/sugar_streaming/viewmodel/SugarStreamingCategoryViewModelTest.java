/*
 * Fetches the video home feed through the view model against a local shop server that is started
 * before each test and stopped after it. The test stores the customer's security token, asks for
 * the feed, and then polls the view model's live value until it arrives. It checks the status, the
 * item count and the first two items.
 */
package com.app.sugarcosmetics.sugar_streaming.viewmodel;

import static org.junit.Assert.assertEquals;

import com.app.sugarcosmetics.entity.streaming.HomeFeedResponse;
import com.app.sugarcosmetics.local_storage.SecurityToken;
import com.app.sugarcosmetics.local_storage.SugarPreferencesUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shop.ShopServer;
import shop.Wait;

/** The video home feed the home screen asks for, fetched from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SugarStreamingCategoryViewModelTest {
    private ShopServer server;

    @Before
    public void startServer() throws Exception {
        server = ShopServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void theHomeFeedHoldsTheCustomersVideos() {
        // The token is stored before the view model is built, so it is in place before the fetch
        // starts.
        SugarPreferencesUser.INSTANCE.putSecurityToken(RuntimeEnvironment.getApplication(), new SecurityToken("1024", null));
        SugarStreamingCategoryViewModel viewModel = new SugarStreamingCategoryViewModel();
        viewModel.fetchHomeFeed("1024");
        // The feed arrives asynchronously, so the value is polled until it is non-null rather than
        // read at once.
        Wait.until(() -> viewModel.getHomeFeed().getValue() != null);
        HomeFeedResponse feed = viewModel.getHomeFeed().getValue();
        assertEquals(Integer.valueOf(1), feed.getStatusId());
        assertEquals(2, feed.getResbody().size());
        assertEquals("Matte Lipstick in three looks", feed.getResbody().get(0).getTitle());
        assertEquals("v202", feed.getResbody().get(1).getId());
    }
}
