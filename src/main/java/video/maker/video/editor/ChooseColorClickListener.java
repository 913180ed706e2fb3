/*
 * Forwards a click to the colour activity's openColorPicker with false, keeping no state of its
 * own.
 */
package video.maker.video.editor;

import android.view.View;

class ChooseColorClickListener implements View.OnClickListener {
    final EffctsColorAct activity;

    ChooseColorClickListener(EffctsColorAct activity) {
        this.activity = activity;
    }

    /**
     * Opens the free colour picker, without an alpha slider.
     */
    @Override
    public void onClick(View v) {
        activity.openColorPicker(false);
    }
}
