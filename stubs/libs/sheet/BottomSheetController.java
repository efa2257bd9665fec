// Stand-in for the stories SDK's story sheet: a loading dialog, then a sheet that slides up over an overlay in the container.
package sheet;

import android.view.View;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BottomSheetController {
    public final FrameLayout containerView;
    public final Lazy<BottomSheetDialog> bottomSheetDialog;
    public Function0<Unit> onOptionsSheetPresent;
    public boolean revealed;
    private final View overlayView, sheetView;

    public BottomSheetController(FrameLayout containerView) {
        this.containerView = containerView;
        bottomSheetDialog = LazyKt.lazy(() -> new BottomSheetDialog(containerView.getContext()));
        overlayView = new View(containerView.getContext());
        sheetView = new View(containerView.getContext());
        overlayView.setVisibility(View.GONE);
        sheetView.setVisibility(View.GONE);
        containerView.setVisibility(View.GONE);
        containerView.addView(overlayView);
        containerView.addView(sheetView);
    }

    public View getOverlayView() {
        return overlayView;
    }

    public View getSheetView() {
        return sheetView;
    }

    public void onSheetRevealed() {
        revealed = true;
    }
}
