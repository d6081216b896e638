/*
 * Writes each command-line word from a second thread into a two-slot buffered channel; writes
 * beyond the free slots park without blocking that thread. The main thread reads the same number
 * of values back, races an empty channel against a ready one, and reads once more after closing.
 */
import io.github.garsarex.asyncchannel.Alts;
import io.github.garsarex.asyncchannel.ReadPortAndWrapper;
import io.github.garsarex.asyncchannel.implementation.AsyncChannelImpl;
import io.github.garsarex.asyncchannel.implementation.ChannelImpl;
import io.github.garsarex.asyncchannel.implementation.FixedBuffer;

/**
 * Sends the words given through a channel from a second thread and reads them back.
 */
public class Example {

    public static void main(String[] args) {
        AsyncChannelImpl channel = new AsyncChannelImpl(new ChannelImpl(new FixedBuffer(2)));
        new Thread(() -> {
            for (String word : args) {
                channel.putAsync(word);
            }
        }).start();
        for (int i = 0; i < args.length; i++) {
            System.out.println("read: " + channel.readAsync().join());
        }
        System.out.println("poll on empty: " + channel.poll());

        AsyncChannelImpl ready = new AsyncChannelImpl(new ChannelImpl(new FixedBuffer(1)));
        ready.offer("waiting");
        // The empty channel is tried first and its handler parks, so the buffered value of ready
        // wins and "ready waiting" is printed.
        System.out.println("alts winner: " + Alts.alts(new ReadPortAndWrapper(channel, v -> "channel " + v),
                new ReadPortAndWrapper(ready, v -> "ready " + v)).join());

        channel.close();
        // The buffer is empty and the channel is closed, so this read completes with null.
        System.out.println("read after close: " + channel.readAsync().join());
    }
}
