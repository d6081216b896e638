/*
 * Holds a read port together with an object-to-object function, both set once by the constructor
 * and exposed only through getters; neither is checked for null.
 */
package io.github.garsarex.asyncchannel;

import java.util.function.Function;

public class ReadPortAndWrapper {
  private ReadPort readPort;
  private Function<Object, Object> wrapper;

  public ReadPortAndWrapper(ReadPort readPort, Function<Object, Object> wrapper) {
    this.readPort = readPort;
    this.wrapper = wrapper;
  }

  public ReadPort getReadPort() {
    return readPort;
  }

  public Function<Object, Object> getWrapper() {
    return wrapper;
  }
}
