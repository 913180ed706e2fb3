/*
 * Application subclass that opens the private "photoslideshow" preferences at process start. It
 * exposes static getters and setters for app-wide settings and counters. Every setter writes
 * through one shared Editor and commits synchronously. Getters return defaults when a key was
 * never written: 0, false, or black for the background colour. Because prefs and editor are
 * assigned only in onCreate, the static accessors work only after the Application has been
 * created.
 */
package video.maker.video.editor;

import android.app.Application;
import android.content.SharedPreferences;
import android.graphics.Color;

public class DeviceManager extends Application {
	private static DeviceManager instance;

	static SharedPreferences prefs;
	static SharedPreferences.Editor editor;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;

		prefs = getSharedPreferences("photoslideshow", MODE_PRIVATE);

		// A single editor is reused by all setters, so each commit also writes any other pending
		// puts.
		editor = prefs.edit();
		editor.commit();

	}

	@Override
    public void onTerminate() {
        super.onTerminate();
    }
	
	public static void setBackgroundColor(int color) {
		// The key is spelled as written, and changing it would orphan colours already saved under
		// it.
		editor.putInt("backgrondcolor", color);
		editor.commit();
	}

	public static int getBackgroundColor() {
		// Returns Color.BLACK until a colour has been saved.
		return prefs.getInt("backgrondcolor", Color.BLACK);
	}

	public static void setMusic(Boolean enabled) {
		editor.putBoolean("ismusic", enabled);
		editor.commit();
	}

	public static Boolean getMusic() {
		return prefs.getBoolean("ismusic", false);
	}
	
	public static void setCounter(int count) {
		editor.putInt("counter", count);
		editor.commit();
	}
	
	public static int getCounter() {
		return prefs.getInt("counter", 0);
	}
	
	public static void setCropIndex(int index) {
		editor.putInt("cropindex", index);
		editor.commit();
	}
	
	public static int getCropIndex() {
		return prefs.getInt("cropindex", 0);
	}
	
	public static void setIndexId(int id) {
		editor.putInt("indexid", id);
		editor.commit();
	}
	
	public static int getIndexId() {
		return prefs.getInt("indexid", 0);
	}
	
	
	/**
	 * Callers read the current value, add one and write it back. For example, a first call to
	 * setRateCounter(getRateCounter() + 1) stores 1.
	 */
	public static void setRateCounter(int count) {
		editor.putInt("ratecounter", count);
		editor.commit();
	}
	
	public static int getRateCounter() {
		return prefs.getInt("ratecounter", 0);
	}
	
	public static void setRateYesCounter(int count) {
		editor.putInt("rateyescounter", count);
		editor.commit();
	}
	
	public static int getRateYesCounter() {
		return prefs.getInt("rateyescounter", 0);
	}
	
	public static void setVCounter(int count) {
		editor.putInt("vcounter", count);
		editor.commit();
	}
	
	public static int getVCounter() {
		return prefs.getInt("vcounter", 0);
	}
}
