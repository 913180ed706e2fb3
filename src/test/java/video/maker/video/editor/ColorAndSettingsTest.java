/*
 * Robolectric tests for the colour screen EffctsColorAct and the MusicSettings screen. Palette
 * taps and the picker dialog's OK must store the colour through DeviceManager and repaint the
 * preview. In settings, the rate dialog's save opens the store and closes the dialog, cancel only
 * closes it, and the back ripple finishes the activity.
 */
package video.maker.video.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;

import com.andexert.library.RippleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ColorAndSettingsTest {

    /**
     * The preview shows the colour as a ColorDrawable background, so the cast fails if any other
     * drawable is set.
     */
    private static int previewColor(EffctsColorAct screen) {
        return ((ColorDrawable) screen.colorPreview.getBackground()).getColor();
    }

    @Test
    public void paletteCellsSaveTheirColour() {
        EffctsColorAct screen = Robolectric.buildActivity(EffctsColorAct.class).setup().get();
        // Black is the colour expected before anything is chosen, and the grid has one cell per
        // entry in colorValues.
        assertEquals(Color.BLACK, previewColor(screen));
        assertEquals(EffctsColorAct.colorValues.length, screen.gridView.getAdapter().getCount());

        // Positions 2 and 21 index colorValues. Each tap must both save its colour and repaint the
        // preview with it.
        screen.gridView.performItemClick(null, 2, 2);
        assertEquals(Color.parseColor("#ff4545"), DeviceManager.getBackgroundColor());
        assertEquals(Color.parseColor("#ff4545"), previewColor(screen));
        screen.gridView.performItemClick(null, 21, 21);
        assertEquals(Color.parseColor("#0299cd"), DeviceManager.getBackgroundColor());
        assertEquals(Color.parseColor("#0299cd"), previewColor(screen));
    }

    @Test
    public void pickerOkSavesItsColour() {
        EffctsColorAct screen = Robolectric.buildActivity(EffctsColorAct.class).setup().get();
        screen.chooseColorButton.performClick();
        // Pressing OK without touching the picker keeps its initial colour, which the test expects
        // to be yellow.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets the callbacks posted by the dialog click run before the colour is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.YELLOW, DeviceManager.getBackgroundColor());
        assertEquals(Color.YELLOW, previewColor(screen));
    }

    @Test
    public void settingsRateOpensTheStoreCancelOnlyCloses() {
        MusicSettings settings = Robolectric.buildActivity(MusicSettings.class).setup().get();
        settings.findViewById(R.id.tvRateUs).performClick();
        Dialog rate = ShadowDialog.getLatestDialog();
        rate.findViewById(R.id.tvSave).performClick();
        Intent store = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=video.maker.video.editor"), store.getData());
        assertFalse(rate.isShowing());

        settings.findViewById(R.id.tvRateUs).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        again.findViewById(R.id.tvCancel).performClick();
        assertFalse(again.isShowing());
        // Null here means cancel started nothing; the store intent from the first round was
        // already taken off the queue above.
        assertNull(shadowOf(settings).getNextStartedActivity());

        // The ripple's complete listener, FinishMusicRippleListener, must finish the screen.
        TestScreens.tapRipple((RippleView) settings.findViewById(R.id.ripple_back));
        assertTrue(settings.isFinishing());
    }
}
