package io.github.garsarex.asyncchannel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.fail;

import io.github.garsarex.asyncchannel.implementation.ChannelImpl;
import io.github.garsarex.asyncchannel.implementation.ConsumerHandler;
import io.github.garsarex.asyncchannel.implementation.FixedBuffer;
import io.github.garsarex.asyncchannel.implementation.results.PutFailed;
import io.github.garsarex.asyncchannel.implementation.results.PutParked;
import io.github.garsarex.asyncchannel.implementation.results.PutSucceeded;
import io.github.garsarex.asyncchannel.implementation.results.TakeCancelled;
import io.github.garsarex.asyncchannel.implementation.results.TakeParked;
import io.github.garsarex.asyncchannel.implementation.results.TakeResult;
import io.github.garsarex.asyncchannel.implementation.results.TakeSucceeded;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.jupiter.api.Test;

class ChannelTest {

    private final List<Object> got = new ArrayList<>();

    private ConsumerHandler<Object> recording() {
        return new ConsumerHandler<>(got::add);
    }

    private static ConsumerHandler<Object> immediate() {
        return new ConsumerHandler<>(x -> fail("callback of an immediate operation ran"));
    }

    private static Object taken(TakeResult result) {
        return ((TakeSucceeded) result).getResult();
    }

    @Test
    void unbufferedHandOffBothWays() {
        ChannelImpl channel = new ChannelImpl(null);
        assertSame(TakeCancelled.value, channel.take(new ConsumerHandler<>(x -> { }, false)));
        assertSame(TakeParked.value, channel.take(recording()));
        assertSame(PutSucceeded.value, channel.put("a", immediate()));
        assertSame(PutParked.value, channel.put("b", recording()));
        assertEquals("b", taken(channel.take(immediate())));
        assertEquals(Arrays.asList("a", null), got);
    }

    @Test
    void bufferKeepsOrderAndPullsInParkedPut() {
        ChannelImpl channel = new ChannelImpl(new FixedBuffer(2));
        assertSame(PutSucceeded.value, channel.put(1, immediate()));
        assertSame(PutSucceeded.value, channel.put(2, immediate()));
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
        assertSame(PutFailed.value, buffered.put("late", immediate()));
        assertEquals("kept", taken(buffered.take(immediate())));
        assertEquals(null, taken(buffered.take(immediate())));
    }
}
