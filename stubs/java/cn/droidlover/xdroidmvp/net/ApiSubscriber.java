/* Stand-in for the app's XDroidMvp fork's ApiSubscriber: hands the payload to onSuccess; an error ends in onError,
   which shows the server's message (or a network failure note) through the view's showTs. */
package cn.droidlover.xdroidmvp.net;

import cn.droidlover.xdroidmvp.log.XLog;
import cn.droidlover.xdroidmvp.mvp.IView;
import io.reactivex.subscribers.ResourceSubscriber;

public abstract class ApiSubscriber<T> extends ResourceSubscriber<T> {
    private final IView view;
    private final boolean showError;

    public ApiSubscriber(IView view, boolean showError) {
        this.view = view;
        this.showError = showError;
    }

    /** The third flag of the fork's signature is kept for its callers; the loading dialog is handled by the presenter. */
    public ApiSubscriber(IView view, boolean showError, boolean unused) {
        this(view, showError);
    }

    protected abstract void onSuccess(T t);

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        XLog.e("request failed: " + e);
        if (showError && view != null) {
            view.showTs(e instanceof ResponseError ? e.getMessage() : "网络异常，请稍后重试");
        }
    }

    @Override
    public void onComplete() {
    }
}
