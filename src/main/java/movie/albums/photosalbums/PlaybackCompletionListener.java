/*
 * Resets the player controls when a video ends: seeks 100 ms in, restores the play icon, zeroes
 * the seek bar and time text, and stops the time updates.
 */
package movie.albums.photosalbums;

import android.media.MediaPlayer;

import video.maker.video.editor.R;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final AndroidView activity;

    PlaybackCompletionListener(AndroidView activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        activity.videoView.seekTo(100);
        activity.playButton.setBackgroundResource(R.mipmap.btn_music_play);
        activity.seekBar.setProgress(0);
        activity.currentTimeText.setText("00:00");
        // Without this removal, updateTimeRunnable would keep posting after playback ended.
        activity.handler.removeCallbacks(activity.updateTimeRunnable);
    }
}
