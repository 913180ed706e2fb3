/*
 * Sets up the settings screen: the toolbar title, a ripple back control handled by
 * FinishMusicRippleListener, and the rate row whose clicks go to RateUsDialogClickListener. Both
 * listeners receive this activity.
 */
package video.maker.video.editor;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.andexert.library.RippleView;

/**
 * Settings: back, and a "Rate Us" row that opens the rate dialog.
 */
public class MusicSettings extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_settings);
        ((TextView) findViewById(R.id.toolbar_title)).setText(R.string.settings);
        ((RippleView) findViewById(R.id.ripple_back)).setOnRippleCompleteListener(new FinishMusicRippleListener(this));
        findViewById(R.id.tvRateUs).setOnClickListener(new RateUsDialogClickListener(this));
    }
}
