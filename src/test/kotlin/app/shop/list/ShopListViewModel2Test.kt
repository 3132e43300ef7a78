package app.shop.list

import android.os.Looper
import app.prefs.SettingsStore
import app.serialization.JsonProvider
import com.lanvolio.app.ui.onboarding.ScreenTaps
import com.lanvolio.app.ui.onboarding.ScreenTaps.shows
import com.lanvolio.app.ui.shop.ShopPrice
import com.lanvolio.app.ui.shop.list.ShopListOrigin
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.serialization.kotlinx.json.json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.math.BigDecimal
import java.time.Duration

/** The shop tab's list, built by the app's Koin graph from the CMS products (answered here in place of the CMS, or by its stand-in). */
@RunWith(RobolectricTestRunner::class)
class ShopListViewModel2Test {

    /**
     * Two products that differ in pricing: the first has equal original and sale prices and no
     * promo, and the second has a lower sale price, a discount, a promo and is out of stock.
     */
    private val products = """[
        {"name":"Mouth tape","category":"Tape","inStock":true,"url":"https://shop.example/tape","imageUrl":"https://img.example/tape.png",
         "partner":{"name":"Acme","logo":"/logos/acme.png"},"originalPrice":"9.99","displayOriginalPrice":"£9.99",
         "salePrice":"9.99","displaySalePrice":"£9.99","discount":"","analyticsId":"tape"},
        {"name":"Pillow","category":"Bedding","inStock":false,"url":"https://shop.example/pillow","imageUrl":"https://img.example/pillow.png",
         "partner":{"name":"Sleepy","logo":"/logos/sleepy.png"},"originalPrice":"40","displayOriginalPrice":"£40",
         "salePrice":"30","displaySalePrice":"£30","discount":"25%","promo":{"code":"NIGHT","value":"10%"},"analyticsId":"pillow"}
    ]"""

    @Test
    fun shopListShowsTheCmsProductsWithTheirPrices() {
        val koin = GlobalContext.get()
        val appJson = koin.get<JsonProvider>().json
        // This module replaces the graph's HttpClient, so the view model fetched below gets one
        // that never reaches a network.
        loadKoinModules(module {
            single {
                HttpClient(OkHttp) {
                    // The interceptor never calls chain.proceed, so every request, whatever its
                    // URL, gets this same 200 JSON answer.
                    engine { addInterceptor { chain ->
                        Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK").header("Content-Type", "application/json")
                            .body(products.toResponseBody("application/json".toMediaType())).build()
                    } }
                    // Uses the app's own Json instance so the products parse with the same
                    // settings as in the app.
                    install(ContentNegotiation) { json(appJson) }
                }
            }
        })
        // The args come through parametersOf because the view model's definition takes them as a
        // runtime parameter.
        val viewModel = koin.get<ShopListViewModel2> { parametersOf(ShopListViewModelArgs(ShopListOrigin.DISCOVER_TAB)) }

        // The load runs off the main thread, so this waits up to 10 seconds of wall-clock time.
        val deadline = System.currentTimeMillis() + 10_000
        while (viewModel.state.uiState !is ShopListViewModel.ShopListUiState.Loaded && System.currentTimeMillis() < deadline) {
            // Each pass runs 50 ms of queued main-looper work, and the sleep lets the background
            // request progress. If the deadline passes first, the cast below fails.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        val items = (viewModel.state.uiState as ShopListViewModel.ShopListUiState.Loaded).shopItems
        assertEquals(listOf("Mouth tape", "Pillow"), items.map { it.name })
        // With sale and original prices both 9.99, the first item is RegularPrice.
        assertEquals(ShopPrice.RegularPrice(BigDecimal("9.99"), "£9.99"), items[0].pricing)
        // A sale price of 30 against an original of 40 gives SalePrice with both display strings
        // and the 25% discount.
        assertEquals(ShopPrice.SalePrice(BigDecimal("30"), "£30", "£40", "25%"), items[1].pricing)
        assertEquals("NIGHT", items[1].promo?.code)
        assertTrue(!items[1].inStock)
        // The sort options are the categories in product order.
        assertEquals(listOf("Tape", "Bedding"), viewModel.state.sortOptions.toList())
    }

    @Test
    fun discoversShopListDrawsTheCardsAndItsSearchAndStockFilterNarrowIt() {
        // Marks the first run as done before the main tabs open.
        GlobalContext.get().get<SettingsStore>().isFirstRun = false
        ScreenTaps.openMainTabs()
        ScreenTaps.click("Discover")
        ScreenTaps.click("See all")
        ScreenTaps.idleUntil { shows("Anti-snore mouth tape") }
        // The first product's card: its partner, its sale price with the original price and discount, and its promo.
        for (text in listOf("Quiet Nights Co", "£9.00", "£12.00", "(-25%)", "Promo offer: 10% SNORELESS")) {
            // The text doubles as the failure message, naming the missing string.
            assertTrue(text, shows(text))
        }
        val names = listOf("Anti-snore mouth tape", "Positional pillow", "Nasal dilator strips")

        // The search keeps the products whose names hold the term.
        ScreenTaps.type("Search", "pillow")
        ScreenTaps.idleUntil { !shows("Anti-snore mouth tape") }
        // Filtering the full name list by what is shown keeps their order. Only the pillow's name
        // holds "pillow".
        assertEquals(listOf("Positional pillow"), names.filter(::shows))
        // Clearing the term brings the whole list back before the filter is tried.
        ScreenTaps.type("Search", "")
        ScreenTaps.idleUntil { shows("Anti-snore mouth tape") }

        // Availability's "Out of stock" keeps the product that is out of stock.
        ScreenTaps.click("Availability")
        ScreenTaps.click("Out of stock")
        ScreenTaps.idleUntil { !shows("Anti-snore mouth tape") }
        assertEquals(listOf("Nasal dilator strips"), names.filter(::shows))
    }
}
