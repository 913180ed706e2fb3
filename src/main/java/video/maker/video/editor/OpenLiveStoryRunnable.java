/*
 * Opens LiveStoryTabSelect and shows the interstitial ad if one has loaded. It then finishes the
 * launching activity, which removes it from the back stack.
 */
package video.maker.video.editor;

import android.content.Intent;

class OpenLiveStoryRunnable implements Runnable {
    final EffctsLuncherApps activity;

    OpenLiveStoryRunnable(EffctsLuncherApps activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent(activity, LiveStoryTabSelect.class);
        activity.startActivity(intent);
        if (this.activity.interstitialAd.isLoaded()) {
            this.activity.interstitialAd.show();
        }
        this.activity.finish();
    }
}
