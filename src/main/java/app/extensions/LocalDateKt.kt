package app.extensions

import g80.e_2
import g80.f_2
import g80.p_2

/**
 * Uses the same p_2.u() value as toEpochMillis, keeping the two paired.
 */
fun Long.toLocalDate(): f_2 =
   e_2.A(this)
      .o(p_2.u())
      .y()

fun f_2.toEpochMillis(): Long {
   val instant = this.D()
      .o(p_2.u())
      .x()
   val epoch = instant.N()
   return epoch
}
