/*
 * Confirms deletion of the result screen's video. A click pauses playback and opens a yes/no
 * dialog. DeleteVideoListener handles yes and ResetPlayIconListener handles no, each given this
 * listener.
 */
package movie.albums.photosalbums;

import android.app.AlertDialog;
import android.view.View;

class DeleteClickListener implements View.OnClickListener {
    final AndroidView activity;

    DeleteClickListener(AndroidView activity) {
        this.activity = activity;
    }

    /**
     * Pauses the video and asks before deleting it.
     */
    @Override
    public void onClick(View v) {
        if (activity.videoView.isPlaying()) {
            activity.videoView.pause();
        }
        new AlertDialog.Builder(activity)
                .setMessage("Delete this video?")
                .setPositiveButton("Yes", new DeleteVideoListener(this))
                .setNegativeButton("No", new ResetPlayIconListener(this))
                .show();
    }
}
