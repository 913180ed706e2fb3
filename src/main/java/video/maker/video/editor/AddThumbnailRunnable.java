package video.maker.video.editor;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.editor.common.FrameItem;

class AddThumbnailRunnable implements Runnable {
    final Photovideomakereditor.ThumbnailLoadTask holder;
    final int index;

    AddThumbnailRunnable(Photovideomakereditor.ThumbnailLoadTask thumbnailLoadTask, int i) {
        this.holder = thumbnailLoadTask;
        index = i;
    }

    /**
     * Adds views, so this must run on the UI thread. Each call appends one thumbnail, which keeps
     * thumbnailViews, thumbnailLayouts and filterListLayout in the same order.
     */
    @Override
    public void run() {
        LinearLayout thumbItemLayout = new LinearLayout(this.holder.editor.getApplicationContext());
        thumbItemLayout.setLayoutParams(new LinearLayout.LayoutParams(150, 150));
        thumbItemLayout.setGravity(17);
        thumbItemLayout.setPadding(5, 5, 5, 5);
        View thumbLayout = this.holder.editor.getLayoutInflater().inflate(R.layout.lay_thumb, null);
        LinearLayout llMyAlb = (LinearLayout) thumbLayout.findViewById(R.id.llThumb);
        ImageView miniImage = (ImageView) thumbLayout.findViewById(R.id.ivThumb);
        LinearLayout.LayoutParams margingParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        margingParams.setMargins(6, 6, 8, 8);
        miniImage.setLayoutParams(margingParams);
        FrameItem bitmapPack = this.holder.editor.previewItems.get(index);

        this.holder.editor.imageLoader.displayImage(bitmapPack.path, miniImage, this.holder.editor.displayOptions);

        // The tag stores the index as a string so the click handler can recover which item was
        // tapped.
        llMyAlb.setTag("" + index);
        llMyAlb.setOnClickListener(this.holder.editor.onSlideClick);

        this.holder.editor.thumbnailViews.add(llMyAlb);

        thumbItemLayout.addView(thumbLayout);
        this.holder.editor.filterListLayout.addView(thumbItemLayout);
        this.holder.editor.thumbnailLayouts.add((LinearLayout) miniImage.getParent());

        // Only the item whose index equals selectedIndex is highlighted. A selectedIndex of -1
        // highlights none.
        if (index == this.holder.editor.selectedIndex) {
            ((LinearLayout) miniImage.getParent()).setBackgroundResource(R.mipmap.frame_select);
        } else {
            ((LinearLayout) miniImage.getParent()).setBackgroundResource(R.mipmap.frame_unselect);
        }
    }
}
