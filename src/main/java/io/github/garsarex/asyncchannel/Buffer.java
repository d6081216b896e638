/*
 * Declares checks for full and empty, plus adding and removing untyped items.
 */
package io.github.garsarex.asyncchannel;

public interface Buffer {

    boolean isFull();

    boolean isEmpty();

    void enqueue(Object item);

    Object dequeue();

}
