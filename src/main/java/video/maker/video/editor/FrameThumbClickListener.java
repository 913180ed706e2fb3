/*
 * Handles a frame thumbnail tap in the editor. Playback is reset through the editor's shared
 * fields. The chosen frame index is stored both in Globals and on the editor, then the thumbnails
 * are marked again and the preview is laid out.
 */
package video.maker.video.editor;

import android.view.View;

import com.android.editor.common.Globals;

class FrameThumbClickListener implements View.OnClickListener {
    final Photovideomakereditor editor;

    FrameThumbClickListener(Photovideomakereditor editor) {
        this.editor = editor;
    }

    /**
     * A frame thumbnail tap. Playback is stopped first, then the frame whose index is in the tag
     * becomes the selected one and is laid over the preview.
     */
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

        // The tag must be a String of decimal digits; a tag of "2" selects thumbnailLayouts index
        // 2.
        int index = Integer.parseInt((String) v.getTag());
        Globals.selectedFrameIndex = index;
        editor.selectedIndex = index;
        for (int i = 0; i < editor.thumbnailLayouts.size(); i++) {
            editor.thumbnailLayouts.get(i).setBackgroundResource(i == index ? R.mipmap.frame_select : R.mipmap.frame_unselect);
        }
        // layoutPreview runs after both selectedFrameIndex and selectedIndex are set, so it sees
        // the new frame.
        editor.layoutPreview();
    }
}
