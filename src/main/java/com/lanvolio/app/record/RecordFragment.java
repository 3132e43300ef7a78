/*
 * Hosts a child container that shows a record menu fragment and, on request, slides a placement
 * fragment over it through the child fragment manager's back stack. On a fresh creation the menu
 * is added under the tag "menu-view"; after a state restore, both children are looked up again by
 * the tags "menu-view" and "info-view" instead of being created anew. Dismissing the placement
 * needs the fragment to be resumed with an activity attached; otherwise the request is kept in a
 * flag and carried out in the next onResume.
 */
package com.lanvolio.app.record;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvolio.app.R;
import com.lanvolio.app.databinding.RecordFragmentBinding;
import com.lanvolio.app.ui.PlacementFragment;
import com.lanvolio.app.ui.base.BaseFragment;

public class RecordFragment extends BaseFragment {
    // Set when the placement screen has to be closed once the fragment is resumed again
    private boolean pendingDismiss;
    /**
     * Reassigned by tag lookup after a restore, so it refers to the instance the child fragment
     * manager already holds.
     */
    private RecordMenuFragment menuFragment;
    private PlacementFragment placementFragment;

    @BindView(R.id.record_container)
    protected FrameLayout recordContainer;

    private RecordFragmentBinding binding;

    public static RecordFragment newInstance() {
        return new RecordFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_record, container, false);
        ButterKnife.bind(this, binding.getRoot());

        FragmentManager fragmentManager = getChildFragmentManager();
        // Only a fresh creation adds the menu; after a restore the child fragment manager
        // re-creates its children itself, so the existing instances are found by tag instead.
        if (savedInstanceState == null) {
            menuFragment = RecordMenuFragment.newInstance();
            fragmentManager.beginTransaction()
                .replace(R.id.record_container, menuFragment, "menu-view")
                .commit();
        } else {
            menuFragment = (RecordMenuFragment) fragmentManager.findFragmentByTag("menu-view");
            // Null when no fragment with that tag is present, so isPlacementShown reports false
            // after a restore without a placement.
            placementFragment = (PlacementFragment) fragmentManager.findFragmentByTag("info-view");
        }

        setupContainer(recordContainer);

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (binding != null) {
            binding.d();
        }

        // Completes a dismissal requested while the fragment was not resumed; the deferred path
        // always runs animated.
        if (pendingDismiss) {
            dismissPlacementNow(true);
        }

        // Cleared in every case, so a stale request cannot later dismiss a placement shown after
        // this resume.
        pendingDismiss = false;

        getAnalytics().trackScreen("homeScreen");
    }

    /**
     * The transaction goes on the back stack so back navigation or dismissPlacementNow can pop it
     * and bring the menu back; the four animations are enter, exit, pop-enter and pop-exit.
     */
    public void showPlacement () {
        placementFragment = PlacementFragment.newInstance();
        getChildFragmentManager().beginTransaction()
            .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left,
                R.anim.slide_in_left, R.anim.slide_out_right)
            .addToBackStack(null)
            .replace(R.id.record_container, placementFragment, "info-view")
            .commit();
    }

    /**
     * Based only on the tracked reference, which showPlacement or a restore sets and
     * dismissPlacementNow clears.
     */
    public boolean isPlacementShown() {
        return placementFragment != null;
    }

    public void dismissPlacement(final boolean animated) {
        if (isResumed() && getActivity() != null) {
            dismissPlacementNow(animated);
        } else {
            pendingDismiss = true;
        }
    }

    /**
     * Popping with a null name and POP_BACK_STACK_INCLUSIVE removes every back-stack entry;
     * nulling the reference afterwards makes repeated calls do nothing.
     */
    private void dismissPlacementNow(final boolean animated) {
        if (isPlacementShown()) {
            placementFragment.dismiss(animated);
            getChildFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            placementFragment = null;
        }
    }

    /**
     * Unlike dismissPlacement, never dismisses at once, even when resumed; the dismissal waits for
     * the next onResume.
     */
    public void requestDismissPlacement() {
        pendingDismiss = true;
    }

    public void refreshMenu(){
        if(menuFragment != null){
            menuFragment.updateRecordButtons();
        }
    }
}
