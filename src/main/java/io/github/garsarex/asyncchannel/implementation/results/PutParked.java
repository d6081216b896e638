/*
 * Put outcome meaning the put was parked, with a shared static instance in value.
 */
package io.github.garsarex.asyncchannel.implementation.results;

public class PutParked extends PutResult {
    public static PutParked value = new PutParked();
}
