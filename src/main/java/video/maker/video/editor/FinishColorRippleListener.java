/*
 * Closes the color activity once the ripple on the bound view has completed, so the press effect
 * is shown before the screen goes.
 */
package video.maker.video.editor;

import com.andexert.library.RippleView;

class FinishColorRippleListener implements RippleView.OnRippleCompleteListener {
    final EffctsColorAct activity;

    FinishColorRippleListener(EffctsColorAct activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(RippleView v) {
        this.activity.finish();
    }
}
