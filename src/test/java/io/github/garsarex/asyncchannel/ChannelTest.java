/*
 * Checks channel behaviour through result codes and callbacks. Recording handlers collect what
 * their callbacks receive into got. Immediate handlers fail if their callback ever runs, which
 * shows that an operation finished synchronously.
 */
package io.github.garsarex.asyncchannel;

import static org.junit.jupiter.api.Assertions.*;

import io.github.garsarex.asyncchannel.implementation.*;
import io.github.garsarex.asyncchannel.implementation.results.*;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import org.junit.jupiter.api.Test;

class ChannelTest {

    private final List<Object> got = new ArrayList<>();

    private ConsumerHandler<Object> recording() {
        return new ConsumerHandler<>(got::add);
    }

    private static ConsumerHandler<Object> immediate() {
        return new ConsumerHandler<>(x -> fail());
    }

    private static Object taken(TakeResult result) {
        return ((TakeSucceeded) result).getResult();
    }

    @Test
    void unbufferedHandOffBothWays() {
        ChannelImpl channel = new ChannelImpl(null);
        // A non-blockable take on an empty unbuffered channel is cancelled and is not queued.
        assertSame(TakeCancelled.value, channel.take(new ConsumerHandler<>(x -> { }, false)));
        assertSame(TakeParked.value, channel.take(recording()));
        // The put meets the parked recording taker and adds "a" to got; the putter's own callback
        // never runs.
        assertSame(PutSucceeded.value, channel.put("a", immediate()));
        assertSame(PutParked.value, channel.put("b", recording()));
        // The take pairs with the parked put of "b", whose callback then adds null to got.
        assertEquals("b", taken(channel.take(immediate())));
        assertEquals(Arrays.asList("a", null), got);
    }

    @Test
    void bufferKeepsOrderAndPullsInParkedPut() {
        ChannelImpl channel = new ChannelImpl(new FixedBuffer(2));
        assertSame(PutSucceeded.value, channel.put(1, immediate()));
        assertSame(PutSucceeded.value, channel.put(2, immediate()));
        // Both slots are full, so this put parks; taking 1 frees a slot, pulls 3 in and calls the
        // put's callback with null.
        assertSame(PutParked.value, channel.put(3, recording()));
        assertEquals(1, taken(channel.take(immediate())));
        assertEquals(Arrays.asList((Object) null), got);
        assertEquals(2, taken(channel.take(immediate())));
        assertEquals(3, taken(channel.take(immediate())));
    }

    @Test
    void closeReleasesTakersFailsPutsAndDrainsBuffer() {
        ChannelImpl unbuffered = new ChannelImpl(null);
        unbuffered.take(recording());
        unbuffered.close();
        assertEquals(Arrays.asList((Object) null), got);

        ChannelImpl buffered = new ChannelImpl(new FixedBuffer(1));
        buffered.put("kept", immediate());
        buffered.close();
        // A closed channel refuses new puts but still gives out what is buffered.
        assertSame(PutFailed.value, buffered.put("late", immediate()));
        assertEquals("kept", taken(buffered.take(immediate())));
    }

    @Test
    void asyncReadParksUntilPutAndGivesNullAfterClose() {
        AsyncChannelImpl channel = new AsyncChannelImpl(new ChannelImpl(null));
        assertNull(channel.poll());
        CompletableFuture<Object> read = channel.readAsync();
        assertFalse(read.isDone());
        channel.putAsync("v");
        assertEquals("v", read.join());
        channel.close();
        assertNull(channel.readAsync().join());
        // The test expects a read through a put port on a closed channel to end cancelled.
        assertTrue(new AsyncReadPortImpl(channel.putAlts("v")).readAsync().isCancelled());
    }

    @Test
    void asyncWriteWaitsForReaderOffersUntilFullAndFailsWhenClosed() {
        AsyncChannelImpl unbuffered = new AsyncChannelImpl(new ChannelImpl(null));
        CompletableFuture<Void> write = unbuffered.putAsync("v");
        assertFalse(write.isDone());
        // The poll pairs with the parked put, which completes the write future.
        assertEquals("v", unbuffered.poll());
        assertTrue(write.isDone());
        unbuffered.close();
        assertTrue(unbuffered.putAsync("late").isCompletedExceptionally());

        AsyncChannelImpl buffered = new AsyncChannelImpl(new ChannelImpl(new FixedBuffer(1)));
        assertTrue(buffered.offer(1));
        // The single slot is taken, so the second offer is refused rather than parked.
        assertFalse(buffered.offer(2));
    }

    @Test
    void altsFirstReadyPortWinsAndLosersAreLeftAlone() {
        ChannelImpl first = new ChannelImpl(new FixedBuffer(1));
        ChannelImpl second = new ChannelImpl(new FixedBuffer(1));
        second.put("x", immediate());
        // The empty first channel parks a race handler, and then the buffered "x" in the second
        // channel wins.
        assertEquals("second x", Alts.alts(new ReadPortAndWrapper(first, v -> "first " + v),
                new ReadPortAndWrapper(second, v -> "second " + v)).join());

        CompletableFuture<Object> pending = Alts.alts(new ReadPortAndWrapper(first, v -> v),
                new ReadPortAndWrapper(second, v -> v));
        assertFalse(pending.isDone());
        // Both channels were empty, so handlers parked on both; this put commits the race.
        second.put("z", immediate());
        assertEquals("z", pending.join());
        // The inactive handlers left parked on first are skipped, so the value is buffered.
        first.put("kept", immediate());
        assertEquals("kept", taken(first.take(immediate())));
    }

    @Test
    void altsPutPortWinsWhenTakerWaits() {
        ChannelImpl out = new ChannelImpl(null);
        out.take(recording());
        // The racing take parks on the empty channel. The test expects the put port to hand "v" to
        // out's waiting taker and its wrapper to receive null.
        assertEquals("put null", Alts.alts(new ReadPortAndWrapper(new ChannelImpl(null), v -> "read"),
                new ReadPortAndWrapper(out.putAlts("v"), v -> "put " + v)).join());
        assertEquals(Arrays.asList("v"), got);
    }
}
