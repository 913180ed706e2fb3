/*
 * Applies the given frame layout parameters to the editor's preview image and stretches the image
 * to fill them with FIT_XY. Because it changes a view, it must run on the UI thread.
 */
package video.maker.video.editor;

import android.widget.FrameLayout;
import android.widget.ImageView;

class FitImageLayoutRunnable implements Runnable {
    final Photovideomakereditor editor;
    final FrameLayout.LayoutParams params;

    FitImageLayoutRunnable(Photovideomakereditor editor, FrameLayout.LayoutParams layoutParams) {
        this.editor = editor;
        params = layoutParams;
    }

    @Override
    public void run() {
        editor.previewImage.setLayoutParams(params);
        editor.previewImage.setScaleType(ImageView.ScaleType.FIT_XY);
    }
}
