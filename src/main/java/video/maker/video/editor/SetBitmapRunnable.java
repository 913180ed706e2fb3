package video.maker.video.editor;

import com.android.editor.common.BitmapLoader;
import com.android.editor.common.Globals;

class SetBitmapRunnable implements Runnable {
    final Photovideomakereditor editor;
    final String path;

    SetBitmapRunnable(Photovideomakereditor editor, String path) {
        this.editor = editor;
        this.path = path;
    }

    /**
     * Decodes the frame scaled to Globals.frameWidth on both sides and sets it on a view, so this
     * must run on the UI thread.
     */
    @Override
    public void run() {
        editor.slideFrameView.setImageBitmap(BitmapLoader.loadFile(editor.context, path, Globals.frameWidth, Globals.frameWidth));
    }
}
