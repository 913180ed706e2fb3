/*
 * Builds one effect thumbnail on the editor's views, reusing the editor's tile builder. It then
 * fills in the filtered bitmap and the next filter name.
 */
package video.maker.video.editor;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class AddEffectThumbRunnable implements Runnable {
    final Photovideomakereditor editor;
    final Bitmap bitmap;

    AddEffectThumbRunnable(Photovideomakereditor editor, Bitmap bitmap) {
        this.editor = editor;
        this.bitmap = bitmap;
    }

    /**
     * Adds one filtered thumbnail after the ones before it: built as addEffectThumb builds the
     * "Default" tile, then given this bitmap, the name of filter nextEffectIndex and the unselected
     * border. Filters answer in list order, so nextEffectIndex moves on after each.
     */
    @Override
    public void run() {
        editor.addEffectThumb();
        // addEffectThumb appends to effectThumbLayouts, so the last index is the tile just built.
        int last = editor.effectThumbLayouts.size() - 1;
        LinearLayout thumbRoot = editor.effectThumbLayouts.get(last);
        ((ImageView) thumbRoot.findViewById(R.id.ivThumb)).setImageBitmap(bitmap);
        ((TextView) thumbRoot.findViewById(R.id.tvEffectName)).setText(editor.filterNames[editor.nextEffectIndex]);
        // The tag is the tile's own index, which lines it up with effectFrames at the same
        // position.
        thumbRoot.setTag(last);
        editor.effectFrames.get(last).setBackgroundResource(R.mipmap.filter_border);
        editor.nextEffectIndex++;
    }
}
