/*
 * Handles a tap on the editor's frame tab, working only through the editor's selectTab and its
 * interstitial ad.
 */
package video.maker.video.editor;

import android.view.View;

class FrameTabClickListener implements View.OnClickListener {
    final Photovideomakereditor editor;

    FrameTabClickListener(Photovideomakereditor editor) {
        this.editor = editor;
    }

    /**
     * Switches to tab 3 first. The interstitial shows only if it has already loaded.
     */
    @Override
    public void onClick(View v) {
        this.editor.selectTab(3);
        if (this.editor.interstitialAd.isLoaded()) {
            this.editor.interstitialAd.show();
        }
    }
}
