/*
 * A dialog fragment that asks the user to buy a feature and can open the purchase screen. The
 * static show methods pack the feature name, an optional sample count and an optional serializable
 * cancel listener into the fragment's arguments, which onCreateDialog reads back to fill the title
 * and description. The upgrade action opens PurchaseActivity with either the sample count or the
 * feature and then dismisses the dialog. The cancel listener is called from the dialog's cancel
 * and dismiss listeners, from the fragment's onDismiss, and from the cancel button.
 */
package com.lanvolio.app.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvolio.app.R;
import com.lanvolio.app.databinding.DialogPurchasePopupBinding;
import com.lanvolio.app.purchase.PurchaseActivity;
import com.lanvolio.service.Logger;

import java.io.Serializable;

public class PurchasePopupDialog extends DialogFragment {
    private static final String TAG = PurchasePopupDialog.class.getName();

    public static void show(FragmentActivity activity, PurchaseFeature feature) {
        show(activity, feature, null, null);
    }

    public static void show(FragmentActivity activity, PurchaseFeature feature, Integer samplesCount) {
        show(activity, feature, samplesCount, null);
    }

    public static void show(FragmentActivity activity, PurchaseFeature feature, Integer samplesCount, CancelListener cancelListener) {
        Bundle bundle = new Bundle();
        // The enum is stored by name and rebuilt with valueOf in onCreateDialog, so the arguments
        // stay plain Bundle values.
        bundle.putString("feature", feature.name());

        // Omitted when null; readers then get the default 0.
        if (samplesCount != null) bundle.putInt("samples", samplesCount);
        // Only possible because CancelListener extends Serializable.
        if (cancelListener != null) bundle.putSerializable("cancel_listener", cancelListener);

        PurchasePopupDialog dialog = new PurchasePopupDialog();
        dialog.setArguments(bundle);
        dialog.show(activity.getSupportFragmentManager(), "fragment_purchase_popup");
        Logger.log(TAG, "Purchase dialog: feature = " + feature.name());

    }

    @BindView(R.id.title)
    TextView titleTextView;

    @BindView(R.id.description)
    TextView descriptionTextView;

    private PurchaseFeature feature;

    private CancelListener cancelListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // valueOf reverses the name() written by show and throws if the name matches no constant.
        feature = PurchaseFeature.valueOf(args.getString("feature"));

        Dialog dialog = new Dialog(getActivity(), R.style.PurchaseDialog);

        // The binding only supplies the root view; ButterKnife then fills the annotated TextViews
        // from it.
        DialogPurchasePopupBinding binding = DataBindingUtil.inflate(getActivity().getLayoutInflater(), R.layout.dialog_purchase_popup, null, false);
        ButterKnife.bind(this, binding.getRoot());

        titleTextView.setText(feature.title);

        int samplesCount = args.getInt("samples", 0);

        String description;

        // The count-specific text is used only for MORE_RECORDINGS with a positive count; a count
        // of 0 or an absent one falls back to the plain description.
        if (feature == PurchaseFeature.MORE_RECORDINGS && samplesCount > 0) {
            description = feature.getDescription(getResources(), samplesCount);
        } else {
            description = feature.getDescription(getResources());
        }

        cancelListener = (CancelListener) args.getSerializable("cancel_listener");
        descriptionTextView.setText(description);

        dialog.setContentView(binding.getRoot());
        // A tap outside the dialog cancels it, which runs the cancel listener below.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnCancelListener(di -> {
            if (cancelListener != null) {
                cancelListener.onCancel();
            }
        });

        dialog.setOnDismissListener(di -> {
            if (cancelListener != null) {
                cancelListener.onCancel();
            }
        });
        return dialog;
    }

    @OnClick
    void onUpgradeClicked() {
        // getDialog is the dialog built in onCreateDialog, dismissed once the purchase screen
        // starts.
        startPurchase(feature, getDialog());
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (cancelListener != null) {
            cancelListener.onCancel();
        }

        super.onDismiss(dialog);
    }

    @OnClick
    public void onCancelClick() {
        if (cancelListener != null) {
            cancelListener.onCancel();
        }

        dismiss();
    }

    private void startPurchase(PurchaseFeature feature, Dialog dialog) {
        if (feature == PurchaseFeature.MORE_RECORDINGS) {
            // The count is read again from the arguments, 0 if show was called without one.
            int samplesCount = getArguments().getInt("samples", 0);
            PurchaseActivity.startWithSamples(getActivity(), samplesCount);
        } else {
            PurchaseActivity.startWithFeature(getActivity(), feature);
        }

        dialog.dismiss();
    }

    /**
     * Extends Serializable so an instance can be stored in the fragment's arguments Bundle.
     */
    public interface CancelListener extends Serializable {
        void onCancel();
    }


}
