/*
 * Sets where the music starts once the user releases the seek bar, stopping any running preview
 * first. Progress changes while dragging are ignored, so the offset and label change only on
 * release.
 */
package video.maker.video.editor;

import android.widget.SeekBar;

class SeekStopListener implements SeekBar.OnSeekBarChangeListener {
    final Photovideomakereditor editor;

    SeekStopListener(Photovideomakereditor editor) {
        this.editor = editor;
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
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
        }

        // Progress is taken as milliseconds. It becomes musicOffsetMs for later controlMusic
        // calls, so releasing at 65000 stores a 65000 ms offset, and the same value is shown
        // through formatTime.
        this.editor.musicOffsetMs = seekBar.getProgress();

        this.editor.musicSeekBar.setProgress(seekBar.getProgress());
        this.editor.musicStartLabel.setText(this.editor.formatTime(seekBar.getProgress()));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }
}
