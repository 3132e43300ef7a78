/*
 * Passes every overridden call of p0_2.i_2, including returned values, straight through to
 * delegate(), so a subclass can replace single methods while the rest keep the delegate's
 * behaviour.
 */
package forwarding;

import io.grpc.ChannelLogger;
import io.grpc.p0_2;
import io.grpc.v_2;

import java.util.List;

/**
 * An implementation of {@link p0_2.i_2} that forwards all of its methods to another
 * {@link p0_2.i_2}.
 */
public abstract class ForwardingSubchannel extends p0_2.i_2 {

  /**
   * Called on every forwarded call; a null result makes that call throw NullPointerException.
   */
  public abstract p0_2.i_2 delegate();

  @Override
  public void f() {
    delegate().f();
  }

  @Override
  public void i(List<v_2> addrs) {
    delegate().i(addrs);
  }

  @Override
  public List<v_2> b() {
    return delegate().b();
  }

  @Override
  public io.grpc.a_2 c() {
    return delegate().c();
  }

  @Override
  public void g() {
    delegate().g();
  }

  @Override
  public void h(p0_2.k_2 listener) {
    delegate().h(listener);
  }

  @Override
  public ChannelLogger d() {
    return delegate().d();
  }

  @Override
  public Object e() {
    return delegate().e();
  }

  @Override
  public String toString() {
    return com.google.common.base.j_2.c(this).d("delegate", delegate()).toString();
  }
}
