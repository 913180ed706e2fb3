/*
 * Performs one UI-thread tick of preview progress: it advances playbackPosition by progressStep
 * and moves the seek bar. At the end of the slideshow it rewinds the bar, calls controlMusic with
 * mode 0 and cancels the timer.
 */
package video.maker.video.editor;

import android.util.Log;

class PlaybackTickRunnable implements Runnable {
    final PlaybackTimerTask task;

    PlaybackTickRunnable(PlaybackTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.editor.playbackPosition += this.task.editor.progressStep;

        this.task.editor.videoSeekBar.setProgress(this.task.editor.playbackPosition);

        Log.e("", "=== SeekIndex " + this.task.editor.playbackPosition);

        // The end is found by exact equality, so totalDurationMs must be a multiple of
        // progressStep. For example, step 100 and total 40000 stop on the 400th tick.
        if (this.task.editor.playbackPosition == this.task.editor.totalDurationMs) {
            this.task.editor.videoSeekBar.setProgress(0);
            this.task.editor.controlMusic(Photovideomakereditor.audioPath, this.task.editor.musicOffsetMs, 0);

            if (this.task.editor.playbackTimer != null) {
                this.task.editor.playbackTimer.cancel();
            }
        }
    }
}
