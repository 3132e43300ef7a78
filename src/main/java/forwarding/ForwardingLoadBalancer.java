package forwarding;

import io.grpc.Status;
import io.grpc.p0_2;

/**
 * A load balancer with all methods delegated to another load balancer.
 */
public abstract class ForwardingLoadBalancer extends p0_2 {

  /** Returns the delegated {@code LoadBalancer}. */
  public abstract p0_2 delegate();

  /**
   * Each method forwards its arguments to delegate() unchanged and returns its result where there
   * is one; subclasses override the calls they need to intercept.
   */
  @Override
  public void d(h_2 resolvedAddresses) {
    delegate().d(resolvedAddresses);
  }

  @Override
  public void c(Status error) {
    delegate().c(error);
  }

  @Override
  public void e() {
    delegate().e();
  }

  @Override
  public boolean b() {
    return delegate().b();
  }

  @Override
  public String toString() {
    return com.google.common.base.j_2.c(this).d("delegate", delegate()).toString();
  }
}
