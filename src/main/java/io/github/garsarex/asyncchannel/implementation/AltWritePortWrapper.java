/*
 * Adapts a put into the take interface. Calling take puts the stored value on the wrapped write
 * port, using the caller's handler. It then converts the put outcome into the matching take
 * outcome, so callers can treat the write as one more read.
 */
package io.github.garsarex.asyncchannel.implementation;

import io.github.garsarex.asyncchannel.Handler;
import io.github.garsarex.asyncchannel.ReadPort;
import io.github.garsarex.asyncchannel.WritePort;
import io.github.garsarex.asyncchannel.implementation.results.PutParked;
import io.github.garsarex.asyncchannel.implementation.results.PutResult;
import io.github.garsarex.asyncchannel.implementation.results.PutSucceeded;
import io.github.garsarex.asyncchannel.implementation.results.TakeCancelled;
import io.github.garsarex.asyncchannel.implementation.results.TakeParked;
import io.github.garsarex.asyncchannel.implementation.results.TakeResult;
import io.github.garsarex.asyncchannel.implementation.results.TakeSucceeded;

public class AltWritePortWrapper implements ReadPort {

    private WritePort writePort;
    private Object value;

    public AltWritePortWrapper(WritePort writePort, Object value) {
        this.writePort = writePort;
        this.value = value;
    }

    @Override
    public TakeResult take(Handler<Object> handler) {
        PutResult result = writePort.put(value, handler);
        if (result instanceof PutSucceeded) {
            // A successful put yields nothing to read, so the success result carries null.
            return new TakeSucceeded(null);
        }
        else if (result instanceof PutParked) {
            return TakeParked.value;
        }
        else {
            // Every other outcome becomes a cancelled take, including a failed or cancelled put.
            return TakeCancelled.value;
        }
    }
}
