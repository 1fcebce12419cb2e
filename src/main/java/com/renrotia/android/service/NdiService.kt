/*
 * Tracks whether each of two NDI outputs is on, using two flags. The start and stop methods only
 * flip a flag. Each frame method returns early while its output is off. Release turns both outputs
 * off.
 */
package com.renrotia.android.service

import android.graphics.Bitmap
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class NdiService @Inject constructor() {

    private var isNdi1Active = false
    private var isNdi2Active = false

    fun startNdi1(name: String = "RenroTia NDI 1") {
        // NDI integration stub: only marks the output as active
        isNdi1Active = true
    }

    fun startNdi2(name: String = "RenroTia NDI 2") {
        // NDI integration stub
        isNdi2Active = true
    }

    fun stopNdi1() {
        isNdi1Active = false
    }

    fun stopNdi2() {
        isNdi2Active = false
    }

    fun sendFrameToNdi1(bitmap: Bitmap) {
        if (!isNdi1Active) return
    }

    fun sendFrameToNdi2(bitmap: Bitmap) {
        if (!isNdi2Active) return
    }

    fun release() {
        stopNdi1()
        stopNdi2()
    }
}
