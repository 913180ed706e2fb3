/*
 * Opens the music chooser for a result. Any running preview is stopped first, so the slideshow,
 * timer and current music do not keep going behind it. An interstitial ad is shown on top if one
 * has loaded.
 */
package video.maker.video.editor;

import android.content.Intent;
import android.view.View;

import com.android.effctsphotovideoaudio.audiorelated.EffctsMusicSelect;

class PickMusicClickListener implements View.OnClickListener {
    final Photovideomakereditor editor;

    PickMusicClickListener(Photovideomakereditor editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View v) {
        if (this.editor.isPlaying) {
            this.editor.isPlaying = false;

            if (this.editor.slideBitmaps.size() > 0) {
                this.editor.previewButton.setImageResource(R.mipmap.m_play_btn);
                this.editor.currentSlideIndex = -1;
                this.editor.animateSlide(this.editor.previewImage, this.editor.currentSlideIndex, false);
            }

            if (this.editor.playbackTimer != null) {
                this.editor.playbackTimer.cancel();
            }

            this.editor.videoSeekBar.setProgress(0);
            // Passes mode 3 here, unlike the 0 that the other stop paths use.
            this.editor.controlMusic(Photovideomakereditor.audioPath, this.editor.musicOffsetMs, 3);
        }

        Intent audioList = new Intent(this.editor, EffctsMusicSelect.class);
        // 912356 is the request code the editor must match in onActivityResult to read the chosen
        // track.
        this.editor.startActivityForResult(audioList, 912356);
        if (this.editor.interstitialAd.isLoaded()) {
            this.editor.interstitialAd.show();
        }
    }
}
