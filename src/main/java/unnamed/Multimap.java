package unnamed;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public interface Multimap<K, V> {

    Collection<V> removeAll(Object key);

    Map<K, Collection<V>> asMap();

    void clear();

    boolean containsKey(Object key);

    /**
     * get takes a K, while removeAll and containsKey accept any Object.
     */
    Collection<V> get(K key);

    boolean isEmpty();

    Set<K> keySet();

    int size();
}
