/*
 * Shares the current video to WhatsApp. Playback is paused first, then an ACTION_SEND intent
 * limited to the com.whatsapp package carries the video stream. When that package is not
 * installed, the activity's own shareToTarget path runs with shareTarget set to 4.
 */
package movie.albums.photosalbums;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import video.maker.video.editor.R;

class ShareWhatsappListener implements View.OnClickListener {
    final AndroidView activity;

    ShareWhatsappListener(AndroidView activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View clickedView) {
        // Pausing first keeps the video from playing on behind the share screen, and the icon is
        // switched to match.
        if (activity.videoView != null && activity.videoView.isPlaying()) {
            activity.videoView.pause();
            activity.playButton.setBackgroundResource(R.mipmap.btn_music_play);
        }
        if (activity.isPackageInstalled("com.whatsapp")) {
            if (activity.videoView != null && activity.videoView.isPlaying()) {
                activity.videoView.pause();
                activity.playButton.setBackgroundResource(R.mipmap.btn_music_play);
            }
            // Prefers the stored content Uri. Otherwise the file is shared through the app's
            // FileProvider, with read access granted to the receiving app.
            if (activity.videoUri != null) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                // Setting the package sends the intent straight to that app instead of showing a
                // chooser.
                intent.setPackage("com.whatsapp");
                intent.setType("video/*");
                intent.putExtra(Intent.EXTRA_STREAM, activity.videoUri);
                activity.startActivity(intent);
            } else {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setPackage("com.whatsapp");
                Uri uri = activity.fileProviderUri();
                // A FileProvider content Uri cannot be read by another app without this grant.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setType("video/*");
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                activity.startActivity(intent);
            }
        } else {
            // The target value is stored on the activity before shareToTarget is called.
            activity.shareTarget = 4;
            activity.shareToTarget();
        }
    }
}
