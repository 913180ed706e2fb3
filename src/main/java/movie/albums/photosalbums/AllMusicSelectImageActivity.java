/*
 * Opens the system content picker for one or many images. When the result returns, it gathers the
 * picked Uris and clears earlier frame_ files from tmp. Each image is then downsampled and
 * re-encoded as a numbered JPEG, a theme track is made to exist in the music folder, and the
 * editor starts. decode and copy serve the image and audio steps. Any read failure stops the flow
 * with a toast before the editor opens.
 */
package movie.albums.photosalbums;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.android.editor.common.BitmapLoader;
import com.android.editor.common.Globals;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Locale;

import video.maker.video.editor.Photovideomakereditor;
import video.maker.video.editor.R;

/**
 * Photo picker: the picked images become frame_00001.jpg, frame_00002.jpg, ... in the app
 * folder's tmp, in the picked order, and the editor opens on them.
 */
public class AllMusicSelectImageActivity extends Activity implements View.OnClickListener {
    /**
     * Request code that ties the picker's result back to this screen in onActivityResult.
     */
    static final int PICK_IMAGES = 7001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_select_images);
        findViewById(R.id.btnSelectPhotos).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        startActivityForResult(intent, PICK_IMAGES);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other requests, a cancelled pick or a missing intent leave the screen as it
        // is.
        if (requestCode != PICK_IMAGES || resultCode != RESULT_OK || data == null) {
            return;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        // A multiple pick arrives as ClipData, while a single pick may only fill getData, so both
        // are read.
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                uris.add(clipData.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        if (uris.isEmpty()) {
            Toast.makeText(this, "No image selected", Toast.LENGTH_SHORT).show();
            return;
        }
        File appFolder = new File(Environment.getExternalStorageDirectory(), getString(R.string.app_folder_name));
        File tmp = new File(appFolder, "tmp");
        tmp.mkdirs();
        // Earlier frames are removed so a shorter pick cannot leave stale ones: after a pick of
        // five, a pick of three would otherwise keep frame_00004 and frame_00005.
        File[] old = tmp.listFiles();
        if (old != null) {
            for (File file : old) {
                if (file.getName().startsWith("frame_")) {
                    file.delete();
                }
            }
        }
        try {
            for (int i = 0; i < uris.size(); i++) {
                Bitmap bitmap = decode(uris.get(i));
                // Index 0 gives frame_00001.jpg. Locale.US keeps the digits ASCII whatever the
                // device language.
                OutputStream out = new FileOutputStream(new File(tmp, "frame_" + String.format(Locale.US, "%05d", i + 1) + ".jpg"));
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.close();
            }
            // The bundled theme track is copied from assets only when the file is not already
            // there.
            File music = new File(appFolder, "music/theme_music_1.mp3");
            if (!music.exists()) {
                music.getParentFile().mkdirs();
                copy(getAssets().open("music/theme_music_1.mp3"), new FileOutputStream(music));
            }
        } catch (IOException e) {
            // Frames written before the failure stay in tmp, and the editor is not opened.
            Toast.makeText(this, "Could not read the photos", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent editor = new Intent(this, Photovideomakereditor.class);
        editor.putExtra("scaletype", getIntent().getStringExtra("scaletype"));
        startActivity(editor);
    }

    /**
     * Decodes an image through the content resolver at about screen size.
     */
    private Bitmap decode(Uri uri) throws IOException {
        // Two passes: bounds only, then pixels at a power-of-two factor that keeps both sides at
        // or above the screen size. The Uri is opened twice because the first stream is consumed.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream bounds = getContentResolver().openInputStream(uri);
        BitmapFactory.decodeStream(bounds, null, options);
        bounds.close();
        options.inSampleSize = BitmapLoader.calculateInSampleSize(options, Globals.getScreenWidth(), Globals.getScreenHeight());
        options.inJustDecodeBounds = false;
        InputStream in = getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
        in.close();
        // A null decode becomes an IOException, so onActivityResult shows its single failure
        // toast.
        if (bitmap == null) {
            throw new IOException("Not an image: " + uri);
        }
        return bitmap;
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int count;
        // read returns -1 at the end of the stream, which ends the loop; both streams are closed
        // afterwards.
        while ((count = in.read(buffer)) > 0) {
            out.write(buffer, 0, count);
        }
        in.close();
        out.close();
    }
}
