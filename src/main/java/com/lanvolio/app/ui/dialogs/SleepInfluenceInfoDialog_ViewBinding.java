/*
 * Binding for SleepInfluenceInfoDialog. The constructor looks up the required analysis view by id
 * as a TextView, held only in a local variable, and unbind() has nothing to clear.
 */
package com.lanvolio.app.ui.dialogs;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvolio.app.R;

public class SleepInfluenceInfoDialog_ViewBinding implements Unbinder {
  public SleepInfluenceInfoDialog_ViewBinding(SleepInfluenceInfoDialog target, View source) {

    TextView analysisButton =
        Utils.findRequiredViewAsType(source, R.id.dialog_sleep_influence_button_analysis, "field 'analysisButton'", TextView.class);
    throw null;
  }

  @Override
  public void unbind() {

  }
}
