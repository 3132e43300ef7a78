/*
 * Supplies a ViewPager with two pages, page 1 from layout n and page 0 from layout o. Each page is
 * added at index 0 of the container and serves as its own key for isViewFromObject and
 * destroyItem. When an inflated page holds the ViewIds.x6 view, its text is set to autofit.
 */
package com.lanvolio.app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;


import app.resources4.ViewIds;

import com.romainpiel.shimmer.ShimmerTextView;

import me.grantland.widget.AutofitHelper;

public class ShimmerPagerAdapter extends PagerAdapter {

    public final Context context;

    public ShimmerPagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int resource = (position == 1) ? com.lanvolio.app.R.layout.n : com.lanvolio.app.R.layout.o;
        View view = LayoutInflater.from(context).inflate(resource, container, false);
        container.addView(view, 0);

        ShimmerTextView shimmerText = (ShimmerTextView) view.findViewById(ViewIds.x6);
        // findViewById gives null when the page lacks that id, so either layout passes through
        // this step.
        if (shimmerText != null) {
            AutofitHelper.create(shimmerText);
        }
        return view;
    }
}
