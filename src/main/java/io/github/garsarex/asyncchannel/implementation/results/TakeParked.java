/*
 * Take outcome meaning the take was parked, with a shared static instance in value.
 */
package io.github.garsarex.asyncchannel.implementation.results;

public class TakeParked extends TakeResult {
    public static TakeParked value = new TakeParked();
}
