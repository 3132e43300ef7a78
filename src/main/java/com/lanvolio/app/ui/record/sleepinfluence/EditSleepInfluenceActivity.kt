/*
 * Lets the user create, edit or delete a sleep influence, which is either a remedy or a factor and
 * is shown either by an icon or by typed initials. onCreate reads the launch extras, picks the
 * tab, icon and display mode, and wires the listeners. After that, the selected state of four
 * views holds the screen's mode: labelText for the remedy tab, titleText for the factor tab,
 * subtitleText for icon mode and captionText for initials mode. Saving either updates the stored
 * influence found by influenceId, or creates a new one and returns its id in the result intent.
 */
package com.lanvolio.app.ui.record.sleepinfluence

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import app.analytics.ScreenAnalytics
import com.lanvolio.app.ui.base.BaseActivity
import androidx.core.content.ContextCompat as ContextColors
import com.lanvolio.app.data.SleepInfluence
import com.lanvolio.app.data.SleepInfluenceIcon
import com.lanvolio.app.data.SleepInfluenceManager
import com.lanvolio.app.util.ViewUtils
import app.ui.binding.SleepInfluenceBinding
import app.extensions.onTextChanged2
import org.koin.android.ext.android.inject
import resources.ColorIds
import app.resources4.DrawableIds
import app.resources4.StringIds
import billing.Logger2

/**
 * Activity to allow the user to add, edit, or delete a sleep influence.
 */
