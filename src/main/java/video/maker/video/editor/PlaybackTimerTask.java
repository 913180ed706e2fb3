/*
 * Runs on the Timer's background thread and hands each tick to the UI thread, where
 * PlaybackTickRunnable updates the views.
 */
package video.maker.video.editor;

import java.util.TimerTask;

class PlaybackTimerTask extends TimerTask {
    final Photovideomakereditor editor;

    PlaybackTimerTask(Photovideomakereditor editor) {
        this.editor = editor;
    }

    @Override
    public void run() {
        this.editor.runOnUiThread(new PlaybackTickRunnable(this));
    }
}
