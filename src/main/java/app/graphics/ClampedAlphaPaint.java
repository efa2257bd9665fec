/*
 * A Paint whose constructors can also set a Porter-Duff transfer mode. It changes only two
 * setters: alpha is clamped before use, and calls that set text locales have no effect.
 */
package app.graphics;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.LocaleList;

import androidx.core.math.MathUtils;

/**
 * A paint that clamps alpha to 0..255; before Android R the alpha is applied through the color.
 */
public class ClampedAlphaPaint extends Paint {

    public ClampedAlphaPaint() {
        super();
    }
    public ClampedAlphaPaint(int flags) {
        super(flags);
    }

    public ClampedAlphaPaint(PorterDuff.Mode mode) {
        // This constructor calls the no-argument Paint constructor implicitly, so the paint starts
        // with default flags.
        setXfermode(new PorterDuffXfermode(mode));
    }

    public ClampedAlphaPaint(int flags, PorterDuff.Mode mode) {
        super(flags);
        setXfermode(new PorterDuffXfermode(mode));
    }

    @Override
    public void setAlpha(int alpha) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            int color = getColor();
            // Alpha goes into the color's top byte and the RGB bits are kept. For example, 300
            // clamps to 255 and turns 0x00112233 into 0xFF112233, while -5 clamps to 0. Clamping
            // before the shift keeps the value within one byte.
            setColor((MathUtils.clamp(alpha, 0, 255) << 24) | (color & 0x00ffffff));
        } else {
            super.setAlpha(MathUtils.clamp(alpha, 0, 255));
        }
    }

    @Override
    public void setTextLocales(LocaleList locales) {
        // Text locales are intentionally ignored.
    }
}
