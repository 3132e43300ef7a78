/*
 * pp0 subclass seeded with m30_2.O(). After calling b(), setValue ORs bit 1 and setEnabled ORs bit
 * 4 into m30_2.o.
 */
package app.messages;

import ads_mobile_sdk.m30_2;
import ads_mobile_sdk.pp0;

public final class ProtoBuilderMessage extends pp0 {
  public ProtoBuilderMessage() {
    super(m30_2.O());
  }

  public final void setValue(String value) {
    b();
    m30_2 message = (m30_2) this.b_5;
    // A null value throws here, before the bit is set.
    value.getClass();
    m30_2.p(message, m30_2.o(message) | 1);
    m30_2.q(message, value);
  }

  public final void setEnabled(boolean value) {
    b();
    m30_2 message = (m30_2) this.b_5;
    m30_2.p(message, m30_2.o(message) | 4);
    m30_2.r(message, value);
  }
}
