/*
 * A fragment for the record intro screen whose start button forwards clicks to the hosting
 * activity through RecordStartListener. The activity is checked and stored on attach and dropped
 * on detach. Between onStart and onStop a global layout listener keeps the start button at a fixed
 * fraction of the fragment's height, and onResume clears the top container's bottom padding.
 * setSkipAnimation swaps transitions for a zero-length animation.
 */
package com.lanvolio.app.ui;

import android.app.Activity;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvolio.app.R;
import com.lanvolio.app.ui.base.BaseFragment;
import com.lanvolio.app.util.FragmentHelper;

public class RecordInfoFragment extends BaseFragment {

    private RecordStartListener listener;
    private boolean skipAnimation = false;
    private LinearLayout topView;

    /**
     * Use this factory method to create a new instance. Activities using this fragment have to
     * implement RecordStartListener interface!
     */
    public static RecordInfoFragment newInstance() {
        return new RecordInfoFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Checked before the cast on the next line, which would otherwise throw ClassCastException
        // for a host that lacks the interface.
        FragmentHelper.ensureImplements(activity, RecordStartListener.class);
        listener = (RecordStartListener) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After detach, listener is null, so a click arriving then would throw in
        // onRecordStartClicked.
        listener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_record_info, container, false);
        topView = (LinearLayout) view.findViewById(R.id.recordTopView);

        ButterKnife.bind(this, view);

        return view;
    }

    @OnClick
    void onRecordStartClicked() {
        // Works only while attached, when listener holds the host activity.
        listener.onRecordStart();
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs after onCreateView, so getView() returns the inflated view here. The
        // listener is removed in onStop, so each start and stop adds and removes it once.
        getView().getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume so the padding is cleared again after the fragment returns.
        updatePadding();
    }

    @Override
    public void onStop() {
        // Removed before super.onStop so the next onStart does not register it a second time.
        getView().getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
        super.onStop();
    }

    private void updatePadding() {
        FragmentActivity activity = getActivity();
        // Both can be null: topView before onCreateView, and the activity when the fragment is
        // detached.
        if (topView == null || activity == null) {
            return;
        }

        // Clear the bottom padding of the top view
        topView.setPadding(topView.getPaddingLeft(), topView.getPaddingTop(), topView.getPaddingRight(), 0);
    }

    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        // Example: a 650px-high fragment view gives (int)(650 / 6.5) = 100px for the button.
        public void onGlobalLayout() {
            // Record start button gets a fixed share of the fragment's height
            setViewHeight(R.id.record_start, (int) (getView().getHeight() / 6.5));
        }
    };

    private void setViewHeight(int viewId, int height) {
        View view = getView().findViewById(viewId);
        ViewGroup.LayoutParams params = view.getLayoutParams();

        // setLayoutParams requests a new layout, which fires the global layout listener again.
        // Writing only on a change stops that from repeating forever.
        if (params.height != height) {
            params.height = height;
            view.setLayoutParams(params);
        }
    }

    @Override
    public Animation onCreateAnimation(final int transit, final boolean enter, int nextAnim) {
        Animation animation;

        if (skipAnimation) {
            // An empty Animation with zero offset and duration ends at once, so the fragment
            // appears or leaves without a visible transition.
            animation = new Animation() {
            };
            animation.setStartOffset(0);
            animation.setDuration(0);
        } else {
            animation = super.onCreateAnimation(transit, enter, nextAnim);
        }

        return animation;
    }

    /**
     * Skip the transition animations of this fragment.
     *
     * @param skipAnimation true to disable the animations, default is false
     */
    public void setSkipAnimation(boolean skipAnimation) {
        this.skipAnimation = skipAnimation;
    }

    /**
     * Callbacks from the record info fragment
     */
    interface RecordStartListener {
        void onRecordStart();
    }
}
