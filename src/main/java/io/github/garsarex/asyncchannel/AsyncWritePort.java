/*
 * Adds future-based and non-blocking writes on top of the write port.
 */
package io.github.garsarex.asyncchannel;

import java.util.concurrent.CompletableFuture;

public interface AsyncWritePort extends WritePort {
  CompletableFuture<Void> putAsync(Object value);

  boolean offer(Object value);
}
