/*
 * Matches puts with takes under one channel lock. A put hands its value to a parked taker, else
 * buffers it, else parks. A take drains the buffer and refills it from parked puts, else pairs
 * with a parked put, else parks. Callbacks run only after the lock is released. Closing releases
 * parked takers with null and refuses new puts, but buffered values and parked puts can still be
 * taken.
 */
package io.github.garsarex.asyncchannel.implementation;

import io.github.garsarex.asyncchannel.Buffer;
import io.github.garsarex.asyncchannel.Channel;
import io.github.garsarex.asyncchannel.Handler;
import io.github.garsarex.asyncchannel.ReadPort;
import io.github.garsarex.asyncchannel.implementation.results.*;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.Consumer;

/**
 * Channel whose state is guarded by one lock; a null buffer makes every put wait for a taker.
 */
public class ChannelImpl implements Channel {

    /**
     * Sentinel compared by identity: it marks the caller's handler as inactive, whereas null means
     * the waiting handler is inactive.
     */
    private static final Consumer<Object> CANCELLED = x -> {
    };

    private ReentrantLock lock = new ReentrantLock();
    private Buffer buffer;
    /**
     * Both queues may hold handlers that went inactive while parked; these are dropped when they
     * are reached, not removed eagerly.
     */
    private Queue<Handler<Object>> takers = new LinkedList<>();
    private Queue<Putter> puts = new LinkedList<>();
    private boolean closed;

    public ChannelImpl(Buffer buffer) {
        this.buffer = buffer;
    }

    @Override
    public PutResult put(Object val, Handler<Object> handler) {
        Consumer<Object> taker = null;
        lock.lock();
        try {
            if (closed) {
                return PutFailed.value;
            }
            while (taker == null && !takers.isEmpty()) {
                taker = commitBoth(handler, takers.peek());
                // The putter's own handler has lost its race, so the taker stays queued for
                // another put.
                if (taker == CANCELLED) {
                    return PutCancelled.value;
                }
                takers.poll();
            }
            if (taker == null) {
                if (buffer != null && !buffer.isFull()) {
                    if (commit(handler) == null) {
                        return PutCancelled.value;
                    }
                    buffer.enqueue(val);
                    return PutSucceeded.value;
                }
                // A non-blockable handler, as used by offer, is cancelled rather than parked when
                // there is neither a taker nor a free slot.
                if (!handler.isBlockable()) {
                    return PutCancelled.value;
                }
                puts.add(new Putter(val, handler));
                return PutParked.value;
            }
        } finally {
            lock.unlock();
        }
        // Called after unlocking, so the taker's callback never runs while the channel lock is
        // held.
        taker.accept(val);
        return PutSucceeded.value;
    }

    @Override
    public TakeResult take(Handler<Object> handler) {
        List<PutCallbackWithValue> met = new ArrayList<>();
        Object value = null;
        lock.lock();
        try {
            if (buffer != null && !buffer.isEmpty()) {
                if (commit(handler) == null) {
                    return TakeCancelled.value;
                }
                value = buffer.dequeue();
                // Refills freed slots from parked puts in order, dropping inactive ones. With 1
                // and 2 buffered in two slots and 3 parked, the take returns 1 and moves 3 into
                // the buffer.
                while (!buffer.isFull() && !puts.isEmpty()) {
                    Putter putter = puts.poll();
                    Consumer<Object> callback = commit(putter.getHandler());
                    if (callback != null) {
                        buffer.enqueue(putter.getValue());
                        met.add(new PutCallbackWithValue(callback, putter.getValue()));
                    }
                }
            }
            else {
                // Stops at the first active putter and polls inactive ones away; an inactive
                // caller handler returns without touching the queue.
                while (met.isEmpty() && !puts.isEmpty()) {
                    Putter putter = puts.peek();
                    Consumer<Object> callback = commitBoth(handler, putter.getHandler());
                    if (callback == CANCELLED) {
                        return TakeCancelled.value;
                    }
                    puts.poll();
                    if (callback != null) {
                        value = putter.getValue();
                        met.add(new PutCallbackWithValue(callback, value));
                    }
                }
                if (met.isEmpty()) {
                    if (!closed) {
                        if (!handler.isBlockable()) {
                            return TakeCancelled.value;
                        }
                        takers.add(handler);
                        return TakeParked.value;
                    }
                    // The channel is closed and nothing is left, so the take commits and succeeds
                    // with null.
                    if (commit(handler) == null) {
                        return TakeCancelled.value;
                    }
                }
            }
        } finally {
            lock.unlock();
        }
        // Put callbacks receive null; it only signals that the value was accepted.
        met.forEach(put -> put.getPutCallback().accept(null));
        return new TakeSucceeded(value);
    }

    @Override
    public void close() {
        // Parked takers are committed under the lock but called with null only after it is
        // released; parked puts stay queued.
        List<Consumer<Object>> waiting = new ArrayList<>();
        lock.lock();
        try {
            closed = true;
            for (Handler<Object> taker : takers) {
                Consumer<Object> callback = commit(taker);
                if (callback != null) {
                    waiting.add(callback);
                }
            }
            takers.clear();
        } finally {
            lock.unlock();
        }
        waiting.forEach(callback -> callback.accept(null));
    }

    @Override
    public ReadPort putAlts(Object val) {
        return new AltWritePortWrapper(this, val);
    }

    /**
     * Commits the handler under its own lock; null when it is no longer active.
     */
    private static Consumer<Object> commit(Handler<Object> handler) {
        handler.lock();
        try {
            return handler.isActive() ? handler.commit() : null;
        } finally {
            handler.unlock();
        }
    }

    /**
     * Locks both handlers, lower lock id first, and commits both only if both are active. Returns
     * the waiting handler's callback, null when it is inactive, or CANCELLED when the caller's is.
     */
    private static Consumer<Object> commitBoth(Handler<Object> mine, Handler<Object> waiting) {
        // Locking the lower id first gives every thread the same lock order for a pair. On equal
        // ids the waiting handler goes first. A race's handlers share one reentrant lock, so
        // locking it twice is allowed.
        Handler<Object> first = mine.getLockId() < waiting.getLockId() ? mine : waiting;
        Handler<Object> second = first == mine ? waiting : mine;
        first.lock();
        second.lock();
        try {
            if (!mine.isActive()) {
                return CANCELLED;
            }
            if (!waiting.isActive()) {
                return null;
            }
            mine.commit();
            return waiting.commit();
        } finally {
            second.unlock();
            first.unlock();
        }
    }
}
