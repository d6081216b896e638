/*
 * Joins the async read and write ports with the channel contract.
 */
package io.github.garsarex.asyncchannel;

public interface AsyncChannel extends AsyncReadPort, AsyncWritePort, Channel {
}
