/*
 * Pairs a consumer callback with a value. Both are set in the constructor, and this class never
 * reassigns them, only returning them through the getters.
 */
package io.github.garsarex.asyncchannel.implementation;

import java.util.function.Consumer;

public class PutCallbackWithValue {

    private Consumer<Object> putCallback;
    private Object value;

    public PutCallbackWithValue(Consumer<Object> putCallback, Object value) {
        this.putCallback = putCallback;
        this.value = value;
    }

    public Consumer<Object> getPutCallback() {
        return putCallback;
    }

    public Object getValue() {
        return value;
    }
}
