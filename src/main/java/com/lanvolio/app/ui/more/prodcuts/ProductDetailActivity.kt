/*
 * Shows one promotion product in detail. start puts the product into the launching intent, and
 * onCreate reads it back, looks up its localized resources and sets up the toolbar and image
 * pager. bindProduct then fills in the prices, texts and link button, all chosen by the country
 * code stored in Settings.
 */
package com.lanvolio.app.ui.more.prodcuts

import promotion.PromotionProduct

import androidx.core.content.res.ResourcesCompat

import analytics.ScreenName

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View

import com.lanvolio.app.ui.base.BaseActivity

import com.lanvolio.app.R
import com.lanvolio.app.service.AnalyticsService
import com.lanvolio.app.service.Settings

import databinding.ActivityProductDetailBinding

import org.koin.android.ext.android.inject

import productlist.ProductImageAdapter

import productresources.LocalizedProduct
import productresources.ProductResources

import statusbar.StatusBarUtil

import viewutils.HtmlTextHelper

class ProductDetailActivity : BaseActivity() {
    override val screen: ScreenName = ScreenName("product_detail")

    private val settings: Settings by inject()

    private lateinit var binding: ActivityProductDetailBinding

    companion object {
        fun start(activity: Activity, product: PromotionProduct) {
            val intent = Intent(activity, ProductDetailActivity::class.java)
            intent.putExtra("promotion_product", product)
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityProductDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Assumes launch through start, since the key must match the one written there, and the !!
        // throws if the extra is absent.
        val product = intent.getParcelableExtra<PromotionProduct>("promotion_product")!!
        // Throws if the product has no ProductResources entry; ProductsActivity filters such
        // products out before they can be clicked.
        val localizedResources = ProductResources.all()[product.resourceKey()]!!
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setTitle(localizedResources.titleRes())

        val adapter = ProductImageAdapter(localizedResources.images())
        binding.viewPager.adapter = adapter
        // The indicator is attached only for two or more images; a product with one image gets a
        // hidden indicator instead.
        if (localizedResources.images().size > 1) {
            binding.pageIndicator.setViewPager(binding.viewPager)
        } else {
            binding.pageIndicator.visibility = View.GONE
        }
        bindProduct(product, localizedResources)
    }

    /**
     * Uses a fixed status bar color for this screen.
     */
    override fun applyStatusBarColor(color: Int) {
        // Ignores the passed color in favour of the fixed product color.
        StatusBarUtil.setColor(this, R.color.product_status_bar)
    }

    private fun bindProduct(product: PromotionProduct, localizedResources: LocalizedProduct) {
        // Throws if no country code is stored, and the prices and link URL below all depend on it.
        val countryCode = settings.countryCode!!
        val discountPrice = product.discountPrice(countryCode)
        val rawPrice = product.price(countryCode)

        // A null discount price hides the discount label, and the regular price is shown instead
        // below.
        if (discountPrice == null) {
            binding.withDiscountLabel.visibility = View.GONE
        } else {
            binding.withDiscountLabel.text = String.format(getString(R.string.product_with_discount), product.discount())
        }
        binding.title.text = getString(localizedResources.titleRes())

        binding.price.text = discountPrice ?: rawPrice
        binding.subtitle.text = getString(localizedResources.subtitleRes())
        val regular = ResourcesCompat.getFont(this, R.font.regular)
        val htmlText = getString(localizedResources.contentRes())
        HtmlTextHelper.setHtmlText(binding.productContent, htmlText, regular)

        binding.button.text = getString(localizedResources.buttonTextRes())
        // The click is logged first, then the URL for the same country code is opened with a view
        // intent.
        binding.button.setOnClickListener {
            AnalyticsService.logProductLinkOpened(product)
            val uri = Uri.parse(product.url(countryCode))
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        }
    }
}
