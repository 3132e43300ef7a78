/*
 * Builds a Compose dialog that asks the user to rate their rest. RestRatingDialog puts a title,
 * RestRatingContent and a "don't ask again" button on a rounded surface inside a BasicAlertDialog.
 * RestRatingContent draws one clickable circular icon for each entry of RatingOptions.options,
 * followed by a skip button. Neither composable holds state: every choice only goes to the
 * caller's lambdas, so the caller has to hide the dialog from those callbacks.
 */
package app.ui.dialogs

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialogDefaults
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.window.DialogProperties
import app.resources4.StringRes
import app.theme4.LocalDimensions
import app.theme4.LocalTypography
import buttons.PrimaryButton
import app.widget.DialogDefaults

/**
 * Treść z okrągłymi ikonami ocen odpoczynku i przyciskiem pominięcia.
 *
 * @param onRatingClick Wywoływana z wartością klikniętej oceny.
 * @param onSkipClick Wywoływana po kliknięciu przycisku pominięcia.
 * @param modifier Modyfikator kolumny.
 */
@Composable
fun RestRatingContent(
    onRatingClick: (Int) -> Unit,
    onSkipClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Typography and dimensions are read once from the composition locals and shared by every
    // child below.
    val texts = LocalTypography.current
    val dimensions = LocalDimensions.current

    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = dimensions.contentPadding,
                    top = dimensions.sectionPadding,
                    end = dimensions.contentPadding,
                    bottom = dimensions.sectionPadding
                ),
            style = texts.subtitle,
            textAlign = TextAlign.Center,
            text = stringResource(id = StringRes.rateRestQuestion)
        )

        // Each icon is weighted equally, so the icons take up the row's whole width. That leaves
        // SpaceBetween with little or no spare space to spread.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = dimensions.contentPadding,
                    vertical = dimensions.sectionPadding
                ),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // Icons appear in the list's order, and each click sends that option's own rating
            // value to onRatingClick.
            RatingOptions.options.forEach { option ->

                val icon = painterResource(id = option.iconRes)
                // The title is used only as the image's content description, so screen readers
                // announce a rating that has no visible label.
                val text = stringResource(id = option.titleRes)

                // Modifier order shapes the circle. The outer padding leaves gaps between slots.
                // The aspect ratio makes the slot square, so the clip gives a true circle. The
                // background and ripple come after the clip, so both stay inside the circle. The
                // last padding shrinks the icon within its disc. For example, an 80dp slot with
                // 8dp item spacing gives a 64dp circle, and the icon gets 64dp minus twice
                // contentPadding.
                Image(
                    painter = icon,
                    contentDescription = text,
                    modifier = Modifier
                        .weight(1f)
                        .padding(horizontal = dimensions.itemSpacing)
                        .aspectRatio(1f)
                        .clip(CircleShape)
                        .background(option.background)
                        .clickable { onRatingClick(option.rating) }
                        .padding(dimensions.contentPadding)
                )
            }
        }

        // Skip only calls onSkipClick and reports no rating.
        TextButton(
            onClick = onSkipClick,
            modifier = Modifier
        ) {
            Text(
                text = stringResource(id = StringRes.skip),
                style = texts.button
            )
        }
    }
}

/**
 * Dialog wyświetlający okno z prośbą o ocenę odpoczynku.
 *
 * @param onRatingClick Wywoływana z wartością wybranej oceny.
 * @param onSkipClick Wywoływana po kliknięciu przycisku pominięcia.
 * @param onDontAskAgainClick Wywoływana po kliknięciu przycisku rezygnacji z kolejnych pytań.
 * @param modifier Modyfikator.
 * @param onDismiss Wywoływana przy zamknięciu dialogu.
 * @param properties Właściwości dialogu.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RestRatingDialog(
    onRatingClick: (Int) -> Unit,
    onSkipClick: () -> Unit,
    onDontAskAgainClick: () -> Unit,
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit = {},
    properties: DialogProperties = DialogDefaults.createDialogProperties()
) {
    // onDismiss defaults to an empty lambda, so a back press or outside tap does nothing unless
    // the caller supplies a handler.
    BasicAlertDialog(
        onDismissRequest = onDismiss,
        modifier = modifier,
        properties = properties
    ) {
        // BasicAlertDialog draws no container of its own, so this Surface supplies the corner
        // shape and tonal elevation.
        Surface(
            modifier = Modifier.fillMaxWidth().wrapContentHeight(),
            shape = RoundedCornerShape(LocalDimensions.current.dialogCornerRadius),
            tonalElevation = AlertDialogDefaults.TonalElevation
        ) {
            Column(
                verticalArrangement = Arrangement.spacedBy(LocalDimensions.current.dialogSpacing),
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier
                    .padding(LocalDimensions.current.dialogPadding)
                    .fillMaxWidth()
            ) {
                Text(
                    modifier = Modifier,
                    style = LocalTypography.current.title,
                    textAlign = TextAlign.Center,
                    text = stringResource(id = StringRes.rateRestTitle)
                )

                // No modifier is passed here, so the content keeps its own padding inside the
                // dialog padding. Its skip button shares onSkipClick with the caller.
                RestRatingContent(
                    onRatingClick = onRatingClick,
                    onSkipClick = onSkipClick
                )

                // This button is separate from skip, letting the caller tell "not now" apart from
                // "never ask again".
                PrimaryButton(
                    onClick = onDontAskAgainClick,
                    text = stringResource(id = StringRes.dontAskAgain)
                )
            }
        }
    }
}
