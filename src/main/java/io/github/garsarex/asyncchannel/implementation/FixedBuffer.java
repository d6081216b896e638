package io.github.garsarex.asyncchannel.implementation;

import io.github.garsarex.asyncchannel.Buffer;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Buffer that holds up to a fixed number of items, first in, first out.
 */
public class FixedBuffer implements Buffer {

    private Queue<Object> items = new LinkedList<>();
    private int size;

    public FixedBuffer(int size) {
        this.size = size;
    }

    @Override
    public boolean isFull() {
        return items.size() >= size;
    }

    @Override
    public boolean isEmpty() {
        return items.isEmpty();
    }

    @Override
    public void enqueue(Object item) {
        items.add(item);
    }

    @Override
    public Object dequeue() {
        return items.poll();
    }
}
