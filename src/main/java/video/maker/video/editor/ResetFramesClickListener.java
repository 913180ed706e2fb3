/*
 * Removes the chosen frame from the preview. It stops any running playback and clears both the
 * global and the editor selection. It then marks every thumbnail unselected, stretches the preview
 * image to fill its parent again and empties the frame overlay view.
 */
package video.maker.video.editor;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.editor.common.Globals;

class ResetFramesClickListener implements View.OnClickListener {
    final Photovideomakereditor editor;

    ResetFramesClickListener(Photovideomakereditor editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View v) {
        if (editor.isPlaying) {
            editor.isPlaying = false;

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

        // Both indices go to -1, so no frame counts as selected, either here or in code that reads
        // Globals.selectedFrameIndex.
        Globals.selectedFrameIndex = -1;
        editor.selectedIndex = -1;
        for (int i = 0; i < editor.thumbnailLayouts.size(); i++) {
            editor.thumbnailLayouts.get(i).setBackgroundResource(R.mipmap.frame_unselect);
        }

        // Restores a full-size preview with the same FIT_XY scaling that FitImageLayoutRunnable
        // applies with its own parameters.
        FrameLayout.LayoutParams mParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        editor.previewImage.setLayoutParams(mParams);
        editor.previewImage.setScaleType(ImageView.ScaleType.FIT_XY);

        editor.slideFrameView.setImageBitmap(null);
    }
}
