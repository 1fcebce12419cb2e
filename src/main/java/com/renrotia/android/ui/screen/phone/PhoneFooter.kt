/*
 * Draws a single-row footer of equal-width buttons that switches the phone screen between notes,
 * sermon and scripture views and picks the scripture version. PhoneFooter keeps no state of its
 * own. It reads the current mode and version from its caller and reports taps through the two
 * callbacks, so a highlight changes only after the caller passes new values back. FooterButton
 * renders every button and picks its background from the selection flag.
 */
package com.renrotia.android.ui.screen.phone

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.renrotia.android.data.model.BibleVersion
import com.renrotia.android.data.model.ColorPalette
import com.renrotia.android.data.model.PhoneMode

@Composable
fun PhoneFooter(
    selectedVersion: BibleVersion,
    phoneMode: PhoneMode,
    palette: ColorPalette,
    onVersionSelected: (BibleVersion) -> Unit,
    onModeSelected: (PhoneMode) -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(palette.background)
            .padding(vertical = 3.dp),
        horizontalArrangement = Arrangement.spacedBy(1.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Tapping Notes while already in NOTES returns to SCRIPTURE, so the button works as a
        // toggle; from any other mode it enters NOTES.
        FooterButton(
            text = "Notes",
            isSelected = phoneMode == PhoneMode.NOTES,
            selectedBackground = palette.accent,
            unselectedBackground = palette.notesButtonBackground,
            textColor = palette.notesButtonText,
            modifier = Modifier.weight(1f)
        ) {
            onModeSelected(if (phoneMode == PhoneMode.NOTES) PhoneMode.SCRIPTURE else PhoneMode.NOTES)
        }

        // This follows the same toggle rule as Notes: from SERMON a tap goes back to SCRIPTURE,
        // and from any other mode it goes to SERMON.
        FooterButton(
            text = "Sermon",
            isSelected = phoneMode == PhoneMode.SERMON,
            selectedBackground = palette.accent,
            unselectedBackground = palette.notesButtonBackground,
            textColor = palette.notesButtonText,
            modifier = Modifier.weight(1f)
        ) {
            onModeSelected(if (phoneMode == PhoneMode.SERMON) PhoneMode.SCRIPTURE else PhoneMode.SERMON)
        }

        // Each BibleVersion entry gets one button, in enum order. Every button has weight 1f, so
        // the mode buttons and the version buttons share the row width equally; with three
        // versions, each button gets one fifth. A version button lights up only in SCRIPTURE mode,
        // so the selected version stays unlit while notes or sermon is shown.
        BibleVersion.entries.forEach { version ->
            FooterButton(
                text = version.displayName,
                isSelected = selectedVersion == version && phoneMode == PhoneMode.SCRIPTURE,
                selectedBackground = palette.accent,
                unselectedBackground = palette.surface,
                textColor = Color.White,
                modifier = Modifier.weight(1f)
            ) {
                // The version is reported first, and the mode is switched only when needed. A tap
                // from NOTES or SERMON therefore both picks the version and returns to scripture,
                // while a tap already in scripture sends no mode callback.
                onVersionSelected(version)
                if (phoneMode != PhoneMode.SCRIPTURE) {
                    onModeSelected(PhoneMode.SCRIPTURE)
                }
            }
        }
    }
}

@Composable
private fun FooterButton(
    text: String,
    isSelected: Boolean,
    selectedBackground: Color,
    unselectedBackground: Color,
    textColor: Color,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // The caller's modifier comes first so its weight applies to the box. Clip comes before
    // background so the fill takes the rounded corners, and before clickable so the press feedback
    // stays inside that shape.
    Box(
        modifier = modifier
            .height(32.dp)
            .clip(RoundedCornerShape(5.dp))
            .background(if (isSelected) selectedBackground else unselectedBackground)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        // maxLines = 1 keeps the label on one line inside the fixed 32.dp height, so a long name
        // is cut off rather than wrapped.
        Text(
            text = text,
            color = textColor,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            maxLines = 1
        )
    }
}
