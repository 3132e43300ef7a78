/*
 * Connects SoundscapeActivity's preview image, list of choices and toolbar to the views in its
 * layout, and unbind releases them once.
 */
package com.lanvolio.app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvolio.app.R;

public class SoundscapeActivity_ViewBinding implements Unbinder {
    private SoundscapeActivity target;

    public SoundscapeActivity_ViewBinding(SoundscapeActivity target, View source) {
        this.target = target;

        target.soundscapeImage = Utils.findRequiredViewAsType(source, R.id.previewSoundImageView, "field 'soundscapeImage'", ImageView.class);
        // The choices list is found under the id R.id.list.
        target.soundscapeChoices = Utils.findRequiredViewAsType(source, R.id.list, "field 'soundscapeChoices'", ListView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        SoundscapeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Later calls on this binder see a null target and throw.
        this.target = null;

        target.soundscapeImage = null;
        target.soundscapeChoices = null;
        target.toolbar = null;
    }
}
