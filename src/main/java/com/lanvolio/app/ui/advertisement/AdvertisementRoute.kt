/*
 * Shows one ad in a sheet from AdvertisementViewModel's state: a spinner while it loads, then the
 * ad drawn by AdContent for its source. Once an ad is on screen, the view model hears that it was
 * shown and hears each tap on it. When the state carries a countdown, the seconds left tick down
 * in the top corner and the view model is told when they run out; without a countdown, that corner
 * holds the close button.
 */
package com.lanvolio.app.ui.advertisement

import advertisement.AdvertisementScreenComposables
import android.widget.VideoView
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ads3.Ad
import app.theme4.AppTheme
import coil.compose.AsyncImage
import com.lanvolio.app.R
import kotlinx.coroutines.delay
import media.MediaSource

/**
 * The ad sheet: a spinner while the ad loads, then the ad with a countdown that turns into a close button.
 * Events of the view model go to [onEvent]; the close button calls [onDismiss].
 */
@Composable
fun AdvertisementRoute(
    onDismiss: () -> Unit,
    onEvent: (AdvertisementEvent) -> Unit,
    viewModel: AdvertisementViewModel,
) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    LaunchedEffect(viewModel) {
        // The loop suspends between events and stops only when the effect is cancelled, as the
        // route leaves composition or a different view model is passed.
        for (event in viewModel.events) onEvent(event)
    }
    Box(Modifier.fillMaxSize()) {
        when (val current = state) {
            AdDisplayState.Loading -> CircularProgressIndicator(Modifier.align(Alignment.Center))
            is AdDisplayState.DisplayAd -> {
                val ad = current.ad
                // Keyed on the ad, so onAdShown runs once per ad and not on every recomposition.
                LaunchedEffect(ad) { viewModel.onAdShown(ad) }
                AdContent(ad, Modifier.fillMaxSize().clickable { viewModel.onAdClicked(ad) })
                val countDown = current.countDown
                if (countDown != null) {
                    // Saved across recreation and reset whenever a new countDown arrives; from
                    // fromSeconds 3 the label shows 3, 2, 1 and 0, one second apart.
                    var secondsLeft by rememberSaveable(countDown) { mutableIntStateOf(countDown.fromSeconds) }
                    LaunchedEffect(countDown) {
                        // A fromSeconds of 0 or below skips the loop, so onAdCompleted is called
                        // at once; after a recreation with the same countDown, the count resumes
                        // from the saved value.
                        while (secondsLeft > 0) {
                            delay(1000L)
                            secondsLeft--
                        }
                        viewModel.onAdCompleted()
                    }
                    Box(Modifier.align(Alignment.TopEnd).padding(16.dp).size(40.dp)) {
                        AdvertisementScreenComposables.NUMBER_LABEL_CONTENT(secondsLeft)
                    }
                } else {
                    // White: Material's own button colour (the sheet has no app theme) could not be read on the sheet.
                    TextButton(
                        onClick = onDismiss,
                        modifier = Modifier.align(Alignment.TopEnd).padding(8.dp),
                        colors = ButtonDefaults.textButtonColors(contentColor = AppTheme.Colors.textButtonColor),
                    ) {
                        AdvertisementScreenComposables.BUTTON_TEXT_CONTENT(this)
                    }
                }
            }
        }
    }
}

@Composable
private fun AdContent(ad: Ad, modifier: Modifier) {
    // Epom media is drawn by kind: an image loaded from its URL, or a VideoView that starts
    // playing as soon as it is created.
    when (ad) {
        is Ad.EpomSource -> when (val media = ad.epomAd) {
            is MediaSource.Image -> AsyncImage(model = media.url, contentDescription = null, modifier = modifier)
            is MediaSource.Video -> AndroidView(
                factory = { context -> VideoView(context).apply { setVideoPath(media.url); start() } },
                modifier = modifier,
            )
        }
        is Ad.AdmobSource -> {
            // Only the native ad's headline, body and call to action are drawn as text, each left
            // out when it is null.
            val nativeAd = ad.admobAd.getAd()
            Column(modifier.padding(16.dp), verticalArrangement = androidx.compose.foundation.layout.Arrangement.Center) {
                nativeAd.headline?.let { Text(it) }
                nativeAd.body?.let { Text(it) }
                nativeAd.callToAction?.let { Text(it) }
            }
        }
        // The fallback is the app's own upgrade offer: a tap on it asks for the upgrade (onAdClicked).
        Ad.FallbackSource -> Column(
            modifier.padding(16.dp),
            verticalArrangement = androidx.compose.foundation.layout.Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(stringResource(R.string.NO_ADS))
            Text(stringResource(R.string.UPGRADE_NOW))
        }
    }
}
