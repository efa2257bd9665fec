// The start command (README): starts the stand-in server, opens the launcher screen under Robolectric, the app's
// host here, and saves what it shows as target/screenshots/home.png.
package shop;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.homescreen.view.HomeScreenActivity;

import java.io.File;
import java.io.FileOutputStream;

import network.ApiClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        ShopServer server = ShopServer.start();
        try {
            // the guest has put two lipsticks and a kajal in the bag
            server.addToCart(ApiClient.INSTANCE.guestId(), 1011, 2);
            server.addToCart(ApiClient.INSTANCE.guestId(), 1021, 1);
            ActivityController<HomeScreenActivity> controller = Robolectric.buildActivity(HomeScreenActivity.class).setup();
            HomeScreenActivity activity = controller.get();
            View badge = activity.findViewById(R.id.iv_title_home_screen).findViewById(R.id.textview_cart_qty);
            Wait.until(() -> badge.getVisibility() == View.VISIBLE);
            View root = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/screenshots/home.png");
            png.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Saved " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }
}
