package com.renrotia.android

import android.app.Application
import dagger.hilt.android.HiltAndroidApp

/**
 * Главный Application-класс. Аннотация @HiltAndroidApp запускает Hilt DI.
 */
@HiltAndroidApp(Application::class)
class RenroTiaApp : Hilt_RenroTiaApp()
