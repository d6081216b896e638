/*
 * Adapts a plain consumer to the handler contract: it never goes inactive, so every commit
 * succeeds and returns the same consumer.
 */
package io.github.garsarex.asyncchannel.implementation;

import io.github.garsarex.asyncchannel.Handler;

import java.util.function.Consumer;

/**
 * Handler around a plain callback; always active, and with no state of its own to lock.
 */
public class ConsumerHandler<T> implements Handler<T> {

    private Consumer<T> consumer;
    private boolean blockable;

    public ConsumerHandler(Consumer<T> consumer) {
        this(consumer, true);
    }

    public ConsumerHandler(Consumer<T> consumer, boolean blockable) {
        this.consumer = consumer;
        this.blockable = blockable;
    }

    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public Consumer<T> commit() {
        return consumer;
    }

    @Override
    public long getLockId() {
        // Id 0 places this handler before every race handler in commitBoth's lock order.
        return 0;
    }

    @Override
    public boolean isBlockable() {
        // False only when requested, as offer does, so the channel cancels instead of parking.
        return blockable;
    }
}
