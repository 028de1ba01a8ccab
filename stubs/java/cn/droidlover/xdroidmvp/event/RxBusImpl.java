/* Stand-in for XDroidMvp's RxBusImpl (the app's MVP helper library, not served): an Rx event bus. */
package cn.droidlover.xdroidmvp.event;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public class RxBusImpl implements IBus {
    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    @Override
    public void post(IEvent event) {
        bus.onNext(event);
    }

    public <T extends IEvent> Flowable<T> toFlowable(Class<T> eventType) {
        return bus.ofType(eventType).toFlowable(BackpressureStrategy.BUFFER);
    }
}
