/*
 * Lists the adapter item kinds, each carrying the layout resource id used for that kind of row.
 */
package com.lanvolio.app.ui.adapters

import com.lanvolio.app.R

enum class ViewType(val layoutId: Int) {
  PurchasePadding(R.layout.view_purchase_padding_item),
  FaqItem(R.layout.view_faq_item),
  FaqLogo(R.layout.view_faq_logo_item),
  SleepInfluence(R.layout.view_sleep_influence),
  SleepInfluenceVertical(R.layout.view_sleep_influence_vertical),
  TermsAndConditions(R.layout.view_terms_conditions_item)
}
