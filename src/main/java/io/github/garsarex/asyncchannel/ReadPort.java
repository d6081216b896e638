/*
 * Declares taking a value through a handler and returning a take outcome.
 */
package io.github.garsarex.asyncchannel;

import io.github.garsarex.asyncchannel.implementation.results.TakeResult;

public interface ReadPort {

    TakeResult take(Handler<Object> handler);

}
