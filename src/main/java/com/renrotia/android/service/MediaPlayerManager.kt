/*
 * Keeps one lazily built ExoPlayer, created from the application context, for both video and audio
 * playback. The play methods create the player if needed, load a single item and start it. The
 * control methods do nothing while no player exists. After release, the next getPlayer call builds
 * a fresh instance.
 */
package com.renrotia.android.service

import android.content.Context
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class MediaPlayerManager @Inject constructor(
    @ApplicationContext private val context: Context
) {

    /**
     * Null until the first getPlayer call and again after release; pause, resume, stop and the
     * volume setters check for null instead of creating a player.
     */
    private var exoPlayer: ExoPlayer? = null

    fun getPlayer(): ExoPlayer {
        if (exoPlayer == null) {
            exoPlayer = ExoPlayer.Builder(context).build()
        }
        return exoPlayer!!
    }

    fun playVideo(uri: String, loop: Boolean = true, muted: Boolean = true) {
        val player = getPlayer()
        player.setMediaItem(MediaItem.fromUri(uri))
        // REPEAT_MODE_ONE loops the single loaded item.
        player.repeatMode = if (loop) Player.REPEAT_MODE_ONE else Player.REPEAT_MODE_OFF
        player.volume = if (muted) 0f else 1f
        player.prepare()
        player.play()
    }

    /**
     * Does not touch repeatMode, so the looping last set by playVideo stays in effect for audio.
     */
    fun playAudio(uri: String, volume: Float = 1f) {
        val player = getPlayer()
        player.setMediaItem(MediaItem.fromUri(uri))
        player.volume = volume
        player.prepare()
        player.play()
    }

    fun pause() {
        exoPlayer?.pause()
    }

    fun resume() {
        exoPlayer?.play()
    }

    fun stop() {
        exoPlayer?.apply {
            stop()
            // Clearing the items after stop leaves resume nothing to play until a play method
            // loads a new item.
            clearMediaItems()
        }
    }

    fun setVolume(volume: Float) {
        exoPlayer?.volume = volume
    }

    fun setMuted(muted: Boolean) {
        exoPlayer?.volume = if (muted) 0f else 1f
    }

    fun isPlaying(): Boolean = exoPlayer?.isPlaying ?: false

    fun release() {
        exoPlayer?.release()
        exoPlayer = null
    }
}
