package com.renrotia.android.util

object Constants {
    // Font size limits
    const val MIN_FONT_SIZE = 12f
    const val MAX_FONT_SIZE = 120f
    const val DEFAULT_FONT_SIZE = 48f
    const val DEFAULT_REFERENCE_FONT_SIZE = 24f

    // NDI settings
    const val NDI_WIDTH = 1920
    /**
     * NDI frames are 1920x1080 (16:9), sent at 30 fps or at 1 fps.
     */
    const val NDI_HEIGHT = 1080
    const val NDI_FPS = 30
    const val NDI_STATIC_FPS = 1

    // Bookmark limits
    const val MAX_BOOKMARKS = 12

    // Media slot limits
    const val MAX_MEDIA_SLOTS = 4
}
