/*
 * Builds a photo slideshow editor screen. It decodes the numbered frame images in the app folder's
 * tmp directory and previews them as timed slides, with optional music, a picture overlay and a
 * GPUImage colour filter, then exports a square-frame movie. onCreate sets up state and views,
 * decodes the slides, starts ThumbnailLoadTask to list the overlays, and prepares the music player
 * through controlMusic. For export, a render task draws each frame with renderFrame and writes it
 * with saveFrame into the temp directory; createMovie then starts VideoEncodeTask, which passes
 * command-line style arguments to the native videditor. Preview, render and encode all read the
 * same shared fields, such as framesDir, filterMode, filterIndex and Globals.selectedFrameIndex.
 */
package video.maker.video.editor;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.andexert.library.RippleView;
import com.android.editor.common.BitmapLoader;
import com.android.editor.common.BitmapScaler;
import com.android.editor.common.FrameItem;
import com.android.editor.common.FrameRect;
import com.android.editor.common.Globals;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import movie.albums.photosalbums.AllMusicSelectImageActivity;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.concurrent.TimeUnit;

/**
 * Implements GPUImage.ResponseListener so that GPUImage.getBitmapForMultipleFilters, started from
 * EffectsApplyTask with this activity as listener, can hand each filtered thumbnail back through
 * response().
 */
public class Photovideomakereditor extends Activity implements GPUImage.ResponseListener<Bitmap> {

    // region Instance fields
    boolean effectsRunning;
    /**
     * Starts at -1, and ThumbnailLoadTask.onPostExecute copies Globals.selectedFrameIndex into it.
     * SlideRenderTask reloads the sorted frame paths only when this is above -1.
     */
    int selectedIndex;
    /**
     * onBackPressed leaves for the picker screen when this is 99 and otherwise just sets it back
     * to 99, so any other value absorbs exactly one back press.
     */
    int backState;
    /**
     * createMovie resets this and slideTotal to 0. slideTotal then takes the number of frame paths
     * in tmp when no slide bitmaps are loaded.
     */
    int processedCount;
    int slideTotal;
    /**
     * Edge length used for preview layout: the frame width less 15/480 of it. A 1080 px frame
     * gives 1080 - 16200 / 480 = 1080 - 33 = 1047 px. layoutPreview scales the dimen.txt
     * percentages against this value.
     */
    int previewSize;
    /**
     * At 0, slides are shown and rendered unfiltered. Any other value makes animateSlide and
     * renderFrame run the bitmap through filters.get(filterIndex), so filterIndex must then hold a
     * value from 0 to 13.
     */
    int filterMode;
    int slideCount;
    int clickedEffectIndex;
    int nextEffectIndex;
    /**
     * Seconds each slide stays on screen. animateSlide multiplies it by 1000 for the fade-out
     * delay, and startPlayback uses it for the seek bar length.
     */
    int slideDuration;
    /**
     * Whole slideshow length in milliseconds, set in onCreate as slideDuration times slide count
     * times 1000. encodeVideo divides it back into whole seconds.
     */
    int totalDurationMs;
    int progressStep;
    int playbackPosition;
    /**
     * Start position in the music track in milliseconds. controlMusic seeks to it, and encodeVideo
     * turns it into whole seconds for the audio input.
     */
    int musicOffsetMs;
    int musicDuration;
    int encodeState;
    /**
     * Index into filters and filterNames. It starts at 999, outside the 14 entries, so filterMode
     * must stay 0 until this holds a valid index.
     */
    int filterIndex;
    /**
     * Display names in the same order in which addFilters adds the filters, so one index selects
     * both the label and the GPUImage filter.
     */
    String[] filterNames;
    String outputName;
    String scaleType;
    String secondsPerSlideText;
    /**
     * Empty until createMovie sets it to the output directory plus the chosen name and .mp4. The
     * encoder writes to this path, and the media scanner is pointed at it.
     */
    String outputPath;
    /**
     * Its meaning changes over the screen's life. It is the app folder root after onCreate, its
     * tmp subfolder after a back press that leaves, and its temp subfolder once createMovie runs;
     * encodeVideo reads the rendered frames from that last location.
     */
    String framesDir;
    public String defaultMusicName;
    /**
     * Asset paths under frames, each already prefixed with frames/ by listAssetFiles.
     */
    String[] assetFrameNames;
    View timeView;
    View musicView;
    View frameView;
    View effectsView;
    LinearLayout timeControls;
    LinearLayout musicControls;
    LinearLayout frameControls;
    LinearLayout effectsControls;
    TextView musicStartLabel;
    TextView musicNameLabel;
    TextView rightTimeLabel;
    TextView secondsLabel;
    LinearLayout frameListLayout;
    LinearLayout effectsListLayout;
    LinearLayout musicLayout;
    ImageButton timeButton;
    ImageButton musicButton;
    ImageButton frameButton;
    ImageButton effectsButton;
    ImageButton addMusicButton;
    ImageButton removeMusicButton;
    ImageButton previewButton;
    DisplayImageOptions displayOptions;
    DisplayImageOptions previewOptions;
    FrameLayout previewFrame;
    ImageView previewImage;
    ImageView slideFrameView;
    SeekBar timerSeekBar;
    SeekBar videoSeekBar;
    SeekBar musicSeekBar;
    ArrayList<LinearLayout> thumbnailLayouts;
    ArrayList<LinearLayout> thumbnailViews;
    ArrayList<LinearLayout> effectThumbLayouts;
    /**
     * Decoded slide images in file-name order from tmp, with frame_00000.jpg left out. Preview
     * playback indexes into this list; createMovie clears it and sets the field to null.
     */
    ArrayList<Bitmap> slideBitmaps;
    /**
     * Absolute paths of the tmp frame images, rebuilt unsorted by loadFramePaths or sorted by
     * loadSlideFramePaths. The render tasks write index 0 last, as frame_00000.
     */
    ArrayList<String> framePaths;
    /**
     * Overlay choices: the asset frames first, then one entry per subdirectory of the app's
     * VideoFrame folder. Globals.selectedFrameIndex indexes this list.
     */
    ArrayList<FrameItem> previewItems;
    ArrayList<FrameLayout> effectFrames;
    /**
     * Filter instances built once by addFilters. EffectsApplyTask renders the whole list as
     * thumbnails, while preview and export pick one filter by filterIndex.
     */
    List<GPUImageFilter> filters;
    /**
     * startPlayback creates a new timer for each play, and onBackPressed cancels it. Its task runs
     * on the timer's own thread, not on the UI thread.
     */
    Timer playbackTimer;
    Runnable openResultRunnable;
    /**
     * One GPUImage instance shared by the preview and the render tasks. Each use sets the filter
     * and the image right before reading the filtered bitmap, since an earlier use may have left
     * different ones set.
     */
    GPUImage gpuImage;
    InterstitialAd interstitialAd;

    // RippleView
    RippleView backRipple;
    RippleView doneRipple;

    // Progress and threads
    ProgressDialog effectsDialog;
    ProgressDialog creatingDialog;
    /**
     * Kept so that doInBackground can check isCancelled before it posts each thumbnail.
     */
    ThumbnailLoadTask thumbnailTask;

    // Click listeners
    View.OnClickListener onTimeClick;
    View.OnClickListener onMusicClick;
    View.OnClickListener onFrameClick;
    View.OnClickListener onEffectsClick;
    View.OnClickListener onRemoveMusicClick;
    View.OnClickListener onAddMusicClick;
    View.OnClickListener onFrameThumbClick;
    View.OnClickListener onClearFrameClick;
    View.OnClickListener onEffectThumbClick;
    View.OnClickListener onPreviewClick;

    MediaPlayer musicPlayer;
    ImageButton clearFrameButton;
    Context context;
    // endregion

    static {
        // Loads the native library behind videditor when the class is first loaded, so the native
        // method is bound before any encode runs. If the library is missing, class initialisation
        // fails with UnsatisfiedLinkError.
        System.loadLibrary("videditor");
    }
    ImageLoader imageLoader;
    Handler handler;
    /**
     * Static, so it is shared across instances of the screen. onCreate sets it to the bundled
     * theme music path, and onActivityResult replaces it with the picked file.
     */
    static String audioPath = null;

    /**
     * Static flag that, like Globals.frameAdded, makes ThumbnailLoadTask.onPostExecute select the
     * last overlay once the list is rebuilt. Both flags are cleared there.
     */
    static Boolean pendingRebuild = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scaleType = "";
        musicPlayer = null;
        // -1 means no slide has been shown yet. animateSlide compares this value with the index it
        // is asked to show.
        currentSlideIndex = -1;
        isPlaying = false;
        slideBitmaps = new ArrayList<>();
        framesDir = null;
        creatingDialog = null;
        handler = new Handler();
        backState = 99;
        playbackPosition = 0;
        outputPath = "";
        musicOffsetMs = 0;
        secondsPerSlideText = "";
        defaultMusicName = "Music #1";
        thumbnailLayouts = new ArrayList<>();
        previewItems = new ArrayList<>();
        selectedIndex = -1;
        outputName = null;
        slideTotal = 0;
        encodeState = 1;
        filterIndex = 999;
        filterMode = 0;
        // Every listener is created before bindViews attaches it. If bindViews moved above this
        // block, it would register null listeners.
        onFrameThumbClick = new FrameThumbClickListener(this);
        onTimeClick = new TimeTabClickListener(this);
        onClearFrameClick = new ResetFramesClickListener(this);
        onDoneRippleComplete = new DoneRippleListener(this);
        filterNames = new String[]{ "1977",  "Amaro","Hefe",  "Hadson",  "Inkwell",  "Lomo",  "Lord Kelvin","Nashville",  "Rise",  "Sierra",  "Toaster",  "Valencia",  "Walden",  "Xp roll" };
        nextEffectIndex = 0;
        filters = new ArrayList<>();
        effectFrames = new ArrayList<>();

