/*
 * Click handler that moves the shared editor to tab 1 and then shows its interstitial ad if one is
 * ready. It holds nothing but the editor reference.
 */
package video.maker.video.editor;

import android.view.View;

class TimeTabClickListener implements View.OnClickListener {
    final Photovideomakereditor editor;

    TimeTabClickListener(Photovideomakereditor editor) {
        this.editor = editor;
    }

    /**
     * Switches to tab 1 first. The interstitial is shown only if it has already loaded.
     */
    @Override
    public void onClick(View v) {
        editor.selectTab(1);
        if (editor.interstitialAd.isLoaded()) {
            editor.interstitialAd.show();
        }
    }
}
