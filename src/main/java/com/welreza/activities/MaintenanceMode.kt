/*
 * Shows a full-screen maintenance dialog and shuts the app down once the screen stops. `launch`
 * posts an Intent to the main looper that starts this activity in a new task and clears the
 * existing one, and it sets `isActive` so later calls do nothing. `onCreate` inflates the layout
 * and shows the dialog, whose "got it" button and dismiss action both call `finishAndRemoveTask`.
 * `onStop` then ends the process.
 */
package com.welreza.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.welreza.R
import com.welreza.dialogs.DialogPrimarySecondaryVertical
import kotlin.system.exitProcess

class MaintenanceMode : AppCompatActivity() {

    /**
     * The primary button and the dismiss action share this lambda, so either way of closing the
     * dialog ends the task in the same way.
     */
    private val finishAndRemoveClickListener: () -> Unit = { finishAndRemoveTask() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_maintenance_mode)
        showDialog(this)
    }

    override fun onStop() {
        super.onStop()
        // Leaving the screen by any route removes the task and then exits the process with status
        // 0, so the user never returns to the earlier app state.
        finishAndRemoveTask()
        exitProcess(0)
    }

    fun showDialog(context: Context) {
        DialogPrimarySecondaryVertical.show(
            context = context,
            primaryCtaStyle = DialogPrimarySecondaryVertical.PrimaryCtaStyle.NORMAL,
            imageDrawableResId = R.drawable.ic_maintenancespot,
            titleResId = R.string.maintenance_mode_title,
            captionResId = R.string.maintenance_mode_description,
            primaryCtaTextResId = R.string.got_it,
            onPrimaryCtaClick = finishAndRemoveClickListener,
            secondaryCtaTextResId = null,
            onSecondaryCtaClick = null,
            onDismissClick = finishAndRemoveClickListener
        )
    }

    companion object {
        // Whether the maintenance screen has already been launched
        var isActive = false

        @JvmStatic
        @Synchronized
        fun launch(appContext: Context) {
            // `@Synchronized` makes this check-and-set one step across threads, so concurrent
            // callers post at most one launch. Once the flag is set, later calls return without
            // launching.
            if (!isActive) {
                // The start is posted to the main looper, so callers on any thread can trigger it.
                Handler(Looper.getMainLooper())
                    .post {
                        Intent(appContext, MaintenanceMode::class.java).apply {
                            // `NEW_TASK` is needed to start an activity from a non-activity
                            // context such as the application. `CLEAR_TASK` drops whatever
                            // activities the task already held.
                            addFlags(
                                Intent.FLAG_ACTIVITY_CLEAR_TASK or
                                        Intent.FLAG_ACTIVITY_NEW_TASK or
                                        Intent.FLAG_ACTIVITY_SINGLE_TOP
                            )
                        }
                            .also(appContext::startActivity)
                    }
                // The flag is set as soon as the launch is posted, before the activity has
                // actually started.
                isActive = true
            }
        }
    }
}
