/* Stand-in for XDroidMvp's IBus (the app's MVP helper library, not served). */
package cn.droidlover.xdroidmvp.event;

public interface IBus {
    void post(IEvent event);

    interface IEvent {
        int getTag();
    }
}
