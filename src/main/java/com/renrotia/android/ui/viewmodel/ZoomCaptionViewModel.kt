/*
 * Exposes an enabled switch, a Zoom API key and a status message to the UI as read-only
 * StateFlows. The key mirrors the settings repository's stored value, and edits are saved back to
 * it. Captions go to the caption service, and the outcome is written to the status message.
 */
package com.renrotia.android.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renrotia.android.data.repository.SettingsRepository
import com.renrotia.android.service.ZoomCaptionService
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class ZoomCaptionViewModel @Inject constructor(
    private val zoomCaptionService: ZoomCaptionService,
    private val settingsRepository: SettingsRepository
) : ViewModel() {

    /**
     * Starts false and is held only in memory, so each new ViewModel begins disabled.
     */
    private val _isEnabled = MutableStateFlow(false)
    val isEnabled: StateFlow<Boolean> = _isEnabled.asStateFlow()

    private val _apiKey = MutableStateFlow("")
    val apiKey: StateFlow<String> = _apiKey.asStateFlow()

    private val _statusMessage = MutableStateFlow("")
    val statusMessage: StateFlow<String> = _statusMessage.asStateFlow()

    init {
        // Collection runs for the life of viewModelScope, so later changes to the stored key also
        // reach the UI.
        viewModelScope.launch {
            settingsRepository.zoomApiKey.collect { key ->
                _apiKey.value = key
            }
        }
    }

    fun setApiKey(key: String) {
        // Set at once so the UI does not wait for the save; the init collector then echoes the
        // stored value back.
        _apiKey.value = key
        viewModelScope.launch {
            settingsRepository.setZoomApiKey(key)
        }
    }

    fun sendCaption(text: String) {
        // Otherwise the call does nothing and the status message is left unchanged.
        if (_isEnabled.value && _apiKey.value.isNotEmpty()) {
            viewModelScope.launch {
                try {
                    zoomCaptionService.sendCaption(text, _apiKey.value)
                    _statusMessage.value = "Caption sent"
                } catch (e: Exception) {
                    // When the exception has no message, this reads "Failed: null".
                    _statusMessage.value = "Failed: ${e.message}"
                }
            }
        }
    }

    fun toggleEnabled() {
        _isEnabled.value = !_isEnabled.value
    }
}
