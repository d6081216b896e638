/*
 * Put outcome that signals success, with a shared static instance in value.
 */
package io.github.garsarex.asyncchannel.implementation.results;

public class PutSucceeded extends PutResult {
    public static PutSucceeded value = new PutSucceeded();
}
