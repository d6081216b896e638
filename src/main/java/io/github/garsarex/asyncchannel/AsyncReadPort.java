/*
 * Adds future-based and non-blocking reads on top of the port's take.
 */
package io.github.garsarex.asyncchannel;

import java.util.concurrent.CompletableFuture;

public interface AsyncReadPort extends ReadPort {
  CompletableFuture<Object> readAsync();

  Object poll();
}
