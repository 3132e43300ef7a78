/*
 * Wraps AppCompatSpinner so that item selections go to a separate ItemSelectedListener, and
 * selections it is told to hide are dropped. One internal AdapterView listener, installed from the
 * constructor, sees each selection callback and checks three shared fields. adapterReady is false
 * while an adapter is being set, forwardingSelections set to false drops the next callback, and
 * pendingPosition names a position whose callback is to be dropped. A dropped callback resets
 * forwardingSelections to true and pendingPosition to -1, so each request to hide hides one
 * callback.
 */
package com.lanvolio.app.util.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SpinnerAdapter;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * Spinner that forwards item selections to its own listener, while allowing
 * selections made by code to be kept from reaching that listener.
 */
public class SpinnerAdvanced extends AppCompatSpinner {

    public static interface ItemSelectedListener {
        void onItemSelected(AdapterView<?> adapterView, View view, int i, long l);
    }

    /**
     * False only while setAdapterInternal runs super.setAdapter.
     */
    public boolean adapterReady = false;
    /**
     * -1 means no position is waiting to be dropped.
     */
    public int pendingPosition = -1;
    public boolean forwardingSelections = true;
    public ItemSelectedListener itemSelectedListener;

    public SpinnerAdvanced(Context context, AttributeSet attrs) {
        super(context, attrs);

        initListener();
    }

    public ItemSelectedListener getOnItemSelectedSpinnerAdvancedListener() {
        return itemSelectedListener;
    }

    public void setAdapterInternal(SpinnerAdapter adapter, boolean animate) {
        // Passing false drops the next forwarded selection, the one the new adapter triggers, for
        // example; the internal listener then turns forwarding back on.
        forwardingSelections = animate;

        // The selection made while the adapter is being set is not forwarded.
        adapterReady = false;
        super.setAdapter(adapter);
        adapterReady = true;
    }

    @Override
    public void setAdapter(SpinnerAdapter adapter) {
        setAdapterInternal(adapter, true);
    }

    public void selectPosition(boolean withoutSendingToListener, int position) {
        selectPositionAnimated(withoutSendingToListener, position, false);
    }

    public void selectPositionAnimated(boolean withoutSendingToListener, int position, boolean animated) {
        // The flag works the other way round from its name: false records the position so that its
        // callback is dropped, and true leaves the callback to be forwarded.
        if (!withoutSendingToListener) {
            pendingPosition = position;
        }
        // Calls super directly because this class's setSelection overrides clear pendingPosition.
        super.setSelection(position, animated);
    }

    public final void initListener() {
        // Installs the internal wrapper; the null argument is ignored by the override below.
        this.setOnItemSelectedListener(null);
    }

    @SuppressWarnings("deprecation")
    @Deprecated
    @Override
    public final void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        // The passed listener is never used; every call installs this wrapper, so outside code
        // receives selections only through setOnItemSelectedSpinnerAdvancedListener.
        OnItemSelectedListener newListener = new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // With no listener set, the callback does nothing and pendingPosition and
                // forwardingSelections are left as they were.
                if (getOnItemSelectedSpinnerAdvancedListener() != null) {

                    // Example: after selectPosition(false, 3), the callback for 3 returns here and
                    // pendingPosition goes back to -1.
                    if (!adapterReady || !forwardingSelections || (adapterReady && pendingPosition == i)) {
                        forwardingSelections = true;
                        pendingPosition = -1;
                        return;
                    }

                    // Cleared before forwarding, so a pending position that was never selected
                    // does not block a later callback.
                    pendingPosition = -1;
                    getOnItemSelectedSpinnerAdvancedListener().onItemSelected(adapterView, view, i, l);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        };
        super.setOnItemSelectedListener(newListener);
    }

    public void setOnItemSelectedSpinnerAdvancedListener(ItemSelectedListener itemSelectedListener) {
        this.itemSelectedListener = itemSelectedListener;
    }

    @Override
    public void setSelection(int position) {
        // Plain setSelection calls clear any pending position, so the resulting callback is
        // forwarded.
        pendingPosition = -1;
        super.setSelection(position);
    }

    @Override
    public void setSelection(int position, boolean animate) {
        pendingPosition = -1;
        super.setSelection(position, animate);
    }
}
