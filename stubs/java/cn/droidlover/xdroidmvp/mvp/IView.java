/* Stand-in for XDroidMvp's IView (the app's MVP helper library, not served): the view side a presenter talks to. */
package cn.droidlover.xdroidmvp.mvp;

import android.os.Bundle;

public interface IView<P> {
    int getLayoutId();

    void initData(Bundle savedInstanceState);

    P newP();

    void showTs(String msg);

    void showLoadingDialog(boolean cancelable);

    void dismissLoadingDialog();
}
