/*
 * Leaves the video screen: dismisses a showing progress dialog, cancels queued posts of the exit
 * runnable, opens the tab screen and finishes this activity.
 */
package movie.albums.photosalbums;

import android.content.Intent;

import video.maker.video.editor.LiveStoryTabSelect;

class ExitToTabRunnable implements Runnable {
    final AndroidView owner;

    ExitToTabRunnable(AndroidView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
            owner.progressDialog.dismiss();
        }
        // Dropping other queued posts of the same runnable keeps the tab screen from being
        // launched twice.
        owner.handler.removeCallbacks(owner.exitRunnable);
        Intent intent = new Intent(owner, LiveStoryTabSelect.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        owner.startActivity(intent);
        owner.finish();
    }
}
