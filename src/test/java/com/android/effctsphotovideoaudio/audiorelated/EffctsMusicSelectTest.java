/*
 * Robolectric tests for the EffctsMusicSelect picker. TwoTracks is a content provider registered
 * under the MediaStore authority, so any query there returns two fixed rows. The first test taps
 * the second row and expects its path and name as extras with RESULT_OK. The second test runs with
 * no provider, expecting an empty list and a cancelled result on back.
 */
package com.android.effctsphotovideoaudio.audiorelated;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EffctsMusicSelectTest {

    /**
     * A media store that holds two tracks.
     */
    public static class TwoTracks extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Values fill the requested columns by position, so the assertions pass only if the
            // picker's first column carries the title and its second the path. The selection,
            // arguments and sort order are ignored.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"Morning", "/music/morning.mp3"});
            cursor.addRow(new Object[]{"Night", "/music/night.mp3"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void tappedTrackIsHandedBack() {
        // The provider is registered before the activity is built, because the list already holds
        // its rows right after setup.
        Robolectric.setupContentProvider(TwoTracks.class, MediaStore.AUTHORITY);
        EffctsMusicSelect picker = Robolectric.buildActivity(EffctsMusicSelect.class).setup().get();
        assertEquals(2, picker.getListAdapter().getCount());

        // Position 1 is the second row, "Night", so its path and name must come back.
        shadowOf(picker.getListView()).performItemClick(1);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("/music/night.mp3", shadowOf(picker).getResultIntent().getStringExtra("audiopath"));
        assertEquals("Night", shadowOf(picker).getResultIntent().getStringExtra("audioname"));
    }

    @Test
    public void noMediaStoreGivesAnEmptyListAndBackHandsNothing() {
        // No provider is registered here, so the picker's list ends up with 0 entries.
        EffctsMusicSelect picker = Robolectric.buildActivity(EffctsMusicSelect.class).setup().get();
        assertEquals(0, picker.getListAdapter().getCount());
        picker.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
    }
}
