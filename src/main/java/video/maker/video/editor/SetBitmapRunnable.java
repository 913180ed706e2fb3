package video.maker.video.editor;

import com.android.photo.util.AppConfig;
import com.android.photo.util.BitmapUtil;

class SetBitmapRunnable implements Runnable {
    final Photovideomakereditor editor;
    final String path;

    SetBitmapRunnable(Photovideomakereditor editor, String str) {
        this.editor = editor;
        path = str;
    }

    /**
     * Decodes the frame scaled to AppConfig.frameSize on both sides and sets it on a view, so this
     * must run on the UI thread.
     */
    @Override
    public void run() {
        editor.slideFrameView.setImageBitmap(BitmapUtil.decodeScaledBitmap(editor.context, path, AppConfig.frameSize, AppConfig.frameSize));
    }
}
