/*
 * Hands the end of a ripple animation to the editor's back handling, so going back happens only
 * after the ripple has finished playing.
 */
package video.maker.video.editor;

import com.andexert.library.RippleView;

class BackPressRippleListener implements RippleView.OnRippleCompleteListener {
    final Photovideomakereditor editor;

    BackPressRippleListener(Photovideomakereditor editor) {
        this.editor = editor;
    }

    @Override
    public void onComplete(RippleView v) {
        this.editor.onBackPressed();
    }
}
