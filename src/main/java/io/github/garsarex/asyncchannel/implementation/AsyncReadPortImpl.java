/*
 * Adapts any read port to the async read API by sending every read through take with a
 * ConsumerHandler and branching on the type of result it returns.
 */
package io.github.garsarex.asyncchannel.implementation;

import io.github.garsarex.asyncchannel.AsyncReadPort;
import io.github.garsarex.asyncchannel.Handler;
import io.github.garsarex.asyncchannel.ReadPort;
import io.github.garsarex.asyncchannel.implementation.results.TakeCancelled;
import io.github.garsarex.asyncchannel.implementation.results.TakeParked;
import io.github.garsarex.asyncchannel.implementation.results.TakeResult;
import io.github.garsarex.asyncchannel.implementation.results.TakeSucceeded;

import java.util.concurrent.CompletableFuture;

public class AsyncReadPortImpl implements AsyncReadPort {
  private ReadPort underlying;

  public AsyncReadPortImpl(ReadPort underlying) {
    this.underlying = underlying;
  }

  @Override
  public CompletableFuture<Object> readAsync() {
    CompletableFuture<Object> future = new CompletableFuture<>();
    // The handler is given future::complete, so a parked take can complete this same future later.
    TakeResult result = take(new ConsumerHandler<Object>(future::complete));

    if (result instanceof TakeParked) {
      return future;
    }
    if (result instanceof TakeCancelled) {
      // A cancelled take yields a cancelled future rather than an exception from this method.
      future.cancel(false);
      return future;
    }

    // Any other result is cast to TakeSucceeded; a different result type would throw
    // ClassCastException here.
    return CompletableFuture.completedFuture(((TakeSucceeded) result).getResult());
  }

  @Override
  public Object poll() {
    TakeResult result = take(new ConsumerHandler<Object>(x -> {
    }, false));
    if (result instanceof TakeSucceeded) {
      return ((TakeSucceeded) result).getResult();
    }

    // Null means nothing was taken, so a taken null value looks the same as no value.
    return null;
  }

  @Override
  public TakeResult take(Handler<Object> handler) {
    return underlying.take(handler);
  }
}
