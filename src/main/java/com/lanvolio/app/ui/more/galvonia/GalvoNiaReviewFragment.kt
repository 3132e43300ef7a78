/*
 * Renders one page of the info pager: a title, an image and a quoted review, read from its
 * argument bundle. The page index picks the title and image, and the separate review index picks
 * the quote. Create instances with newInstance, because requireArguments() throws when no bundle
 * is attached.
 */
package com.lanvolio.app.ui.more.galvonia

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.ui.binding.SummaryCardBinding
import app.resources4.DrawableIds
import app.resources4.StringRes

class GalvoNiaReviewFragment : Fragment() {

    private lateinit var binding: SummaryCardBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SummaryCardBinding.inflate(inflater, container, false)

        // getInt returns 0 for a missing key, so absent arguments silently show the first title,
        // image and review.
        val pageNumber = requireArguments().getInt(ARG_PAGE_NUMBER)
        val reviewNumber = requireArguments().getInt(ARG_REVIEW_NUMBER)

        // The page number must be 0 to 3, the size of both TITLE_RES_IDS and IMAGE_RES_IDS;
        // otherwise indexing throws.
        binding.secondaryText.setText(TITLE_RES_IDS[pageNumber])
        binding.icon.setImageResource(IMAGE_RES_IDS[pageNumber])
        // The review index must be 0 to 9. For example, index 3 resolves star_galvonia_review_4
        // and is shown wrapped in straight double quotes.
        binding.primaryText.text = "\"" + getString(REVIEW_RES_IDS[reviewNumber]) + "\""

        return binding.root
    }

    companion object {
        private const val ARG_PAGE_NUMBER = "page_number"
        private const val ARG_REVIEW_NUMBER = "review_number"

        /**
         * TITLE_RES_IDS and IMAGE_RES_IDS are index-aligned, so entry i of each belongs to the
         * same page and reordering one without the other mismatches pictures and headlines.
         */
        val TITLE_RES_IDS = listOf(
                StringRes.star_galvonia_headline_name_and_picture,
                StringRes.star_galvonia_headline_user_photos,
                StringRes.star_galvonia_headline_share_progress,
                StringRes.star_galvonia_headline_shown_on_report
        )

        val IMAGE_RES_IDS = listOf(
                DrawableIds.no_galvonia_follow_me_1,
                DrawableIds.no_galvonia_follow_me_2,
                DrawableIds.no_galvonia_follow_me_3,
                DrawableIds.no_galvonia_report
        )

        /**
         * Review index n maps to star_galvonia_review_(n+1); this list bounds the reviews the info
         * activity may draw.
         */
        val REVIEW_RES_IDS = listOf(
                StringRes.star_galvonia_review_1,
                StringRes.star_galvonia_review_2,
                StringRes.star_galvonia_review_3,
                StringRes.star_galvonia_review_4,
                StringRes.star_galvonia_review_5,
                StringRes.star_galvonia_review_6,
                StringRes.star_galvonia_review_7,
                StringRes.star_galvonia_review_8,
                StringRes.star_galvonia_review_9,
                StringRes.star_galvonia_review_10
        )

        fun newInstance(pageNumber: Int, reviewNumber: Int): GalvoNiaReviewFragment {
            val fragment = GalvoNiaReviewFragment()
            val args = Bundle()
            // The Ints are stored as boxed serializable values under the two keys and read back
            // with getInt in onCreateView.
            args.putSerializable(ARG_PAGE_NUMBER, pageNumber)
            args.putSerializable(ARG_REVIEW_NUMBER, reviewNumber)
            fragment.arguments = args
            return fragment
        }
    }
}