class EditSleepInfluenceActivity
    : BaseActivity(), SleepInfluenceIconList.IconListListener {

    // Replaced by the intent's value whenever an intent is present, and the intent read defaults
    // to false. So true survives only if getIntent() returns null.
    private var isRemedy = true
    // A non-null, non-empty id means an existing influence is being edited. Null or empty means a
    // new one is being created.
    private var influenceId: String? = null
    private var influenceName: String? = null
    // Stores the icon by its enum name. It is turned back into an icon with valueOf or
    // getIconByName.
    private var iconName: String? = null
    private var autoSelect = false

    // Set in both branches of onCreate before the first read at onIconClicked, so it is
    // initialized before any listener can fire.
    private lateinit var icon: SleepInfluenceIcon
    private lateinit var binding: SleepInfluenceBinding
    // Becomes null when the launch intent has no "initials" extra, because getStringExtra returns
    // null for a missing key. Every later check allows for null.
    private var initials: String? = ""

    private val sleepInfluenceRepository: SleepInfluenceManager by inject()

    override val analyticsScreen: ScreenAnalytics = ScreenAnalytics("tag_add_new")

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Logger2.setEnabled(true)


        binding = SleepInfluenceBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)

        ViewUtils.applyInsetPaddingListener(binding.root)

        val intent: Intent? = getIntent()
        if (intent != null) {
            // The literal keys here match the companion constants. Callers that use those
            // constants reach these reads.
            isRemedy = intent.getBooleanExtra("isRemedy", false)
            influenceId = intent.getStringExtra("influenceId")
            influenceName = intent.getStringExtra("influenceName")
            iconName = intent.getStringExtra("iconName")
            autoSelect = intent.getBooleanExtra("autoSelect", false)
            initials = intent.getStringExtra("initials")
        }

        if (isRemedy) {
            // A null influenceName picks the "add" title and any other value picks the "edit"
            // title. The same rule is used again in setRemedyMode.
            binding.statusText.setText(if (influenceName == null) StringIds.addRemedyTitle else StringIds.editRemedyTitle)
            binding.labelText.isSelected = true

            icon = SleepInfluenceIcon.remediesIcons.get(0)
        } else {
            binding.statusText.setText(if (influenceName == null) StringIds.addFactorTitle else StringIds.editFactorTitle)
            binding.titleText.isSelected = true

            icon = SleepInfluenceIcon.factorIcons.get(0)
        }

        // An icon passed in by name replaces the tab's default first icon. Without one, the
        // default's name is stored so that later saves can resolve it.
        if (iconName != null) {
            icon = SleepInfluenceIcon.valueOf(iconName!!)
        } else {
            // Set initial icon name
            iconName = icon.name
        }

        // Shows the chosen icon on the tag preview before the icon list is filled.
        onIconClicked(icon)

        // Without an explicit isRemedy extra, the kind comes from the icon itself. This changes
        // isRemedy and the title, but not which tab view is selected.
        if (intent != null && !intent.hasExtra("isRemedy")) {
            // no explicit isRemedy, choose based on icon
            setRemedyMode(icon.isRemedy())
        }

        // "two modes: text initials for custom and an icon
        if (initials != null && !initials!!.isBlank()) {
            binding.captionText.isSelected = true
            ViewUtils.setVisibleOrGone(binding.notesInput, true)

            // This is text input for initials
            binding.notesInput.setText(initials)
            // An empty input shows the "- -" placeholder on the tag. Otherwise the tag shows the
            // typed text, as onInitialsChanged also does.
            if (binding.notesInput.getText().length == 0) {
                binding.tags.setTagText("- -")
            } else {
                binding.tags.setTagText(binding.notesInput.getText().toString())
            }

            binding.hintText.setVisibility(View.VISIBLE)
        } else {
            binding.subtitleText.isSelected = true

            updateIconList()

            // The safe-call comparison is true only for a non-null, non-empty id. For example,
            // null?.isEmpty() gives null, and null == false is false, so no "none" item is added.
            if (influenceId?.isEmpty() == false) {
                // Only shown for existing tags
                binding.influenceIcons.addNoneItem()
            }
        }

        setClickListeners()

        binding.searchInput.setText(influenceName)
        // The tag background follows the selected tab, with the remedy background when labelText
        // is selected.
        if (binding.labelText.isSelected) {
            binding.tags.setBackgroundResource(DrawableIds.remedyTagBackground)
        } else {
            binding.tags.setBackgroundResource(DrawableIds.factorTagBackground)
        }

        binding.influenceIcons.setOnIconListClickListener(this)

        // Each edit to the name or the initials re-evaluates whether the save button looks
        // enabled.
        binding.searchInput.onTextChanged2 { updateTextColor() }

        binding.notesInput.onTextChanged2 { onInitialsChanged() }

        updateTextColor()

        setClickListeners()
    }

    // Keeps the tag preview and the initials field in step with the input. An empty input gives
    // initials "" and the "- -" tag.
    private fun onInitialsChanged() {
        if (binding.notesInput.getText().length == 0) {
            binding.tags.setTagText("- -")
        } else {
            binding.tags.setTagText(binding.notesInput.getText().toString())
        }

        initials = binding.notesInput.getText().toString()

        updateTextColor()
    }

    // Callback from the icon list. It stores the icon and its name together, so iconName always
    // resolves to the icon on show.
    override fun onIconClicked(icon: SleepInfluenceIcon) {
        this.icon = icon
        iconName = icon.name

        binding.tags.setIconDrawable(icon.imageResId)
        // The current tab is passed so that the list can colour icon backgrounds for remedies or
        // for factors.
        binding.influenceIcons.updateIconBackgrounds(binding.labelText.isSelected)
    }

    // Switching tabs resets the icon to that kind's first icon. Any icon picked on the other tab
    // is dropped.
    private fun onRemedyTabClicked(view: View) {
        binding.titleText.setSelected(false)
        binding.labelText.setSelected(true)

        icon = SleepInfluenceIcon.remediesIcons.get(0)
        iconName = icon.name

        setRemedyMode(binding.labelText.isSelected)

        // The list is rebuilt only in icon mode. In initials mode it stays cleared.
        binding.influenceIcons.clearIcons()
        if (binding.subtitleText.isSelected) {
            updateIconList()
        }

        if (binding.labelText.isSelected) {
            binding.tags.setBackgroundResource(DrawableIds.remedyTagBackground)
        } else {
            binding.tags.setBackgroundResource(DrawableIds.factorTagBackground)
        }

        updateTextColor()
    }

    // Mirrors onRemedyTabClicked, with the factor tab selected, the first factor icon and the
    // factor background.
    private fun onInfluenceTabClicked(view: View) {
        binding.titleText.isSelected = true
        binding.labelText.isSelected = false

        icon = SleepInfluenceIcon.factorIcons.get(0)
        iconName = icon.name

        setRemedyMode(binding.labelText.isSelected)

        binding.influenceIcons.clearIcons()
        if (binding.subtitleText.isSelected) {
            updateIconList()
        }

        if (binding.labelText.isSelected) {
            binding.tags.setBackgroundResource(DrawableIds.remedyTagBackground)
        } else {
            binding.tags.setBackgroundResource(DrawableIds.factorTagBackground)
        }
        updateTextColor()
    }

    // Switches to icon mode. It hides and clears the initials input, then refills the list around
    // the current icon.
    private fun onDefaultIconClicked(view: View) {
        binding.influenceIcons.clearIcons()

        if (influenceId?.isEmpty() == false) {
            // Only shown for existing tags
            binding.influenceIcons.addNoneItem()
        }

        binding.hintText.setVisibility(View.GONE)
        binding.notesInput.setVisibility(View.GONE)
        binding.notesInput.getText().clear()

        binding.captionText.isSelected = false

        binding.subtitleText.isSelected = true

        updateIconList()

        updateTextColor()
    }

    // Switches to initials mode. The list is emptied and the tag shows the "- -" placeholder until
    // text is typed.
    private fun onInitialsSelected(view: View) {
        binding.influenceIcons.clearIcons()

        binding.hintText.setVisibility(View.VISIBLE)
        binding.tags.setTagText("- -")
        binding.notesInput.setVisibility(View.VISIBLE)

        binding.captionText.isSelected = true

        binding.subtitleText.isSelected = false

        updateTextColor()
    }

    private fun onSaveClicked(view: View) {
        saveInfluence()
    }

    private fun onCancelClicked(view: View) {
        finishWithoutChanges()
    }

    // Deletes the influence named by influenceId and closes with RESULT_CANCELED. The caller
    // therefore receives no id back.
    override fun onTextClicked() {
        // Delete the influence this activity was instantiated for.
        sleepInfluenceRepository.delete(influenceId)
        finishWithoutChanges()
    }

    private fun finishWithoutChanges() {
        // An empty Intent goes with RESULT_CANCELED, so the caller still receives a non-null data
        // intent.
        setResult(Activity.RESULT_CANCELED, Intent())
        this.finish()
    }

    private fun updateInfluence() {
        // If no stored influence has this id, nothing is written and the activity still finishes.
        val ri: SleepInfluence? = sleepInfluenceRepository.getById(influenceId)
        if (ri != null) {
            ri.icon = SleepInfluenceIcon.getIconByName(iconName)
            ri.title = getInfluenceName()
            // The current initials are stored in both modes.
            ri.abbreviation = initials
            sleepInfluenceRepository.update(ri)
        }
    }

    private fun getInfluenceName(): String {
        return binding.searchInput.getText().toString()
    }

    /**
     * Save the Sleep Influence and finish the Activity.
     */
    private fun saveInfluence() {
        // Validation fails silently. Save returns without feedback when the name is empty, or when
        // initials mode is on and no initials are set.
        if (binding.searchInput.getText().toString().length == 0) {
            // No name
            return
        }

        // Not being in icon mode means initials mode, which needs non-empty initials. For example,
        // name "Coffee" with initials "" returns here.
        if (!binding.subtitleText.isSelected) {
            // Icon isn't selected
            if (initials == null || initials!!.length == 0) {
                // No initials text
                return
            }
        }

        // Same existing-versus-new test as in onCreate. A non-empty id updates in place, and
        // anything else creates through returnResult.
        if (influenceId?.isEmpty() == false) {
            updateInfluence()
        } else {
            // new influence
            returnResult()
        }

        // Reached only after the checks above pass, so a rejected save keeps the screen open.
        this.finish()
    }

    // The current tab's section is listed first. On the remedy tab the order is the remedies
    // header, the remedy icons, the factors header and the factor icons.
    private fun updateIconList() {
        // Ensure the selected icon is properly highlighted
        binding.influenceIcons.setCurrentIcon(icon)

        // Add all other icons, split into headed sections by remedy or factor type
        if (binding.labelText.isSelected) {
            binding.influenceIcons.addHeader(getString(StringIds.remediesHeader))
            // Only icons whose id is below SNORE_GYM's id are offered, in both sections.
            binding.influenceIcons.addIcons(SleepInfluenceIcon.remediesIcons.filter({ icon -> icon.id < SleepInfluenceIcon.SNORE_GYM.id }), binding.labelText.isSelected)

            binding.influenceIcons.addHeader(getString(StringIds.factorsHeader))
            binding.influenceIcons
                .addIcons(SleepInfluenceIcon.factorIcons.filter({ icon -> icon.id < SleepInfluenceIcon.SNORE_GYM.id }), binding.labelText.isSelected)
        } else {
            binding.influenceIcons.addHeader(getString(StringIds.factorsHeader))
            binding.influenceIcons
                .addIcons(SleepInfluenceIcon.factorIcons.filter({ icon -> icon.id < SleepInfluenceIcon.SNORE_GYM.id }), binding.labelText.isSelected)

            binding.influenceIcons.addHeader(getString(StringIds.remediesHeader))
            binding.influenceIcons.addIcons(SleepInfluenceIcon.remediesIcons.filter({ icon -> icon.id < SleepInfluenceIcon.SNORE_GYM.id }), binding.labelText.isSelected)
        }

        binding.tags.setIconDrawable(icon.imageResId)
    }

    // Icon mode creates a remedy or factor from the stored icon name. Initials mode creates a
    // custom influence carrying isRemedy and the initials.
    private fun returnResult() {
        val id: String?
        if (binding.subtitleText.isSelected) {
            // We're using an icon.
            if (isRemedy) {
                // Make a new icon remedy
                id = sleepInfluenceRepository.createRemedy(
                    getInfluenceName(),
                    SleepInfluenceIcon.getIconByName(iconName)
                )
                    .id
            } else {
                // Make a new icon factor
                id = sleepInfluenceRepository.createFactor(
                    getInfluenceName(),
                    SleepInfluenceIcon.getIconByName(iconName)
                )
                    .id
            }
        } else {
            // We're using text for custom factor or remedy
            id = sleepInfluenceRepository.createCustomInfluence(getInfluenceName(), isRemedy, initials)
                .id
        }

        val intent: Intent = Intent()
        // The result uses the same keys that onCreate reads, so a caller can pass the new id
        // straight back in.
        intent.putExtra("influenceId", id)
        intent.putExtra("isRemedy", isRemedy)

        setResult(Activity.RESULT_OK, intent)
    }

    // Connects the tab, mode, save and back views to their handlers. Assigning again replaces the
    // earlier listeners.
    private fun setClickListeners() {
        binding.labelText.setOnClickListener(View.OnClickListener { view -> this.onRemedyTabClicked(view) })
        binding.titleText.setOnClickListener(View.OnClickListener { view -> this.onInfluenceTabClicked(view) })
        binding.subtitleText.setOnClickListener(View.OnClickListener { view -> this.onDefaultIconClicked(view) })
        binding.captionText.setOnClickListener(View.OnClickListener { view -> this.onInitialsSelected(view) })
        binding.valueText.setOnClickListener(View.OnClickListener { view -> this.onSaveClicked(view) })
        binding.backButton.setOnClickListener(View.OnClickListener { view -> this.onCancelClicked(view) })
    }

    // Updates only the field and the title. Tab selection, icons and the background are left to
    // the callers.
    private fun setRemedyMode(isRemedy: Boolean) {
        this.isRemedy = isRemedy
        if (isRemedy) {
            binding.statusText.setText(if (influenceName == null) StringIds.addRemedyTitle else StringIds.editRemedyTitle)
        } else {
            binding.statusText.setText(if (influenceName == null) StringIds.addFactorTitle else StringIds.editFactorTitle)
        }
    }

    // Uses the same tests as saveInfluence to pick the save button's colour, so it looks enabled
    // only when a save would go through. For example, a non-empty name with icon mode gives
    // enabledText, while an empty name gives disabledText.
    private fun updateTextColor() {
        var color = ColorIds.disabledText

        if (binding.searchInput.getText() != null && binding.searchInput.getText().length > 0) {
            if (binding.subtitleText.isSelected || (initials != null) && (initials!!.length > 0)) {
                color = ColorIds.enabledText
            } else {
                color = ColorIds.disabledText
            }
        }

        // getColor turns the colour resource into a colour value, using the application context.
        binding.valueText.setTextColor(ContextColors.getColor(applicationContext, color))
    }

    companion object {
        // The extras onCreate reads.
        const val extraIsRemedy = "isRemedy"
        /**
         * Each constant equals the literal key used in onCreate and in returnResult.
         */
        const val extraId = "influenceId"
        const val extraTitle = "influenceName"
        const val extraIcon = "iconName"
        const val extraAbbreviation = "initials"
        /** Started from recording: the new influence is selected at once (the older screen's autoSelect). */
        const val extraStartedFromRecord = "autoSelect"
    }
}
