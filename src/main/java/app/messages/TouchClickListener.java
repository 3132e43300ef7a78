/*
 * Combines View click and touch listening and shares yo1.a as DEFAULT_YO.
 */
package app.messages;

import ads_mobile_sdk.yo1;

import android.view.View;

public interface TouchClickListener extends View.OnClickListener, View.OnTouchListener {
    yo1 DEFAULT_YO = yo1.a;
}
