/*
 * Seeds preferences, starts FavoritesActivity under Robolectric, waits for its network work, and
 * renders the visible state as text. open commits the favorites string to the default preferences
 * and the ad type to the package-named preferences before setup runs onCreate. screen prints the
 * action bar title, each row's title with an image marker, each AlertDialog still showing, and all
 * TAG log lines.
 */
package com.cyvenix.ardef;

import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Context;
import android.preference.PreferenceManager;
import android.view.*;
import android.widget.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

/** Starts the app and prints its screen. */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() throws Exception {
        // A missing property passes null, and putString with null removes the key.
        System.out.print(screen(open(System.getProperty("favorites"), System.getProperty("ads"))));
    }

    static FavoritesActivity open(String favorites, String adsType) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("favorites", favorites).commit();
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit().putString("ADS_TYPE", adsType).commit();
        FavoritesActivity activity = Robolectric.buildActivity(FavoritesActivity.class).setup().get();
        // The latest dialog shown during setup is the one the loop below waits on.
        Dialog loading = ShadowDialog.getLatestDialog();
        // Volley delivers on the paused main looper
        for (int i = 0; i < 300 && (i < 40 || loading.isShowing()); i++) {
            // The loop waits at least 2 s (40 × 50 ms) and at most 15 s (300 × 50 ms), ending
            // after 2 s once that dialog is gone.
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return activity;
    }

    static String screen(FavoritesActivity activity) {
        String screen = activity.getActionBar().getTitle() + "\n";
        ViewGroup list = (ViewGroup) activity.findViewById(R.id.favorites_recycler);
        for (int i = 0; i < list.getChildCount(); i++) {
            screen += ((TextView) list.getChildAt(i).findViewById(R.id.post_title)).getText()
                    + (((ImageView) list.getChildAt(i).findViewById(R.id.post_image)).getDrawable() != null ? " [image]\n" : "\n");
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Dialogs that were shown and then dismissed are skipped here.
            if (dialog.isShowing()) {
                AlertDialog alert = (AlertDialog) dialog;
                screen += shadowOf(alert).getTitle() + ": " + shadowOf(alert).getMessage()
                        + " [" + alert.getButton(AlertDialog.BUTTON_POSITIVE).getText() + "]\n";
            }
        }
        for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("TAG")) {
            screen += log.msg + "\n";
        }
        return screen;
    }
}
