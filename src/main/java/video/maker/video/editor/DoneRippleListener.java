/*
 * Finishes the editor's done action after the ripple effect. It stops any running preview through
 * the editor's shared fields, then opens the save dialog.
 */
package video.maker.video.editor;

import com.andexert.library.RippleView;

class DoneRippleListener implements RippleView.OnRippleCompleteListener {
    final Photovideomakereditor editor;

    DoneRippleListener(Photovideomakereditor editor) {
        this.editor = editor;
    }

    /**
     * Runs once the ripple finishes. Playback is stopped first so the timer, slide animation and
     * music are not running behind the save dialog.
     */
    @Override
    public void onComplete(RippleView rippleView) {
        if (this.editor.isPlaying) {
            this.editor.isPlaying = false;

            if (this.editor.slideBitmaps.size() > 0) {
                this.editor.previewButton.setImageResource(R.mipmap.m_play_btn);
                // -1 with false is the same reset the frame and effect listeners pass to
                // animateSlide when they stop playback.
                this.editor.currentSlideIndex = -1;
                this.editor.animateSlide(this.editor.previewImage, this.editor.currentSlideIndex, false);
            }

            if (this.editor.playbackTimer != null) {
                this.editor.playbackTimer.cancel();
            }

            // The seek bar returns to 0, and controlMusic gets the stored music offset with 0.
            this.editor.videoSeekBar.setProgress(0);
            this.editor.controlMusic(Photovideomakereditor.audioPath, this.editor.musicOffsetMs, 0);
        }
        this.editor.showSaveDialog();
    }
}
