/* Stand-in for XDroidMvp's IModel (the app's MVP helper library, not served): marker of a reply payload. */
package cn.droidlover.xdroidmvp.net;

public interface IModel {
}
