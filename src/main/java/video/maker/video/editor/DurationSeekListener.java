/*
 * Turns the duration seek bar into the display time per slide and recomputes the slideshow length
 * from it. If a preview is running, it first stops the slide animation, the timer and the music,
 * and rewinds the video seek bar. The new timing therefore never applies to a playback already in
 * progress.
 */
package video.maker.video.editor;

import android.widget.SeekBar;

class DurationSeekListener implements SeekBar.OnSeekBarChangeListener {
    final Photovideomakereditor editor;

    DurationSeekListener(Photovideomakereditor editor) {
        this.editor = editor;
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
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
            this.editor.controlMusic(Photovideomakereditor.audioPath, this.editor.musicOffsetMs, 0);

            // Progress starts at 0, so the shortest time per slide is 2 seconds. For example,
            // progress 3 gives 5 seconds.
            int secValue = progress + 2;

            this.editor.secondsLabel.setText(String.valueOf(secValue));

            this.editor.slideDuration = secValue;
            // The total in milliseconds is seconds × slideCount × 1000, e.g. 5 s and 8 slides give
            // 40000 ms. The right-hand label instead multiplies by the number of loaded slide
            // bitmaps.
            this.editor.totalDurationMs = this.editor.slideDuration * this.editor.slideCount;
            this.editor.totalDurationMs = this.editor.totalDurationMs * 1000;

            this.editor.rightTimeLabel.setText(this.editor.formatTime(this.editor.slideDuration * 1000 * this.editor.slideBitmaps.size()));

        } else {
            int secValue = progress + 2;
            this.editor.secondsLabel.setText(String.valueOf(secValue));

            this.editor.slideDuration = secValue;
            this.editor.totalDurationMs = this.editor.slideDuration * this.editor.slideCount;
            this.editor.totalDurationMs = this.editor.totalDurationMs * 1000;

            this.editor.rightTimeLabel.setText(this.editor.formatTime(this.editor.slideDuration * 1000 * this.editor.slideBitmaps.size()));
        }
    }
}
