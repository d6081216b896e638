/*
 * Records a value together with a handler. Both are fixed in the constructor and afterwards are
 * only read back through the getters.
 */
package io.github.garsarex.asyncchannel.implementation;

import io.github.garsarex.asyncchannel.Handler;

public class Putter {
    private Object value;
    private Handler<Object> handler;

    public Putter(Object value, Handler<Object> handler) {
        this.value = value;
        this.handler = handler;
    }

    public Object getValue() {
        return value;
    }

    public Handler<Object> getHandler() {
        return handler;
    }
}
