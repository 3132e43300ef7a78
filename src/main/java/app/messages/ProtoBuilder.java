/*
 * pp0 subclass seeded with k30_2.O(). Each chainable setter calls b(), casts b_5 to k30_2, writes
 * one value and ORs a bit into k30_2.o: 1 for flags, 2 for name, 4 for config, 0x40 for mode.
 */
package app.messages;

import ads_mobile_sdk.g20_2;
import ads_mobile_sdk.i30_2;
import ads_mobile_sdk.k30_2;
import ads_mobile_sdk.pp0;

public final class ProtoBuilder extends pp0 {
  public ProtoBuilder() {
    super(k30_2.O());
  }

  public final ProtoBuilder setFlags(int value) {
    b();
    k30_2 message = (k30_2) this.b_5;
    k30_2.q(message, k30_2.o(message) | 1);
    k30_2.r(message, value);
    return this;
  }

  public final ProtoBuilder setName(String name) {
    b();
    k30_2 message = (k30_2) this.b_5;
    // A null name throws NullPointerException here, before any bit or value is written.
    name.getClass();
    k30_2.q(message, k30_2.o(message) | 2);
    k30_2.t(message, name);
    return this;
  }

  public final ProtoBuilder setConfig(g20_2 jsonConfig) {
    b();
    k30_2 message = (k30_2) this.b_5;
    k30_2.s(message, jsonConfig);
    k30_2.q(message, k30_2.o(message) | 4);
    return this;
  }

  public final ProtoBuilder setMode(i30_2 value) {
    b();
    k30_2 message = (k30_2) this.b_5;
    k30_2.p(message, value.a);
    k30_2.q(message, k30_2.o(message) | 0x40);
    return this;
  }
}
