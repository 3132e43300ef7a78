/*
 * Shows a list of products read from remote settings and opens a tapped product's URL in another
 * app. onCreate sets up the layout, toolbar and title, then calls loadProducts. loadProducts binds
 * the flattened product list to a RecyclerView. A click on a row goes through openProduct to
 * launchProductLink, which logs the click before sending a VIEW intent. All view lookups pass
 * through a lazily built id-to-view cache.
 */
package com.lanvolio.app.ui.more.remedyshop;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvolio.app.R;
import com.lanvolio.app.ViewIds;
import com.lanvolio.service.Logger;
import com.lanvolio.app.service.RemoteSettings;
import com.lanvolio.app.service.setting.Product;
import com.lanvolio.app.ui.base.BaseActivity;
import com.lanvolio.app.ui.util.ListDividerDecoration;

import java.util.HashMap;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class RemedyShopActivity extends BaseActivity {

    private final void launchProductLink(Product product) {
        Logger.trackProductClick(product);
        // The product URL is parsed as given and handed to whatever app handles a VIEW intent for
        // it.
        startActivity(new Intent("android.intent.action.VIEW", Uri.parse(product.getUrl())));
    }

    /**
     * Static bridge so the anonymous click listener can reach the private launchProductLink.
     */
    public static final void openProduct(RemedyShopActivity remedyShopActivity, Product product) {
        remedyShopActivity.launchProductLink(product);
    }

    private final void loadProducts() {
        RemoteSettings remoteSettings = getRemoteSettings();
        Intrinsics.checkExpressionValueIsNotNull((Object) remoteSettings, "remoteSettings");
        List<List<Product>> productGroups = remoteSettings.getProductGroups();
        // When remote settings give no groups, the list is left without an adapter and without a
        // divider.
        if (productGroups != null) {
            Intrinsics.checkExpressionValueIsNotNull((Object) productGroups, "it");
            // Flattening keeps group order: groups [[a, b], [c]] become [a, b, c], shown as one
            // list with no group breaks.
            List<Product> products = CollectionsKt.flatten(productGroups);
            RecyclerView recyclerView = (RecyclerView) findViewCachedById(ViewIds.productList);
            Intrinsics.checkExpressionValueIsNotNull((Object) recyclerView, "productList");
            recyclerView.setAdapter(new ProductAdapter(products, new ProductClickListener() {
                @Override
                public void onProductClick(Product product) {
                    Intrinsics.checkParameterIsNotNull(product, "product");
                    RemedyShopActivity.openProduct(RemedyShopActivity.this, product);
                }
            }));
            ((RecyclerView) findViewCachedById(ViewIds.productList)).addItemDecoration(new ListDividerDecoration(this, R.drawable.remedyshop_list_divider));
        }
    }

    /**
     * Keyed by view id; it is created on first lookup and lives as long as the activity.
     */
    private HashMap viewCache;

    public View findViewCachedById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        // A miss stores findViewById's result; a stored null still reads as a miss, so such an id
        // is looked up again each time.
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_remedy_shop);
        Logger.trackScreen(this, "remedy_shop");
        setSupportActionBar((Toolbar) findViewCachedById(ViewIds.toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.d(true);
        }
        setTitle(R.string.REMEDY_SHOP);
        loadProducts();
        Logger.trackRemedyShopOpened();
    }
}
