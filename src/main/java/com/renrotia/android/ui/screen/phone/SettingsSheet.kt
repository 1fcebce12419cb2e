/*
 * Every control writes to its view model on each change, with no separate save step. The font
 * buttons, switches and palette rows call DisplayViewModel or PaletteViewModel at once, and the
 * key field stores each keystroke. The switches, the font label and the palette highlight are
 * drawn from collected state, so they show what the view models hold, while the key field shows
 * its own local copy.
 */
package com.renrotia.android.ui.screen.phone

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.renrotia.android.data.model.ColorPalette
import com.renrotia.android.data.model.ColorPaletteName
import com.renrotia.android.ui.viewmodel.DisplayViewModel
import com.renrotia.android.ui.viewmodel.PaletteViewModel

/**
 * Display settings, the palette choice and the Claude API key, with a close action.
 */
@Composable
fun SettingsSheet(
    displayViewModel: DisplayViewModel,
    paletteViewModel: PaletteViewModel,
    palette: ColorPalette,
    onClose: () -> Unit
) {
    val settings by displayViewModel.displaySettings.collectAsState()
    val selectedPalette by paletteViewModel.selectedPaletteName.collectAsState()
    // The sheet lies on palette.background; notesButtonBackground is the light colour of every
    // palette, so labels stay readable on it.
    // Typed text is kept here, so the stored key's later echo cannot move the cursor.
    var apiKey by remember { mutableStateOf(displayViewModel.claudeApiKey.value) }

    Column(
        Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(16.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text("Settings", color = palette.notesButtonBackground, fontSize = 20.sp, fontWeight = FontWeight.Bold)
            Spacer(Modifier.weight(1f))
            TextButton(onClick = onClose) { Text("Close", color = palette.notesButtonBackground) }
        }

        Row(verticalAlignment = Alignment.CenterVertically) {
            // toInt truncates, so a stored size of 17.5 reads as 17; any bounds on the size are
            // kept by the view model.
            SettingLabel("Font size: ${settings.fontSize.toInt()}", palette)
            TextButton(onClick = { displayViewModel.decreaseFontSize() }) { Text("A-", color = palette.notesButtonBackground) }
            TextButton(onClick = { displayViewModel.increaseFontSize() }) { Text("A+", color = palette.notesButtonBackground) }
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            SettingLabel("Verse numbers", palette)
            // The switch shows the collected value, so it moves only once the view model's
            // settings emit the change.
            Switch(checked = settings.showVerseNumbers, onCheckedChange = { displayViewModel.setShowVerseNumbers(it) })
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            SettingLabel("Reference", palette)
            Switch(checked = settings.showReference, onCheckedChange = { displayViewModel.setShowReference(it) })
        }

        Text("Palette", color = palette.notesButtonBackground, fontWeight = FontWeight.Bold, modifier = Modifier.padding(top = 12.dp))
        // entries lists every constant in declaration order, so a new palette name gets a row here
        // with no other change.
        ColorPaletteName.entries.forEach { name ->
            val isSelected = name == selectedPalette
            // The chosen row is bold, background-coloured text on the accent; the other rows sit
            // on surface.
            Text(
                text = name.displayName,
                color = if (isSelected) palette.background else palette.notesButtonBackground,
                fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal,
                modifier = Modifier
                    .fillMaxWidth()
                    .background(if (isSelected) palette.accent else palette.surface)
                    .clickable { paletteViewModel.selectPalette(name) }
                    .padding(horizontal = 12.dp, vertical = 8.dp)
            )
        }

        // Each keystroke is stored at once. PasswordVisualTransformation only masks the characters
        // on screen; the value passed on is the text as typed.
        OutlinedTextField(
            value = apiKey,
            onValueChange = { apiKey = it; displayViewModel.setClaudeApiKey(it) },
            label = { Text("Claude API key") },
            singleLine = true,
            colors = sheetFieldColors(palette),
            visualTransformation = PasswordVisualTransformation(),
            modifier = Modifier.fillMaxWidth().padding(top = 12.dp)
        )
    }
}

@Composable
private fun androidx.compose.foundation.layout.RowScope.SettingLabel(text: String, palette: ColorPalette) {
    // weight(1f) takes the row's free width and pushes the buttons or switch after it to the row's
    // end.
    Text(text, color = palette.notesButtonBackground, fontSize = 16.sp, modifier = Modifier.weight(1f))
}

/** Text field colours readable on palette.background, shared by the settings and search sheets. */
@Composable
internal fun sheetFieldColors(palette: ColorPalette) = OutlinedTextFieldDefaults.colors(
    focusedTextColor = palette.notesButtonBackground,
    unfocusedTextColor = palette.notesButtonBackground,
    focusedLabelColor = palette.notesButtonBackground,
    unfocusedLabelColor = palette.notesButtonBackground,
    focusedBorderColor = palette.accent,
    unfocusedBorderColor = palette.notesButtonBackground
)
