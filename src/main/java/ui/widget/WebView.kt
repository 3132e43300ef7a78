/*
 * Hosts a platform WebView inside Compose, loads the given URL and restores the vertical scroll
 * offset when the view is created again. In inspection mode it returns early with a text
 * placeholder showing the URL, so no platform view is built. Otherwise the factory builds the view
 * and sets up its background, client, optional settings callback and a scroll listener that writes
 * into saveable state. The update block then calls loadUrl.
 */
package ui.widget

import android.annotation.SuppressLint
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.text.font.FontFamily
import app.theme4.colorsLocal
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.material3.Text
import theme.getSpacingLocal

@SuppressLint("SetJavaScriptEnabled")
@Composable
fun WebView(
    url: String,
    webViewClient: WebViewClient,
    modifier: Modifier = Modifier,
    onSettings: (WebSettings.() -> Unit)? = null,
    backgroundColor: Color = colorsLocal.current.background,
) {

    if (LocalInspectionMode.current) {
        Column(
            modifier = modifier.background(Color.Black.copy(alpha = 0.1f)),
            verticalArrangement = Arrangement.aligned(Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(text = "WebView")
            Text(text = url, fontSize = 10.sp, fontFamily = FontFamily.Monospace)
        }
        return
    }

    // The offset is rememberSaveable, so it survives configuration changes; for example, after
    // scrolling to 480 px and rotating, the new view's factory reads 480 and scrolls there.
    var scrollY by rememberSaveable { mutableIntStateOf(0) }

    AndroidView(
        factory = { context ->
            // Scroll position saved before the view was (re)created
            val savedScrollY = scrollY
            WebView(context)
                .apply {
                    setBackgroundColor(backgroundColor.toArgb())

                    this.webViewClient = webViewClient

                    // onSettings runs with the view's settings as receiver inside the factory, and
                    // so before update loads any URL.
                    onSettings?.let { it.invoke(settings) }

                    setOnScrollChangeListener { _, _, y, _, _ ->
                        scrollY = y
                    }
                    // At an offset of zero the view is already at the top, so no scroll call is
                    // needed.
                    if (savedScrollY != 0) {
                        this.scrollTo(0, savedScrollY)
                    }

                }
        },
        modifier = modifier,
        update = {
            it.loadUrl(url)
        },
    )
}
