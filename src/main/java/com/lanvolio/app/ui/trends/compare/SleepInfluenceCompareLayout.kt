/*
 * A LinearLayout that shows a comparison as two parallel columns: one row of labels (icon or
 * abbreviation plus title) and one bar per item. setData stores the label formatter and selected
 * key, keeps only items whose key the sleep influence manager resolves, and passes them to a
 * ComparePresenter that initView attached to this view. bindItems, the CompareView callback,
 * rebuilds both columns from scratch. bindItems dereferences labelFormatter with !!, so setData
 * must run before it unless the mode is 2.
 */
package com.lanvolio.app.ui.trends.compare

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.lanvolio.app.AppServices
import com.lanvolio.app.R
import com.lanvolio.app.ViewId
import com.lanvolio.app.data.SleepInfluenceManager
import com.lanvolio.app.ui.calvilor.data.RemedyMatcherItemType
import com.lanvolio.app.ui.views.ScallingTextView
import com.lanvolio.app.ui.charts.items.CompareItem
import com.lanvolio.app.ui.charts.formatters.DefaultFormatter
import com.lanvolio.app.ui.charts.formatters.LabelFormatter
import kotlin.math.abs
import kotlin.math.roundToInt

class SleepInfluenceCompareLayout : LinearLayout, CompareView {

    /**
     * Created in initView and attached to this layout; setData forwards the filtered items to it.
     */
    private lateinit var presenter: ComparePresenter
    private lateinit var inflater: LayoutInflater
    /**
     * Set by setData; bindItems replaces it with a DefaultFormatter for mode 2, and that
     * replacement stays for later binds until setData runs again.
     */
    private var labelFormatter: LabelFormatter? = null

    private lateinit var sleepInfluenceManager: SleepInfluenceManager

