/*
 * Shows a promotional screen whose download text opens an external store page through a view
 * intent and whose cross image closes the activity. Orientation and theme are set in onCreate
 * before the layout is inflated.
 */
package com.example.runmain.activity

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.widget.ImageView
import com.example.runmain.views.LatoRegularTextView
import com.dravavik.bledemo.dravavik.MyLogger
import com.dravavik.bledemo.utils.Util
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R

class BandActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so the orientation request is in place before any view
        // exists.
        setOrientation(this)
        super.onCreate(savedInstanceState)
        // The theme must be applied before setContentView, or the inflated views keep the default
        // theme.
        Util.onActivityCreateSetTheme(this, this)
        setContentView(R.layout.activity_band_new_run)
        findViewById<LatoRegularTextView>(R.id.tvDownloadTracker).setOnClickListener {
            // Passes the store address to whichever installed app handles ACTION_VIEW for that
            // URI.
            startActivity(
                Intent(
                    Intent.ACTION_VIEW, Uri.parse(
                        "https://play.google.com/store/apps/details?id=fitness.evnomex.fitnesstracker.bestfitnessbands.fitnesstrackerforwalkingandjogging"
                    )
                )
            )
        }
        findViewById<ImageView>(R.id.ivCross).setOnClickListener { finish() }
    }
    fun setOrientation(context: Activity) {
        MyLogger.println("Only fullscreen opaque activities can request orientation" + Build.VERSION.SDK_INT)
        // Portrait is locked only below API 26; on O and later the device orientation applies.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) context.requestedOrientation =
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }
}
