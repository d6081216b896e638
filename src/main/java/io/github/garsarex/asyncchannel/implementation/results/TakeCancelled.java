/*
 * Take outcome that signals cancellation, with a shared static instance in value.
 */
package io.github.garsarex.asyncchannel.implementation.results;

public class TakeCancelled extends TakeResult {
    public static TakeCancelled value = new TakeCancelled();
}
