/*
 * Rating dialog handler that adds one to the stored rate counter, closes the dialog and restarts
 * the tab screen in a new task.
 */
package movie.albums.photosalbums;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import video.maker.video.editor.DeviceManager;
import video.maker.video.editor.LiveStoryTabSelect;

class RateYesListener implements View.OnClickListener {
    final AndroidView activity;
    final Dialog dialog;

    RateYesListener(AndroidView activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        DeviceManager.setRateCounter(DeviceManager.getRateCounter() + 1);
        dialog.dismiss();
        Intent intent = new Intent(activity, LiveStoryTabSelect.class);
        // NEW_TASK with CLEAR_TASK clears the task's existing activities, so the current screen is
        // removed without finish().
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }
}
