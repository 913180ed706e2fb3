/*
 * Splash screen that starts loading an interstitial ad, keeps the display on and opens the next
 * screen through OpenLiveStoryRunnable after 7000 ms. Back closes the process.
 */
package video.maker.video.editor;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class EffctsLuncherApps extends Activity {

    /**
     * The splash delay is in milliseconds.
     */
    private static int splashDelay = 7000;
    InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_splash);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
        interstitialAd.loadAd(adRequest);


        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The Handler is created on the main thread, so the runnable runs there after the delay.
        new Handler().postDelayed(new OpenLiveStoryRunnable(this), splashDelay);
    }

    @Override
    protected void onStop() {
        // The keep-screen-on flag is cleared in both onStop and onDestroy, so the display can
        // sleep once the splash is hidden.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        finish();
        // Exiting the process also stops the delayed runnable from ever opening the next screen.
        System.exit(0);
    }

    @Override
    protected void onDestroy() {
        System.gc();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onDestroy();
    }


}
