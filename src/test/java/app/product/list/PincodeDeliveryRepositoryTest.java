/*
 * Runs the delivery-date lookup for a pincode against a local shop server, with a fresh server
 * started before each test and stopped after it. deliveryFor sends the request, waits until the
 * returned LiveData holds a value, and hands back that response. Each test then checks the status
 * id, the status code and the message. The served and unserviceable cases are answered by the
 * server, while the last test stops the server to get a failure in transport instead.
 */
package app.product.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.LiveData;

import com.app.sugarcosmetics.entity.cart.EstimatedDeliveryRequest;
import com.app.sugarcosmetics.sugar_customs.SugarResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import shop.ShopServer;
import shop.Wait;

/** The estimated delivery for a pincode, asked of the stand-in server through the app's network layer. */
@RunWith(RobolectricTestRunner.class)
public class PincodeDeliveryRepositoryTest {

    private ShopServer server;

    @Before
    public void startServer() throws Exception {
        server = ShopServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private SugarResponse deliveryFor(String pincode) {
        LiveData<SugarResponse> data = new PincodeDeliveryRepository().request(new EstimatedDeliveryRequest(pincode));
        // The repository fills the LiveData asynchronously, so Wait.until polls until a value has
        // been posted before it is read.
        Wait.until(() -> data.getValue() != null);
        return data.getValue();
    }

    @Test
    public void aServiceablePincodeGetsItsDeliveryDate() throws Exception {
        SugarResponse response = deliveryFor("110001");
        // Status id 1 marks success, and the message carries the date after the fixed "Delivery by
        // " prefix.
        assertEquals(Integer.valueOf(1), response.getStatusId());
        assertTrue(response.getMessage(), response.getMessage().startsWith("Delivery by "));
    }

    @Test
    public void unknownAndUnserviceablePincodesArePublishedAsFailures() throws Exception {
        // Both pincodes get the same answer, status id 0 and one fixed message, so an unknown
        // pincode and an unserviceable one are not told apart.
        for (String pincode : new String[] {"999999", "744101"}) {
            SugarResponse response = deliveryFor(pincode);
            assertEquals(Integer.valueOf(0), response.getStatusId());
            assertEquals("Delivery is not available at this pincode", response.getMessage());
        }
    }

    @Test
    public void anUnreachableServerIsPublishedAsAFailure() throws Exception {
        server.stop();
        // After the server is stopped, the URL property is pointed at another local address, so
        // the request cannot reach the shop server.
        System.setProperty(ShopServer.URL_PROPERTY, "http://127.0.0.1:9/");
        SugarResponse response = deliveryFor("110001");
        // A failure in transport is published as status code 0 with no status id at all, unlike
        // the server's own refusal, which carries status id 0.
        assertEquals(Integer.valueOf(0), response.getStatusCode());
        assertEquals(null, response.getStatusId());
    }
}
