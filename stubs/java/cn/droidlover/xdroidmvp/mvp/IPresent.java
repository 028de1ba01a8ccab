/* Stand-in for XDroidMvp's IPresent (the app's MVP helper library, not served). */
package cn.droidlover.xdroidmvp.mvp;

public interface IPresent<V> {
    void attachV(V view);
}
