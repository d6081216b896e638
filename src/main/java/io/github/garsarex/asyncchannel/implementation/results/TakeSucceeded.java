/*
 * Take outcome that carries the value read, which is null when AltWritePortWrapper reports a
 * successful put.
 */
package io.github.garsarex.asyncchannel.implementation.results;

public class TakeSucceeded extends TakeResult {
    private Object result;

    public TakeSucceeded(Object result) {
        this.result = result;
    }

    public Object getResult() {
        return result;
    }
}
