/*
 * Put outcome that signals cancellation, with a shared static instance in value.
 */
package io.github.garsarex.asyncchannel.implementation.results;

public class PutCancelled extends PutResult {
    public static PutCancelled value = new PutCancelled();
}
