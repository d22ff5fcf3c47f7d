/*
 * Wraps one private SharedPreferences file with typed access to the app open count, a menu
 * animation flag and whether the user has rated the app. A single instance, built from the first
 * Context given, keeps one Editor that every setter reuses and commits synchronously.
 */
package app.location.data;

import android.content.Context;
import android.content.SharedPreferences;

public class Prefs {
	
	private SharedPreferences.Editor editor;
	private SharedPreferences preferences;
	private static Prefs instance;
	
	private Prefs(Context context) {
		preferences = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
		editor = preferences.edit();
	}
	
	public static Prefs getInstance(Context context){
		if (instance==null) {
			instance=new Prefs(context);
		}
		return instance;
	}
	
	public void setOpenCount(int openCount) {
		editor.putInt("appOpenCount", openCount);
		editor.commit();
	}

	public int getOpenCount() {
		// Returns 0 until a count has been stored.
		return preferences.getInt("appOpenCount", 0);
	}

	public void setMenuOptionAnim(boolean value) {
		editor.putBoolean("menuOptionAnim",value);
		editor.commit();
	}
	
	public void setRatingDone(boolean value) {
		editor.putBoolean("ratingDone",value);
		editor.commit();
	}

	public boolean isRatingDone() {
		return preferences.getBoolean("ratingDone",false);
	}
}