        onRemoveMusicClick = new RemoveMusicClickListener(this);
        onAddMusicClick = new PickMusicClickListener(this);
        onFrameClick = new FrameTabClickListener(this);
        onMusicClick = new MusicTabClickListener(this);
        onEffectsClick = new EffectsTabClickListener(this);

        onPreviewClick = new PlayPauseClickListener(this);
        openResultRunnable = new OpenResultRunnable(this);
        onEffectThumbClick = new EffectThumbClickListener(this);

        // Keeps the display awake while this screen is in front, including during preview and
        // encoding.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_create_movie1);

        // Get screen dimensions
        DisplayMetrics metrics = new DisplayMetrics();
        Display display = getWindowManager().getDefaultDisplay();
        display.getMetrics(metrics);

        // Get scale type from intent
        if (getIntent() != null && getIntent().getExtras() != null) {
            // Kept so that onBackPressed can pass the same scaletype back to the picker screen.
            scaleType = getIntent().getStringExtra("scaletype");
        }

        // Frame size follows the screen width
        Globals.frameWidth = Globals.getScreenWidth();
        // Frames are square and sized to the screen width.
        Globals.frameHeight = Globals.frameWidth;

        // Set default audio path
        audioPath = Environment.getExternalStorageDirectory().getPath()
                + "/"
                + getResources().getString(R.string.app_folder_name)
                + "/music/theme_music_1.mp3";

        context = this;
        filterMode = 0;
        // The filter list must be filled before any preview, render or effect code reads it by
        // index.
        addFilters();
        gpuImage = new GPUImage(context);

        initImageLoader();

        if (musicPlayer != null) {
            musicPlayer = null;
        }

        // Load interstitial ad
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
        interstitialAd.loadAd(adRequest);

        // Enable music
        DeviceManager.setMusic(true);

        // Finds the views and attaches the listeners. It must run before selectTab and before
        // rightTimeLabel is written below.
        bindViews();
        // The screen opens with the music tab selected.
        selectTab(2);

        // framesDir starts as the app folder root. createMovie later builds the output path from
        // whatever framesDir holds at that time.
        framesDir = Environment.getExternalStorageDirectory().getPath()
                + "/"
                + getResources().getString(R.string.app_folder_name);

        // Load first frame preview
        File firstFrame = new File(framesDir + "/tmp/frame_00001.jpg");
        // Shows the first numbered frame as a still preview if one is present in tmp.
        if (firstFrame.exists()) {
            previewImage.setImageBitmap(BitmapFactory.decodeFile(firstFrame.getAbsolutePath()));
        }

        previewSize = (Globals.frameWidth - ((Globals.frameWidth * 15) / 480));

        if (slideBitmaps != null) {
            if (slideBitmaps.size() > 0) {
                slideBitmaps.clear();
            }
        } else {
            slideBitmaps = new ArrayList<>();
        }

        // The list has just been emptied, so this branch always decodes the tmp frames. slideCount
        // is then taken from the number of frames that actually decoded.
        if (slideBitmaps != null && slideBitmaps.size() <= 0) {
            loadSlideFrames();

            slideCount = slideBitmaps.size();
            // Every slide starts at 2 seconds, matching the 2 that bindViews shows in
            // secondsLabel.
            slideDuration = Integer.parseInt("2");

            Log.e("", "No Of Slides :" + slideCount);
            Log.e("", "Seconds :" + (slideDuration * slideCount));

            // Five slides at 2 s give 10, then 10000 ms.
            totalDurationMs = (slideDuration * slideCount);
            totalDurationMs = (totalDurationMs * 1000);

            // Ten seconds of slides is shown as 00:10.
            rightTimeLabel.setText(formatTime(slideDuration * 1000 * slideBitmaps.size()));
        }

        // Lists the overlay frames off the UI thread while the rest of onCreate continues.
        thumbnailTask = new ThumbnailLoadTask();
        thumbnailTask.execute(new Void[0]);
        // Action 2 prepares a player for audioPath at the current offset without starting it.
        controlMusic(audioPath, musicOffsetMs, 2);

