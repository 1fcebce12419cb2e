/*
 * A closed set of navigation destinations, each a singleton that carries its route string.
 */
package com.renrotia.android.navigation

sealed class Screen(val route: String) {
    data object Main : Screen("main")
    data object Notes : Screen("notes")
    data object Sermon : Screen("sermon")
    data object Search : Screen("search")
    data object Settings : Screen("settings")
    data object PalettePicker : Screen("palette_picker")
}
