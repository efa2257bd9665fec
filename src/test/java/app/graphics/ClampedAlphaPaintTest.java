/*
 * Checks that setAlpha on this paint is held within 0..255, so 300 reads back as 255 and -20 as 0.
 */
package app.graphics;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClampedAlphaPaintTest {

    @Test
    public void alphaIsClampedToAByteAndTheColourKept() {
        Paint paint = new ClampedAlphaPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.RED);
        paint.setAlpha(300);
        assertEquals(255, paint.getAlpha());
        paint.setAlpha(-20);
        assertEquals(0, paint.getAlpha());
        // The 0xffffff mask drops the alpha byte, so only the red RGB bits must survive both
        // setAlpha calls.
        assertEquals(Color.RED & 0xffffff, paint.getColor() & 0xffffff);
    }
}
