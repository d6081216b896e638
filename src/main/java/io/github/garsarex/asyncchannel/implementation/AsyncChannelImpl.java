/*
 * Turns the channel's result codes into futures and booleans: puts go straight to the wrapped
 * channel, and the read side is inherited.
 */
package io.github.garsarex.asyncchannel.implementation;

import io.github.garsarex.asyncchannel.AsyncChannel;
import io.github.garsarex.asyncchannel.Channel;
import io.github.garsarex.asyncchannel.Handler;
import io.github.garsarex.asyncchannel.ReadPort;
import io.github.garsarex.asyncchannel.implementation.results.PutFailed;
import io.github.garsarex.asyncchannel.implementation.results.PutResult;
import io.github.garsarex.asyncchannel.implementation.results.PutSucceeded;

import java.util.concurrent.CompletableFuture;

/**
 * Future-based channel over a Channel; reads come from AsyncReadPortImpl, the rest is handed on.
 */
public class AsyncChannelImpl extends AsyncReadPortImpl implements AsyncChannel {
  private Channel channel;

  public AsyncChannelImpl(Channel channel) {
    super(channel);
    this.channel = channel;
  }

  @Override
  public CompletableFuture<Void> putAsync(Object value) {
    CompletableFuture<Void> future = new CompletableFuture<>();
    // If the put parks, a later taker commits this handler and calls it with null, which completes
    // the future. This handler is always active and blockable, so the put is never cancelled.
    PutResult result = put(value, new ConsumerHandler<Object>(x -> future.complete(null)));
    if (result instanceof PutSucceeded) {
      future.complete(null);
    } else if (result instanceof PutFailed) {
      future.completeExceptionally(new IllegalStateException("channel is closed"));
    }
    return future;
  }

  @Override
  public boolean offer(Object value) {
    // A non-blockable handler makes the channel cancel instead of parking, so this is true only if
    // a waiting taker or a free slot took the value. With one slot, the first offer is true and
    // the second is false.
    return put(value, new ConsumerHandler<Object>(x -> {
    }, false)) instanceof PutSucceeded;
  }

  @Override
  public PutResult put(Object val, Handler<Object> handler) {
    return channel.put(val, handler);
  }

  @Override
  public ReadPort putAlts(Object val) {
    return channel.putAlts(val);
  }

  @Override
  public void close() {
    channel.close();
  }
}
