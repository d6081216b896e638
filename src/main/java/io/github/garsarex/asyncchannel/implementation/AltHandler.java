/*
 * Makes a race's handlers act as one unit. The first constructor starts a race with a fresh lock,
 * flag and id, and the second joins an existing race. A commit through any member clears the
 * shared flag, so every member then reports inactive.
 */
package io.github.garsarex.asyncchannel.implementation;

import io.github.garsarex.asyncchannel.Handler;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.Consumer;

/**
 * Handler of one port in a race; the handlers of a race share one lock, active flag and lock id.
 */
public class AltHandler implements Handler<Object> {

    // Starts above ConsumerHandler's 0.
    private static AtomicLong nextLockId = new AtomicLong(1);

    private ReentrantLock lock;
    private AtomicBoolean active;
    private long lockId;
    private Consumer<Object> callback;

    public AltHandler(Consumer<Object> callback) {
        this.lock = new ReentrantLock();
        this.active = new AtomicBoolean(true);
        this.lockId = nextLockId.getAndIncrement();
        this.callback = callback;
    }

    public AltHandler(AltHandler race, Consumer<Object> callback) {
        this.lock = race.lock;
        this.active = race.active;
        this.lockId = race.lockId;
        this.callback = callback;
    }

    @Override
    public boolean isActive() {
        return active.get();
    }

    @Override
    public void lock() {
        lock.lock();
    }

    @Override
    public void unlock() {
        lock.unlock();
    }

    @Override
    public Consumer<Object> commit() {
        // Callers take the lock first, so checking isActive and committing cannot interleave with
        // another thread committing the same race.
        active.set(false);
        return callback;
    }

    @Override
    public long getLockId() {
        return lockId;
    }

    @Override
    public boolean isBlockable() {
        // Blockable, so a port that has nothing ready parks this handler instead of cancelling it.
        return true;
    }
}
