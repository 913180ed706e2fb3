/*
 * Links the navigation drawer of LiveStoryTabSelect to the action bar toggle and passes the open
 * and close description strings to the base class. Both drawer callbacks only defer to the base
 * behavior and add nothing of their own.
 */
package video.maker.video.editor;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.View;

class DrawerToggleListener extends ActionBarDrawerToggle {
    final LiveStoryTabSelect activity;

    DrawerToggleListener(LiveStoryTabSelect activity, Activity activity2, DrawerLayout drawerLayout, int openResource, int closeResource) {
        super(activity2, drawerLayout, openResource, closeResource);
        this.activity = activity;
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
    }
}
