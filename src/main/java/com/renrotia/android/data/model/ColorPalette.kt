package com.renrotia.android.data.model

import androidx.compose.ui.graphics.Color

/**
 * All nine roles are required and have no defaults, so every palette must set each one. As a data
 * class, two palettes with the same colors compare equal.
 */
data class ColorPalette(
    val primary: Color,
    val secondary: Color,
    val background: Color,
    val surface: Color,
    val textPrimary: Color,
    val textSecondary: Color,
    val accent: Color,
    val notesButtonBackground: Color,
    val notesButtonText: Color
) {
    companion object {
        /**
         * The when is an expression over ColorPaletteName with no else, so adding an enum value
         * won't compile until a branch is added here. Each call builds a new instance.
         */
        fun palette(name: ColorPaletteName): ColorPalette {
            return when (name) {
                // Colors are 0xAARRGGBB longs, and the leading FF keeps every entry fully opaque.
                // For example, 0xFFFFE666 is alpha 255, red 255, green 230, blue 102.
                ColorPaletteName.DEFAULT -> ColorPalette(
                    // Yellow on dark red
                    primary = Color(0xFFFFE666),           // Light yellow - main accent
                    secondary = Color(0xFFFFD14D),         // Buttons, icons
                    background = Color(0xFF661414),        // Dark red background
                    surface = Color(0xFF801A1A),           // Card surfaces
                    textPrimary = Color(0xFFF2F2F7),       // Light text
                    textSecondary = Color(0xFF808080),     // Gray secondary text
                    accent = Color(0xFF00FF00),            // Check marks
                    notesButtonBackground = Color(0xFFFFE666),  // Match primary
                    notesButtonText = Color(0xFF00FF00)         // Match accent
                )
                
                // Kept equal to darkPalette except for accent and notesButtonBackground; change
                // both places when editing a shared color.
                ColorPaletteName.DARK -> ColorPalette(
                    primary = Color(0xFF3D3D3D),            // Dark gray - main accent
                    secondary = Color(0xFF2D2D2D),          // Darker gray - buttons, icons
                    background = Color(0xFF1A1A1A),         // Near black
                    surface = Color(0xFF252525),            // Slightly lighter black
                    textPrimary = Color(0xFF121212),        // Near-black text
                    textSecondary = Color(0xFFBFBFBF),      // Light gray secondary text
                    accent = Color(0xFFE5BF8F),             // Tan check marks
                    notesButtonBackground = Color(0xFFE5BF8F),  // Match accent
                    notesButtonText = Color(0xFF1A1A1A)          // Match background
                )

                // notesButtonText repeats textSecondary as a separate literal rather than a
                // reference, so changing one leaves the other as it was.
                ColorPaletteName.EARTH_GREENERY -> ColorPalette(
                    primary = Color(0xFF2D5A27),           // Dark green - main accent
                    secondary = Color(0xFF4A7C43),         // Lighter green - list items
                    background = Color(0xFF1A2E18),        // Dark green background
                    surface = Color(0xFF243D20),           // Lighter green surface for contrast
                    textPrimary = Color(0xFFE8F5E9),       // Light green-white text
                    textSecondary = Color(0xFF1B5E20),     // Deep green secondary text
                    accent = Color(0xFF4CAF50),            // Green check marks
                    notesButtonBackground = Color(0xFFA5D6A7),  // Light green
                    notesButtonText = Color(0xFF1B5E20)          // Match textSecondary
                )

                ColorPaletteName.EARTH_BROWNS -> ColorPalette(
                    primary = Color(0xFF5D4037),           // Brown - main accent
                    secondary = Color(0xFF795548),         // Lighter brown - accents
                    background = Color(0xFF2C1F1A),        // Dark brown background
                    surface = Color(0xFF3E2723),           // Lighter brown surface for contrast
                    textPrimary = Color(0xFFEFEBE9),       // Light cream text
                    textSecondary = Color(0xFF4E342E),     // Deep brown secondary text
                    accent = Color(0xFF8D6E63),            // Light brown check marks
                    notesButtonBackground = Color(0xFFD7CCC8),  // Light tan
                    notesButtonText = Color(0xFF4E342E)          // Match textSecondary
                )

                // Here notesButtonText copies surface rather than textSecondary.
                ColorPaletteName.EARTH_GRANITES -> ColorPalette(
                    primary = Color(0xFF455A64),           // Blue-gray - main accent
                    secondary = Color(0xFF607D8B),         // Lighter blue-gray - assets, accents
                    background = Color(0xFF1C2529),        // Dark charcoal background
                    surface = Color(0xFF263238),           // Charcoal surface for contrast
                    textPrimary = Color(0xFFECEFF1),       // Light gray text
                    textSecondary = Color(0xFF37474F),     // Dark blue-gray secondary text
                    accent = Color(0xFF78909C),            // Blue-gray check marks
                    notesButtonBackground = Color(0xFFB0BEC5),  // Light blue-gray
                    notesButtonText = Color(0xFF263238)          // Match surface
                )
                
                // As in the EARTH_ palettes, notesButtonText duplicates textSecondary by value.
                ColorPaletteName.PINK -> ColorPalette(
                    primary = Color(0xFFAD1457),            // Deep pink - main accent
                    secondary = Color(0xFFC2185B),          // Accent items
                    background = Color(0xFF2D1A24),         // Dark plum background
                    surface = Color(0xFF3D2130),            // Lighter plum surface for contrast
                    textPrimary = Color(0xFFFCE4EC),        // Light pink text
                    textSecondary = Color(0xFF880E4F),      // Dark pink secondary text
                    accent = Color(0xFFE91E63),             // Pink accent
                    notesButtonBackground = Color(0xFFF8BBD9),   // Light pink
                    notesButtonText = Color(0xFF880E4F)          // Match textSecondary
                )
                
                ColorPaletteName.BLUE_CORAL -> ColorPalette(
                    primary = Color(0xFF00838F),             // Teal - main accent
                    secondary = Color(0xFF0097A7),          // Buttons, icons
                    background = Color(0xFF0A2629),        // Dark teal background
                    surface = Color(0xFF0D3538),           // Lighter teal surface for contrast
                    textPrimary = Color(0xFFE0F7FA),       // Light cyan-white text
                    textSecondary = Color(0xFF006064),     // Dark teal secondary text
                    accent = Color(0xFF00BCD4),            // Cyan hyperlink
                    notesButtonBackground = Color(0xFF80DEEA),  // Light cyan
                    notesButtonText = Color(0xFF006064)          // Match textSecondary
                )
                
                // primary, textSecondary and notesButtonText share one literal; change all three
                // to keep them matched.
                ColorPaletteName.BLUE_ROYAL -> ColorPalette(
                    primary = Color(0xFF1A237E),            // Deep blue - main accent
                    secondary = Color(0xFF283593),          // Buttons, icons
                    background = Color(0xFF0D1033),         // Dark blue background
                    surface = Color(0xFF151B54),            // Lighter blue surface for contrast
                    textPrimary = Color(0xFFE8EAF6),        // Light blue-white text
                    textSecondary = Color(0xFF1A237E),      // Deep blue secondary text
                    accent = Color(0xFF5C6BC0),             // Lighter blue hyperlink
                    notesButtonBackground = Color(0xFF9FA8DA),  // Light blue
                    notesButtonText = Color(0xFF1A237E),         // Match primary
                )
                
                ColorPaletteName.BLUE_SKY -> ColorPalette(
                    primary = Color(0xFF0277BD),             // Blue - main accent
                    secondary = Color(0xFF0288D1),         // Lighter blue - buttons, icons
                    background = Color(0xFF01314D),         // Dark blue background
                    surface = Color(0xFF024269),            // Lighter blue surface
                    textPrimary = Color(0xFFE1F5FE),         // Light blue-white text
                    textSecondary = Color(0xFF01579B),       // Deep blue secondary text
                    accent = Color(0xFF03A9F4),              // Bright blue hyperlink
                    notesButtonBackground = Color(0xFF81D4FA),   // Light blue
                    notesButtonText = Color(0xFF01579B)          // Match textSecondary
                )
                
             }
        }

        
        /**
         * Helper function to create dark palette with custom accent color
         */
        fun darkPalette(accentColor: Color): ColorPalette {
            // Every field except accent and notesButtonBackground repeats the DARK palette, so
            // edit both together. For example, darkPalette(Color(0xFFE5BF8F)) yields a palette
            // equal to palette(ColorPaletteName.DARK).
            return ColorPalette(
                primary = Color(0xFF3D3D3D),
                secondary = Color(0xFF2D2D2D),
                background = Color(0xFF1A1A1A),              // Near black
                surface = Color(0xFF252525),                 // Dark gray surface
                textPrimary = Color(0xFF121212),             // Near-black text
                textSecondary = Color(0xFFBFBFBF),           // Light gray secondary text
                accent = accentColor,                        // Custom accent for check marks
                notesButtonBackground = accentColor,         // Match accent
                notesButtonText = Color(0xFF1A1A1A)          // Match background
            )
        }
    }
}
