/*
 * Dialog button handler that leaves the video untouched, only restores the play icon on the
 * activity's button and closes the dialog.
 */
package movie.albums.photosalbums;

import android.content.DialogInterface;

import video.maker.video.editor.R;

class ResetPlayIconListener implements DialogInterface.OnClickListener {
    final DeleteClickListener owner;

    ResetPlayIconListener(DeleteClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.activity.playButton.setBackgroundResource(R.mipmap.btn_music_play);
        dialog.dismiss();
    }
}
