/*
 * Describes a report button that carries an action type and label text and turns them into a
 * tappable view. bindToViewGroup builds a TextView styled as a rounded, outlined button from
 * dimension and font resources. It colours the button from the inherited style when one is set,
 * then appends it to the parent. A tap logs a report-action event that carries the action type.
 */
package com.welreza.model.reports;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welreza.R;
import com.welreza.bakery.EventLogger;
import com.welreza.cmb_views.ViewFonts;
import com.welreza.enums.EventType;
import com.google.gson.annotations.SerializedName;

public class Action extends Component {

    /**
     * Serialized as action_type; a tap reports this value in the logged event.
     */
    @SerializedName("action_type")
    private String mActionType;
    @SerializedName("text")
    private String mText;


    public Action(Style style, String type, String actionType, String text) {
        super(style, type);
        mActionType = actionType;
        mText = text;
    }

    public String getActionType() {
        return mActionType;
    }

    public void setActionType(String actionType) {
        mActionType = actionType;
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
    }

    /**
     * The passed layout params are not used; the button builds its own: full width, the
     * height_button dimension as height, margin_med on both sides and margin_xlarge below.
     */
    public void bindToViewGroup(LinearLayout parentView, LinearLayout.LayoutParams lp) {
        final Context context = parentView.getContext();
        Resources resources = context.getResources();
        int marginMedium = (int) resources.getDimension(R.dimen.margin_med);
        int marginXLarge = (int) resources.getDimension(R.dimen.margin_xlarge);
        TextView button = new TextView(parentView.getContext());
        LinearLayout.LayoutParams buttonLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                (int) resources.getDimension(R.dimen.height_button));
        buttonLp.setMargins(marginMedium, 0, marginMedium, marginXLarge);

        button.setLayoutParams(buttonLp);
        button.setText(mText);
        // The size is read as a pixel value and applied with COMPLEX_UNIT_PX, so density scaling
        // from the resource happens once and is not repeated inside setTextSize.
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_small));
        button.setGravity(Gravity.CENTER);
        button.setTypeface(ViewFonts.getTypeface(context, resources.getString(R.string.font_medium)));
        ViewFonts.applyFontStyle(button);

        GradientDrawable buttonBg = new GradientDrawable();
        buttonBg.setShape(GradientDrawable.RECTANGLE);
        buttonBg.setCornerRadius(resources.getDimension(R.dimen.border_corner_radius_small));
        // Without a style, the drawable has no stroke or fill and the text keeps its default
        // colour. With a style, the tint hex drives both the outline and the text. Each value gets
        // a leading '#', so the style must hold bare hex such as 1A2B3C, and Color.parseColor
        // throws IllegalArgumentException on a malformed string.
        if (mStyle != null) {
            buttonBg.setStroke((int) resources.getDimension(R.dimen.stroke_width),
                    Color.parseColor("#" + mStyle.getTintColor()));
            buttonBg.setColor(Color.parseColor("#" + mStyle.getBackgroundColor()));
            button.setTextColor(Color.parseColor("#" + mStyle.getTintColor()));
        }
        button.setBackground(buttonBg);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle args = new Bundle();
                // mActionType is read when the tap happens, not when the view is built, so a later
                // setActionType changes what gets logged.
                args.putSerializable("action_type", mActionType);
                EventLogger.logEvent(EventType.REPORT_ACTION_TAKEN, args);
            }
        });
        parentView.addView(button);
    }
}