        backRipple = findViewById(R.id.ripple_back);
        backRipple.setOnRippleCompleteListener(new BackPressRippleListener(this));
    }

    /**
     * Returns the asset entries under path with the path and a slash put in front, so a.png under
     * frames becomes frames/a.png. The array from the asset manager is rewritten in place.
     */
    @SuppressWarnings("ConstantConditions")
    private String[] listAssetFiles(String path) {
        String[] list = null;
        try {
            list = getAssets().list(path);
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        int count = list.length;
        for (int i = 0; i < count; i++) {
            list[i] = path + "/" + list[i];
        }
        return list;
    }

    /**
     * Renders and layouts the preview frame in the preview image view,
     * positioning it at the correct location with correct size.
     */
    final void layoutPreview() {
        // Globals.selectedFrameIndex must be a valid index into previewItems here.
        FrameItem selectedItem = previewItems.get(Globals.selectedFrameIndex);
        String frameFilePath = selectedItem.path.replace("file://", "");
        // View work goes through runOnUiThread, which runs the runnable at once when already on
        // the UI thread and queues it otherwise.
        runOnUiThread(new SetBitmapRunnable(this, frameFilePath));

        String fpath = new File(selectedItem.path).getParentFile().getPath() + "/dimen.txt";
        fpath = fpath.replace("file:", "");

        FrameRect rect = new FrameRect();

        // Defaults to the full frame at the origin. These values stay when dimen.txt cannot be
        // opened or read.
        rect.left = 0;
        rect.top = 0;
        rect.width = Globals.frameWidth;
        rect.height = Globals.frameHeight;

        computeFrameRect(rect.width, rect.height);

        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(fpath)));
            int[] values = parseIntList(reader.readLine());
            rect.left = previewSize * values[0] / 100;
            rect.top = previewSize * values[1] / 100;
            int right = previewSize * values[2] / 100;
            int bottom = previewSize * values[3] / 100;
            rect.width = previewSize - (right + rect.left);
            rect.height = previewSize - (rect.top + bottom);
            reader.close();
        } catch (
                FileNotFoundException e) {
            e.printStackTrace();
        } catch (
                IOException e) {
            e.printStackTrace();
        }
        // The photo view is sized to the window inside the overlay and placed by its left and top
        // margins.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(rect.width, rect.height);
        lp.setMargins(rect.left, rect.top, 0, 0);
        runOnUiThread(new FitImageLayoutRunnable(this, lp));
    }

    // Percentage insets per built-in frame; all of them are currently zero.
    private FrameRect computeFrameRect(int frameWidth, int frameHeight) {
        // For indexes 0 to 41 the rect spans the whole area from the origin, so a 1080 by 1080
        // area gives left 0, top 0, width 1080 and height 1080.
        FrameRect rect = new FrameRect();
        switch (Globals.selectedFrameIndex) {
            case 0: {
                rect.left = (frameWidth * 0) / 100;
                rect.top = (frameHeight * 0) / 100;
                int right = (0 * frameWidth) / 100;
                int bottom = (frameHeight * 0) / 100;
                rect.width = frameWidth - (right + rect.left);
                rect.height = frameHeight - (rect.top + bottom);
                return rect;
            }
            case 1: {
                rect.left = (frameWidth * 0) / 100;
                rect.top = (frameHeight * 0) / 100;
                int right = (0 * frameWidth) / 100;
                int bottom = (frameHeight * 0) / 100;
                rect.width = frameWidth - (right + rect.left);
                rect.height = frameHeight - (rect.top + bottom);
                return rect;
            }
            case 2: {
                rect.left = (frameWidth * 0) / 100;
                rect.top = (frameHeight * 0) / 100;
                int right = (0 * frameWidth) / 100;
                int bottom = (frameHeight * 0) / 100;
                rect.width = frameWidth - (right + rect.left);
                rect.height = frameHeight - (rect.top + bottom);
                return rect;
            }
            case 3: {
                rect.left = (frameWidth * 0) / 100;
                rect.top = (frameHeight * 0) / 100;
                int right = (0 * frameWidth) / 100;
                int bottom = (frameHeight * 0) / 100;
                rect.width = frameWidth - (right + rect.left);
                rect.height = frameHeight - (rect.top + bottom);
                return rect;
            }
            case 4: {
                rect.left = (frameWidth * 0) / 100;
                rect.top = (frameHeight * 0) / 100;
                int right = (0 * frameWidth) / 100;
                rect.width = frameWidth - (rect.left + right);
                rect.height = (frameHeight - ((0 * frameHeight) / 100)) - rect.top;
                return rect;
            }
            case 5: {
                rect.left = (frameWidth * 0) / 100;
                rect.top = (frameHeight * 0) / 100;
                int right = (0 * frameWidth) / 100;
                int bottom = (frameHeight * 0) / 100;
                rect.width = frameWidth - (right + rect.left);
                rect.height = frameHeight - (rect.top + bottom);
                return rect;
            }
            case 6: {
                rect.left = (frameWidth * 0) / 100;
                rect.top = (frameHeight * 0) / 100;
                int right = (0 * frameWidth) / 100;
                int bottom = (frameHeight * 0) / 100;
                rect.width = frameWidth - (right + rect.left);
                rect.height = frameHeight - (rect.top + bottom);
                return rect;
            }
            case 7: {
                rect.left = (frameWidth * 0) / 100;
                rect.top = (frameHeight * 0) / 100;
                int right = (0 * frameWidth) / 100;
                int bottom = (frameHeight * 0) / 100;
                rect.width = frameWidth - (right + rect.left);
                rect.height = frameHeight - (rect.top + bottom);
                return rect;
            }
            case 8: {
                rect.left = (frameWidth * 0) / 100;
                rect.top = (frameHeight * 0) / 100;
                int right = (0 * frameWidth) / 100;
                int bottom = (frameHeight * 0) / 100;
                rect.width = frameWidth - (right + rect.left);
                rect.height = frameHeight - (rect.top + bottom);
                return rect;
            }
            case 9: {
                rect.left = (frameWidth * 0) / 100;
                rect.top = (frameHeight * 0) / 100;
                int right = (0 * frameWidth) / 100;
                int bottom = (frameHeight * 0) / 100;
                rect.width = frameWidth - (right + rect.left);
                rect.height = frameHeight - (rect.top + bottom);
                return rect;
            }
            case 10: {
                rect.left = (frameWidth * 0) / 100;
                rect.top = (frameHeight * 0) / 100;
                int right = (0 * frameWidth) / 100;
                int bottom = (frameHeight * 0) / 100;
                rect.width = frameWidth - (right + rect.left);
                rect.height = frameHeight - (rect.top + bottom);
                return rect;
            }
            case 11: {
                rect.left = (frameWidth * 0) / 100;
                rect.top = (frameHeight * 0) / 100;
                int right = (0 * frameWidth) / 100;
                int bottom = (frameHeight * 0) / 100;
                rect.width = frameWidth - (right + rect.left);
                rect.height = frameHeight - (rect.top + bottom);
                return rect;
            }
            case 12: {
                rect.left = (frameWidth * 0) / 100;
                rect.top = (frameHeight * 0) / 100;
                int right = (0 * frameWidth) / 100;
                int bottom = (frameHeight * 0) / 100;
                rect.width = frameWidth - (right + rect.left);
                rect.height = frameHeight - (rect.top + bottom);
                return rect;
            }
            case 13: {
                rect.left = (frameWidth * 0) / 100;
                rect.top = (frameHeight * 0) / 100;
                int right = (0 * frameWidth) / 100;
                int bottom = (frameHeight * 0) / 100;
                rect.width = frameWidth - (right + rect.left);
                rect.height = frameHeight - (rect.top + bottom);
                return rect;
            }
            case 14: {
                rect.left = (frameWidth * 0) / 100;
                rect.top = (frameHeight * 0) / 100;
                int right = (0 * frameWidth) / 100;
                int bottom = (frameHeight * 0) / 100;
                rect.width = frameWidth - (right + rect.left);
                rect.height = frameHeight - (rect.top + bottom);
                return rect;
            }
            case 15: {
                rect.left = (frameWidth * 0) / 100;
                rect.top = (frameHeight * 0) / 100;
                int right = (0 * frameWidth) / 100;
                int bottom = (frameHeight * 0) / 100;
                rect.width = frameWidth - (right + rect.left);
                rect.height = frameHeight - (rect.top + bottom);
                return rect;
            }
            case 16: {
                rect.left = (frameWidth * 0) / 100;
                rect.top = (frameHeight * 0) / 100;
                int right = (0 * frameWidth) / 100;
                int bottom = (frameHeight * 0) / 100;
                rect.width = frameWidth - (right + rect.left);
                rect.height = frameHeight - (rect.top + bottom);
                return rect;
            }
            case 17: {
                rect.left = (frameWidth * 0) / 100;
                rect.top = (frameHeight * 0) / 100;
                int right = (0 * frameWidth) / 100;
                int bottom = (frameHeight * 0) / 100;
                rect.width = frameWidth - (right + rect.left);
                rect.height = frameHeight - (rect.top + bottom);
                return rect;
            }
            case 18: {
                rect.left = (frameWidth * 0) / 100;
                rect.top = (frameHeight * 0) / 100;
                int right = (0 * frameWidth) / 100;
                int bottom = (frameHeight * 0) / 100;
                rect.width = frameWidth - (right + rect.left);
                rect.height = frameHeight - (rect.top + bottom);
                return rect;
            }
            case 19: {
                rect.left = (frameWidth * 0) / 100;
                rect.top = (frameHeight * 0) / 100;
                int right = (0 * frameWidth) / 100;
                int bottom = (frameHeight * 0) / 100;
                rect.width = frameWidth - (right + rect.left);
                rect.height = frameHeight - (rect.top + bottom);
                return rect;
            }
            case 20: {
                rect.left = (frameWidth * 0) / 100;
                rect.top = (frameHeight * 0) / 100;
                int right = (0 * frameWidth) / 100;
                int bottom = (frameHeight * 0) / 100;
                rect.width = frameWidth - (right + rect.left);
                rect.height = frameHeight - (rect.top + bottom);
                return rect;
            }
            case 21: {
                rect.left = (frameWidth * 0) / 100;
                rect.top = (frameHeight * 0) / 100;
                int right = (0 * frameWidth) / 100;
                int bottom = (frameHeight * 0) / 100;
                rect.width = frameWidth - (right + rect.left);
                rect.height = frameHeight - (rect.top + bottom);
                return rect;
            }
            case 22: {
                rect.left = (frameWidth * 0) / 100;
                rect.top = (frameHeight * 0) / 100;
                int right = (0 * frameWidth) / 100;
                int bottom = (frameHeight * 0) / 100;
                rect.width = frameWidth - (right + rect.left);
                rect.height = frameHeight - (rect.top + bottom);
                return rect;
            }
            case 23: {
                rect.left = (frameWidth * 0) / 100;
                rect.top = (frameHeight * 0) / 100;
                int right = (0 * frameWidth) / 100;
                int bottom = (frameHeight * 0) / 100;
                rect.width = frameWidth - (right + rect.left);
                rect.height = frameHeight - (rect.top + bottom);
                return rect;
            }
            case 24: {
                rect.left = (frameWidth * 0) / 100;
                rect.top = (frameHeight * 0) / 100;
                int right = (0 * frameWidth) / 100;
                int bottom = (frameHeight * 0) / 100;
                rect.width = frameWidth - (right + rect.left);
                rect.height = frameHeight - (rect.top + bottom);
                return rect;
            }
            case 25: {
                rect.left = (frameWidth * 0) / 100;
                rect.top = (frameHeight * 0) / 100;
                int right = (0 * frameWidth) / 100;
                int bottom = (frameHeight * 0) / 100;
                rect.width = frameWidth - (right + rect.left);
                rect.height = frameHeight - (rect.top + bottom);
                return rect;
            }
            case 26: {
                rect.left = (frameWidth * 0) / 100;
                rect.top = (frameHeight * 0) / 100;
                int right = (0 * frameWidth) / 100;
                int bottom = (frameHeight * 0) / 100;
                rect.width = frameWidth - (right + rect.left);
                rect.height = frameHeight - (rect.top + bottom);
                return rect;
            }
            case 27: {
                rect.left = (frameWidth * 0) / 100;
                rect.top = (frameHeight * 0) / 100;
                int right = (0 * frameWidth) / 100;
                int bottom = (frameHeight * 0) / 100;
                rect.width = frameWidth - (right + rect.left);
                rect.height = frameHeight - (rect.top + bottom);
                return rect;
            }
            case 28: {
                rect.left = (frameWidth * 0) / 100;
                rect.top = (frameHeight * 0) / 100;
                int right = (0 * frameWidth) / 100;
                int bottom = (frameHeight * 0) / 100;
                rect.width = frameWidth - (right + rect.left);
                rect.height = frameHeight - (rect.top + bottom);
                return rect;
            }
            case 29: {
                rect.left = (frameWidth * 0) / 100;
                rect.top = (frameHeight * 0) / 100;
                int right = (0 * frameWidth) / 100;
                int bottom = (frameHeight * 0) / 100;
                rect.width = frameWidth - (right + rect.left);
                rect.height = frameHeight - (rect.top + bottom);
                return rect;
            }
            case 30: {
                rect.left = (frameWidth * 0) / 100;
                rect.top = (frameHeight * 0) / 100;
                int right = (0 * frameWidth) / 100;
                int bottom = (frameHeight * 0) / 100;
                rect.width = frameWidth - (right + rect.left);
                rect.height = frameHeight - (rect.top + bottom);
                return rect;
            }
            case 31: {
                rect.left = (frameWidth * 0) / 100;
                rect.top = (frameHeight * 0) / 100;
                int right = (0 * frameWidth) / 100;
                int bottom = (frameHeight * 0) / 100;
                rect.width = frameWidth - (right + rect.left);
                rect.height = frameHeight - (rect.top + bottom);
                return rect;
            }
            case 32: {
                rect.left = (frameWidth * 0) / 100;
                rect.top = (frameHeight * 0) / 100;
                int right = (0 * frameWidth) / 100;
                int bottom = (frameHeight * 0) / 100;
                rect.width = frameWidth - (right + rect.left);
                rect.height = frameHeight - (rect.top + bottom);
                return rect;
            }
            case 33: {
                rect.left = (frameWidth * 0) / 100;
                rect.top = (frameHeight * 0) / 100;
                int right = (0 * frameWidth) / 100;
                int bottom = (frameHeight * 0) / 100;
                rect.width = frameWidth - (right + rect.left);
                rect.height = frameHeight - (rect.top + bottom);
                return rect;
            }
            case 34: {
                rect.left = (frameWidth * 0) / 100;
                rect.top = (frameHeight * 0) / 100;
                int right = (0 * frameWidth) / 100;
                int bottom = (frameHeight * 0) / 100;
                rect.width = frameWidth - (right + rect.left);
                rect.height = frameHeight - (rect.top + bottom);
                return rect;
            }
            case 35: {
                rect.left = (frameWidth * 0) / 100;
                rect.top = (frameHeight * 0) / 100;
                int right = (0 * frameWidth) / 100;
                int bottom = (frameHeight * 0) / 100;
                rect.width = frameWidth - (right + rect.left);
                rect.height = frameHeight - (rect.top + bottom);
                return rect;
            }
            case 36: {
                rect.left = (frameWidth * 0) / 100;
                rect.top = (frameHeight * 0) / 100;
                int right = (0 * frameWidth) / 100;
                int bottom = (frameHeight * 0) / 100;
                rect.width = frameWidth - (right + rect.left);
                rect.height = frameHeight - (rect.top + bottom);
                return rect;
            }
            case 37: {
                rect.left = (frameWidth * 0) / 100;
                rect.top = (frameHeight * 0) / 100;
                int right = (0 * frameWidth) / 100;
                int bottom = (frameHeight * 0) / 100;
                rect.width = frameWidth - (right + rect.left);
                rect.height = frameHeight - (rect.top + bottom);
                return rect;
            }
            case 38: {
                rect.left = (frameWidth * 0) / 100;
                rect.top = (frameHeight * 0) / 100;
                int right = (0 * frameWidth) / 100;
                int bottom = (frameHeight * 0) / 100;
                rect.width = frameWidth - (right + rect.left);
                rect.height = frameHeight - (rect.top + bottom);
                return rect;
            }
            case 39: {
                rect.left = (frameWidth * 0) / 100;
                rect.top = (frameHeight * 0) / 100;
                int right = (0 * frameWidth) / 100;
                int bottom = (frameHeight * 0) / 100;
                rect.width = frameWidth - (right + rect.left);
                rect.height = frameHeight - (rect.top + bottom);
                return rect;
            }
            case 40: {
                rect.left = (frameWidth * 0) / 100;
                rect.top = (frameHeight * 0) / 100;
                int right = (0 * frameWidth) / 100;
                int bottom = (frameHeight * 0) / 100;
                rect.width = frameWidth - (right + rect.left);
                rect.height = frameHeight - (rect.top + bottom);
                return rect;
            }
            case 41: {
                rect.left = (frameWidth * 0) / 100;
                rect.top = (frameHeight * 0) / 100;
                int right = (0 * frameWidth) / 100;
                int bottom = (frameHeight * 0) / 100;
                rect.width = frameWidth - (right + rect.left);
                rect.height = frameHeight - (rect.top + bottom);
                return rect;
            }
            // Any other index, including -1, yields null. renderFrame then centres the scaled
            // photo instead of fitting it into a rect.
            default:
                return null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Splits on each single whitespace character and maps any token that fails to parse to -1. So
     * "10  5" with two spaces gives 10, -1, 5, because the empty token between the spaces fails.
     */
    public int[] parseIntList(String str) {
        String[] parts = str.split("\\s");
        int[] intList = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            try {
                intList[i] = Integer.parseInt(parts[i]);
            } catch (NumberFormatException e) {
                intList[i] = -1;
            }
        }
        return intList;
    }

    // ==================== Slideshow ====================

    int currentSlideIndex;
    /**
     * Boxed Boolean that onBackPressed unboxes. onCreate sets it to false before any use.
     */
    Boolean isPlaying;

    /**
     * Accepts names starting with frame_00 in any letter case, so FRAME_00012.JPG passes but
     * frame_10000.jpg does not.
     */
    public static class FrameFileFilter implements FilenameFilter {
        @Override
        public boolean accept(File file, String name) {
            return name.toLowerCase().startsWith("frame_00");
        }
    }

    /**
     * Starts at 2 and doubles while both half dimensions, divided by it, still exceed the request.
     * For a 4000 by 3000 image and a 1080 by 1920 request, half height 1500 / 2 = 750 is within
     * 1920, so it returns 2. An image already smaller than the request also gets 2.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 2;
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            while (true) {
                if (halfHeight / inSampleSize <= reqHeight || halfWidth / inSampleSize <= reqWidth) {
                    break;
                }
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * Fills slideBitmaps from tmp, decoding each frame at a power-of-two reduction measured
     * against the screen size. Any exception ends the loop silently and keeps the slides decoded
     * up to that point.
     */
    private void loadSlideFrames() {
        try {
            int reqHeight = Globals.getScreenHeight();
            int reqWidth = Globals.getScreenWidth();
            // This local framesDir points at tmp and hides the field of the same name, which stays
            // unchanged.
            String framesDir = Environment.getExternalStorageDirectory().getPath()
                    + "/"
                    + getResources().getString(R.string.app_folder_name)
                    + "/tmp";
            if (slideBitmaps != null && slideBitmaps.size() > 0) {
                slideBitmaps.clear();
            }
            File dir = new File(framesDir);
            if (dir.exists()) {
                File[] files = dir.listFiles(new FrameFileFilter());
                if (files != null) {
                    // File sorts by path string, and the zero-padded numbers make that match
                    // numeric order: frame_00002.jpg comes before frame_00010.jpg.
                    Arrays.sort(files);
                    int total = files.length;
                    if (total > 0) {
                        for (int idx = 0; idx < total; idx++) {
                            // frame_00000.jpg is never loaded as a slide.
                            if (!files[idx].getName().equals("frame_00000.jpg")) {
                                BitmapFactory.Options opts = new BitmapFactory.Options();
                                // The first pass reads only the image size into opts. The second
                                // pass decodes the pixels with the computed inSampleSize.
                                opts.inJustDecodeBounds = true;
                                BitmapFactory.decodeFile(files[idx].getAbsolutePath(), opts);
                                opts.inSampleSize = calculateInSampleSize(opts, reqWidth, reqHeight);
                                opts.inJustDecodeBounds = false;
                                slideBitmaps.add(BitmapFactory.decodeFile(files[idx].getAbsolutePath(), opts));
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Ignore
        }
    }

    /**
     * Native entry point from the library loaded in the static block. encodeVideo calls it with
     * one argument array and does not use the returned int.
     */
    public static native int videditor(String... strArr);

    // ==================== Image Loader ====================

    private void initImageLoader() {
        // Full-quality ARGB_8888 options with no scaling.
        previewOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.NONE)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .build();

        // The default options scale to the target size exactly and use ARGB_4444, which takes two
        // bytes per pixel instead of four.
        displayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.ARGB_4444)
                .build();

        // The weak-reference memory cache lets a cached bitmap be reclaimed once nothing else
        // holds a strong reference to it.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(displayOptions)
                .memoryCache(new WeakMemoryCache())
                .build();

        ImageLoader.getInstance().init(config);
        imageLoader = ImageLoader.getInstance();
    }

    // ==================== View Binding ====================

    private void bindViews() {
        doneRipple = findViewById(R.id.ripple_done);
        doneRipple.setOnRippleCompleteListener(onDoneRippleComplete);

        clearFrameButton = findViewById(R.id.ivBtnCleraFilter);
        clearFrameButton.setOnClickListener(onClearFrameClick);

        frameListLayout = findViewById(R.id.llhsList);
        addMusicButton = findViewById(R.id.ivbtn_add_music);
        addMusicButton.setOnClickListener(onAddMusicClick);
        musicLayout = findViewById(R.id.ll_music_view);

        timeButton = findViewById(R.id.ivbtn_time);
        timeButton.setOnClickListener(onTimeClick);
        musicButton = findViewById(R.id.ivbtn_music);
        musicButton.setOnClickListener(onMusicClick);
        frameButton = findViewById(R.id.ivbtn_frame);
        frameButton.setOnClickListener(onFrameClick);
        effectsListLayout = findViewById(R.id.llhsList_eefcts);
        effectsButton = findViewById(R.id.ivbtn_imageeffcts);
        effectsButton.setOnClickListener(onEffectsClick);

        timeControls = findViewById(R.id.ll_time_control);
        musicControls = findViewById(R.id.ll_music_control);
        frameControls = findViewById(R.id.ll_frame_control);
        effectsControls = findViewById(R.id.ll_effcts_control);

        musicNameLabel = findViewById(R.id.tv_music_name);
        musicNameLabel.setText(defaultMusicName);
        removeMusicButton = findViewById(R.id.ivbtn_remove_music);
        removeMusicButton.setOnClickListener(onRemoveMusicClick);
        musicSeekBar = findViewById(R.id.seekbar_music);

        timeView = findViewById(R.id.view_time);
        musicView = findViewById(R.id.view_music);
        frameView = findViewById(R.id.view_frame);
        effectsView = findViewById(R.id.view_effcts);
        musicStartLabel = findViewById(R.id.tv_start_music);

        previewButton = findViewById(R.id.ivBtnPreview);
        previewButton.setOnClickListener(onPreviewClick);

        previewImage = findViewById(R.id.iv_preview);
        previewFrame = findViewById(R.id.flPreview);
        slideFrameView = findViewById(R.id.slide_frame);

        videoSeekBar = findViewById(R.id.seek_video);
        // Disabled so the user cannot drag it; only code sets its progress.
        videoSeekBar.setEnabled(false);
        secondsLabel = findViewById(R.id.tv_sec_two);
        // Seconds per slide as shown to the user. createMovie reads this text back to build the
        // encoder's input frame rate.
        secondsLabel.setText("2");
        rightTimeLabel = findViewById(R.id.tv_seek_right);
        timerSeekBar = findViewById(R.id.seek_timer_video);
        timerSeekBar.setProgress(0);
        // Fourteen positions, 0 to 13, starting at 0. Changes go to DurationSeekListener.
        timerSeekBar.setMax(13);
        timerSeekBar.setOnSeekBarChangeListener(new DurationSeekListener(this));

        musicSeekBar.setOnSeekBarChangeListener(new SeekStopListener(this));
    }

    // ==================== Filters ====================

    private void addFilters() {
        // This order must match filterNames: index 0 is 1977 and index 13 is Xp roll.
        filters.add(new ImageFilters.Filter1977(getApplicationContext()));
        filters.add(new ImageFilters.AmaroFilter(getApplicationContext()));
        filters.add(new ImageFilters.HefeFilter(getApplicationContext()));
        filters.add(new ImageFilters.HudsonFilter(getApplicationContext()));
        filters.add(new ImageFilters.InkwellFilter(getApplicationContext()));
        filters.add(new ImageFilters.LomoFilter(getApplicationContext()));
        filters.add(new ImageFilters.LordKelvinFilter(getApplicationContext()));
        filters.add(new ImageFilters.NashvilleFilter(getApplicationContext()));
        filters.add(new ImageFilters.RiseFilter(getApplicationContext()));
        filters.add(new ImageFilters.SierraFilter(getApplicationContext()));
        filters.add(new ImageFilters.ToasterFilter(getApplicationContext()));
        filters.add(new ImageFilters.ValenciaFilter(getApplicationContext()));
        filters.add(new ImageFilters.WaldenFilter(getApplicationContext()));
        filters.add(new ImageFilters.XproFilter(getApplicationContext()));
    }

    /**
     * Adds the Default entry as the first effect thumbnail, tagged 0 and drawn with the selected
     * background. EffectsApplyTask.onPreExecute calls it right after creating a new
     * effectThumbLayouts list, which must exist before this runs.
     */
    public void addEffectThumb() {
        LinearLayout thumbWrapper = new LinearLayout(getApplicationContext());
        thumbWrapper.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        thumbWrapper.setGravity(Gravity.CENTER);
        // getDimension returns pixels as a float, and the cast truncates it to a whole pixel
        // count.
        int padding = (int) getResources().getDimension(R.dimen.effect_thumb_padding);
        int paddingLeft = (int) getResources().getDimension(R.dimen.effect_thumb_paddingleft);
        thumbWrapper.setPadding(paddingLeft, padding, paddingLeft, padding);

        View thumbContainer = getLayoutInflater().inflate(R.layout.effcts_layout, null);
        LinearLayout thumbRoot = thumbContainer.findViewById(R.id.llThumb);
        ImageView thumbImage = thumbContainer.findViewById(R.id.ivThumb);
        // Uses the same 100 by 100 centre crop of the bundled sample image that applyEffects
        // passes to the filters, so the unfiltered entry has the same content as the filtered
        // ones.
        thumbImage.setImageBitmap(ThumbnailUtils.extractThumbnail(
                BitmapFactory.decodeResource(getResources(), R.mipmap.flower_img1), 100, 100));
        TextView thumbName = thumbContainer.findViewById(R.id.tvEffectName);
        thumbName.setText("Default");
        thumbRoot.setTag(0);
        thumbRoot.setOnClickListener(onEffectThumbClick);
        effectThumbLayouts.add(thumbRoot);
        thumbWrapper.addView(thumbContainer);
        // The image's parent in effcts_layout must be a FrameLayout, or this cast throws
        // ClassCastException.
        effectFrames.add((FrameLayout) thumbImage.getParent());
        effectsListLayout.addView(thumbWrapper);
        ((FrameLayout) thumbImage.getParent()).setBackgroundResource(R.mipmap.selected_frame);
    }

    // ==================== Animation ====================

    void animateSlide(ImageView targetView, int slideIndex, boolean fromPreview) {
        // Milliseconds the slide stays up; 2 seconds gives 2000.
        int displayTime = (int) (slideDuration * 1000.0f);
        // The view is hidden before its image changes; the animation set below governs when it
        // shows.
        targetView.setVisibility(View.INVISIBLE);
        targetView.setScaleType(ImageView.ScaleType.FIT_XY);
        previewImage.setScaleType(ImageView.ScaleType.FIT_XY);

        // A new index shows that slide, while an index equal to currentSlideIndex shows the next
        // one. onBackPressed sets both to -1, so the equal branch runs and slide 0 is shown.
        if (currentSlideIndex != slideIndex) {
            if (slideBitmaps.size() > 0) {
                // With filterMode 0 the decoded bitmap is shown as it is. Otherwise GPUImage
                // applies the selected filter and returns a new bitmap to show.
                if (filterMode == 0) {
                    targetView.setImageBitmap(slideBitmaps.get(slideIndex));
                } else {
                    gpuImage.setFilter(filters.get(filterIndex));
                    gpuImage.setImage(slideBitmaps.get(slideIndex));
                    Bitmap filteredBitmap = gpuImage.getBitmapWithFilterApplied();
                    targetView.setImageBitmap(filteredBitmap);
                }
            }
        } else if (slideBitmaps.size() > 0) {
            if (filterMode == 0) {
                targetView.setImageBitmap(slideBitmaps.get(slideIndex + 1));
            } else {
                gpuImage.setFilter(filters.get(filterIndex));
                gpuImage.setImage(slideBitmaps.get(slideIndex + 1));
                Bitmap filteredBitmap = gpuImage.getBitmapWithFilterApplied();
                targetView.setImageBitmap(filteredBitmap);
            }
        }

        // A zero-length fade-in makes the slide appear at once.
        AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
        fadeIn.setInterpolator(new DecelerateInterpolator());
        fadeIn.setDuration(0L);

        AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
        fadeOut.setInterpolator(new AccelerateInterpolator());
        // The fade-out waits for the display time and lasts 1 ms, which gives a hard cut. With 2 s
        // slides, the slide disappears about 2000 ms after the set starts.
        fadeOut.setStartOffset(displayTime + 0);
        fadeOut.setDuration(1L);

        // Passing false keeps each child's own interpolator. The whole set is told to repeat once.
        AnimationSet animSet = new AnimationSet(false);
        animSet.addAnimation(fadeIn);
        animSet.addAnimation(fadeOut);
        animSet.setRepeatCount(1);

        targetView.setAnimation(animSet);
        // FrameAnimationListener receives the slide index, the view and the preview flag, so it
        // can react to this slide's animation events.
        animSet.setAnimationListener(new FrameAnimationListener(this, slideIndex, targetView, fromPreview));
    }

    void startPlayback() {
        // Whole run in milliseconds: 5 slides at 2 s give 10000.
        int durationMs = (int) (1000.0f * slideDuration * slideBitmaps.size());
        // For a duration that is a multiple of 100 this is 100, for example 10000 / (10000 / 100)
        // = 10000 / 100 = 100. Otherwise integer division shifts it, for example 1050 / 10 = 105.
        progressStep = durationMs / (durationMs / 100);
        videoSeekBar.setMax(durationMs);
        playbackPosition = 0;
        videoSeekBar.setProgress(0);
        isPlaying = true;

        playbackTimer = new Timer();
        // Fires every 100 ms after an initial 100 ms delay, on the timer thread. Any view change
        // made by its task has to be posted to the UI thread.
        playbackTimer.scheduleAtFixedRate(new PlaybackTimerTask(this), 100L, 100L);
    }

    /**
     * Minutes are not wrapped at the hour, and seconds are the remainder. 125000 ms gives 02:05,
     * and 3900000 ms gives 65:00.
     */
    String formatTime(long millis) {
        return String.format("%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(millis),
                TimeUnit.MILLISECONDS.toSeconds(millis) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));
    }

    /**
     * 1 is time, 2 music, 3 frame, 4 effects; any other value changes nothing. The indicator
     * views of the other tabs turn INVISIBLE and keep their space, while the unused control rows
     * are GONE and collapse.
     */
    public void selectTab(int tabIndex) {
        // Each branch sets all four tab buttons, indicator views and control rows, so the result
        // does not depend on which tab was shown before.
        if (tabIndex == 1) {
            // Time tab
            timeButton.setImageResource(R.mipmap.time_presed);
            musicButton.setImageResource(R.mipmap.add_music_unpresed);
            frameButton.setImageResource(R.mipmap.frames_unpresed);
            effectsButton.setImageResource(R.mipmap.effcts_unpresed);

            timeView.setVisibility(View.VISIBLE);
            musicView.setVisibility(View.INVISIBLE);
            frameView.setVisibility(View.INVISIBLE);
            effectsView.setVisibility(View.INVISIBLE);

            timeControls.setVisibility(View.VISIBLE);
            musicControls.setVisibility(View.GONE);
            frameControls.setVisibility(View.GONE);
            effectsControls.setVisibility(View.GONE);
        } else if (tabIndex == 2) {
            // Music tab
            Log.e("", "=== run ===");
            timeButton.setImageResource(R.mipmap.time_unpresed);
            musicButton.setImageResource(R.mipmap.add_music_presed);
            frameButton.setImageResource(R.mipmap.frames_unpresed);
            effectsButton.setImageResource(R.mipmap.effcts_unpresed);

            timeView.setVisibility(View.INVISIBLE);
            musicView.setVisibility(View.VISIBLE);
            frameView.setVisibility(View.INVISIBLE);
            effectsView.setVisibility(View.INVISIBLE);

            timeControls.setVisibility(View.GONE);
            musicControls.setVisibility(View.VISIBLE);
            frameControls.setVisibility(View.GONE);
            effectsControls.setVisibility(View.GONE);
        } else if (tabIndex == 3) {
            // Frame tab
            timeButton.setImageResource(R.mipmap.time_unpresed);
            musicButton.setImageResource(R.mipmap.add_music_unpresed);
            frameButton.setImageResource(R.mipmap.frames_presed);
            effectsButton.setImageResource(R.mipmap.effcts_unpresed);

            timeView.setVisibility(View.INVISIBLE);
            musicView.setVisibility(View.INVISIBLE);
            frameView.setVisibility(View.VISIBLE);
            effectsView.setVisibility(View.INVISIBLE);

            timeControls.setVisibility(View.GONE);
            musicControls.setVisibility(View.GONE);
            frameControls.setVisibility(View.VISIBLE);
            effectsControls.setVisibility(View.GONE);
        } else if (tabIndex == 4) {
            // Effects tab
            timeButton.setImageResource(R.mipmap.time_unpresed);
            musicButton.setImageResource(R.mipmap.add_music_unpresed);
            frameButton.setImageResource(R.mipmap.frames_unpresed);
            effectsButton.setImageResource(R.mipmap.effcts_presed);

            timeView.setVisibility(View.INVISIBLE);
            musicView.setVisibility(View.INVISIBLE);
            frameView.setVisibility(View.INVISIBLE);
            effectsView.setVisibility(View.VISIBLE);

            timeControls.setVisibility(View.GONE);
            musicControls.setVisibility(View.GONE);
            frameControls.setVisibility(View.GONE);
            effectsControls.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Action 1 seeks and starts the prepared player. Action 2 releases any player and prepares a
     * new one for musicPath. Action 3 pauses, releases and nulls a playing player, and any other
     * value only pauses. Nothing happens while DeviceManager.getMusic() is false, and all seeks
     * use the field musicOffsetMs.
     */
    public void controlMusic(String musicPath, int startOffset, int action) {
        if (action == 1) {
            if (DeviceManager.getMusic()) {
                try {
                    // Relies on a player already prepared by action 2.
                    musicPlayer.seekTo(musicOffsetMs);
                    musicPlayer.start();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (SecurityException e) {
                    e.printStackTrace();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        } else if (action == 2) {
            if (DeviceManager.getMusic()) {
                try {
                    if (musicPlayer != null) {
                        // The old player is released before it is replaced, so one player at a
                        // time holds the audio resources.
                        musicPlayer.release();
                    }
                    musicPlayer = new MediaPlayer();
                    musicPlayer.setDataSource(musicPath);
                    // prepare() is synchronous and blocks the calling thread until the file is
                    // ready. When called from onCreate or onActivityResult, that thread is the UI
                    // thread.
                    musicPlayer.prepare();
                    musicPlayer.seekTo(musicOffsetMs);
                    // The seek bar range equals the track length in milliseconds, so its progress
                    // maps directly to a seek position.
                    musicSeekBar.setMax(musicPlayer.getDuration());

                    // musicStartLabel receives the track length here, for example 185000 ms as
                    // 03:05.
                    musicStartLabel.setText(formatTime(musicPlayer.getDuration()));
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (SecurityException e) {
                    e.printStackTrace();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else if (action == 3) {
            // The release happens only while the player is playing, so a paused or stopped player
            // is kept.
            if (DeviceManager.getMusic() && musicPlayer != null
                    && musicPlayer.isPlaying()) {
                musicPlayer.pause();
                musicPlayer.release();
                musicPlayer = null;
                Log.e("", "===Run this method ");
            }
        } else if (DeviceManager.getMusic() && musicPlayer != null
                && musicPlayer.isPlaying()) {
            // Pauses without releasing, so action 1 can resume the same player later.
            musicPlayer.pause();
            Log.e("", "===Run this method ");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the current music unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Reads the audiopath and audioname extras and resets the offset to 0. It then
                // swaps the add button for the music row and prepares the new track with action 2.
                case 912356:
                    DeviceManager.setMusic(true);
                    audioPath = data.getStringExtra("audiopath");
                    // String concatenation turns a missing name into the text null.
                    musicNameLabel.setText("" + data.getStringExtra("audioname"));
                    musicOffsetMs = 0;
                    addMusicButton.setVisibility(View.GONE);
                    musicLayout.setVisibility(View.VISIBLE);
                    musicStartLabel.setText("00:00");
                    musicSeekBar.setProgress(0);
                    controlMusic(audioPath, musicOffsetMs, 2);
                    break;
            }
        }
    }

    // ==================== Save Dialog ====================

    final void showSaveDialog() {
        // Builds the dialog for the movie name and cover that is shown before export.
        Dialog saveDialog = new Dialog(context, R.style.AppDialogTheme);
        // The feature has to be requested before setContentView.
        saveDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        saveDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        saveDialog.setContentView(R.layout.dialog_story_caption);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = saveDialog.getWindow();
        lp.copyFrom(window.getAttributes());

        // Screens at least 720 px wide get a fixed 320 dp dialog. Narrower screens fill the width
        // with an 8 dp margin. Height wraps the content.
        if (Globals.getScreenWidth() >= 720) {
            // 320 dp converted to pixels.
            lp.width = Globals.dpToPx(320);
        } else {
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.horizontalMargin = Globals.dpToPx(8);
        }
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        EditText editName = saveDialog.findViewById(R.id.edStoryName);
        long timeMillis = System.currentTimeMillis();
        Calendar rightNow = Calendar.getInstance();
        rightNow.setTimeInMillis(timeMillis);
        // The default name is My Movie followed by the abbreviated month, day, year, hour, minute
        // and second, separated by spaces and formatted in the default locale.
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd yyyy HH mm ss");
        editName.setText("My Movie " + sdf.format(rightNow.getTime()));
        editName.selectAll();
        editName.requestFocus();
        // The keyboard opens with the whole name selected.
        saveDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        String tmpPath = Environment.getExternalStorageDirectory().getPath()
                + "/"
                + getResources().getString(R.string.app_folder_name)
                + "/tmp";

        // The cover shows frame_00001.jpg from tmp. A decode error is ignored and leaves the image
        // empty.
        ImageView coverImage = saveDialog.findViewById(R.id.ivStoryThumb);
        try {
            File previewFile = new File(tmpPath, "frame_00001.jpg");
            // Without frame_00001.jpg in tmp there is nothing to export, so back handling runs
            // instead and the dialog is never shown.
            if (!previewFile.exists()) {
                onBackPressed();
                return;
            }
            coverImage.setImageBitmap(BitmapFactory.decodeFile(tmpPath + "/frame_00001.jpg"));
        } catch (Exception e) {
            // Ignore
        }

        TextView cancelBtn = saveDialog.findViewById(R.id.tvCancel);
        TextView saveBtn = saveDialog.findViewById(R.id.tvSave);
        // Cancel closes the dialog. Save receives the name field and the dialog.
        cancelBtn.setOnClickListener(new CloseDialogClickListener(this, saveDialog));
        saveBtn.setOnClickListener(new SaveStoryClickListener(this, editName, saveDialog));

        saveDialog.show();
    }

    private void createMovie(String outputName) {
        // A non-cancelable progress dialog is shown while the movie is built.
        creatingDialog = new ProgressDialog(context, R.style.AppDialogTheme);
        creatingDialog.setMessage("Creating your Movie.. ");
        creatingDialog.setCancelable(false);
        creatingDialog.show();

        // The track length is read before the player is released, so encoding works only from the
        // file at audioPath.
        if (musicPlayer != null) {
            musicDuration = musicPlayer.getDuration();
            musicPlayer.release();
            musicPlayer = null;
        }

        // The output goes into the directory framesDir holds at this point, created with its
        // parents if missing. For the name My Movie, the file is that directory plus /My
        // Movie.mp4.
        outputPath = framesDir;
        File outDir = new File(outputPath);
        if (!outDir.exists()) {
            outDir.mkdirs();
        }

        outputPath = outDir.getAbsolutePath() + "/" + outputName + ".mp4";
        slideTotal = 0;
        processedCount = 0;
        encodeState = 1;

        // When decoded slides are present, the list is cleared and the field set to null.
        // Otherwise the tmp frames are counted into slideTotal. Both paths copy the seconds text
        // for the encoder.
        if (slideBitmaps != null && slideBitmaps.size() > 0) {
            secondsPerSlideText = "" + secondsLabel.getText();
            slideBitmaps.clear();
            slideBitmaps = null;
        } else {
            loadFramePaths();
            slideTotal = framePaths.size();
            secondsPerSlideText = "" + secondsLabel.getText();
        }

        // Both branches point framesDir at temp, where the render tasks saved the frames and where
        // encodeVideo reads them.
        if (Globals.selectedFrameIndex != -1) {
            framesDir = Environment.getExternalStorageDirectory().getPath()
                    + "/"
                    + getResources().getString(R.string.app_folder_name)
                    + "/temp";
        } else {
            framesDir = Environment.getExternalStorageDirectory().getPath()
                    + "/"
                    + getResources().getString(R.string.app_folder_name)
                    + "/temp";
        }

        // Encoding runs off the UI thread; its onPostExecute cleans up afterwards and opens the
        // result.
        new VideoEncodeTask().execute(new Void[0]);
    }

    /**
     * Collects the tmp frame paths except frame_00000.jpg, in the order listFiles returns them and
     * without sorting.
     */
    private void loadFramePaths() {
        framePaths = new ArrayList<>();
        String tmpPath = Environment.getExternalStorageDirectory().getPath()
                + "/"
                + getResources().getString(R.string.app_folder_name)
                + "/tmp";
        File dir = new File(tmpPath);
        if (dir.exists()) {
            File[] files = dir.listFiles(new FrameFileFilter());
            if (files != null) {
                int length = files.length;
                if (length > 0) {
                    for (int i = 0; i < length; i++) {
                        if (!files[i].getName().equals("frame_00000.jpg")) {
                            framePaths.add(files[i].getAbsolutePath());
                        }
                    }
                }
            }
        }
    }

    /**
     * Sorted variant used by the render tasks, so the index order of framePaths follows the frame
     * numbers.
     */
    private void loadSlideFramePaths(String path) {
        framePaths = new ArrayList<>();
        File dir = new File(path);
        if (dir.exists()) {
            File[] files = dir.listFiles(new FrameFileFilter());
            if (files != null) {
                Arrays.sort(files);
                int length = files.length;
                if (length > 0) {
                    for (int i = 0; i < length; i++) {
                        if (!files[i].getName().equals("frame_00000.jpg")) {
                            framePaths.add(files[i].getAbsolutePath());
                        }
                    }
                }
            }
        }
    }

    /**
     * Composes one square output frame, the size of the screen width, on a white background from
     * Globals.currentBitmap. With an overlay, the photo fills the overlay's window, or is centred
     * when no rect exists, and the overlay is stretched over the whole square. Without one, the
     * photo is optionally filtered and then centred.
     */
    private Bitmap renderFrame(boolean hasFrame, boolean applyEffects) {
        Paint bgPaint = new Paint();
        bgPaint.setColor(Color.WHITE);
        int frameSize = Globals.getScreenWidth();
        // A 1080 px screen gives 1080 × 1080 × 4 = 4665600 bytes per frame.
        Bitmap canvasBmp = Bitmap.createBitmap(frameSize, frameSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(canvasBmp);
        canvas.drawRect(0.0f, 0.0f, frameSize, frameSize, bgPaint);

        FrameRect frameRect = null;
        FrameItem selectedFrame = null;

        if (hasFrame) {
            selectedFrame = previewItems.get(Globals.selectedFrameIndex);
            // Paths that contain the package name come from the app's own files folder and have a
            // dimen.txt next to them. Asset frames fall back to computeFrameRect.
            if (selectedFrame.path.contains(getPackageName())) {
                frameRect = computeItemRect(selectedFrame);
            } else {
                frameRect = computeFrameRect(frameSize, frameSize);
            }
        }

        if (hasFrame) {
            // Here the filter depends on filterMode, not on applyEffects, so a filter is applied
            // with an overlay even when the caller passed false.
            if (filterMode != 0) {
                gpuImage.setFilter(filters.get(filterIndex));
                gpuImage.setImage(Globals.currentBitmap);
                Globals.currentBitmap = gpuImage.getBitmapWithFilterApplied();
            }

            // computeFrameRect returns null for indexes beyond 41, and the photo is then centred.
            if (frameRect == null) {
                Bitmap itemBitmap = BitmapScaler.scaleToFit(Globals.currentBitmap);
                // Centring example: on a 1080 canvas, a 1080 × 720 bitmap is drawn at x 0 and y
                // 540 - 360 = 180.
                canvas.drawBitmap(itemBitmap,
                        (canvas.getWidth() / 2) - (itemBitmap.getWidth() / 2),
                        (canvas.getHeight() / 2) - (itemBitmap.getHeight() / 2),
                        null);
            } else {
                // Stretched to the window without bilinear filtering, ignoring the photo's aspect
                // ratio.
                Bitmap scaledBmp = Bitmap.createScaledBitmap(Globals.currentBitmap, frameRect.width, frameRect.height, false);
                canvas.drawBitmap(scaledBmp, frameRect.left, frameRect.top, null);
            }

            try {
                // An IOException while loading the overlay leaves the frame with the photo only.
                if (selectedFrame.path.contains(getPackageName())) {
                    String framePath = selectedFrame.path.replace("file://", "");
                    // The overlay is drawn last, so it covers the edges of the photo beneath it.
                    Bitmap frameBitmap = BitmapLoader.loadFile(context, framePath, Globals.frameWidth, Globals.frameWidth);
                    Bitmap scaledFrame = Bitmap.createScaledBitmap(frameBitmap, frameSize, frameSize, false);
                    canvas.drawBitmap(scaledFrame, 0.0f, 0.0f, null);
                } else {
                    String frameAssetPath = selectedFrame.path.replace("assets://", "");
                    Bitmap frameBitmap = BitmapLoader.loadAsset(context, frameAssetPath, Globals.frameWidth, Globals.frameWidth);
                    Bitmap scaledFrame = Bitmap.createScaledBitmap(frameBitmap, frameSize, frameSize, false);
                    canvas.drawBitmap(scaledFrame, 0.0f, 0.0f, null);
                }
            } catch (IOException e) {
                // Ignore
            }
        } else {
            // Uses the selected filter, so filterIndex must be valid here.
            if (applyEffects) {
                gpuImage.setFilter(filters.get(filterIndex));
                gpuImage.setImage(Globals.currentBitmap);
                Globals.currentBitmap = gpuImage.getBitmapWithFilterApplied();
            }
            Bitmap frameBitmap = BitmapScaler.scaleToFit(Globals.currentBitmap);
            canvas.drawBitmap(frameBitmap,
                    (canvas.getWidth() / 2) - (frameBitmap.getWidth() / 2),
                    (canvas.getHeight() / 2) - (frameBitmap.getHeight() / 2),
                    null);
        }
        return canvasBmp;
    }

    private FrameRect computeItemRect(FrameItem item) {
        String itemPath = new File(item.path).getParentFile().getPath() + "/dimen.txt";
        itemPath = itemPath.replace("file:", "");
        FrameRect rect = new FrameRect();
        rect.left = 0;
        rect.top = 0;
        rect.width = Globals.frameWidth;
        rect.height = Globals.frameWidth;

        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(itemPath)));
            int[] coords = parseIntList(reader.readLine());
            rect.left = (Globals.frameWidth * coords[0]) / 100;
            rect.top = (Globals.frameWidth * coords[1]) / 100;
            int right = (Globals.frameWidth * coords[2]) / 100;
            int bottom = (Globals.frameWidth * coords[3]) / 100;
            rect.width = Globals.frameWidth - (right + rect.left);
            rect.height = Globals.frameWidth - (bottom + rect.top);
            reader.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return rect;
    }

    /**
     * Writes Globals.currentBitmap as a quality-100 JPEG named frame_ plus the index padded to
     * five digits, so index 7 becomes frame_00007.jpg. It goes into temp or the app folder root,
     * and nothing is written when the app folder root is missing.
     */
    private void saveFrame(int frameIndex, boolean saveToTemp) {
        String rootPath = Environment.getExternalStorageDirectory().getPath()
                + "/"
                + getResources().getString(R.string.app_folder_name);
        File rootDir = new File(rootPath);
        if (!rootDir.exists()) {
            return;
        }

        if (saveToTemp) {
            rootPath = Environment.getExternalStorageDirectory().getPath()
                    + "/"
                    + getResources().getString(R.string.app_folder_name)
                    + "/temp";
        } else {
            rootPath = Environment.getExternalStorageDirectory().getPath()
                    + "/"
                    + getResources().getString(R.string.app_folder_name);
        }

        File saveDir = new File(rootPath);
        if (!saveDir.exists()) {
            // mkdir creates a single level, which is enough because the root was checked above.
            saveDir.mkdir();
        }

        File saveFile = new File(rootPath, "frame_" + String.format(Locale.US, "%05d", frameIndex) + ".jpg");
        // A file with the same name in the root is removed first. When saving to the root, that
        // file is the target itself, and the stream then writes it again.
        File duplicateFile = new File(rootDir, "frame_" + String.format(Locale.US, "%05d", frameIndex) + ".jpg");
        if (duplicateFile.exists()) {
            duplicateFile.delete();
        }

        // try-with-resources closes the stream even when compress fails; failures are only logged.
        try (FileOutputStream fos = new FileOutputStream(saveFile)) {
            Globals.currentBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delete all .jpg and .png files from the directory
     */
    private void deleteImages(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                // The suffix match is case-sensitive and does not recurse, so IMG.JPG and files in
                // subfolders stay.
                if (file.getName().endsWith(".jpg") || file.getName().endsWith(".png")) {
                    file.delete();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // A running preview is stopped first. The icon resets, animateSlide with -1 shows slide 0
        // as traced there, the timer is cancelled, the seek bar rewinds, and action 3 releases a
        // playing track.
        if (isPlaying) {
            isPlaying = false;
            if (slideBitmaps.size() > 0) {
                previewButton.setImageResource(R.mipmap.m_play_btn);
                currentSlideIndex = -1;
                animateSlide(previewImage, currentSlideIndex, false);
            }
            if (playbackTimer != null) {
                playbackTimer.cancel();
            }
            videoSeekBar.setProgress(0);
            controlMusic(audioPath, musicOffsetMs, 3);
        }

        // At 99, the tmp images other than crop files are removed and the picker screen opens with
        // the same scaletype. super.onBackPressed is not called, so this method does not finish
        // the activity itself.
        if (backState == 99) {
            framesDir = Environment.getExternalStorageDirectory().getPath()
                    + "/"
                    + getResources().getString(R.string.app_folder_name)
                    + "/tmp";
            deleteFrameImages(framesDir);
            Intent intent = new Intent(this, AllMusicSelectImageActivity.class);
            intent.putExtra("scaletype", scaleType);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {
            // Any other value only resets the state, so the next back press leaves.
            backState = 99;
        }
    }

    /**
     * Delete .jpg and .png files from the directory, keeping those whose name starts with "crop"
     */
    private void deleteFrameImages(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.getName().endsWith(".jpg") || file.getName().endsWith(".png")) {
                    // For example, crop_1.jpg stays while frame_00001.jpg is deleted.
                    if (!file.getName().startsWith("crop")) {
                        file.delete();
                    }
                }
            }
        }
    }

    @Override
    public void response(final Bitmap bitmap) {
        // Results are used only while effects are being applied. Each filtered thumbnail is added
        // on the UI thread.
        if (effectsRunning) {
            runOnUiThread(new AddEffectThumbRunnable(this, bitmap));
        }
    }

    // ==================== Preview Ripple Listener ====================

    RippleView.OnRippleCompleteListener onDoneRippleComplete;

    // ==================== Inner Classes ====================

    class ThumbnailLoadTask extends AsyncTask {
        final Photovideomakereditor editor = Photovideomakereditor.this;
        private ThumbnailLoadTask() {}

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Clears the views and lists so that a repeated run rebuilds everything from scratch.
            if (frameListLayout.getChildCount() > 0) {
                frameListLayout.removeAllViews();
            }
            thumbnailLayouts.clear();
            thumbnailViews = new ArrayList<>();
            previewItems.clear();
        }

        @Override
        protected Object doInBackground(Object[] params) {
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);

            // Runs off the UI thread and fills previewItems here, while the runnables posted below
            // read from that list.
            assetFrameNames = listAssetFiles("frames");
            for (String name : assetFrameNames) {
                previewItems.add(new FrameItem("assets://" + name, name, true));
            }

            // Custom frames live under the app's internal files folder, which is created on first
            // use. Each entry is treated as a directory holding frame.png and uses its own name as
            // the label.
            File customDir = new File(getFilesDir() + "/VideoFrame");
            if (!customDir.exists()) {
                customDir.mkdirs();
            }
            for (File f : customDir.listFiles()) {
                previewItems.add(new FrameItem("file://" + f.getPath() + "/frame.png", f.getName(), true));
            }

            int count = previewItems.size();
            for (int i = 0; i < count; i++) {
                // Checks the thumbnailTask field, which is this same task when onCreate started
                // it, so cancelling stops further posting.
                if (!thumbnailTask.isCancelled()) {
                    // Inside this method, this is the task, not the activity. One runnable per
                    // index handles that thumbnail on the UI thread.
                    runOnUiThread(new AddThumbnailRunnable(this, i));
                }
            }
            return true;
        }

        @Override
        protected void onPostExecute(Object result) {
            // After a new overlay was added, the last list entry becomes the selection and the
            // preview is laid out with it.
            if (pendingRebuild || Globals.frameAdded) {
                Globals.selectedFrameIndex = previewItems.size() - 1;
                selectedIndex = Globals.selectedFrameIndex;
                layoutPreview();
                pendingRebuild = false;
                Globals.frameAdded = false;
            }
        }
    }

    /**
     * Renders every tmp frame through renderFrame into temp, then calls createMovie on the UI
     * thread.
     */
    class SlideRenderTask extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] params) {
            // The params must be a Void array, as from execute(new Void[0]), or this cast throws.
            return renderFrames((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            // renderFrames returns null, so result is null; startEncode does not read it.
            startEncode((Boolean) result);
        }

        protected Boolean renderFrames(Void... params) {
            // The sorted paths are reloaded only when an overlay index was set. Otherwise
            // framePaths keeps its earlier contents.
            if (selectedIndex > -1) {
                String tmpDir = Environment.getExternalStorageDirectory().getPath()
                        + "/"
                        + getResources().getString(R.string.app_folder_name) + "/tmp";
                loadSlideFramePaths(tmpDir);
            }

            // Paths 1 to size-1 become frame_00001 onward, and path 0 is rendered below as
            // frame_00000. With five paths this writes frame_00001 to frame_00004 from paths 1
            // to 4, then frame_00000 from path 0.
            int last = framePaths.size() - 1;
            // Each bitmap is decoded at a reduction chosen against a square the size of the screen
            // width.
            int frameSize = Globals.getScreenWidth();

            for (int i = 0; i < last; i++) {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(framePaths.get(i + 1), opts);
                opts.inSampleSize = BitmapLoader.calculateInSampleSize(opts, frameSize, frameSize);
                opts.inJustDecodeBounds = false;
                Globals.currentBitmap = BitmapFactory.decodeFile(framePaths.get(i + 1), opts);

                // With an overlay selected, the frame is composed with it, and renderFrame then
                // applies the filter whenever filterMode is nonzero.
                if (Globals.selectedFrameIndex > -1) {
                    Globals.currentBitmap = renderFrame(true, false);
                } else {
                    Globals.currentBitmap = renderFrame(false, false);
                }

                // Saved into temp, the folder encodeVideo reads from.
                saveFrame(i + 1, true);
            }

            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(framePaths.get(0), opts);
            opts.inSampleSize = BitmapLoader.calculateInSampleSize(opts, frameSize, frameSize);
            opts.inJustDecodeBounds = false;
            Globals.currentBitmap = BitmapFactory.decodeFile(framePaths.get(0), opts);

            if (Globals.selectedFrameIndex > -1) {
                Globals.currentBitmap = renderFrame(true, false);
            } else {
                Globals.currentBitmap = renderFrame(false, false);
            }
            saveFrame(0, true);
            return null;
        }

        protected void startEncode(Boolean result) {
            createMovie(outputName);
        }
    }

    /**
     * Works like SlideRenderTask but always reloads the sorted tmp paths. Without an overlay it
     * applies the selected filter when filterMode is nonzero; with an overlay, renderFrame applies
     * the filter itself.
     */
    class FilteredRenderTask extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] params) {
            return renderFrames((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            startEncode((Boolean) result);
        }

        protected Boolean renderFrames(Void... params) {
            String tmpDir = Environment.getExternalStorageDirectory().getPath()
                    + "/"
                    + getResources().getString(R.string.app_folder_name) + "/tmp";
            loadSlideFramePaths(tmpDir);

            // Same numbering as SlideRenderTask: with five paths, frame_00001 to frame_00004 come
            // from paths 1 to 4, then frame_00000 from path 0.
            int last = framePaths.size() - 1;
            int frameSize = Globals.getScreenWidth();

            for (int i = 0; i < last; i++) {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(framePaths.get(i + 1), opts);
                opts.inSampleSize = BitmapLoader.calculateInSampleSize(opts, frameSize, frameSize);
                opts.inJustDecodeBounds = false;
                Globals.currentBitmap = BitmapFactory.decodeFile(framePaths.get(i + 1), opts);

                if (Globals.selectedFrameIndex > -1) {
                    Globals.currentBitmap = renderFrame(true, false);
                } else {
                    if (filterMode != 0) {
                        Globals.currentBitmap = renderFrame(false, true);
                    } else {
                        Globals.currentBitmap = renderFrame(false, false);
                    }
                }

                saveFrame(i + 1, true);
            }

            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(framePaths.get(0), opts);
            opts.inSampleSize = BitmapLoader.calculateInSampleSize(opts, frameSize, frameSize);
            opts.inJustDecodeBounds = false;
            Globals.currentBitmap = BitmapFactory.decodeFile(framePaths.get(0), opts);

            // frame_00000 gets the same choice as the frames in the loop: the overlay first, then
            // the filter only when filterMode is nonzero.
            if (Globals.selectedFrameIndex > -1) {
                Globals.currentBitmap = renderFrame(true, false);
            } else {
                if (filterMode != 0) {
                    Globals.currentBitmap = renderFrame(false, true);
                } else {
                    Globals.currentBitmap = renderFrame(false, false);
                }
            }

            saveFrame(0, true);
            return null;
        }

        protected void startEncode(Boolean result) {
            createMovie(outputName);
        }
    }

    /**
     * Runs the native encoder on a background thread and cleans up after it on the UI thread.
     */
    class VideoEncodeTask extends AsyncTask {
        String[] ffmpegArgs = null;

        @Override
        protected Object doInBackground(Object[] params) {
            return encodeVideo((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            onEncodeFinished((Boolean) result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Blocks until videditor returns and then reports true; the native return value is not
         * checked.
         */
        protected Boolean encodeVideo(Void... params) {
            if (!DeviceManager.getMusic()) {
                // Video-only arguments. Images are read at 1/secondsPerSlideText frames per
                // second, so 2 becomes 1/2, one image every two seconds. The output is written at
                // rate 2 with libx264 in yuv420p to outputPath.
                ffmpegArgs = new String[]{
                        "ve",
                        "-y",
                        "-r", "1/" + secondsPerSlideText,
                        "-i", framesDir + "/frame_%5d.jpg",
                        "-vcodec", "libx264",
                        "-r", "2",
                        "-pix_fmt", "yuv420p",
                        "-preset", "ultrafast",
                        outputPath
                };
                videditor(ffmpegArgs);
            } else {
                Log.e("", "Duration Seekbar_Max :" + totalDurationMs);
                Log.e("", "mduration" + musicDuration);
                Log.e("", "user Second " + secondsPerSlideText);
                Log.e("", "Music timing " + musicOffsetMs);

                // Whole seconds of the music offset: 12500 ms becomes 12.
                int startSeconds = musicOffsetMs / 1000;
                Log.e("", "int music duratiion" + startSeconds);

                int totalSeconds = totalDurationMs / 1000;

                // With music, the offset is placed before the audio input and the first stream of
                // each input is mapped. The audio is encoded as AAC, and -shortest ends the file
                // with whichever input is shorter.
                ffmpegArgs = new String[]{
                        "ve",
                        "-y",
                        "-r", "1/" + secondsPerSlideText,
                        "-i", framesDir + "/frame_%5d.jpg",
                        "-ss", String.valueOf(startSeconds),
                        "-i", audioPath,
                        "-map", "0:0", "-map", "1:0",
                        "-vcodec", "libx264",
                        "-acodec", "aac",
                        "-r", "2",
                        "-pix_fmt", "yuv420p",
                        "-strict", "experimental",
                        "-shortest",
                        "-preset", "ultrafast",
                        outputPath
                };
                videditor(ffmpegArgs);
            }
            return true;
        }

        /**
         * Deletes the jpg and png files from framesDir, which createMovie set to temp, and resets
         * DeviceManager's counter to 0. It then asks the media scanner to index outputPath and
         * opens the result after 2000 ms; the last delete targets a temp folder under framesDir.
         */
        protected void onEncodeFinished(Boolean result) {
            super.onPostExecute(result);
            deleteImages(framesDir);
            DeviceManager.setCounter(0);
            // The media scan registers the new file with the system media store; the second array
            // supplies its mime type.
            MediaScannerConnection.scanFile(Photovideomakereditor.this,
                    new String[]{outputPath},
                    new String[]{"mp4"},
                    null);
            handler.postDelayed(openResultRunnable, 2000L);
            deleteImages(framesDir + "/temp");
        }
    }

    /**
     * Shows a blocking progress dialog and adds the Default thumbnail. It then filters one sample
     * thumbnail with every filter, and the results arrive through response().
     */
    class EffectsApplyTask extends AsyncTask {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            effectsDialog = new ProgressDialog(Photovideomakereditor.this);
            effectsDialog.setMessage("Apply Effects");
            effectsDialog.setCancelable(false);
            effectsDialog.show();
            effectThumbLayouts = new ArrayList<>();
            // Turns on response() handling before any filter result can arrive.
            effectsRunning = true;
            addEffectThumb();
        }

        @Override
        protected Object doInBackground(Object[] objArr) {
            return applyEffects((Void[]) objArr);
        }

        @Override
        protected void onPostExecute(Object obj) {
            onEffectsDone((Bitmap) obj);
        }

        /**
         * Runs on the UI thread after applyEffects returns, closing the dialog and resetting
         * nextEffectIndex to 0.
         */
        protected void onEffectsDone(Bitmap result) {
            effectsDialog.dismiss();
            nextEffectIndex = 0;
        }

        protected Bitmap applyEffects(Void... params) {
            // Passes a new 100 × 100 centre crop of the sample image and the full filter list,
            // with this activity as listener. applyEffects itself always returns null.
            GPUImage.getBitmapForMultipleFilters(
                    ThumbnailUtils.extractThumbnail(BitmapFactory.decodeResource(getResources(), R.mipmap.flower_img1), 100, 100),
                    filters,
                    Photovideomakereditor.this
            );
            return null;
        }
    }
}
