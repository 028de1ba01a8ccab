/*
 * Keeps a short address history in a private preferences file as one JSON array under a single
 * key. Each add reads the whole list, removes matching entries, puts the new address first, cuts
 * the list to MAX and writes it back. Clearing removes the key, so the next load returns null
 * again.
 */
package com.gallatro.transport.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.gallatro.transport.domain.event.FillAddressEvent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址搜索历史 (SharedPreferences, newest first, at most MAX entries)
 */
public class SearchManager {
    /**
     * The one preferences key that holds the whole JSON list; the load, add and clear methods all
     * use it.
     */
    private static final String KEY = "address_history";
    private static final int MAX = 10;
    private final SharedPreferences mSp;
    private final Gson mGson = new Gson();

    public SearchManager(Context context) {
        mSp = context.getSharedPreferences("search_history", Context.MODE_PRIVATE);
    }

    /**
     * @return the saved addresses, or null when there are none
     */
    public List<FillAddressEvent> loadAddressListFromSp() {
        String json = mSp.getString(KEY, null);
        // A missing key gives null, not an empty list, so callers must check for it.
        if (json == null) return null;
        return mGson.fromJson(json, new TypeToken<List<FillAddressEvent>>() {
        }.getType());
    }

    /**
     * Puts the address first; an older entry with the same name and position is dropped.
     */
    public void addAddressToList(FillAddressEvent address) {
        List<FillAddressEvent> list = loadAddressListFromSp();
        // The first add starts a new list.
        if (list == null) list = new ArrayList<>();
        // The loop runs from the end so that removing an item does not shift the indexes still to
        // be checked.
        for (int i = list.size() - 1; i >= 0; i--) {
            FillAddressEvent old = list.get(i);
            // A match needs exactly equal latitude and longitude and the same name; the same place
            // under a new name stays as a separate entry.
            if (old.getLatitude() == address.getLatitude() && old.getLongitude() == address.getLongitude()
                    && String.valueOf(old.getName()).equals(address.getName())) list.remove(i);
        }
        // Putting the address at index 0 keeps the newest first. Then, with 10 saved and a new one
        // added, the size is 11 and index 10, the oldest, is dropped.
        list.add(0, address);
        while (list.size() > MAX) list.remove(MAX);
        mSp.edit().putString(KEY, mGson.toJson(list)).apply();
    }

    public void cleanAllAddressCache() {
        mSp.edit().remove(KEY).apply();
    }
}
