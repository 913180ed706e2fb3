/*
 * Finishes the music settings activity when the ripple on the bound view completes, letting the
 * animation play out first.
 */
package video.maker.video.editor;

import com.andexert.library.RippleView;

class FinishMusicRippleListener implements RippleView.OnRippleCompleteListener {
    final MusicSettings activity;

    FinishMusicRippleListener(MusicSettings activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(RippleView v) {
        this.activity.finish();
    }
}
