/*
 * Keeps the logged-in user and the last location as JSON strings in the private "user_login"
 * preferences, so both survive restarts. Each read parses the stored JSON again, and each write
 * replaces the whole entry. Logging out removes only the user, so the last location stays.
 */
package com.gallatro.transport.utils.cache;

import android.app.Activity;
import android.content.SharedPreferences;

import com.amap.api.location.AMapLocation;
import com.gallatro.transport.application.TransPortApplication;
import com.gallatro.transport.domain.GlobalLocation;
import com.gallatro.transport.domain.LoginBean;
import com.gallatro.transport.ui.activity.common.LoginActivity;
import com.google.gson.Gson;

/**
 * 登录用户（含 token）与最近一次定位，存于 SharedPreferences
 */
public class UserLoginManager {

    private static final String KEY_USER = "user";
    private static final String KEY_LOCATION = "location";
    private static final Gson GSON = new Gson();

    private static SharedPreferences sp() {
        return TransPortApplication.getInstance().getSharedPreferences("user_login", Activity.MODE_PRIVATE);
    }

    /** 未登录时为 null */
    public static LoginBean getUser() {
        // Gson returns null for a null string, which is how a missing entry becomes null here.
        return GSON.fromJson(sp().getString(KEY_USER, null), LoginBean.class);
    }

    public static void saveUser(LoginBean user) {
        // apply writes to disk in the background, while later reads in this process already see
        // the new value.
        sp().edit().putString(KEY_USER, GSON.toJson(user)).apply();
    }

    /** 未登录时为空串 */
    public static String getToken() {
        LoginBean user = getUser();
        return user == null || user.getToken() == null ? "" : user.getToken();
    }

    public static void logout() {
        sp().edit().remove(KEY_USER).apply();
    }

    public static void setLocation(AMapLocation location) {
        // Only latitude, longitude, city code and city are kept from the AMap fix.
        GlobalLocation global = new GlobalLocation(location.getLatitude(), location.getLongitude(),
                location.getCityCode(), location.getCity());
        sp().edit().putString(KEY_LOCATION, GSON.toJson(global)).apply();
    }

    /** 还没有定位时为 null */
    public static GlobalLocation getLocation() {
        return GSON.fromJson(sp().getString(KEY_LOCATION, null), GlobalLocation.class);
    }

    public static void toLogin(Activity activity) {
        LoginActivity.toLoginActivity(activity);
    }
}
