/*
 * Click handler that moves the shared editor to tab 2 and then shows its interstitial ad if one is
 * ready. It holds nothing but the editor reference.
 */
package video.maker.video.editor;

import android.view.View;

class MusicTabClickListener implements View.OnClickListener {
    final Photovideomakereditor editor;

    MusicTabClickListener(Photovideomakereditor editor) {
        this.editor = editor;
    }

    /**
     * Switches to tab 2 first. The interstitial shows only if it has already loaded.
     */
    @Override
    public void onClick(View v) {
        this.editor.selectTab(2);
        if (this.editor.interstitialAd.isLoaded()) {
            this.editor.interstitialAd.show();
        }
    }
}
