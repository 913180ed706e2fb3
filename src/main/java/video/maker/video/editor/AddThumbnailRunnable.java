/*
 * Builds one clickable thumbnail tile for the frame at a given index and appends it to the
 * editor's frame strip. The tile is highlighted when its index is the selected one. The image path
 * comes from previewItems, and the image loader fills the ImageView asynchronously. Each tile is
 * registered in thumbnailViews and thumbnailLayouts so other handlers can later find or re-style
 * it by position.
 */
package video.maker.video.editor;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.editor.common.FrameItem;

class AddThumbnailRunnable implements Runnable {
    final Photovideomakereditor.ThumbnailLoadTask task;
    final int index;

    AddThumbnailRunnable(Photovideomakereditor.ThumbnailLoadTask task, int index) {
        this.task = task;
        this.index = index;
    }

    /**
     * Adds views, so this must run on the UI thread. Each call appends one thumbnail, which keeps
     * thumbnailViews, thumbnailLayouts and frameListLayout in the same order.
     */
    @Override
    public void run() {
        LinearLayout thumbItemLayout = new LinearLayout(this.task.editor.getApplicationContext());
        thumbItemLayout.setLayoutParams(new LinearLayout.LayoutParams(150, 150));
        thumbItemLayout.setGravity(Gravity.CENTER);
        thumbItemLayout.setPadding(5, 5, 5, 5);
        View thumbLayout = this.task.editor.getLayoutInflater().inflate(R.layout.lay_thumb, null);
        LinearLayout thumbRoot = thumbLayout.findViewById(R.id.llThumb);
        ImageView thumbImage = thumbLayout.findViewById(R.id.ivThumb);
        LinearLayout.LayoutParams marginParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        marginParams.setMargins(6, 6, 8, 8);
        thumbImage.setLayoutParams(marginParams);
        FrameItem frameItem = this.task.editor.previewItems.get(index);

        this.task.editor.imageLoader.displayImage(frameItem.path, thumbImage, this.task.editor.displayOptions);

        // The tag holds the index as text, e.g. "3" for the fourth frame. Every tile shares the
        // same onFrameThumbClick listener, so this tag is the only value that tells tiles apart.
        thumbRoot.setTag("" + index);
        thumbRoot.setOnClickListener(this.task.editor.onFrameThumbClick);

        this.task.editor.thumbnailViews.add(thumbRoot);

        thumbItemLayout.addView(thumbLayout);
        this.task.editor.frameListLayout.addView(thumbItemLayout);
        // The image's parent is the container whose background shows selection. It is stored at
        // the same position as thumbRoot in thumbnailViews.
        this.task.editor.thumbnailLayouts.add((LinearLayout) thumbImage.getParent());

        // Only the tile whose index equals selectedIndex gets the selected frame. With
        // selectedIndex at -1, every tile gets the unselected one.
        if (index == this.task.editor.selectedIndex) {
            ((LinearLayout) thumbImage.getParent()).setBackgroundResource(R.mipmap.frame_select);
        } else {
            ((LinearLayout) thumbImage.getParent()).setBackgroundResource(R.mipmap.frame_unselect);
        }
    }
}
