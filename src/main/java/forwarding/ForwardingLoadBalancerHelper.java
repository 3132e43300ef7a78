package forwarding;

import io.grpc.ChannelLogger;
import io.grpc.ConnectivityState;
import io.grpc.i1_2;
import io.grpc.p0_2;

import java.util.concurrent.ScheduledExecutorService;

/**
 * A {@link p0_2.e_2} that delegates to another {@link
 * p0_2.e_2}.  All methods are forwarded to the delegate.
 */
public abstract class ForwardingLoadBalancerHelper extends p0_2.e_2 {

  /** Returns the delegated {@code LoadBalancerHelper} to which to delegate all methods. */
  public abstract p0_2.e_2 delegate();

  /**
   * All methods forward to delegate() unchanged and return its result; subclasses override only
   * what they need, as HealthCheckingLoadBalancerHelper does with a().
   */
  @Override
  public p0_2.i_2 a(p0_2.b_2 args) {
    return delegate().a(args);
  }

  @Override
  public void e() {
    delegate().e();
  }

  @Override
  public void f(ConnectivityState newState, p0_2.j_2 newPicker) {
    delegate().f(newState, newPicker);
  }

  @Override
  public i1_2 d() {
    return delegate().d();
  }

  @Override
  public ChannelLogger b() {
    return delegate().b();
  }

  @Override
  public ScheduledExecutorService c() {
    return delegate().c();
  }

  @Override
  public String toString() {
    // The output includes the delegate's own toString.
    return com.google.common.base.j_2.c(this).d("delegate", delegate()).toString();
  }
}
