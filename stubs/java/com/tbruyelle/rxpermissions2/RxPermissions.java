/* Stand-in for RxPermissions (runtime permission helper, not served): request(...) emits true when every permission
   is granted, asking the system for the missing ones first. */
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

public class RxPermissions {
    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    public Observable<Boolean> request(String... permissions) {
        return Observable.defer(() -> {
            List<String> missing = new ArrayList<>();
            for (String p : permissions) {
                if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(p);
                }
            }
            if (missing.isEmpty()) {
                return Observable.just(true);
            }
            // Every request adds a new headless fragment. The library instead finds or adds one
            // shared fragment per activity and keeps a subject for each permission.
            ResultFragment f = new ResultFragment();
            activity.getSupportFragmentManager().beginTransaction().add(f, "rx_permissions").commitNowAllowingStateLoss();
            f.requestPermissions(missing.toArray(new String[0]), 42);
            return f.result.take(1);
        }).subscribeOn(AndroidSchedulers.mainThread());
    }

    /** Receives the system's answer. */
    public static class ResultFragment extends Fragment {
        final PublishSubject<Boolean> result = PublishSubject.create();

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            boolean all = true;
            for (int r : grantResults) {
                all &= r == PackageManager.PERMISSION_GRANTED;
            }
            result.onNext(all);
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
