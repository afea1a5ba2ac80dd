/*
 * Describes a centred report heading with a title and a subtitle, each either plain text or a list
 * of segments that may be highlighted. bindToViewGroup appends four children to the parent in
 * order: a spacer, the title row, the subtitle row and a second spacer. Each row's views come from
 * createTextView, called once for a plain string or once per segment. Highlighted segments take
 * the style tint; all other text uses gray_dark.
 */
package com.welreza.model.reports;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welreza.R;
import com.welreza.cmb_views.ViewFonts;
import com.welreza.util.CollectionUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ComponentHeader extends Component {

    @SerializedName("title")
    private String mTitle;
    @SerializedName("subtitle")
    private String mSubtitle;
    /**
     * Used only when the plain title is null or empty; each segment becomes its own TextView in
     * the row.
     */
    @SerializedName("attributed_title")
    private List<AttributedString> mAttributedTitle;
    @SerializedName("attributed_subtitle")
    private List<AttributedString> mAttributedSubtitle;

    public ComponentHeader(Style style, String type, String title, String subtitle,
                           List<AttributedString> attributedTitle,
                           List<AttributedString> attributedSubtitle) {
        super(style, type);
        mTitle = title;
        mSubtitle = subtitle;
        mAttributedTitle = attributedTitle;
        mAttributedSubtitle = attributedSubtitle;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getSubtitle() {
        return mSubtitle;
    }

    public void setSubtitle(String subtitle) {
        mSubtitle = subtitle;
    }

    public List<AttributedString> getAttributedTitle() {
        return mAttributedTitle;
    }

    public void setAttributedTitle(List<AttributedString> attributedTitle) {
        mAttributedTitle = attributedTitle;
    }

    public List<AttributedString> getAttributedSubtitle() {
        return mAttributedSubtitle;
    }

    public void setAttributedSubtitle(List<AttributedString> attributedSubtitle) {
        mAttributedSubtitle = attributedSubtitle;
    }

    /**
     * The passed layout params are not used. Rows are horizontal and centred, so segments sit side
     * by side like one line of text.
     */
    public void bindToViewGroup(LinearLayout parent, LinearLayout.LayoutParams lp) {
        Context context = parent.getContext();
        Resources resources = context.getResources();

        // Add top margin
        View topSpace = new View(context);
        // Spacers of margin_xlarge height give vertical gaps above and below the heading, since
        // the rows themselves set no margins.
        ViewGroup.LayoutParams vlp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) resources.getDimension(R.dimen.margin_xlarge));
        topSpace.setLayoutParams(vlp);
        parent.addView(topSpace);

        LinearLayout titleView = new LinearLayout(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setOrientation(LinearLayout.HORIZONTAL);

        // A non-empty plain title wins and the attributed title is ignored. If both are empty, an
        // empty row is still added, which keeps the child order fixed.
        if (!TextUtils.isEmpty(mTitle)) {
            TextView textView = createTextView(context, resources, mTitle, false, null, true);
            titleView.addView(textView);
        } else {
            if (!CollectionUtils.isNullOrEmpty(mAttributedTitle)) {
                for (AttributedString attributedString : mAttributedTitle) {
                    // Example: segments (Your, not highlighted) and (best, highlighted) with tint
                    // 1A2B3C give two views: Your in gray_dark and best coloured #1A2B3C.
                    TextView textView = createTextView(
                            context, resources, attributedString.mText, attributedString.mIsHighlighted, mStyle.getTintColor(), true);
                    titleView.addView(textView);
                }
            }
        }
        parent.addView(titleView);

        LinearLayout subtitleView = new LinearLayout(context);
        subtitleView.setGravity(Gravity.CENTER);
        subtitleView.setOrientation(LinearLayout.HORIZONTAL);

        // Same precedence as the title: the plain subtitle first, then the segments, drawn at the
        // smaller text_small size.
        if (!TextUtils.isEmpty(mSubtitle)) {
            TextView textView = createTextView(context, resources, mSubtitle, false, null, false);
            subtitleView.addView(textView);
        } else {
            if (!CollectionUtils.isNullOrEmpty(mAttributedSubtitle)) {
                for (AttributedString attributedString : mAttributedSubtitle) {
                    TextView textView = createTextView(
                            context, resources, attributedString.mText, attributedString.mIsHighlighted, mStyle.getTintColor(), false);
                    subtitleView.addView(textView);
                }
            }
        }
        parent.addView(subtitleView);

        // Add bottom margin
        View bottomSpace = new View(context);
        vlp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) resources.getDimension(R.dimen.margin_xlarge));
        bottomSpace.setLayoutParams(vlp);
        parent.addView(bottomSpace);
    }

    /**
     * hex is parsed only when highlighted is true, so plain text can pass null. A highlighted
     * segment needs a bare hex tint, because '#' is prefixed and Color.parseColor throws
     * IllegalArgumentException on bad input. isTitle picks text_xlarge over text_small.
     */
    private TextView createTextView(Context context, Resources resources, String text, boolean highlighted, String hex, boolean isTitle) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTypeface(ViewFonts.getTypeface(context, resources.getString(R.string.font_regular)));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(isTitle ? R.dimen.text_xlarge : R.dimen.text_small));
        textView.setTextColor(highlighted ? Color.parseColor("#" + hex) : resources.getColor(R.color.gray_dark));
        return textView;
    }

    /**
     * One title or subtitle segment. It has no constructor or accessors: values arrive through the
     * text and highlight fields, the outer class reads them directly, and a missing highlight
     * stays false.
     */
    public static class AttributedString implements Serializable {

        @SerializedName("text")
        private String mText;
        @SerializedName("highlight")
        private boolean mIsHighlighted;
    }
}
