/*
 * Combines the read and write port operations and adds a close operation.
 */
package io.github.garsarex.asyncchannel;

public interface Channel extends ReadPort, WritePort {

    void close();

}
