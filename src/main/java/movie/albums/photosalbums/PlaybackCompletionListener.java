package movie.albums.photosalbums;

import android.media.MediaPlayer;

import video.maker.video.editor.R;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final AndroidView view;

    PlaybackCompletionListener(AndroidView view) {
        this.view = view;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        // Rewinds to 100 ms, resets the controls to zero and stops the periodic time updates.
        view.videoView.seekTo(100);
        view.playButton.setBackgroundResource(R.mipmap.btn_music_play);
        view.seekBar.setProgress(0);
        view.currentTimeText.setText("00:00");
        view.handler.removeCallbacks(view.updateTimeRunnable);
    }
}
