/*
 * Reacts to a tap on an effect thumbnail. A running preview is stopped, and the tapped tile's
 * index is found in effectThumbLayouts. The matching frame is highlighted, and filterMode and
 * filterIndex are recorded on the editor. Slide 0 is then drawn again, through gpuImage with that
 * filter or plainly when there is none.
 */
package video.maker.video.editor;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Stops the preview and applies the filter effect whose thumbnail was clicked.
 */
class EffectThumbClickListener implements View.OnClickListener {
    final Photovideomakereditor editor;

    EffectThumbClickListener(Photovideomakereditor editor) {
        this.editor = editor;
    }

    /**
     * Playback is stopped before the filter changes, so the seek bar, timer and music reset and
     * the preview can show slide 0 with the new filter.
     */
    @Override
    public void onClick(View view) {
        if (editor.isPlaying) {
            editor.isPlaying = false;

            // Slide state is reset only when there are slides; the timer, seek bar and music are
            // reset in any case.
            if (editor.slideBitmaps.size() > 0) {
                editor.previewButton.setImageResource(R.mipmap.m_play_btn);
                editor.currentSlideIndex = -1;
                editor.animateSlide(editor.previewImage, editor.currentSlideIndex, false);
            }

            if (editor.playbackTimer != null) {
                editor.playbackTimer.cancel();
            }

            editor.videoSeekBar.setProgress(0);
            editor.controlMusic(Photovideomakereditor.audioPath, editor.musicOffsetMs, 0);
        }

        // The clicked view is matched by identity. effectFrames must line up index for index with
        // effectThumbLayouts for the highlight to land on the clicked thumbnail.
        for (int i = 0; i < editor.effectThumbLayouts.size(); i++) {
            // Matching goes on over the remaining tiles after a hit, but only one view can be
            // identical.
            if (view == editor.effectThumbLayouts.get(i)) {
                editor.clickedEffectIndex = i;

                for (int j = 0; j < editor.effectFrames.size(); j++) {
                    if (j == editor.clickedEffectIndex) {
                        editor.effectFrames.get(j).setBackgroundResource(R.mipmap.selected_frame);
                    } else {
                        editor.effectFrames.get(j).setBackgroundResource(R.mipmap.filter_border);
                    }
                }

                // Thumbnail 0 means no filter. Thumbnail i uses filters.get(i - 1), so i = 3 picks
                // filters[2]. filterIndex is read only when filterMode is 1.
                if (i == 0) {
                    editor.filterMode = 0;
                    editor.filterIndex = 999;
                } else {
                    editor.filterMode = 1;
                    editor.filterIndex = i - 1;
                }

                // With no slides loaded, only the selection and filter state change and the
                // preview is just made visible.
                if (editor.slideBitmaps != null && editor.slideBitmaps.size() > 0) {
                    if (editor.filterMode == 0) {
                        // Mode 0 shows the unfiltered first slide.
                        editor.previewImage.setImageBitmap(editor.slideBitmaps.get(0));
                    } else {
                        // gpuImage renders slide 0 with the chosen filter into a new bitmap, which
                        // replaces the preview image; later slides are not filtered here.
                        editor.gpuImage.setFilter(editor.filters.get(editor.filterIndex));
                        editor.gpuImage.setImage(editor.slideBitmaps.get(0));
                        Bitmap filteredBitmap = editor.gpuImage.getBitmapWithFilterApplied();
                        editor.previewImage.setImageBitmap(filteredBitmap);
                    }
                }

                editor.previewImage.setVisibility(View.VISIBLE);
            }
        }
    }
}
