package unnamed;

/**
 * There are four void callbacks: one per item, one on completion, one on error and one on
 * subscribe.
 */
public interface zc2<T> {

    void onComplete();

    void onError(Throwable error);

    void onNext(T item);

    void onSubscribe(ed2 upstream);
}
