/*
 * Toggles the slideshow preview. Stopping rewinds the seek bar, cancels the progress timer and
 * calls controlMusic with mode 0. Starting requires at least one slide bitmap; it sizes the seek
 * bar to totalDurationMs, begins the slide animation chain, calls controlMusic with mode 1 and
 * starts the progress timer.
 */
package video.maker.video.editor;

import android.view.View;

class PlayPauseClickListener implements View.OnClickListener {
    final Photovideomakereditor editor;

    PlayPauseClickListener(Photovideomakereditor editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View v) {
        if (this.editor.isPlaying) {
            this.editor.isPlaying = false;

            if (this.editor.slideBitmaps.size() > 0) {
                this.editor.previewButton.setImageResource(R.mipmap.m_play_btn);
                // -1 means no slide has finished, so the next start animates from
                // currentSlideIndex + 1, which is slide 0.
                this.editor.currentSlideIndex = -1;
                this.editor.animateSlide(this.editor.previewImage, this.editor.currentSlideIndex, false);
            }

            if (this.editor.playbackTimer != null) {
                this.editor.playbackTimer.cancel();
            }

            this.editor.videoSeekBar.setProgress(0);
            this.editor.controlMusic(Photovideomakereditor.audioPath, this.editor.musicOffsetMs, 0);

        } else {
            // With no slides loaded, a tap does nothing and isPlaying stays false.
            if (this.editor.slideBitmaps.size() > 0) {
                this.editor.isPlaying = true;
                this.editor.videoSeekBar.setProgress(0);
                this.editor.videoSeekBar.setMax(this.editor.totalDurationMs);
                this.editor.previewButton.setImageResource(R.mipmap.m_pause_btn);
                this.editor.animateSlide(this.editor.previewImage, this.editor.currentSlideIndex + 1, false);
                this.editor.controlMusic(Photovideomakereditor.audioPath, this.editor.musicOffsetMs, 1);
                this.editor.startPlayback();
            }
        }
    }
}
