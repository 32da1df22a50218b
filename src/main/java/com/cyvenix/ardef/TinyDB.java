/*
 * Reads an integer list kept under a key in the default SharedPreferences as one comma-joined
 * string.
 */
package com.cyvenix.ardef;

import android.content.Context;
import android.preference.PreferenceManager;

import java.util.ArrayList;

/** Lists kept in the default SharedPreferences as comma-joined strings. */
public class TinyDB {
    private final Context context;

    public TinyDB(Context appContext) {
        context = appContext;
    }

    public ArrayList<Integer> getListInt(String key) {
        ArrayList<Integer> list = new ArrayList<>();
        for (String item : PreferenceManager.getDefaultSharedPreferences(context).getString(key, "").split(",")) {
            // "".split(",") yields one empty piece, so a missing key gives an empty list, and
            // "11,,13" gives [11, 13].
            if (!item.isEmpty()) {
                list.add(Integer.parseInt(item));
            }
        }
        return list;
    }
}
