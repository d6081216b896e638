package io.github.garsarex.asyncchannel;

import java.util.function.Consumer;

/**
 * Callback carrier for a pending take or put; lock it before checking isActive or calling commit.
 */
public interface Handler<T> {

    boolean isActive();

    void lock();

    void unlock();

    /**
     * Returns the callback that completes the operation.
     */
    Consumer<T> commit();

    /**
     * Get id used for generating lock order.
     */
    long getLockId();

    /**
     * Return true indicates op will park.
     */
    boolean isBlockable();

}
