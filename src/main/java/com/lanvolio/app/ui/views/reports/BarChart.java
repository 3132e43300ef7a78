/*
 * Image view that fetches a session's chart through Picasso, building the URL from the session id
 * and scaling the image to the size this view is measured at, then showing the result in itself.
 */
package com.lanvolio.app.ui.views.reports;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

import com.lanvolio.app.session.list.SessionImageUrl;
import com.squareup.picasso.Picasso;

/**
 * Loads the session's chart image, sized to this view.
 */
public class BarChart extends AppCompatImageView {

    private Picasso picasso;
    private Long sessionId;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        // Runs on every measure pass, so setPicasso and setSessionId must both be called before
        // the view is first measured. The width and height are taken from the specs whatever their
        // mode.
        picasso.load(SessionImageUrl.forSession(sessionId)).resize(width, height).into(this);
    }

    public void setPicasso(final Picasso picasso) {
        this.picasso = picasso;
    }

    public void setSessionId(final Long sessionId) {
        this.sessionId = sessionId;
    }
}
