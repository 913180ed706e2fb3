package movie.albums.photosalbums;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import video.maker.video.editor.R;

/**
 * Shares the current video directly to WhatsApp. When WhatsApp is not installed, it falls back to
 * the generic share path with shareTarget 4.
 */
class ShareWhatsappListener implements View.OnClickListener {
    final AndroidView view;

    ShareWhatsappListener(AndroidView view) {
        this.view = view;
    }

    @Override
    public void onClick(View clickedView) {
        // Pauses playback first, so the video does not keep running behind the share screen.
        if (view.videoView != null && view.videoView.isPlaying()) {
            view.videoView.pause();
            view.playButton.setBackgroundResource(R.mipmap.btn_music_play);
        }
        if (view.isPackageInstalled("com.whatsapp")) {
            if (view.videoView != null && view.videoView.isPlaying()) {
                view.videoView.pause();
                view.playButton.setBackgroundResource(R.mipmap.btn_music_play);
            }
            // Prefers the stored content Uri. Otherwise the file is shared through the app's
            // FileProvider, with read access granted to the receiving app.
            if (view.videoUri != null) {
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setPackage("com.whatsapp");
                intent.setType("video/*");
                intent.putExtra("android.intent.extra.STREAM", view.videoUri);
                view.startActivity(intent);
            } else {
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setPackage("com.whatsapp");
                Uri uri = view.fileProviderUri();
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setType("video/*");
                intent.putExtra("android.intent.extra.STREAM", uri);
                view.startActivity(intent);
            }
        } else {
            view.shareTarget = 4;
            view.shareToTarget();
        }
    }
}
