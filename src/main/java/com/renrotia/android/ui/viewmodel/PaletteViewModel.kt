/*
 * Keeps the palette the UI shows in step with two stored settings: the selected palette name and
 * the dark accent color. Two collectors started in init copy each repository value into a private
 * flow and then rebuild currentPalette, so it always reflects the latest value of both. The dark
 * name is built from the accent, and every other name maps to its fixed palette. selectPalette
 * writes to the repository, and currentPalette changes only when the collectors see the stored
 * values.
 */
package com.renrotia.android.ui.viewmodel

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renrotia.android.data.model.ColorPalette
import com.renrotia.android.data.model.ColorPaletteName
import com.renrotia.android.data.repository.SettingsRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class PaletteViewModel @Inject constructor(
    private val settingsRepository: SettingsRepository
) : ViewModel() {
    private val _selectedPaletteName = MutableStateFlow(ColorPaletteName.DEFAULT)
    val selectedPaletteName: StateFlow<ColorPaletteName> = _selectedPaletteName.asStateFlow()
    
    /**
     * The accent used for the dark palette until the repository's first stored color arrives.
     */
    private val _darkAccentColor = MutableStateFlow(Color(0xFFE5BF8F))
    val darkAccentColor: StateFlow<Color> = _darkAccentColor.asStateFlow()
    
    private val _currentPalette = MutableStateFlow(ColorPalette.palette(ColorPaletteName.DEFAULT))
    val currentPalette: StateFlow<ColorPalette> = _currentPalette.asStateFlow()
    
    /**
     * The two collectors run as separate coroutines, so either may emit first. Until both have
     * emitted, updatePalette combines one stored value with the other's default.
     */
    init {
        viewModelScope.launch {
            settingsRepository.selectedPaletteName.collect { name ->
                _selectedPaletteName.value = name
                updatePalette()
            }
        }
        
        viewModelScope.launch {
            settingsRepository.darkAccentColor.collect { colorLong ->
                _darkAccentColor.value = Color(colorLong)
                updatePalette()
            }
        }
    }
    
    /**
     * Reads both flows at call time, so each collector writes its new value first and then calls
     * this.
     */
    private fun updatePalette() {
        val currentName = _selectedPaletteName.value
        
        _currentPalette.value = if (currentName == ColorPaletteName.DARK) {
            ColorPalette.darkPalette(_darkAccentColor.value)
        } else {
            ColorPalette.palette(currentName)
        }
    }
    
    fun selectPalette(name: ColorPaletteName) {
        viewModelScope.launch {
            // On switching into dark from another palette, the accent is taken from the palette
            // being left, stored as 0xAARRGGBB, the form Color(Long) reads back in init.
            // Reselecting dark keeps the accent it already has.
            if (name == ColorPaletteName.DARK && _selectedPaletteName.value != ColorPaletteName.DARK) {
                // The fixed palette of the name being left. The condition rules out dark here.
                val currentAccent = ColorPalette.palette(_selectedPaletteName.value).accent
                _darkAccentColor.value = currentAccent
                settingsRepository.setDarkAccentColor(currentAccent.toArgb().toLong() and 0xFFFFFFFFL)
            }
            // _darkAccentColor is already set above. So when the name collector sees DARK,
            // updatePalette builds dark with the new accent even if the stored accent's emission
            // comes later.
            settingsRepository.setSelectedPalette(name)
        }
    }
}
