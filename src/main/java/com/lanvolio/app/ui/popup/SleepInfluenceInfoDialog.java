/*
 * Shows one sleep influence with three buttons: analysis, edit and a per-session edit. The Builder
 * takes a SleepInfluenceData, pushes its title, description and icon into the base builder, and
 * stores optional click actions. The private constructor then sets up the base views and the
 * buttons from those values. Every button dismisses the dialog first and then runs its action if
 * one was set.
 */
package com.lanvolio.app.ui.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvolio.app.R;
import com.lanvolio.model.Remedies;
import com.lanvolio.model.SleepInfluenceData;

public class SleepInfluenceInfoDialog extends BaseDialog {

    @BindView(R.id.dialog_sleep_influence_button_analysis) TextView analysisButton;
    @BindView(R.id.dialog_sleep_influence_button_edit) TextView editButton;
    @BindView(R.id.dialog_sleep_influence_button_edit_custom) TextView editCustomButton;

    /**
     * Holds the Builder so the listeners read the actions and influenceData at click time.
     */
    final SleepInfluenceInfoDialog.Builder params;

    public static class Builder extends BaseDialog.BaseDialogBuilder {

        private DialogAction onAnalysisClick;
        private DialogAction onEditClick;
        private DialogAction onEditCustomClick;

        private SleepInfluenceData influenceData;

        @Override
        public BaseDialog build() {
            return create();
        }

        public Builder(Context context) {
            super(context);
        }

        /**
         * Must be called before create, because setupEditButtons reads influenceData without a
         * check. influenceData.icon must be non-null here, since its resId is read.
         */
        public SleepInfluenceInfoDialog.Builder setSleepInfluenceData(SleepInfluenceData influenceData) {
            this.influenceData = influenceData;
            setTitle(influenceData.title);
            setMessage(influenceData.description);
            setIcon(influenceData.icon.resId);
            return this;
        }

        public SleepInfluenceInfoDialog.Builder setOnAnalysisClick(DialogAction action) {
            onAnalysisClick = action;
            return this;
        }

        public SleepInfluenceInfoDialog.Builder setOnEditClick(DialogAction action) {
            onEditClick = action;
            return this;
        }

        public SleepInfluenceInfoDialog.Builder setOnEditCustomClick(DialogAction action) {
            onEditCustomClick = action;
            return this;
        }

        public SleepInfluenceInfoDialog create() {
            return new SleepInfluenceInfoDialog(this);
        }

    }

    private SleepInfluenceInfoDialog(SleepInfluenceInfoDialog.Builder params) {
        super(params);

        this.params = params;

        setupBaseViews();
        setupAnalysisButton();
        setupEditButtons();
    }

    /**
     * Dismissing comes before the action, so the action runs with the dialog already closing; a
     * null action just closes it.
     */
    private void setupAnalysisButton() {
        analysisButton.setOnClickListener((v) -> {
            dismiss();
            if (params.onAnalysisClick != null) {
                params.onAnalysisClick.onClick();
            }
        });
    }

    private void setupEditButtons() {

        // Only influences with editableForSession get the per-session edit button; GONE also
        // removes its space from the layout.
        if(params.influenceData.editableForSession) {
            editCustomButton.setVisibility(View.VISIBLE);
        } else {
            editCustomButton.setVisibility(View.GONE);
        }

        // A Remedies instance gets remedy wording on both edit buttons; any other
        // SleepInfluenceData gets factor wording.
        if (params.influenceData instanceof Remedies) {
            editButton.setText(R.string.edit_remedies);
            editCustomButton.setText(R.string.edit_session_remedy);
        } else {
            editButton.setText(R.string.edit_factors);
            editCustomButton.setText(R.string.edit_session_factor);
        }

        editButton.setOnClickListener((v) -> {
            dismiss();
            if (params.onEditClick != null) {
                params.onEditClick.onClick();
            }
        });

        editCustomButton.setOnClickListener((v) -> {
            dismiss();
            if (params.onEditCustomClick != null) {
                params.onEditCustomClick.onClick();
            }
        });
    }

    /**
     * Inflates the influence layout straight into parent and binds the three button fields, which
     * the constructor relies on once super returns.
     */
    @Override
    protected void inflateContent(Context context, ViewGroup parent) {
        View ui = LayoutInflater.from(context).inflate(R.layout.dialog_sleep_influence, parent);
        ButterKnife.bind(this, ui);
    }

}
