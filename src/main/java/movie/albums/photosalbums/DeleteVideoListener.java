/*
 * Confirm handler for the video delete dialog. It removes the file at the activity's videoPath
 * along with its MediaStore entry, then shows a progress dialog that cannot be cancelled. It then
 * schedules the activity's exitRunnable to run two seconds later, which closes the screen.
 */
package movie.albums.photosalbums;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

import video.maker.video.editor.R;

class DeleteVideoListener implements DialogInterface.OnClickListener {
    final DeleteClickListener owner;

    DeleteVideoListener(DeleteClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        File file = new File(owner.activity.videoPath);
        if (file.exists()) {
            try {
                file.delete();
                Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                // Removes the media index row whose _data column holds the same path, so the index
                // does not keep pointing at the deleted file.
                owner.activity.getContentResolver().delete(uri, "_data=?", new String[]{owner.activity.videoPath});
            } catch (Exception e) {
            }
        }
        // This runs even when the file was already missing. The dialog is stored on the activity
        // so ExitToTabRunnable can dismiss it.
        owner.activity.progressDialog = new ProgressDialog(owner.activity.context, R.style.AppDialogTheme);
        owner.activity.progressDialog.setMessage("Deleting Video...");
        owner.activity.progressDialog.setCancelable(false);
        owner.activity.progressDialog.show();
        // The delay is 2000 ms.
        owner.activity.handler.postDelayed(owner.activity.exitRunnable, 2000);
        dialog.dismiss();
    }
}
