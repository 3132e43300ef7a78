/*
 * Builds one page of a purchase slide show from a layout id and a hidden-sample count, both passed
 * as fragment arguments. A layout may hold any subset of the bound views, and onCreateView fills
 * only the ones present, using PurchaseFeature text, the settings' session limit and a randomly
 * picked image.
 */
package com.lanvolio.app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.lanvolio.app.R;
import com.lanvolio.app.ui.base.BaseFragment;

import java.security.SecureRandom;

public class PurchaseSlidePageFragment extends BaseFragment {

  private SecureRandom random;
  private int layoutId;
  private int hiddenSamples;
  @BindView protected TextView hearMoreTextView;
  @BindView protected TextView fullNightRecordingTextView;
  @BindView protected RoundedImageView premiumImageView;
  @BindView protected TextView runTwiceTextView;
  @BindView protected TextView sessionLimitTextView;
  @BindView protected TextView sessionExportTextView;

  /**
   * The arguments go in a Bundle, so they survive fragment recreation; onCreate reads them back
   * with 0 as the default.
   */
  public static PurchaseSlidePageFragment newInstance(int layoutResId, int hiddenSamples) {
    PurchaseSlidePageFragment fragment = new PurchaseSlidePageFragment();
    Bundle args = new Bundle();
    args.putInt("layoutId", layoutResId);
    args.putInt("hidden_samples", hiddenSamples);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    layoutId = getArguments().getInt("layoutId", 0);
    hiddenSamples = getArguments().getInt("hidden_samples", 0);
    random = new SecureRandom();
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState) {
    ViewGroup rootView = (ViewGroup) inflater.inflate(layoutId, container, false);
    // Every bound view is optional, so any of them may be null below when the inflated layout
    // lacks it.
    ButterKnife.bind(this, rootView);

    if (hearMoreTextView != null) {
      // With hidden samples, the count goes into the hear-more text; otherwise the feature text
      // without a count goes to the full-night view.
      if(hiddenSamples > 0) {
        hearMoreTextView.setText(PurchaseFeature.MORE_RECORDINGS.getText(getResources(), hiddenSamples));
      } else {
        fullNightRecordingTextView.setText(PurchaseFeature.MORE_RECORDINGS.getText(getResources()));
      }
    }

    if (premiumImageView != null) {
      int drawableId;
      // nextFloat returns a value in [0, 1), so about 70% of pages show the man image and about
      // 30% show the woman image.
      if (random.nextFloat() <= 0.7) {
        drawableId = R.drawable.purchase_sleeping_man;
      } else {
        drawableId = R.drawable.purchase_sleeping_woman;
      }
      premiumImageView.setImageResource(drawableId);
    }

    if (runTwiceTextView != null) {
      int session_count = getSettings().getSessionLimit();
      runTwiceTextView.setText(getString(R.string.CANNOT_BE_RUN_TWICE_AFTER_X_SESSIONS, session_count));
    }

    if (sessionLimitTextView != null) {
      int session_count = getSettings().getSessionLimit();
      sessionLimitTextView.setText(getString(R.string.LIMITED_TO_X_NIGHTS_OF_HISTORY, session_count));
      // The export text is set only when the session-limit view is present.
      setPlusText(sessionExportTextView, R.string.export_your_data_and_email_your_audio);
    }

    return rootView;
  }
  
  private void setPlusText(TextView textView, int resId) {
    // The result is the plus string, then ": ", then the given resource string.
    String text = getString(R.string.plus) + ": " + getString(resId);
    textView.setText(text);
  }
}
