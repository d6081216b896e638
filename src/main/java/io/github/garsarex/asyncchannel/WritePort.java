/*
 * Declares putting a value through a handler, and turning a value into a read port.
 */
package io.github.garsarex.asyncchannel;

import io.github.garsarex.asyncchannel.implementation.results.PutResult;

public interface WritePort {

    PutResult put(Object val, Handler<Object> handler);

    ReadPort putAlts(Object val);

}
