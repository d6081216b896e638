/*
 * Takes from each port in turn with handlers that share one active flag, so at most one take can
 * commit. The first take to commit completes the future with its port's wrapper applied. With no
 * ports, the future never completes.
 */
package io.github.garsarex.asyncchannel;

import io.github.garsarex.asyncchannel.implementation.AltHandler;
import io.github.garsarex.asyncchannel.implementation.results.TakeResult;
import io.github.garsarex.asyncchannel.implementation.results.TakeSucceeded;

import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

/**
 * Races read ports: the first take to complete wins, its port's wrapper applied to the value.
 */
public class Alts {
  public static CompletableFuture<Object> alts(ReadPortAndWrapper... ports) {
    CompletableFuture<Object> future = new CompletableFuture<>();
    AltHandler race = null;
    for (ReadPortAndWrapper port : ports) {
      Consumer<Object> callback = value -> future.complete(port.getWrapper().apply(value));
      race = race == null ? new AltHandler(callback) : new AltHandler(race, callback);
      TakeResult result = port.getReadPort().take(race);
      // An immediate success returns before later ports are tried; handlers already parked on
      // earlier ports are now inactive and are skipped.
      if (result instanceof TakeSucceeded) {
        callback.accept(((TakeSucceeded) result).getResult());
        return future;
      }
    }
    return future;
  }
}
