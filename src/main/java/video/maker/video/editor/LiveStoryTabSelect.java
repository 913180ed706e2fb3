/*
 * Home activity with a navigation drawer. A DrawerToggleListener links the drawer to the action
 * bar's home button. One click handler starts the photo picker, the theme colour screen or the
 * settings screen, then closes the drawer.
 */
package video.maker.video.editor;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;

import movie.albums.photosalbums.AllMusicSelectImageActivity;

/**
 * Home screen: "Create Movie" leads to the photo picker; the drawer leads to the theme colour and
 * the settings.
 */
public class LiveStoryTabSelect extends AppCompatActivity implements View.OnClickListener {
    DrawerLayout drawerLayout;
    DrawerToggleListener drawerToggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_home);
        drawerLayout = findViewById(R.id.drawer_layout);
        drawerToggle = new DrawerToggleListener(this, this, drawerLayout, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        // Shows the home button that the toggle uses as the drawer indicator.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        findViewById(R.id.btnCreateMovie).setOnClickListener(this);
        findViewById(R.id.tvThemeColor).setOnClickListener(this);
        findViewById(R.id.tvSettings).setOnClickListener(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // syncState runs after the activity's state is restored, so the indicator matches whether
        // the drawer is open.
        drawerToggle.syncState();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A home tap is consumed by the toggle, which opens or closes the drawer; other items go
        // to the default handling.
        return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnCreateMovie) {
            startActivity(new Intent(this, AllMusicSelectImageActivity.class));
        } else if (v.getId() == R.id.tvThemeColor) {
            startActivity(new Intent(this, EffctsColorAct.class));
        } else {
            startActivity(new Intent(this, MusicSettings.class));
        }
        drawerLayout.closeDrawers();
    }

    /**
     * Named by SystemTrustManager; nothing in the app says what it would fetch, so it fetches nothing.
     */
    class ConnectionTask {
    }
}