    /**
     * Key of the highlighted item, or null for none; the matching item is drawn first with a
     * selected background.
     */
    private var selectedId: String? = null

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context)
    }

    /**
     * Every constructor calls this. The layout is inflated with attachToRoot true, so the two
     * containers that bindItems looks up are children of this view.
     */
    private fun initView(context: Context) {
        inflater = LayoutInflater.from(context)

        inflater.inflate(R.layout.sleep_influence_compare_layout, this, true)

        presenter = ComparePresenter()
        presenter.attachView(this)

        sleepInfluenceManager = AppServices.getSleepInfluenceManager(context)
    }

    /**
     * Both containers are emptied and then filled in the same item order, so label row i lines up
     * with bar i. Null items leave both columns empty.
     */
    override fun bindItems(items: List<CompareItem>?, left: Float, right: Float, mode: Int, limit: Int) {
        val sleepInfluenceContainer = findViewById<LinearLayout>(ViewId.sleep_influence_container)
        sleepInfluenceContainer?.removeAllViews()

        val compareContainer = findViewById<LinearLayout>(ViewId.compare_container)
        compareContainer?.removeAllViews()

        if (mode == 2) {
            this.labelFormatter = DefaultFormatter()
        }

        // Position of zero within the span, from the left: 0 when both ends are positive, 1 when
        // both are negative. For left = -20 and right = 60 it is 20/80 = 0.25. If both are 0, it
        // is 0.
        val sumLeft = if (left > 0F && right > 0F) {
            0F
        } else if (left < 0F && right < 0F) {
            1F
        } else if (left != 0F || right != 0F) {
            abs(left) / (abs(left) + abs(right))
        } else {
            0F
        }

        // move the selected item to the first position
        val items = items?.toMutableList() ?: mutableListOf()
        // Only the first item with the selected key is moved; if no item matches, the order is
        // unchanged.
        selectedId?.let {
            val selectedItem = items.firstOrNull { item -> item.key == it }
            selectedItem?.let {
                items.remove(it)
                items.add(0, it)
            }
        }

        items.forEach { item ->
            val itemView = inflater.inflate(R.layout.sleep_influence_compare_item, this, false)

            val icon = itemView.findViewById<View>(R.id.icon) as ImageView
            val root = itemView.findViewById<View>(R.id.sleepInfluenceItemLayout)
            val abbreviation = itemView.findViewById<View>(R.id.abbreviation) as ScallingTextView
            val title = itemView.findViewById<View>(R.id.title) as TextView

            // items without a name are looked up in the sleep influence manager
            val sleepInfluence = if (!item.name.isNullOrEmpty()) {
                null
            } else {
                sleepInfluenceManager.getInfluence(item.key)
            }

            // Remedies and factors use parallel drawable sets. The selection outranks matchType,
            // and any matchType other than STRONG or INTERMEDIATE gets the plain background.
            if (item.isRemedy) {
                if (selectedId != null && selectedId == item.key) {
                    root.setBackgroundResource(R.drawable.remedy_rounded_bg_selected)
                } else {
                    when (item.matchType) {
                        RemedyMatcherItemType.MatchType.STRONG -> {
                            root.setBackgroundResource(R.drawable.remedy_rounded_bg_strong)
                        }
                        RemedyMatcherItemType.MatchType.INTERMEDIATE -> {
                            root.setBackgroundResource(R.drawable.remedy_rounded_bg_intermediate)
                        }
                        else -> root.setBackgroundResource(R.drawable.remedy_rounded_bg)
                    }
                }

                title.setTextColor(ContextCompat.getColor(context, R.color.remedy_icon))
            } else {
                if (selectedId != null && selectedId == item.key) {
                    root.setBackgroundResource(R.drawable.factor_rounded_bg_selected)
                } else {
                    when (item.matchType) {
                        RemedyMatcherItemType.MatchType.STRONG -> {
                            root.setBackgroundResource(R.drawable.factor_rounded_bg_strong)
                        }
                        RemedyMatcherItemType.MatchType.INTERMEDIATE -> {
                            root.setBackgroundResource(R.drawable.factor_rounded_bg_intermediate)
                        }
                        else -> root.setBackgroundResource(R.drawable.factor_rounded_bg)
                    }
                }
                title.setTextColor(ContextCompat.getColor(context, R.color.factor_icon))
            }

            // named items carry their own abbreviation and icon
            if (!item.name.isNullOrEmpty()) {
                // A blank abbreviation shows the icon; otherwise the abbreviation shows in its
                // place. INVISIBLE rather than GONE keeps the slot's space either way.
                if (item.abbreviation.isNullOrBlank()) {

                    title.text = item.name
                    icon.visibility = View.VISIBLE
                    abbreviation.visibility = View.INVISIBLE

                    icon.setImageResource(item.iconRes)
                } else {
                    title.text = item.name
                    icon.visibility = View.INVISIBLE
                    abbreviation.visibility = View.VISIBLE
                    abbreviation.text = item.abbreviation!!
                }
            } else if (sleepInfluence != null) {
                // This branch runs only for unnamed items the manager resolves; an unnamed item it
                // cannot resolve keeps the inflated row's default title and icon.
                if (sleepInfluence.abbreviation.isNullOrBlank()) {

                    title.text = sleepInfluence.name
                    icon.visibility = View.VISIBLE
                    abbreviation.visibility = View.INVISIBLE

                    // A null icon leaves the ImageView with whatever the item layout sets.
                    sleepInfluence.icon?.let { icon.setImageResource(it.resId) }
                } else {
                    title.text = sleepInfluence.name
                    icon.visibility = View.INVISIBLE
                    abbreviation.visibility = View.VISIBLE
                    abbreviation.text = sleepInfluence.abbreviation!!
                }
            }

            // The score is rounded to a whole number before formatting, so 3.6 is labelled as 4.0.
            // A NaN score makes roundToInt throw.
            val label = labelFormatter!!.format(item.value.score.roundToInt().toFloat())

            // bar showing the item's value
            val view = CompareBarView(context, mode, limit, label, item.value, sumLeft, left, right)

            sleepInfluenceContainer?.addView(itemView)
            compareContainer?.addView(view)
        }
    }

    fun setData(items: List<CompareItem>, mode: Int, labelFormatter: LabelFormatter, displayCount: Boolean?, selectedId: String?, limit: Int) {
        this.labelFormatter = labelFormatter
        this.selectedId = selectedId

        // only add info about existing sleep influences
        val existingItems = mutableListOf<CompareItem>()
        // Kept items stay in their input order. A named item is still dropped when the manager has
        // no entry for its key.
        items.forEach { item ->
            if (sleepInfluenceManager.getInfluence(item.key) != null) {
                existingItems.add(item)
            }
        }

        presenter.setItems(existingItems, mode, limit)
    }
}
