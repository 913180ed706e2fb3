/*
 * Builds and shows a title-less rate-us dialog over MusicSettings, sizes its window to the screen,
 * and wires its two buttons: Cancel dismisses the dialog and Save opens the store page. Both
 * button listeners receive this object and the dialog, and they reach the activity through this
 * object.
 */
package video.maker.video.editor;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.editor.common.Globals;

class RateUsDialogClickListener implements View.OnClickListener {
    final MusicSettings activity;

    RateUsDialogClickListener(MusicSettings activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Dialog dialog = new Dialog(this.activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_rate_us);
        // Because back and outside touches cannot cancel the dialog, its two buttons are the only
        // way to close it.
        dialog.setCancelable(false);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        // The current window attributes are copied first, so only the width, height and gravity
        // set below change.
        params.copyFrom(window.getAttributes());
        // Screens 720 px or wider get a fixed width of 320 dp; narrower screens use the full
        // width.
        if (Globals.getScreenWidth() >= 720) {
            params.width = Globals.dpToPx(320);
        } else {
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
        }
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER_HORIZONTAL;
        window.setAttributes(params);
        TextView tvCancel = dialog.findViewById(R.id.tvCancel);
        TextView tvSave = dialog.findViewById(R.id.tvSave);
        tvCancel.setOnClickListener(new DismissDialogListener(this,dialog));
        tvSave.setOnClickListener(new OpenMarketClickListener(this,dialog));
        dialog.show();
    }
}
