/*
 * Feeds a RecyclerView of sleep factor or remedy tags, followed by one trailing "add" row.
 * reloadInfluences builds the backing list from SleepInfluenceManager according to isRemedy and
 * isEditMode, and it must run before the adapter is counted or bound. Taps reach the adapter
 * through the view holder's listener. In edit mode they flip an influence's enabled state and
 * rebuild the list; otherwise they toggle membership in the caller-supplied selectedInfluences
 * set. A synthetic weight entry, compared by identity, leads the factor selection list and is
 * drawn as a value subtitle instead of an icon.
 */
package com.lanvolio.app.ui.record.sleepinfluence;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.TagRippleBinding;

import com.lanvolio.app.data.Entity;
import com.lanvolio.app.data.SleepInfluence;
import com.lanvolio.app.data.SleepInfluenceIcon;
import com.lanvolio.app.data.SleepInfluenceManager;
import com.lanvolio.app.data.SleepInfluenceType;
import com.lanvolio.app.model.UserProfile;
import com.lanvolio.app.repository.UserDataRepository;
import com.lanvolio.app.service.AppSettings;
import com.lanvolio.app.ui.DimensionUtils;
import com.lanvolio.app.ui.calvilor.data.RemedyMatcherItemType;
import com.lanvolio.app.util.GymAppDetector;
import com.lanvolio.domain.features.calvilor.MatchType;

import app.session.ui.LabelViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import resources.ColorIds;
import app.resources4.DimenIds;
import app.resources4.DrawableIds;
import resources.LayoutIds;
import app.resources4.StringRes;

