/*
 * Opens the effects tab and shows the interstitial ad if it is already loaded. The first time, it
 * also starts EffectsApplyTask to build the effect thumbnails.
 */
package video.maker.video.editor;

import android.view.View;

class EffectsTabClickListener implements View.OnClickListener {
    final Photovideomakereditor editor;

    EffectsTabClickListener(Photovideomakereditor editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View v) {
        this.editor.selectTab(4);
        if (this.editor.interstitialAd.isLoaded()) {
            this.editor.interstitialAd.show();
        }
        // Effect thumbnails load once. The task runs only while effectsListLayout still has no
        // children.
        if (this.editor.effectsListLayout.getChildCount() < 1) {
            // EffectsApplyTask is an inner class of the editor, so it is created through the
            // editor instance.
            this.editor.new EffectsApplyTask().execute(new Void[0]);
        }
    }
}
