/*
 * Lists the two NDI output targets, each with its label.
 */
package com.renrotia.android.data.model

enum class VideoOutputDestination(val displayName: String) {
    NDI_1("NDI 1"),
    NDI_2("NDI 2")
}
