/*
 * Names the three kinds of media a BookmarkMedia item can be.
 */
package com.renrotia.android.data.model

enum class BookmarkMediaType {
    VIDEO,
    IMAGE,
    MUSIC
}
