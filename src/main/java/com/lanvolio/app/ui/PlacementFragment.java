/*
 * Shows the placement screen that comes before a recording and passes the user's choice to the
 * host activity through PlacementListener. onAttach records the host as the listener, and onDetach
 * drops it. onCreateView inflates a data-binding layout, binds the fields annotated with @BindView
 * onto it, gives the toolbar to MainActivity and pads it for the status bar. Three handlers
 * forward the back, start-recording and "don't show again" buttons, and the last of these also
 * turns the screen off in the settings.
 */
package com.lanvolio.app.ui;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvolio.app.R;
import com.lanvolio.app.databinding.FragmentPlacementBinding;
import com.lanvolio.app.ui.base.BaseFragment;
import com.lanvolio.app.util.Preconditions;

public class PlacementFragment extends BaseFragment {

    @BindView(R.id.record_top_view)
    ConstraintLayout root;

    /**
     * Kept so the binding can be refreshed in onResume
     */
    private FragmentPlacementBinding binding;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Nullable
    private PlacementListener listener;

    /**
     * Used to skip animations
     */
    private boolean skipAnimation = false;

    public static PlacementFragment newInstance() {
        return new PlacementFragment();
    }

    @Override
    protected void applyStatusBarPadding(@NonNull Toolbar toolbar) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            toolbar.getLayoutParams().height = toolbar.getLayoutParams().height + getStatusBarHeight();
            toolbar.setPadding(
                    toolbar.getPaddingLeft(),
                    getStatusBarHeight(),
                    toolbar.getPaddingRight(),
                    toolbar.getPaddingBottom());
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Check parent is implemented interfaces
        Preconditions.checkInstanceOf(activity, PlacementListener.class);

        listener = (PlacementListener) activity;
    }

    @OnClick
    public void onBackButtonClick() {
        listener.onBack();
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // When set, the fragment transition gets a zero-offset, zero-length animation, so the
        // fragment appears or leaves at once.
        if (skipAnimation) {
            Animation anim = new Animation() {
            };
            anim.setStartOffset(0);
            anim.setDuration(0);
            return anim;
        } else {
            return super.onCreateAnimation(transit, enter, nextAnim);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_placement,
                container,
                false);

        // The fields annotated with @BindView are bound against the same root view that is
        // returned, so toolbar is set before it is used below.
        ButterKnife.bind(this, binding.getRoot());

        ((MainActivity) getActivity()).setupToolbar(toolbar);
        applyStatusBarPadding(toolbar);

        return binding.getRoot();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        listener = null;
    }

    @OnClick
    void onDontShowAgainClicked() {
        // The preference is saved before recording starts, so the screen stays turned off even if
        // starting the recording fails.
        getSettings().setShowPlacementScreen(false);
        // Start the recording right away
        onRecordStartClicked();
    }

    @OnClick
    void onRecordStartClicked() {
        listener.onRecordStart();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (binding != null) {
            binding.o();
        }
    }

    /**
     * Implemented by the host activity to receive placement events
     */
    interface PlacementListener {
        void onRecordStart();

        void onBack();
    }
}