public class SleepInfluenceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public int iconMargin;
    public final int iconSize;
    /**
     * Backing rows in display order. The field stays null until reloadInfluences runs, and
     * counting, binding and click handling all index into it.
     */
    public List<SleepInfluence> influences;
    public final AppSettings influenceService;
    public final Listener callbacks;
    public final LayoutInflater inflater;
    public boolean isEditMode;
    public final boolean isRemedy;
    /**
     * Set shared with the caller. toggleSelection adds and removes entries, toggleEnabled drops an
     * entry when its state flips, and getSelectedInfluences hands back this same instance.
     */
    public final Set<SleepInfluence> selectedInfluences;
    public final UserDataRepository userProfileRepository;
    /**
     * Created once per adapter and compared with == throughout, so only this exact instance is
     * treated as the weight row.
     */
    public final SleepInfluence weightInfluence;
    public final SleepInfluenceManager influenceRepository;

    /**
     * Callbacks to the hosting screen; onItemClick fires only after the adapter has updated its
     * own selection or enabled state for the tap.
     */
    public interface Listener {
        void onGalvoNiaClick();

        void onItemClick(View view);

        void onWeightClick();

        void onAddClick();

        void onEditClick(SleepInfluence influence);
    }

    public SleepInfluenceAdapter(Context context, AppSettings influenceService, UserDataRepository userProfileRepository, Set<SleepInfluence> selectedInfluences, boolean isRemedy, boolean isEditMode, Listener listener, SleepInfluenceManager influenceRepository) {
        this.context = context;
        this.influenceService = influenceService;
        this.userProfileRepository = userProfileRepository;
        this.selectedInfluences = selectedInfluences;
        this.isRemedy = isRemedy;
        this.isEditMode = isEditMode;
        this.callbacks = listener;
        this.inflater = LayoutInflater.from(context);
        this.influenceRepository = influenceRepository;
        Resources resources = context.getResources();
        this.iconSize = (int) resources.getDimension(DimenIds.tagSize);
        this.iconMargin = (int) resources.getDimension(DimenIds.tagMargin);
        // Stable ids let RecyclerView match rows across notifyDataSetChanged; getItemId supplies
        // them.
        setHasStableIds(true);
        this.weightInfluence = new SleepInfluence(Entity.DataSource.TRANSIENT, "weight", context.getString(StringRes.weight), "", "", "", false, true, SleepInfluenceIcon.WEIGHT, 0, null, SleepInfluenceType.FACTOR, false);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i2) {
        // View type 0 is an influence row; the only other type, 1, is the trailing add row.
        if (getItemViewType(i2) == 0) {
            bindInfluence((SleepInfluenceViewHolder) viewHolder, i2);
        } else {
            bindAddRow((LabelViewHolder) viewHolder);
        }
    }

    public final void bindAddRow(LabelViewHolder labelViewHolder) {
        TextView textView = labelViewHolder.getTextView();
        textView.setText(StringRes.addInfluence);
        textView.setOnClickListener(view -> onAddClick(view));
    }

    public final void bindInfluence(SleepInfluenceViewHolder sleepInfluenceViewHolder, int i2) {
        SleepInfluence sleepInfluence = this.influences.get(i2);
        // The default tag size leaves a 4dp inset; for example, iconSize 120px at density 2 gives
        // 120 - 8 = 112px.
        int i3 = this.iconSize - DimensionUtils.dpToPx(this.context, 4);
        int colorIds = this.isRemedy ? ColorIds.remedyBackground : ColorIds.factorBackground;
        String abbreviation = sleepInfluence.getAbbreviation();
        // An icon is drawn only when one exists and the abbreviation is empty. A non-empty
        // abbreviation wins over an icon, and a null abbreviation is shown as an empty string.
        if (sleepInfluence.getIcon() != null && TextUtils.isEmpty(abbreviation)) {
            sleepInfluenceViewHolder.setIconResource(sleepInfluence.getIcon().imageResId);
        } else if (abbreviation == null) {
            sleepInfluenceViewHolder.setAbbreviation("");
        } else {
            sleepInfluenceViewHolder.setAbbreviation(abbreviation);
        }
        sleepInfluenceViewHolder.setTitle(sleepInfluence.getTitle());
        sleepInfluenceViewHolder.setMargins(this.iconMargin);
        boolean z;
        // The weight row is picked by identity; z records whether a sync badge is showing on it.
        if (sleepInfluence == this.weightInfluence) {
            z = bindWeightRow(sleepInfluenceViewHolder, colorIds);
        } else {
            // Other rows reset the icon, subtitle and badge explicitly because a recycled holder
            // may still carry the weight row's state.
            sleepInfluenceViewHolder.showIcon();
            sleepInfluenceViewHolder.hideSubtitle();
            sleepInfluenceViewHolder.binding.badgeImage.setVisibility(View.GONE);
            z = false;
        }
        sleepInfluenceViewHolder.setIconVisible(this.isEditMode);
        float f = 1.0f;
        int i4 = 0;
        // Disabled influences are shown smaller, faded and rotated while editing
        if (this.isEditMode && !sleepInfluence.getEnabled()) {
            // For example, iconSize 50px shrinks to 40px, replacing the 4dp inset used otherwise.
            i3 = (int) (this.iconSize * 0.8f);
            f = 0.5f;
            i4 = 45;
        }
        // Only remedy lists check for the gym entry; in factor lists the badge state set above is
        // kept.
        boolean isGalvoNia = this.isRemedy ? bindGalvoNiaRow(sleepInfluenceViewHolder, sleepInfluence) : false;
        // The action image shows only when no badge occupies the row and the entry is either the
        // enabled weight entry or in the selection set.
        sleepInfluenceViewHolder.bindIconLayout(i4, i3, colorIds, f, !z && !isGalvoNia && (isWeightInfluence(sleepInfluence) || this.selectedInfluences.contains(sleepInfluence)));
        // This must run after bindIconLayout: a strong or intermediate match replaces the plain
        // background colour set there with a drawable, while no match keeps the colour.
        MatchType matchTypeBySleepInfluenceId = RemedyMatcherItemType.getMatchTypeBySleepInfluenceId(this.influenceService.getMatchedRemedies(), sleepInfluence.getId());
        if (matchTypeBySleepInfluenceId == MatchType.STRONG) {
            sleepInfluenceViewHolder.binding.tagView.setBackgroundResource(this.isRemedy ? DrawableIds.remedyStrongMatch : DrawableIds.factorStrongMatch);
        } else if (matchTypeBySleepInfluenceId == MatchType.INTERMEDIATE) {
            sleepInfluenceViewHolder.binding.tagView.setBackgroundResource(this.isRemedy ? DrawableIds.remedyIntermediateMatch : DrawableIds.factorIntermediateMatch);
        }
    }

    public final boolean bindGalvoNiaRow(SleepInfluenceViewHolder sleepInfluenceViewHolder, SleepInfluence sleepInfluence) {
        // The gym entry is found by its id string. It gets extra bottom padding, plus a badge when
        // workout auto-sync is on and a gym app is installed. The method returns whether the row
        // is that entry.
        boolean equals = sleepInfluence.getId().equals("snore_gym");
        if (equals) {
            sleepInfluenceViewHolder.binding.badgeImage.setVisibility(this.influenceService.isGalvoNiaAutoSyncWorkout() && GymAppDetector.isGymAppInstalled(this.context) ? View.VISIBLE : View.GONE);
            sleepInfluenceViewHolder.binding.tagView.setPadding(0, 0, 0, this.context.getResources().getDimensionPixelOffset(DimenIds.galvoNiaPadding));
        } else {
            // Clears padding and badge for any other remedy so that a recycled gym holder does not
            // carry them over.
            sleepInfluenceViewHolder.binding.tagView.setPadding(0, 0, 0, 0);
            sleepInfluenceViewHolder.binding.badgeImage.setVisibility(View.GONE);
        }
        return equals;
    }

    /**
     * i2 is the colour resource for the subtitle background. Returns true only when the weight
     * value is shown with the sync badge; with weight tracking off, the row falls back to the
     * plain icon.
     */
    public final boolean bindWeightRow(SleepInfluenceViewHolder sleepInfluenceViewHolder, int i2) {
        sleepInfluenceViewHolder.binding.badgeImage.setVisibility(View.GONE);
        UserProfile profile = this.userProfileRepository.getProfile();
        if (profile.getWeightEnabled()) {
            sleepInfluenceViewHolder.hideIcon();
            sleepInfluenceViewHolder.showSubtitle();
            String string = this.context.getString(profile.getWeightUnitRes());
            // The value (or "- " when absent) is followed by the unit; for example, "72" and "kg"
            // give "72kg", and the span below covers indices 2 to 4.
            SpannableString spannableString = new SpannableString(profile.getWeightValueOr("- ") + string);
            // Shrink the trailing unit text
            spannableString.setSpan(new RelativeSizeSpan(0.7f), spannableString.length() - string.length(), spannableString.length(), 33);
            sleepInfluenceViewHolder.setSubtitle(spannableString);
            sleepInfluenceViewHolder.setSubtitleBackground(i2);
            // Google Fit integration adds a sync badge, and the true return then hides the action
            // image in bindInfluence.
            if (this.influenceService.isGoogleFitIntegrationEnabled()) {
                sleepInfluenceViewHolder.binding.badgeImage.setVisibility(View.VISIBLE);
                sleepInfluenceViewHolder.binding.badgeImage.setImageResource(DrawableIds.weightSyncBadge);
                return true;
            }
            return false;
        }
        sleepInfluenceViewHolder.showIcon();
        sleepInfluenceViewHolder.hideSubtitle();
        return false;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i2) {
        if (i2 == 0) {
            // Only influence rows get click handling here; the add row wires its own click in
            // bindAddRow.
            return new SleepInfluenceViewHolder(this.context, TagRippleBinding.inflate(LayoutInflater.from(this.context), viewGroup, false), new SleepInfluenceViewHolder.ViewHolderListener() {
                @Override
                public void onInfluenceClick(View view, int i3) {
                    // Entries reporting isGalvoNia go to onGalvoNiaClick on both tap and long
                    // press, and never change selection or enabled state.
                    if (influences.get(i3).isGalvoNia()) {
                        callbacks.onGalvoNiaClick();
                    } else {
                        // Adapter state is updated before the host callback, so the host already
                        // sees the new selection or enabled state.
                        SleepInfluenceAdapter.this.onItemClick(i3);
                        callbacks.onItemClick(view);
                    }
                }

                @Override
                public void onInfluenceLongClick(int i3) {
                    if (influences.get(i3).isGalvoNia()) {
                        callbacks.onGalvoNiaClick();
                    } else {
                        // A long press on any other row, the weight row included, asks the host to
                        // edit that entry.
                        callbacks.onEditClick(influences.get(i3));
                    }
                }
            });
        }
        return new LabelViewHolder(this.inflater.inflate(LayoutIds.addInfluenceRow, viewGroup, false));
    }

    // The last row is the "add" row
    public final boolean isAddRow(int i2) {
        // Relies on getItemCount adding one slot beyond influences; for example, three influences
        // put the add row at position 3.
        return i2 == getItemCount() - 1;
    }

    /**
     * True only for the synthetic weight row while weight tracking is enabled in the profile.
     */
    public final boolean isWeightInfluence(SleepInfluence sleepInfluence) {
        return sleepInfluence == this.weightInfluence && this.userProfileRepository.getProfile().getWeightEnabled();
    }

    public final void onAddClick(View view) {
        this.callbacks.onAddClick();
    }

    public final void toggleEnabled(int i2) {
        SleepInfluence sleepInfluence = this.influences.get(i2);
        // The weight row has no enabled state to flip.
        if (sleepInfluence == this.weightInfluence) {
            return;
        }
        // Any toggle drops the influence from the selection, so an entry disabled in edit mode is
        // not left selected.
        this.selectedInfluences.remove(sleepInfluence);
        this.influenceRepository.setEnabled(sleepInfluence, !sleepInfluence.getEnabled());
    }

    public Set<SleepInfluence> getSelectedInfluences() {
        return this.selectedInfluences;
    }

    public int getSelectableCount() {
        int size = this.selectedInfluences.size();
        // toggleSelection never puts the weight entry in the set, so it is counted separately: one
        // is added in factor lists while weight is enabled, so 2 selected factors give 3.
        return (!this.userProfileRepository.getProfile().getWeightEnabled() || this.isRemedy) ? size : size + 1;
    }

    public void reloadInfluences() {
        // In edit mode the list holds every remedy or factor; otherwise it holds only
        // getCustomRemedies or getCustomFactors. Weight is prepended only for factors outside edit
        // mode, which is why toggleSelection treats position 0 as weight.
        this.influences = new ArrayList<>();
        if (this.isRemedy) {
            if (this.isEditMode) {
                this.influences.addAll(this.influenceRepository.getAllRemedies());
            } else {
                this.influences.addAll(this.influenceRepository.getCustomRemedies());
            }
        } else if (this.isEditMode) {
            this.influences.addAll(this.influenceRepository.getAllFactors());
        } else {
            this.influences.add(this.weightInfluence);
            this.influences.addAll(this.influenceRepository.getCustomFactors());
        }
        // A full refresh is needed because the list object itself was replaced.
        notifyDataSetChanged();
    }

    public void setEditMode(boolean z) {
        // Only stores the flag; rows keep their old content until reloadInfluences rebuilds and
        // rebinds them.
        this.isEditMode = z;
    }

    public void setIconMargin(int i2) {
        this.iconMargin = i2;
        // Reloads so that every row is rebound with the new margin.
        reloadInfluences();
    }

    public final void toggleSelection(int i2) {
        // Position 0 of a factor list is the weight entry, which goes to onWeightClick instead of
        // being selected. This is reached only outside edit mode, where that position holds
        // weight.
        if (i2 == 0 && !this.isRemedy) {
            this.callbacks.onWeightClick();
            return;
        }
        SleepInfluence sleepInfluence = this.influences.get(i2);
        if (this.selectedInfluences.contains(sleepInfluence)) {
            this.selectedInfluences.remove(sleepInfluence);
        } else {
            this.selectedInfluences.add(sleepInfluence);
        }
    }

    public final void onItemClick(int i2) {
        // Edit mode flips enabled state and rebuilds the list, since the repository's lists may
        // change. Selection mode only rebinds the tapped row.
        if (this.isEditMode) {
            toggleEnabled(i2);
            reloadInfluences();
        } else {
            toggleSelection(i2);
            notifyItemChanged(i2);
        }
    }

    @Override
    public int getItemCount() {
        return this.influences.size() + 1;
    }

    @Override
    public long getItemId(int i2) {
        // Fixed ids 1 and 2 are used for the add row and the weight row.
        if (isAddRow(i2)) {
            return 1L;
        }
        SleepInfluence sleepInfluence = this.influences.get(i2);
        if (sleepInfluence == this.weightInfluence) {
            return 2L;
        }
        String str = "";
        // The type prefix keeps a factor and a remedy that share an id apart; any other type gets
        // no prefix.
        if (sleepInfluence.getType().equals(SleepInfluenceType.FACTOR.getType())) {
            str = "factor-";
        }
        if (sleepInfluence.getType().equals(SleepInfluenceType.REMEDY.getType())) {
            str = "remedy-";
        }
        // Offset keeps ids clear of the add row and weight row ids
        return (str + sleepInfluence.getId()).hashCode() + 2;
    }

    @Override
    public int getItemViewType(int i2) {
        if (isAddRow(i2)) {
            return 1;
        }
        return 0;
    }
}
