/*
 * Drives the preview slideshow by chaining animations. When the animation for one slide ends, it
 * either starts the next slide or, after the last slide, resets the player to its stopped state
 * and shows the first slide. The editor's currentSlideIndex records the last slide that finished,
 * and isPlaying and the play button are reset here when the run ends.
 */
package video.maker.video.editor;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

class FrameAnimationListener implements Animation.AnimationListener {
    final Photovideomakereditor editor;
    final ImageView frame;
    final int frameIndex;
    final boolean loop;

    FrameAnimationListener(Photovideomakereditor editor, int frameIndex, ImageView frame, boolean loop) {
        this.editor = editor;
        this.frameIndex = frameIndex;
        this.frame = frame;
        this.loop = loop;
    }

    public void onAnimationEnd(Animation animation) {
        // If currentSlideIndex already equals this frame, there is no advance. The preview is only
        // refreshed with the slide that follows currentSlideIndex.
        if (editor.currentSlideIndex != frameIndex) {
            // This branch is taken when frameIndex is the last slide or no slides are held. For
            // example, with 4 bitmaps, frameIndex 3 ends the run.
            if (editor.slideBitmaps == null || editor.slideBitmaps.size() - 1 <= frameIndex) {
                // With loop set, the chain restarts at slide 0, but the state below is still reset
                // to stopped.
                if (loop) {
                    editor.animateSlide(frame, 0, loop);
                }

                editor.currentSlideIndex = -1;
                editor.isPlaying = false;

                editor.previewButton.setImageResource(R.mipmap.m_play_btn);

                editor.previewImage.setVisibility(View.VISIBLE);
                if (editor.slideBitmaps != null && editor.slideBitmaps.size() > 0) {
                    // filterMode 0 shows the raw first slide. Any other mode renders it through
                    // GPUImage with the filter at filterIndex.
                    if (editor.filterMode == 0) {
                        editor.previewImage.setImageBitmap(editor.slideBitmaps.get(0));
                    } else {
                        editor.gpuImage.setFilter(editor.filters.get(editor.filterIndex));
                        editor.gpuImage.setImage(editor.slideBitmaps.get(0));
                        Bitmap filteredBitmap = editor.gpuImage.getBitmapWithFilterApplied();
                        editor.previewImage.setImageBitmap(filteredBitmap);
                    }
                }
                editor.previewImage.setVisibility(View.VISIBLE);

            } else {
                // Records this slide as finished, then calls animateSlide with the next index to
                // continue the chain.
                editor.currentSlideIndex = frameIndex;
                editor.animateSlide(frame, frameIndex + 1, loop);
            }
        } else {
            editor.previewImage.setVisibility(View.VISIBLE);

            if (editor.slideBitmaps != null && editor.slideBitmaps.size() > 0) {
                if (editor.filterMode == 0) {
                    // Shows the slide after currentSlideIndex. That index must be below
                    // slideBitmaps.size() - 1, or get throws.
                    editor.previewImage.setImageBitmap(editor.slideBitmaps.get(editor.currentSlideIndex + 1));
                } else {
                    editor.gpuImage.setFilter(editor.filters.get(editor.filterIndex));
                    editor.gpuImage.setImage(editor.slideBitmaps.get(editor.currentSlideIndex + 1));
                    Bitmap filteredBitmap = editor.gpuImage.getBitmapWithFilterApplied();
                    editor.previewImage.setImageBitmap(filteredBitmap);
                }
            }
        }
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
