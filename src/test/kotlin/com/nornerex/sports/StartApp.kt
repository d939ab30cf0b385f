package com.nornerex.sports

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.PixelCopy
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The app's start here (README): the stand-in for the sports servers (stubs/) and the real SportsApp
 * and MainActivity under Robolectric, pointed at it. It waits for today's games on the first screen
 * (Scores), then writes what the window shows to a PNG and prints its path. Not part of the test run
 * (surefire excludes it); run it by name.
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class StartApp {
    init {
        TestStandIn.url
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun start() {
        // Today's games are in once a card names its league next to the league's chip.
        compose.waitUntil(30_000) { compose.onAllNodesWithText("NBA").fetchSemanticsNodes().size > 1 }
        compose.waitForIdle()
        val window = compose.activity.window
        val shot = Bitmap.createBitmap(window.decorView.width, window.decorView.height, Bitmap.Config.ARGB_8888)
        var result = -1
        PixelCopy.request(window, shot, { result = it }, Handler(Looper.getMainLooper()))
        shadowOf(Looper.getMainLooper()).idle()
        check(result == PixelCopy.SUCCESS) { "PixelCopy failed: $result" }
        val file = File(System.getProperty("sports.screenshotDir") ?: "target", "start.png")
        file.parentFile?.mkdirs()
        file.outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("START: screen written to ${file.absolutePath}")
    }
}
