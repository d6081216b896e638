/*
 * Put outcome that signals failure, with a shared static instance in value.
 */
package io.github.garsarex.asyncchannel.implementation.results;

public class PutFailed extends PutResult {
    public static PutFailed value = new PutFailed();
}
