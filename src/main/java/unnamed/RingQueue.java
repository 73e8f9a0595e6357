package unnamed;

/**
 * Queue over a slot array in which a null slot is free and a non-null slot holds an element. The
 * indices only ever increase and are published with ordered stores.
 */
public final class RingQueue<E> extends AbstractRingQueue<E> {

    public RingQueue(int capacity) {
        super(capacity);
    }

    public final long consumerIndex() {
        return UnsafeHolder.UNSAFE.getLongVolatile(this, ConsumerFields.CONSUMER_INDEX_OFFSET);
    }

    public final long producerIndex() {
        return UnsafeHolder.UNSAFE.getLongVolatile(this, ProducerFields.PRODUCER_INDEX_OFFSET);
    }

    @Override
    public boolean isEmpty() {
        return (producerIndex() == consumerIndex());
    }

    public final void setConsumerIndex(long v) {
        UnsafeHolder.UNSAFE.putOrderedLong(this, ConsumerFields.CONSUMER_INDEX_OFFSET, v);
    }

    public final void setProducerIndex(long v) {
        UnsafeHolder.UNSAFE.putOrderedLong(this, ProducerFields.PRODUCER_INDEX_OFFSET, v);
    }

    @Override
    public boolean offer(final E e) {
        // Null is rejected because a null slot is what marks a free position.
        if (null == e) {
            throw new NullPointerException("null elements not allowed");
        }
        final E[] buffer = this.buffer;
        final long currProducerIndex = this.producerIndexCache;
        final long offset = calcIndex(currProducerIndex);
        // An occupied slot at the producer position means the queue is full.
        if (null != lvElement(buffer, offset)) {
            return false;
        }
        // The element is stored before the producer index advances, so a reader that sees the new
        // index also finds the element.
        soElement(buffer, offset, e);
        setProducerIndex(currProducerIndex + 1);
        return true;
    }

    @Override
    public E peek() {
        final long offset = calcIndex(consumerIndexCache);
        return peekElement(offset);
    }

    @Override
    public E poll() {
        final long currConsumerIndex = this.consumerIndexCache;
        final long offset = calcIndex(currConsumerIndex);

        // local load of field to avoid repeated loads after volatile reads
        final E[] buffer = this.buffer;
        final E e = lvElement(buffer, offset);
        if (null == e) {
            return null;
        }

        // Clear the slot before the consumer index advances, since offer treats only a null slot
        // as free.
        soElement(buffer, offset, null);
        setConsumerIndex(currConsumerIndex + 1);
        return e;
    }

    @Override
    public int size() {
        long currentProducerIndex;
        long currentConsumerIndex = consumerIndex();
        // It is possible for a thread to be interrupted or reschedule between the read of the producer and
        // consumer indices, therefore protection is required to ensure size is within valid range. In the
        // event of concurrent polls/offers to this method the size is OVER estimated as we read consumer
        // index BEFORE the producer index.
        while (true) {
            currentProducerIndex = producerIndex();

            // Retry until the consumer index is the same on both sides of the producer read. E.g.
            // consumer 5, producer 8, consumer 5 gives 3.
            final long lastConsumerIndex = currentConsumerIndex;
            currentConsumerIndex = consumerIndex();
            if (lastConsumerIndex == currentConsumerIndex) {
                return (int) (currentProducerIndex - currentConsumerIndex);
            }
        }
    }
}
