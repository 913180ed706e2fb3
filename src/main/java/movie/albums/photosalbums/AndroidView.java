/*
 * Plays the movie named by the videopath extra in a VideoView. One button toggles play and pause,
 * and a handler runnable keeps the seek bar and time label in step. Sharing, deleting, playback
 * completion, rating and leaving are handled by small listener and runnable classes. These receive
 * this activity and reach its fields directly. Back either shows the rating dialog or runs
 * exitRunnable, and returning from request 99 also runs it.
 */
package movie.albums.photosalbums;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import java.io.File;
import java.util.Locale;

import video.maker.video.editor.DeviceManager;
import video.maker.video.editor.R;

/**
 * Result screen: plays the saved movie, shares it and deletes it. Leaving it asks for a rating
 * until the user has said yes once.
 */
public class AndroidView extends Activity implements View.OnClickListener {
    String videoPath;
    Uri videoUri;
    Context context;
    Handler handler;
    ProgressDialog progressDialog;
    Runnable exitRunnable;
    VideoView videoView;
    ImageButton playButton;
    SeekBar seekBar;
    TextView currentTimeText;
    int shareTarget;

    /**
     * Moves the seek bar and the time label with the video while it plays.
     */
    final Runnable updateTimeRunnable = new Runnable() {
        @Override
        public void run() {
            int position = videoView.getCurrentPosition();
            seekBar.setMax(videoView.getDuration());
            seekBar.setProgress(position);
            // At 125000 ms the label reads 02:05, since 125000 / 60000 is 2 and 125 % 60 is 5.
            currentTimeText.setText(String.format(Locale.US, "%02d:%02d", position / 60000, position / 1000 % 60));
            // Reposts itself every 100 ms until handler.removeCallbacks removes it, as pausing
            // does.
            handler.postDelayed(this, 100);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_video_view);
        context = this;
        handler = new Handler();
        // exitRunnable is built once here and reused both by back and by the return from request
        // 99.
        exitRunnable = new ExitToTabRunnable(this);
        videoPath = getIntent().getStringExtra("videopath");
        videoView = findViewById(R.id.videoView);
        videoView.setVideoPath(videoPath);
        videoView.setOnCompletionListener(new PlaybackCompletionListener(this));
        playButton = findViewById(R.id.btnPlay);
        playButton.setOnClickListener(this);
        seekBar = findViewById(R.id.seekBar);
        currentTimeText = findViewById(R.id.tvCurrentTime);
        findViewById(R.id.btnWhatsapp).setOnClickListener(new ShareWhatsappListener(this));
        findViewById(R.id.btnShare).setOnClickListener(this);
        findViewById(R.id.btnDelete).setOnClickListener(new DeleteClickListener(this));
    }

    @Override
    public void onClick(View v) {
        // Only the share and play buttons are routed here; any click that is not share toggles
        // playback.
        if (v.getId() == R.id.btnShare) {
            shareToTarget();
        } else if (videoView.isPlaying()) {
            videoView.pause();
            playButton.setBackgroundResource(R.mipmap.btn_music_play);
            // Removing the runnable stops the seek bar updates while the video is paused.
            handler.removeCallbacks(updateTimeRunnable);
        } else {
            videoView.start();
            playButton.setBackgroundResource(R.mipmap.m_pause_btn);
            // Posting starts the 100 ms update loop again.
            handler.post(updateTimeRunnable);
        }
    }

    /**
     * The generic share: any app that takes a video, through the chooser.
     */
    void shareToTarget() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/*");
        // videoUri is used when set; otherwise the file is wrapped as a FileProvider content Uri.
        intent.putExtra(Intent.EXTRA_STREAM, videoUri != null ? videoUri : fileProviderUri());
        // The read grant lets the receiving app open that content Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, "Share Video"));
    }

    /**
     * The movie file as a content Uri of the app's FileProvider (the manifest's authority), which
     * the app it is shared to can read once the intent grants it.
     */
    Uri fileProviderUri() {
        return FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(videoPath));
    }

    boolean isPackageInstalled(String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed,
            // which becomes false.
            getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        if (DeviceManager.getRateYesCounter() == 0) {
            Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_rate_us);
            // Both dialog buttons get the dialog as well as this activity.
            dialog.findViewById(R.id.tvSave).setOnClickListener(new MarketRateListener(this, dialog));
            dialog.findViewById(R.id.tvCancel).setOnClickListener(new RateYesListener(this, dialog));
            dialog.show();
        } else {
            exitRunnable.run();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 99 is the store opened from the rate dialog: back from it, the app goes home.
        if (requestCode == 99) {
            exitRunnable.run();
        }
    }
}
