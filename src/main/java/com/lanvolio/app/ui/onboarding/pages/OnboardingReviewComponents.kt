/*
 * Builds an onboarding page that shows a five-star review card whose text depends on the user's
 * chosen motivation, framed by a laurel title and a recommendation footer. A view-model-backed
 * entry point reads the motivation state and relays the view model's navigation events to the
 * caller. It then delegates to a stateless overload that lays the page out in the shared
 * onboarding scaffold. The Continue button goes to the view model first, and the caller's callback
 * runs only when the view model emits GoToNext. ReviewBox, RecommendedBy and Laurels fill the
 * scaffold's content, footer and title slots.
 */
package com.lanvolio.app.ui.onboarding.pages

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.lanvolio.app.R
import com.lanvolio.app.settings.LanvoLioMotivation
import components.WeightSpacer as FlexibleSpacer
import app.ui.onboarding.OnboardingDefaults
import org.koin.compose.viewmodel.koinViewModel
import theme.getColorsLocal
import theme.getSpacingLocal
import theme.getTypographyLocal

/**
 * Stateful entry point. The view model defaults to one injected through Koin, so callers usually
 * pass only the continue callback and the height.
 */
@Composable
fun OnboardingWhatBringsYouReviewScreen(
    onContinueClick: () -> Unit,
    maxContentHeight: Dp = 0.dp,
    viewModel: MotivationViewModel = koinViewModel()
) {
    // Read again on each recomposition. Only its motivation is passed down.
    val motivationState = viewModel.getMotivationState()

    // Keyed on the events source and the callback, so the collecting loop restarts if either
    // changes and always calls the latest callback. The loop keeps running until the effect leaves
    // composition.
    LaunchedEffect(viewModel.getEvents(), onContinueClick) {
        for (event in viewModel.getEvents()) {
            when (event) {
                NavigationEvent.GoToNext -> onContinueClick()
            }
        }
    }

    // The button goes to the view model rather than to onContinueClick, so navigation happens only
    // through the GoToNext event collected above.
    OnboardingWhatBringsYouReviewScreen(
        motivation = motivationState.motivation,
        onContinueClick = viewModel::onContinue,
        maxContentHeight = maxContentHeight
    )
}

/**
 * Stateless overload that needs no view model, so it can be shown with any motivation, including
 * null.
 */
@Composable
fun OnboardingWhatBringsYouReviewScreen(
    motivation: LanvoLioMotivation?,
    onContinueClick: () -> Unit,
    maxContentHeight: Dp = 0.dp
) {
    // maxContentHeight is passed as its raw dp number, so the default 0.dp gives a page offset of
    // 0f.
    OnboardingDefaults.OnboardingScaffold(
        pageOffset = maxContentHeight.value,
        buttonText = stringResource(R.string.continue_),
        onNextClick = onContinueClick,
        titleContent = { Laurels() },
        footer = { RecommendedBy() },
        content = {
            Column(
                modifier = Modifier
                    .padding(horizontal = getSpacingLocal().current.medium),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The flexible spacers above and below the card share the leftover height, which
                // keeps the review card vertically centred.
                FlexibleSpacer()
                // A null motivation, or one with no review text, yields a null string, which
                // ReviewBox shows as empty text.
                ReviewBox(motivation?.reviewText?.let { stringResource(it) })
                FlexibleSpacer()
            }
        }
    )
}


@Composable
fun ReviewBox(text: String?, modifier: Modifier = Modifier) {
    // Padding is applied twice: cardPadding on every side, then an extra medium amount on top and
    // bottom inside it.
    Column(
        modifier = modifier
            .background(ReviewColors.boxBackground, RoundedCornerShape(getSpacingLocal().current.cornerRadius))
            .padding(getSpacingLocal().current.cardPadding)
            .padding(vertical = getSpacingLocal().current.medium)
    ) {
        // Five-star rating row
        Row(
            modifier = Modifier.align(Alignment.CenterHorizontally),
            horizontalArrangement = Arrangement.spacedBy(getSpacingLocal().current.small)
        ) {
            for (i in 0 ..< 5) {
                Icon(painter = painterResource(R.drawable.star), contentDescription = null, tint = ReviewColors.star)
            }
        }
        Spacer(modifier = Modifier.height(getSpacingLocal().current.extraSmall))
        // Animates between the old and new text whenever the motivation's review changes. A null
        // text renders as an empty string.
        AnimatedContent(targetState = text) { reviewText ->
            Text(text = reviewText ?: "")
        }
    }
}

@Composable
fun RecommendedBy(modifier: Modifier = Modifier) {
    // IntrinsicSize.Min gives the row the minimum intrinsic height of its content. The logo's
    // fillMaxHeight then matches the text height, and aspectRatio(1f) keeps the logo square at
    // that size. The row spans 80% of the available width.
    Row(
        modifier = modifier.height(IntrinsicSize.Min).fillMaxWidth(0.8f).padding(top = getSpacingLocal().current.large),
        horizontalArrangement = Arrangement.spacedBy(getSpacingLocal().current.extraSmall)
    ) {
        Image(
            painter = painterResource(R.drawable.recommended_by_logo),
            contentDescription = null,
            modifier = Modifier.fillMaxHeight().aspectRatio(1f)
        )

        Text(text = stringResource(R.string.recommended_by), style = getTypographyLocal().current.body)
    }

}



@Composable
fun Laurels(modifier: Modifier = Modifier) {
    val textStyle = getTypographyLocal().current.body.copy(
        color = getColorsLocal().current.text,
    )

    val subtext = getTypographyLocal().current.bodyEmphasis.copy(
        color = getColorsLocal().current.textHighlight,
    )
    val firstElementStrings = stringResource(R.string.beautiful)
    val strings = stringResource(R.string.how_people_love_snorelabs)

    // Lines ending with the highlighted text are shown in the emphasis style
    val entries = remember {
        // Splits the string into lines and flags each line that ends with the highlight string,
        // ignoring case. With a highlight of "beautiful", "Loved\nSo Beautiful" gives [("Loved",
        // false), ("So Beautiful", true)]. The result is computed once while this composable stays
        // in composition.
        strings.split("\n").map { it to it.endsWith(firstElementStrings, ignoreCase = true) }
    }

    // IntrinsicSize.Min lets both laurel images stretch to the height of the text column between
    // them.
    Row(
        modifier = modifier.height(IntrinsicSize.Min),
        horizontalArrangement = Arrangement.spacedBy(getSpacingLocal().current.small),
        verticalAlignment = Alignment.Top,
    ) {
        Image(
            painter = painterResource(R.drawable.laurel),
            contentDescription = null,
            modifier = Modifier.fillMaxHeight(),
            contentScale = ContentScale.Fit
        )
        Column(
            modifier = Modifier.fillMaxHeight(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            entries.forEach {
                val (string, bold) = it

                Text(text = string, textAlign = TextAlign.Center, style = if (bold) subtext else textStyle)
            }
        }
        // Mirrored laurel for the right side
        Image(
            painter = painterResource(R.drawable.laurel),
            contentDescription = null,
            modifier = Modifier.fillMaxHeight().scale(scaleX = -1f, scaleY = 1f),
            contentScale = ContentScale.Fit
        )
    }
}

/** The review card's colours, taken from the theme. */
private object ReviewColors {
    /**
     * The getters are composable, so each read looks up the current theme colours rather than
     * keeping a stored value.
     */
    val boxBackground: Color
        @Composable get() = getColorsLocal().current.cardBackground
    val star: Color
        @Composable get() = getColorsLocal().current.accent
}
