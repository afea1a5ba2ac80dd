package com.welreza.model.reports;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welreza.R;
import com.google.gson.annotations.SerializedName;

public class FloatingTitle extends Component {

    @SerializedName("text")
    private String mText;

    public FloatingTitle(Style style, String type, String text) {
        super(style, type);
        mText = text;
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
    }

    /**
     * The layout is inflated on its own and then added to parent, so findViewById searches only
     * this title even when several floating titles are bound to the same parent.
     */
    public void bindToViewGroup(LinearLayout parent, LinearLayout.LayoutParams lp) {
        Context context = parent.getContext();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout floatingTextView = (LinearLayout) inflater.inflate(R.layout.report_component_floating_title, parent, false);
        parent.addView(floatingTextView);
        TextView textView = floatingTextView.findViewById(R.id.report_component_floating_title_text);

        textView.setText(mText);
    }
}
