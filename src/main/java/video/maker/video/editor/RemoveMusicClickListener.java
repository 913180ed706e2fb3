/*
 * Click handler for removing music. If a preview is playing, it first stops it: it resets the play
 * icon and slide index, cancels the timer, zeroes the seek bar and hands the audio path and offset
 * to controlMusic. It then clears the shared music flag in DeviceManager and swaps the music row
 * for the add button.
 */
package video.maker.video.editor;

import android.view.View;

class RemoveMusicClickListener implements View.OnClickListener {
    final Photovideomakereditor editor;

    RemoveMusicClickListener(Photovideomakereditor editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View v) {
        if (this.editor.isPlaying) {
            this.editor.isPlaying = false;

            // With no slides there is no preview to reset, so only the timer and music are
            // stopped.
            if (this.editor.slideBitmaps.size() > 0) {
                this.editor.previewButton.setImageResource(R.mipmap.m_play_btn);
                // Index -1 puts the preview before the first slide, the same value a finished
                // playback leaves behind.
                this.editor.currentSlideIndex = -1;
                this.editor.animateSlide(this.editor.previewImage, this.editor.currentSlideIndex, false);
            }

            if (this.editor.playbackTimer != null) {
                this.editor.playbackTimer.cancel();
            }

            this.editor.videoSeekBar.setProgress(0);
            this.editor.controlMusic(Photovideomakereditor.audioPath, this.editor.musicOffsetMs, 0);
        }

        // Removes the chosen music after playback is stopped. The flag is cleared, the music row
        // hidden and the add-music button shown. When music is already off, nothing more changes.
        if (DeviceManager.getMusic()) {
            DeviceManager.setMusic(false);
            this.editor.musicLayout.setVisibility(View.GONE);
            this.editor.addMusicButton.setVisibility(View.VISIBLE);
        }
    }
}
