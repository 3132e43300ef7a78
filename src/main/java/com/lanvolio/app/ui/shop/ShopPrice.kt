/*
 * Models a shop item's price as one of three shapes: a single price, a sale with an original price
 * and discount text, or a min to max range. Each shape carries numeric values together with
 * ready-made display strings. minPrice and maxPrice reduce any shape to its bounds, so callers
 * need not branch on the shape.
 */
package com.lanvolio.app.ui.shop

import java.math.BigDecimal

sealed interface ShopPrice {
  data class RegularPrice(val price: BigDecimal, val displayPrice: String) : ShopPrice {
    /**
     * Prints the short shape name, for example "Regular(price=5, displayPrice=...)" rather than
     * the class name.
     */
    override fun toString(): String {
      return "Regular(price=${price}, displayPrice=${displayPrice})"
    }
  }

  data class SalePrice(
      val price: BigDecimal,
      val displayPrice: String,
      val displayOriginalPrice: String,
      val discount: String,
  ) : ShopPrice {
    override fun toString(): String {
      return "Sale(price=${price}, displayPrice=${displayPrice}, displayOriginalPrice=${displayOriginalPrice}, discount=${discount})"
    }
  }

  data class RangePrice(
      val min: BigDecimal,
      val max: BigDecimal,
      val displayMin: String,
      val displayMax: String,
  ) : ShopPrice {
    override fun toString(): String {
      return "Range(min=${min}, max=${max}, displayMin=${displayMin}, displayMax=${displayMax})"
    }
  }

  /**
   * A single price or a sale price serves as both bounds, and only a range differs: a 5 to 9 range
   * gives minPrice 5 and maxPrice 9.
   */
  val minPrice: BigDecimal
    get() =
        when (this) {
          is RegularPrice -> price
          is RangePrice -> min
          is SalePrice -> price
        }

  val maxPrice: BigDecimal
    get() =
        when (this) {
          is RegularPrice -> price
          is RangePrice -> max
          is SalePrice -> price
        }
}
