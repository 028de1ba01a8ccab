/* Stand-in for XDroidMvp's Router (the app's MVP helper library, not served): builds and starts an intent. */
package cn.droidlover.xdroidmvp.router;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.Serializable;

public class Router {
    private final Activity from;
    private final Intent intent = new Intent();
    private int requestCode = -1;

    private Router(Activity from) {
        this.from = from;
    }

    public static Router newIntent(Activity from) {
        return new Router(from);
    }

    public Router to(Class<?> to) {
        intent.setClass(from, to);
        return this;
    }

    public Router putString(String key, String value) {
        intent.putExtra(key, value);
        return this;
    }

    public Router putInt(String key, int value) {
        intent.putExtra(key, value);
        return this;
    }

    public Router putBoolean(String key, boolean value) {
        intent.putExtra(key, value);
        return this;
    }

    public Router putSerializable(String key, Serializable value) {
        intent.putExtra(key, value);
        return this;
    }

    public Router putBundle(String key, Bundle value) {
        intent.putExtra(key, value);
        return this;
    }

    public Router requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public void launch() {
        if (requestCode < 0) {
            from.startActivity(intent);
        } else {
            from.startActivityForResult(intent, requestCode);
        }
    }
}
