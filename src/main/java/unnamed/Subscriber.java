/*
 * Consumer callbacks for the upstream Subscription, each item, an error, or completion.
 */
package unnamed;

import org.reactivestreams.Subscription;

public interface Subscriber<T> {

    void onComplete();

    void onError(Throwable error);

    void onNext(T item);

    void onSubscribe(Subscription upstream);
}
