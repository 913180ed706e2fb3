/*
 * Queries the media store's external audio once, when the screen is created. Each row's title and
 * file path go into two parallel lists, and the titles are shown in a simple list. A tap returns
 * the path and title at the same index as the activity result.
 */
package com.android.effctsphotovideoaudio.audiorelated;

import android.app.ListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * Lists the device's audio by title. A tap hands the track's path and title back to the editor;
 * back hands nothing.
 */
public class EffctsMusicSelect extends ListActivity {
    /**
     * titles and paths are filled together from one row, so index i in both names the same track.
     */
    ArrayList<String> titles = new ArrayList<>();
    ArrayList<String> paths = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sorting by TITLE makes the list alphabetical. Column 0 is the title and column 1 the
        // DATA path, matching the getString calls below.
        Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA}, null, null,
                MediaStore.Audio.Media.TITLE);
        // The media store may give no cursor, and then the list stays empty.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                titles.add(cursor.getString(0));
                paths.add(cursor.getString(1));
            }
            cursor.close();
        }
        setListAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
    }

    @Override
    protected void onListItemClick(ListView list, View view, int position, long id) {
        Intent data = new Intent();
        data.putExtra("audiopath", paths.get(position));
        data.putExtra("audioname", titles.get(position));
        setResult(RESULT_OK, data);
        finish();
    }
}
