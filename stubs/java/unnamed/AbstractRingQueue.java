// Stand-in for the ring-buffer queue internals (base class, Unsafe access, index field offsets) RingQueue builds on.
package unnamed;

import java.lang.reflect.Field;
import java.util.AbstractQueue;
import java.util.Iterator;

import sun.misc.Unsafe;

/**
 * Power-of-two slot array for one producer and one consumer. The two indexes live in
 * producerIndexCache / consumerIndexCache and are written through Unsafe at their field offsets.
 */
public abstract class AbstractRingQueue<E> extends AbstractQueue<E> {
    static final long ARRAY_BASE = UnsafeHolder.UNSAFE.arrayBaseOffset(Object[].class);
    static final int ELEMENT_SHIFT = 31 - Integer.numberOfLeadingZeros(UnsafeHolder.UNSAFE.arrayIndexScale(Object[].class));

    protected final E[] buffer;
    protected final long mask;
    protected volatile long producerIndexCache;
    protected volatile long consumerIndexCache;

    @SuppressWarnings("unchecked")
    protected AbstractRingQueue(int capacity) {
        int size = 1 << (32 - Integer.numberOfLeadingZeros(Math.max(capacity, 2) - 1));
        buffer = (E[]) new Object[size];
        mask = size - 1;
    }

    protected final long calcIndex(long index) {
        return ARRAY_BASE + ((index & mask) << ELEMENT_SHIFT);
    }

    @SuppressWarnings("unchecked")
    protected final E lvElement(E[] buffer, long offset) {
        return (E) UnsafeHolder.UNSAFE.getObjectVolatile(buffer, offset);
    }

    protected final void soElement(E[] buffer, long offset, E e) {
        UnsafeHolder.UNSAFE.putOrderedObject(buffer, offset, e);
    }

    protected final E peekElement(long offset) {
        return lvElement(buffer, offset);
    }

    @Override
    public Iterator<E> iterator() {
        throw new UnsupportedOperationException();
    }
}

final class UnsafeHolder {
    static final Unsafe UNSAFE;

    static {
        try {
            Field f = Unsafe.class.getDeclaredField("theUnsafe");
            f.setAccessible(true);
            UNSAFE = (Unsafe) f.get(null);
        } catch (ReflectiveOperationException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    static long offset(String field) {
        try {
            return UNSAFE.objectFieldOffset(AbstractRingQueue.class.getDeclaredField(field));
        } catch (NoSuchFieldException e) {
            throw new ExceptionInInitializerError(e);
        }
    }
}

final class ProducerFields {
    static final long PRODUCER_INDEX_OFFSET = UnsafeHolder.offset("producerIndexCache");
}

final class ConsumerFields {
    static final long CONSUMER_INDEX_OFFSET = UnsafeHolder.offset("consumerIndexCache");
}
