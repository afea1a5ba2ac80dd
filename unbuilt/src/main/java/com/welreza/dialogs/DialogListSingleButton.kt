/*
 * Shows a full-screen dialog with a header, a title, a list of strings in a RecyclerView and one
 * button that only dismisses it. The constructor is private, so the dialog is built only through
 * `show`, which turns string resource ids into text first. The button background comes from
 * `CtaStyle`. `show` never passes a style, so the default `NORMAL` is always used.
 */
package com.welreza.dialogs

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import databinding.DialogListSingleButtonBinding
import ui.R

@SuppressLint("NotifyDataSetChanged")
class DialogListSingleButton private constructor(
    context: Context,
    header: String,
    title: String,
    ctaText: String,
    style: CtaStyle = CtaStyle.NORMAL,
    list: List<String>,
    listItemResId: Int
) : Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen) {

    init {
        // The semi-transparent colour is set as the window background, so the app stays faintly
        // visible behind the full-screen theme.
        window?.setBackgroundDrawableResource(R.color.black_transparent_60pc)
        val binding = DialogListSingleButtonBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        binding.header.text = header
        binding.title.text = title
        binding.ctaButton.text = ctaText
        // The button has no callback other than closing the dialog.
        binding.ctaButton.setOnClickListener { dismiss() }
        binding.ctaButton.background = ContextCompat.getDrawable(context, style.value)
        // Each row is inflated from `listItemResId`. The list is submitted after the adapter is
        // attached to the RecyclerView.
        val adapter = StringListAdapter(listItemResId)
        binding.recyclerView.adapter = adapter
        adapter.submitList(list)
    }

    companion object {
        fun show(
            context: Context,
            header: Int,
            title: Int,
            ctaText: Int,
            stringResList: List<Int>,
            listItemResId: Int
        ) {
            val resources = context.resources
            // The ids are resolved in order, so the rows keep the order of `stringResList`. An id
            // that does not exist throws `Resources.NotFoundException`.
            val list = stringResList.map { resources.getString(it) }
            DialogListSingleButton(
                context,
                resources.getString(header),
                resources.getString(title),
                resources.getString(ctaText),
                list = list,
                listItemResId = listItemResId
            ).show()
        }
    }

    enum class CtaStyle(val value: Int) {
        /**
         * Each value holds a drawable resource id that is applied as the button background.
         */
        NORMAL(R.drawable.primary_button_selector), DESTRUCTIVE(R.drawable.destructive_button_selector)
    }
}
