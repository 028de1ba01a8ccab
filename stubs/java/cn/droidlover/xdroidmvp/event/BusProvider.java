/* Stand-in for XDroidMvp's BusProvider (the app's MVP helper library, not served). */
package cn.droidlover.xdroidmvp.event;

public class BusProvider {
    private static final RxBusImpl BUS = new RxBusImpl();

    public static RxBusImpl getBus() {
        return BUS;
    }
}
