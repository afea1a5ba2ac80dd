/*
 * Renders a nested text outline read from JSON into a LinearLayout, with one TextView for each
 * node that has a title. bindToViewGroup prepares shared layout params and text sizes, walks the
 * tree depth-first through showTextList, and appends a spacer after the last item. Depth picks the
 * look: level 0 is a centred medium-font heading, level 1 is centred regular text, level 2 is
 * left-aligned small text, and deeper titles are only logged. Colour comes from a tint handed down
 * by the parent, then the node's own style tint, then dark gray. The transient fields are rebuilt
 * on each bind and Gson does not serialise them.
 */
package com.welreza.model.reports;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welreza.R;
import com.welreza.bakery.Bakery;
import com.welreza.cmb_views.ViewFonts;
import com.welreza.util.CollectionUtils;
import com.welreza.util.ColorParser;
import com.welreza.util.Logger;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TextList extends Component {

    @SerializedName("title")
    private String mTitle;

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    @SerializedName("entries")
    private List<TextList> mEntries;

    public List<TextList> getEntries() {
        return mEntries;
    }

    public void setEntries(List<TextList> mEntries) {
        this.mEntries = mEntries;
    }

    /**
     * Set by bindToViewGroup and read by showTextList and addTextListItem, so showTextList must
     * not run before a bind has filled them.
     */
    private transient LinearLayout.LayoutParams mListItemParams;
    private transient LinearLayout.LayoutParams mListTitleParams;
    private transient float mListTitleTextSize;
    private transient float mListItemTextSize;
    private transient float mListSubTitleTextSize;

    public TextList(Style style, String type, String title, List<TextList> entries) {
        super(style, type);
        mTitle = title;
        mEntries = entries;
    }

    /**
     * Adds views to viewGroup without clearing it first, so binding twice appends a second copy of
     * the list.
     */
    public void bindToViewGroup(LinearLayout viewGroup, LinearLayout.LayoutParams layoutParams) {
        mListItemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int listItemMarginSize = (int) viewGroup.getResources().getDimension(R.dimen.margin_xsmall);
        mListItemParams.setMargins(listItemMarginSize, listItemMarginSize, listItemMarginSize, listItemMarginSize);
        mListTitleTextSize = ColorParser.getDimension(R.dimen.text_large);
        mListItemTextSize = ColorParser.getDimension(R.dimen.text_large);
        mListSubTitleTextSize = ColorParser.getDimension(R.dimen.text_small);

        mListTitleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int listTitleMarginSize = (int) viewGroup.getResources().getDimension(R.dimen.margin_xxxxxxsmall);
        int listTitleHorizontalMarginSize = (int) viewGroup.getResources().getDimension(R.dimen.margin_xsmall);
        mListItemParams.setMargins(listTitleHorizontalMarginSize, listTitleMarginSize, listTitleHorizontalMarginSize, listTitleMarginSize);

        // Starts at the root with level 0 and no inherited tint.
        showTextList(this, viewGroup);

        // A spacer of margin_xlarge height after the last item leaves room below the list.
        View endPadding = new View(viewGroup.getContext());
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) Bakery.getInstance().getResources().getDimension(R.dimen.margin_xlarge));
        endPadding.setLayoutParams(lp);
        viewGroup.addView(endPadding);
    }

    private void showTextList(TextList list, LinearLayout viewGroup) {
        showTextList(list, viewGroup, 0, null);
    }

    /**
     * Adds views in pre-order. For example, a root with two children that each have one child adds
     * root, child 1, its child, child 2, its child: five views if every title is set.
     */
    private void showTextList(TextList list, LinearLayout viewGroup, int level, String tint) {
        final int textColor;
        // A tint from the parent wins over the node's own style tint, and dark gray is used when
        // neither is present.
        if (tint != null) {
            textColor = ColorParser.parseColor(tint);
        } else if (null != list.mStyle && !TextUtils.isEmpty(list.mStyle.getTintColor())) {
            textColor = ColorParser.parseColor(list.getStyle().getTintColor());
        } else {
            textColor = Bakery.getInstance().getResources().getColor(R.color.gray_dark);
        }

        // A node with a null or empty title adds no view, but its entries are still walked, so an
        // untitled root works as a plain container.
        if (!TextUtils.isEmpty(list.mTitle)) {
            if (level == 0) {
                addTextListItem(viewGroup, mListTitleParams, textColor, mListTitleTextSize, R.string.font_medium, list.mTitle,Gravity.CENTER);
            } else if (level == 1) {
                addTextListItem(viewGroup, mListItemParams, textColor, mListItemTextSize, R.string.font_regular, list.mTitle,Gravity.CENTER);
            } else if (level == 2) {
                addTextListItem(viewGroup, mListItemParams, textColor, mListSubTitleTextSize, R.string.font_regular, list.mTitle,Gravity.LEFT);
            } else {
                // Level 3 and deeper add no view, yet the loop below still visits their children.
                Logger.log("#Report", "TextList: Too many levels deep. Don't know what to do with this here.");
            }
        }

        if (CollectionUtils.isEmpty(list.mEntries)) {
            // nothing left to do
        } else {
            for (TextList entry : list.mEntries) {
                // Only the root's direct children receive a tint. mStyle here is this object's
                // style, which is the root's because showTextList starts with list == this. If it
                // is null, the tint this call received is passed on instead. Grandchildren always
                // get null and resolve their own colour.
                if (level == 0) {
                    showTextList(entry, viewGroup, level + 1, mStyle != null ? mStyle.getTintColor() : tint);
                } else {
                    showTextList(entry, viewGroup, level + 1, null);
                }
            }
        }
    }

    /**
     * Builds one TextView with the given font, size, colour and gravity, and appends it to the end
     * of viewGroup.
     */
    private void addTextListItem(LinearLayout viewGroup, LinearLayout.LayoutParams params, int textColor, float textSize, int fontId, String text, int gravity) {
        TextView tv = new TextView(viewGroup.getContext());
        tv.setGravity(gravity);
        tv.setTextSize(textSize);
        tv.setLayoutParams(params);
        Resources resources = viewGroup.getContext().getResources();
        int marginSmall = (int) resources.getDimension(R.dimen.margin_xxxsmall);
        // These margins are written into the params object that was passed in, and that object is
        // shared. Every item that uses the same params therefore ends up with these margins.
        params.setMargins(marginSmall, marginSmall, marginSmall, marginSmall);

        Typeface font = ViewFonts.getTypeface(viewGroup.getContext(), fontId);
        tv.setTypeface(font);
        tv.setText(text);
        tv.setTextColor(textColor);
        viewGroup.addView(tv, params);
    }

}
