/*
 * Instances come only from show(), which builds the dialog and shows it in one call; the views are
 * filled in onCreate, which Dialog runs when it is first shown. The image and caption are hidden
 * when no resource is given. The secondary button is wired only when it has a label. Both buttons
 * dismiss the dialog before running their callback, while onDismissClick runs only when the dialog
 * is cancelled.
 */
package com.welreza.dialogs

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.welreza.R

/**
 * Dialog with an image, a title, a caption and a primary button over an optional secondary one.
 */
class DialogPrimarySecondaryVertical private constructor(
    context: Context,
    private val primaryCtaStyle: PrimaryCtaStyle,
    @DrawableRes private val imageDrawableResId: Int?,
    @StringRes private val titleResId: Int,
    @StringRes private val captionResId: Int?,
    @StringRes private val primaryCtaTextResId: Int,
    private val onPrimaryCtaClick: (() -> Unit)?,
    @StringRes private val secondaryCtaTextResId: Int?,
    private val onSecondaryCtaClick: (() -> Unit)?,
    private val onDismissClick: (() -> Unit)?
) : Dialog(context) {

    /**
     * Each style names the colour resource used as the primary button's background; NORMAL is the
     * only style.
     */
    enum class PrimaryCtaStyle(val backgroundColorResId: Int) {
        NORMAL(R.color.primary)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The title feature is dropped before setContentView, as Android requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_primary_secondary_vertical)

        val image = requireViewById<ImageView>(R.id.dialog_image)
        // A null resource hides the image with GONE, so it takes no space; the caption follows the
        // same rule.
        if (imageDrawableResId != null) image.setImageResource(imageDrawableResId) else image.visibility = View.GONE
        requireViewById<TextView>(R.id.dialog_title).setText(titleResId)
        val caption = requireViewById<TextView>(R.id.dialog_caption)
        if (captionResId != null) caption.setText(captionResId) else caption.visibility = View.GONE

        requireViewById<Button>(R.id.dialog_primary_cta).apply {
            setText(primaryCtaTextResId)
            setBackgroundColor(ContextCompat.getColor(context, primaryCtaStyle.backgroundColorResId))
            setTextColor(ContextCompat.getColor(context, R.color.text_light))
            // The dialog closes first, so it is gone whether or not a callback was given.
            setOnClickListener {
                dismiss()
                onPrimaryCtaClick?.invoke()
            }
        }
        // Without a label the secondary button keeps the visibility its layout gives it and gets
        // no listener.
        if (secondaryCtaTextResId != null) {
            requireViewById<Button>(R.id.dialog_secondary_cta).apply {
                visibility = View.VISIBLE
                setText(secondaryCtaTextResId)
                setOnClickListener {
                    dismiss()
                    onSecondaryCtaClick?.invoke()
                }
            }
        }
        // Cancelling is separate from dismiss(), so the button clicks never reach onDismissClick.
        setOnCancelListener { onDismissClick?.invoke() }
    }

    companion object {
        /**
         * This lets Java call show on the class itself, but Java must pass every argument, because
         * Kotlin defaults are not visible there without JvmOverloads.
         */
        @JvmStatic
        fun show(
            context: Context,
            primaryCtaStyle: PrimaryCtaStyle,
            @DrawableRes imageDrawableResId: Int? = null,
            @StringRes titleResId: Int,
            @StringRes captionResId: Int? = null,
            @StringRes primaryCtaTextResId: Int,
            onPrimaryCtaClick: (() -> Unit)? = null,
            @StringRes secondaryCtaTextResId: Int? = null,
            onSecondaryCtaClick: (() -> Unit)? = null,
            onDismissClick: (() -> Unit)? = null
        ): DialogPrimarySecondaryVertical =
            DialogPrimarySecondaryVertical(
                context, primaryCtaStyle, imageDrawableResId, titleResId, captionResId,
                primaryCtaTextResId, onPrimaryCtaClick, secondaryCtaTextResId,
                onSecondaryCtaClick, onDismissClick
            ).also { it.show() }
    }
}
