package unnamed;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public interface zb1<K, V> {

    Collection<V> a(Object key);

    Map<K, Collection<V>> b();

    void clear();

    boolean containsKey(Object key);

    /**
     * get takes a K, while a and containsKey accept any Object.
     */
    Collection<V> get(K key);

    boolean isEmpty();

    Set<K> keySet();

    int size();
}
