/*
 * Forwards each overridden callback of io.grpc.j_2 unchanged, with the same arguments in the same
 * order, to whatever delegate() returns. A subclass supplies delegate() and overrides only the
 * calls it wants to alter or observe. delegate() is called afresh on every forwarded call, so a
 * subclass may switch targets between calls.
 */
package forwarding;

import io.grpc.w0_2;

/**
 * Tracer that forwards all method calls to another tracer.
 */
public abstract class ForwardingStreamTracer extends io.grpc.j_2 {
  /** Returns the tracer that all calls are forwarded to. */
  public abstract io.grpc.j_2 delegate();

  @Override
  public void c(long wireBytes) {
    delegate().c(wireBytes);
  }

  @Override
  public void d(long wireBytes) {
    delegate().d(wireBytes);
  }

  @Override
  public void e(int metadataBytes) {
    delegate().e(metadataBytes);
  }

  @Override
  public void h(long optionalWireBytes) {
    delegate().h(optionalWireBytes);
  }

  @Override
  public void g(long uncompressedBytes) {
    delegate().g(uncompressedBytes);
  }

  @Override
  public void a(int numMessages) {
    delegate().a(numMessages);
  }

  @Override
  public void b(int seqNo, long optionalWireSize, long optionalUncompressedSize) {
    delegate().b(seqNo, optionalWireSize, optionalUncompressedSize);
  }

  @Override
  public void f(int seqNo, long optionalWireSize, long optionalUncompressedSize) {
    delegate().f(seqNo, optionalWireSize, optionalUncompressedSize);
  }

  @Override
  public void j() {
    delegate().j();
  }

  @Override
  public void k() {
    delegate().k();
  }

  @Override
  public void m() {
    delegate().m();
  }

  @Override
  public void n(io.grpc.a_2 transportAttrs, w0_2 metadata) {
    delegate().n(transportAttrs, metadata);
  }

  @Override
  public void l(w0_2 metadata) {
    delegate().l(metadata);
  }

  /**
   * Reads delegate() again, so the text shows the delegate current at the time of printing,
   * labelled "delegate".
   */
  @Override
  public String toString() {
    return com.google.common.base.j_2.c(this).d("delegate", delegate()).toString();
  }
}
