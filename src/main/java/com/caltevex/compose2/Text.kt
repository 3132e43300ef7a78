/*
 * Two overloads of Text share the same parameters and defaults. The String one wraps its text in
 * an AnnotatedString and passes every argument on, in order, to the AnnotatedString one, which
 * hands them by name to Material 3's Text. The style default is read from LocalTextStyle at each
 * call.
 */
package com.caltevex.compose2

import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit

/** The app's text: Material's Text in the current text style (the theme's body style). */
@Composable
fun Text(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    style: TextStyle = LocalTextStyle.current,
    textAlign: TextAlign? = null,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip,
) = Text(AnnotatedString(text), modifier, color, fontSize, style, textAlign, maxLines, overflow)

/**
 * Material's own defaults apply to each Material Text parameter not passed here, such as softWrap
 * and minLines.
 */
@Composable
fun Text(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    style: TextStyle = LocalTextStyle.current,
    textAlign: TextAlign? = null,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip,
) = androidx.compose.material3.Text(
    text = text,
    modifier = modifier,
    color = color,
    fontSize = fontSize,
    style = style,
    textAlign = textAlign,
    maxLines = maxLines,
    overflow = overflow,
)
