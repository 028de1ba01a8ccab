/*
 * Runs the startup sequence: ask for storage permission, ask the server whether an update exists,
 * then ask whether to show a web page, and finally route to the customer home, the service home or
 * the login screen after a two-second delay. Each step is a network callback that calls the next
 * one, so jumpControl is where every branch that does not offer an update continues. When an
 * update URL comes back, the user confirms it and the APK is downloaded to external storage. Its
 * package name and signatures are then compared with the installed app, and only a match is passed
 * to the system installer.
 */
package com.gallatro.transport.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;

import com.gallatro.transport.R;
import com.gallatro.transport.base.BaseActivity;
import com.gallatro.transport.domain.LoginBean;
import com.gallatro.transport.ui.activity.client.index.ClientActivity;
import com.gallatro.transport.ui.activity.common.LoginActivity;
import com.gallatro.transport.ui.activity.service.ServiceActivity;
import com.gallatro.transport.utils.HttpUtils;
import com.gallatro.transport.utils.cache.UserLoginManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;

public class SplashActivity extends BaseActivity{

    /**
     * Holds the delayed routing subscription from toNormalLogin so onDestroy can cancel it if the
     * activity dies during the two-second wait.
     */
    private Disposable mDisposable;
    private HttpUtils mHttpUtils;

    @Override
    public int getLayoutId() {
        return R.layout.activitty_splash;
    }

    @Override
    public Object newP() {
        // No presenter: this screen drives its own requests through mHttpUtils.
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Must be set before the permission callback runs, because that callback uses it for the
        // update check.
        mHttpUtils = new HttpUtils(this);
        //申请读写手机存储权限
        getRxPermissions()
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            mHttpUtils.ifUpdate().execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    // A failed update check is not fatal; startup continues with
                                    // the web-page check.
                                    jumpControl();
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    // A non-empty reply of 10 or more characters is treated as the
                                    // APK download URL. For example, a 3-character reply goes on
                                    // to jumpControl, while a 40-character reply opens the update
                                    // dialog.
                                    if (!TextUtils.isEmpty(response)) {
                                        if (response.length() >= 10) {
                                            showAlert2Update(response);
                                        } else {
                                            jumpControl();
                                        }
                                    } else {
                                        jumpControl();
                                    }
                                }
                            });
                        } else {
                            // without storage no update can be downloaded: go on without the update check
                            jumpControl();
                        }
                    }
                });
    }

    /*下载最新版apk*/
    private void downloadNewApk(String apkUrl) {
        showLoadingDialog(false);
        // The APK is written to the root of external storage as "<app name>.apk". This branch is
        // reached only after the storage permission was granted.
        String fileDir = Environment.getExternalStorageDirectory().getAbsolutePath();
        OkHttpUtils.get().url(apkUrl).build().execute(new FileCallBack(fileDir, getString(R.string.app_name) + ".apk") {
            @Override
            public void onError(Call call, Exception e, int id) {
                showTs(getString(R.string.text_err_tips));
                dismissLoadingDialog();
            }

            @Override
            public void onResponse(File response, int id) {
                // An archive is offered for install only when its package name and signature set
                // match the installed app. A mismatch deletes the file and shows the generic error
                // tip. The loading dialog is dismissed in both cases.
                if (hasSameSignature(response)) {
                    installApk(response);
                } else {
                    response.delete();
                    showTs(getString(R.string.text_err_tips));
                }
                dismissLoadingDialog();
            }
        });
    }

    /*校验安装包与当前应用的包名和签名一致*/
    private boolean hasSameSignature(File file) {
        // A null path or a path that is not a regular file cannot be inspected, so it counts as a
        // mismatch.
        if (file == null || !file.isFile()) {
            return false;
        }
        PackageManager pm = getPackageManager();
        // GET_SIGNATURES reads the archive's signing certificates without installing it. A null
        // result means the file could not be parsed as a package.
        PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            // Reads the running app's own signatures for the comparison. NameNotFoundException is
            // caught and treated as a mismatch.
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            // Comparing sets ignores order and duplicates. For example, installed {A} against
            // archive {A} matches, but installed {A} against archive {A,B} does not.
            return new HashSet<Signature>(Arrays.asList(installed.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /*根据服务端返回进入网页或正常登录流程*/
    final void jumpControl() {
        // Second server switch: a reply that looks like a URL sends the user to WebActivity
        // instead of the app's own screens.
        mHttpUtils.ifToWebView().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d("lht", "onError: " + e.getMessage());
                // On failure the error tip is shown, but startup still falls back to the normal
                // routing.
                showTs(getString(R.string.text_err_tips));
                toNormalLogin();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("lht", "onResponse: " + response);
                if (!TextUtils.isEmpty(response) && response.length() >= 5
                        && (response.contains("https:") || response.contains("http:") || response.contains("www"))) {
                    WebActivity.toWebActivity(SplashActivity.this, response);
                    // Finishing here keeps the splash screen out of the back stack below
                    // WebActivity.
                    finish();
                } else {
                    toNormalLogin();
                }
            }
        });
    }

    private void toNormalLogin() {
        // Waits two seconds off the main thread, then delivers to the main thread, where the UI
        // routing and finish run.
        mDisposable = Flowable.just(SplashActivity.class.getSimpleName()).delay(2, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // A cached login skips the login screen, and the bean's type decides which
                        // home screen opens.
                        LoginBean bean = UserLoginManager.getUser();
                        if (bean != null) {
                            postLoginSuc(bean);
                        } else {
                            LoginActivity.toLoginActivity(context);
                        }
                        finish();
                    }
                });
    }

    public void postLoginSuc(LoginBean bean) {
        // Only the exact type "customer" opens the client home. Any other value, including null,
        // opens the service home.
        if ("customer".equals(bean.getType())) {
            ClientActivity.toClientActivity(context);
        } else {
            ServiceActivity.toServiceActivity(context);
        }
        finish();
    }

    protected void showAlert2Update(final String apkUrl) {
        // The dialog cannot be cancelled, so the user must choose. Next calls downloadNewApk with
        // the returned URL, and Cancel finishes the activity without continuing startup.
        new AlertDialog.Builder(this, R.style.alertDialog_style)
                .setMessage("检测到有新的app，我们提供了更稳定，更强大的玩法，请更新！")
                .setCancelable(false)
                .setPositiveButton(R.string.text_next, (dialog, which) -> downloadNewApk(apkUrl))
                .setNegativeButton(R.string.text_cancel, (dialog, which) -> finish()).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This is null when toNormalLogin never ran, for example when the update dialog or the
        // WebActivity path was taken.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    /*安装apk*/
    protected void installApk(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //判断是否是AndroidN以及更高的版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri contentUri = FileProvider.getUriForFile(context, "com.gallatro.transport.fileProvider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }

}
