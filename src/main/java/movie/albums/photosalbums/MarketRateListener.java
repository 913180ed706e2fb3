package movie.albums.photosalbums;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import video.maker.video.editor.DeviceManager;

class MarketRateListener implements View.OnClickListener {
    final AndroidView activity;
    final Dialog dialog;

    MarketRateListener(AndroidView activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The yes is counted and committed before the store intent is started.
        DeviceManager.setRateYesCounter(DeviceManager.getRateYesCounter() + 1);
        Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Request code 99 comes back in onActivityResult when the user returns from the store.
        // Without a store the screen goes home at once, as it would on that return.
        try {
            activity.startActivityForResult(intent, 99);
        } catch (ActivityNotFoundException e) {
            activity.exitRunnable.run();
        }
        dialog.dismiss();
    }
}
