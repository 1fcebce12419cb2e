/*
 * Mirrors stored display, NDI and API-key settings into StateFlows that the UI observes, and
 * writes user changes back through SettingsRepository. At construction, five coroutines in
 * viewModelScope each collect one repository flow and overwrite the matching value, so later
 * repository emissions replace local ones. Setters update the local flow first, then persist
 * asynchronously. The font-size step helpers read the current state and route through setFontSize.
 */
package com.renrotia.android.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renrotia.android.data.model.DisplaySettings
import com.renrotia.android.data.repository.SettingsRepository
import com.renrotia.android.util.Constants
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * ViewModel for display settings
 */
@HiltViewModel
class DisplayViewModel @Inject constructor(
    private val settingsRepository: SettingsRepository
) : ViewModel() {
    
    /**
     * Built from three separate repository flows; each collector replaces only its own field via
     * copy, so fields whose flow has not emitted yet keep the DisplaySettings defaults.
     */
    private val _displaySettings = MutableStateFlow(DisplaySettings())
    val displaySettings: StateFlow<DisplaySettings> = _displaySettings.asStateFlow()
    
    private val _ndiEnabled = MutableStateFlow(false)
    val ndiEnabled: StateFlow<Boolean> = _ndiEnabled.asStateFlow()

    private val _claudeApiKey = MutableStateFlow("")
    val claudeApiKey: StateFlow<String> = _claudeApiKey.asStateFlow()
    
    init {
        // Load saved settings
        viewModelScope.launch {
            // Each collect suspends for the ViewModel's lifetime, which is why every flow gets its
            // own launch; one coroutine would never reach its second collect.
            settingsRepository.fontSize.collect { fontSize ->
                _displaySettings.value = _displaySettings.value.copy(fontSize = fontSize)
            }
        }
        
        viewModelScope.launch {
            settingsRepository.showVerseNumbers.collect { showNumbers ->
                _displaySettings.value = _displaySettings.value.copy(showVerseNumbers = showNumbers)
            }
        }
        
        viewModelScope.launch {
            settingsRepository.showReference.collect { showReference ->
                _displaySettings.value = _displaySettings.value.copy(showReference = showReference)
            }
        }
        
        viewModelScope.launch {
            settingsRepository.ndiEnabled.collect { enabled ->
                _ndiEnabled.value = enabled
            }
        }

        viewModelScope.launch {
            settingsRepository.claudeApiKey.collect { key ->
                _claudeApiKey.value = key
            }
        }
    }
    
    /**
     * Set font size
     */
    fun setFontSize(size: Float) {
        // The state changes before the write, so the UI updates without waiting on storage; if the
        // repository then emits the stored value, the fontSize collector writes it back.
        _displaySettings.value = _displaySettings.value.copy(fontSize = size)
        viewModelScope.launch {
            settingsRepository.setFontSize(size)
        }
    }
    
    /**
     * Show or hide verse numbers
     */
    fun setShowVerseNumbers(show: Boolean) {
        _displaySettings.value = _displaySettings.value.copy(showVerseNumbers = show)
        viewModelScope.launch {
            settingsRepository.setShowVerseNumbers(show)
        }
    }
    
    /**
     * Show or hide the reference
     */
    fun setShowReference(show: Boolean) {
        _displaySettings.value = _displaySettings.value.copy(showReference = show)
        viewModelScope.launch {
            settingsRepository.setShowReference(show)
        }
    }
    
    /**
     * Set the Claude API key used by the AI search
     */
    fun setClaudeApiKey(key: String) {
        _claudeApiKey.value = key
        viewModelScope.launch {
            settingsRepository.setClaudeApiKey(key)
        }
    }

    /**
     * Toggle NDI transmission
     */
    fun toggleNdi() {
        // Negates the local value, so a toggle before the repository's first emission flips the
        // initial false to true.
        val newValue = !_ndiEnabled.value
        _ndiEnabled.value = newValue
        viewModelScope.launch {
            settingsRepository.setNdiEnabled(newValue)
        }
    }
    
    /**
     * Increase font size by 2 while it is below 120
     */
    fun increaseFontSize() {
        // The bound is tested on the size before the step, e.g. 20 passes the check and becomes
        // 22.
        val current = _displaySettings.value.fontSize
        if (current < Constants.MAX_FONT_SIZE) {
            setFontSize(current + 2f)
        }
    }
    
    /**
     * Decrease font size by 2 while it is above 12
     */
    fun decreaseFontSize() {
        // The same pattern downward: 20 becomes 18, and nothing changes once the size is at or
        // below MIN_FONT_SIZE.
        val current = _displaySettings.value.fontSize
        if (current > Constants.MIN_FONT_SIZE) {
            setFontSize(current - 2f)
        }
    }
}
