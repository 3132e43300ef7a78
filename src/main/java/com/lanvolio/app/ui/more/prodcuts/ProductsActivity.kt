/*
 * Lists the promotion products from SessionService. onCreate sets up the layout and toolbar, fills
 * the list through loadProducts and logs the screen view. Only products with localized resources
 * are shown, sorted by their order value, and a click logs the selection and opens
 * ProductDetailActivity.
 */
package com.lanvolio.app.ui.more.prodcuts

import promotion.PromotionProduct

import analytics.ScreenName

import android.os.Bundle

import com.lanvolio.app.ui.base.BaseActivity

import com.lanvolio.app.R
import com.lanvolio.app.data.DataRepository
import com.lanvolio.app.service.AnalyticsService
import com.lanvolio.app.service.SessionService
import com.lanvolio.app.service.Settings

import databinding.ActivityProductsBinding

import org.koin.android.ext.android.inject

import productlist.ProductClickListener
import productlist.ProductListAdapter

import productresources.ProductResources

import statusbar.StatusBarUtil

import viewutils.ListDividerDecoration

class ProductsActivity : BaseActivity() {
    override val screen: ScreenName = ScreenName("products")

    private val sessionService: SessionService by inject()
    private val settings: Settings by inject()
    private val dataRepository: DataRepository by inject()

    private lateinit var binding: ActivityProductsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityProductsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setTitle(R.string.products_title)

        loadProducts()

        AnalyticsService.logProductsScreenViewed()
    }

    /**
     * Uses a fixed status bar color for this screen.
     */
    override fun applyStatusBarColor(color: Int) {
        // Ignores the given color and always uses the product screen color.
        StatusBarUtil.setColor(this, R.color.product_status_bar)
    }

    private fun loadProducts() {
        // When SessionService returns null, no adapter or divider is set and the list stays empty.
        val products = sessionService.promotionProducts()
        if (products != null) {
            // Only products with localized resources can be shown
            val filteredProducts = products.filter { product ->
                ProductResources.all()[product.resourceKey()] != null
            }
            // Sorting is ascending, so orders 3, 1, 2 show as 1, 2, 3; the adapter also receives
            // the country code, repository and matched remedies.
            binding.productList.adapter = ProductListAdapter(
                filteredProducts.sortedBy { it.order() },
                object : ProductClickListener {
                    override fun onProductClicked(product: PromotionProduct) = openProduct(product)
                },
                settings.countryCode,
                dataRepository,
                settings.getMatchedRemedies()
            )

            // loadProducts runs only from onCreate, so the divider is added once.
            binding.productList.addItemDecoration(ListDividerDecoration(this, R.drawable.product_divider))
        }
    }

    private fun openProduct(product: PromotionProduct) {
        AnalyticsService.logProductSelected(product)
        ProductDetailActivity.start(this, product)
    }
}
