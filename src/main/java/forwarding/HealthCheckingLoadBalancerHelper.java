package forwarding;

import com.google.common.base.p_2;

import io.grpc.p0_2;

/**
 * A {@link p0_2.e_2} that delegates to another {@link
 * p0_2.e_2}.
 *
 * <p>It intercepts calls to {@link #a}: when the arguments carry a {@link p0_2.k_2}
 * and the created {@link p0_2.i_2} is not yet marked in its {@link io.grpc.a_2},
 * the subchannel is wrapped so that it is marked and its state changes also reach
 * that listener.
 */
public final class HealthCheckingLoadBalancerHelper extends ForwardingLoadBalancerHelper {

  public final p0_2.e_2 helper;

  public HealthCheckingLoadBalancerHelper(p0_2.e_2 helper) {
    this.helper = p_2.p(helper, "helper");
  }

  @Override
  public p0_2.i_2 a(p0_2.b_2 args) {
    // Read from the same args that are passed on, before the subchannel is created.
    p0_2.k_2 hcListener = args.c(p0_2.c);
    p0_2.i_2 subchannel = super.a(args);
    // The second check keeps a subchannel that already reports p0_2.d from being wrapped again;
    // HealthCheckingSubchannel sets that entry itself.
    if (hcListener != null && subchannel.c().b(p0_2.d) == null) {
      return new HealthCheckingSubchannel(subchannel, hcListener);
    }
    return subchannel;
  }

  @Override
  public p0_2.e_2 delegate() {
    return helper;
  }

  /**
   * A subchannel that also reports its state changes to a {@link p0_2.k_2}.
   */
  public static final class HealthCheckingSubchannel extends ForwardingSubchannel {
    public final p0_2.k_2 healthListener;
    public final p0_2.i_2 delegate;

    public HealthCheckingSubchannel(p0_2.i_2 raw,
        p0_2.k_2 healthListener) {
      this.delegate = p_2.p(raw, "delegate");
      this.healthListener = p_2.p(healthListener, "healthListener");
    }

    @Override
    public io.grpc.a_2 c() {
      // Reports the delegate's attributes with p0_2.d set to true, so the check in a() treats this
      // subchannel as already marked.
      return super.c().d().d(p0_2.d, true).a();
    }

    @Override
    public void h(final p0_2.k_2 listener) {
      // Each state goes to the caller's listener first, then to healthListener; if the first
      // throws, the second is not reached.
      delegate.h(new p0_2.k_2() {
        @Override
        public void a(io.grpc.p_2 newState) {
          listener.a(newState);
          healthListener.a(newState);
        }
      });
    }

    @Override
    public p0_2.i_2 delegate() {
      return delegate;
    }
  }
}
