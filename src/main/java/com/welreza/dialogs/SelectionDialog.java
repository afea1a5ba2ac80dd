/*
 * Adds one check box per item, in order, and keeps the boxes in a parallel list, so mBoxes.get(i)
 * is the box for mItems.get(i). Each tap updates mSelected and tells the listener. The button
 * pushes a snapshot through a PublishSubject, so only subscribers present at the press receive it.
 */
package com.welreza.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welreza.R;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * A multiple choice dialog: one check box per item, and a button that hands the chosen items to
 * {@link #selections()}. The dialog stays open until its owner dismisses it.
 */
public class SelectionDialog<T extends SelectionItem> extends Dialog {

    /** Told of each item the user ticks or unticks. */
    public interface Listener<T> {
        void onItemToggled(T item, boolean selected);
    }

    private final List<T> mItems;
    private final List<CheckBox> mBoxes = new ArrayList<>();
    /**
     * The LinkedHashSet drops duplicates and keeps insertion order, which the emitted list
     * follows. SelectionItem uses Object's equality, so unless a subclass defines equals, only the
     * same instances match.
     */
    private final Set<T> mSelected = new LinkedHashSet<>();
    private final PublishSubject<List<T>> mSelections = PublishSubject.create();

    public SelectionDialog(Context context, String title, String subtitle, String buttonText, Listener<T> listener,
                           List<T> items) {
        super(context);
        mItems = items;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_selection);
        ((TextView) findViewById(R.id.selection_title)).setText(title);
        TextView subtitleView = findViewById(R.id.selection_subtitle);
        subtitleView.setText(subtitle);
        // A null subtitle hides its view.
        subtitleView.setVisibility(subtitle == null ? View.GONE : View.VISIBLE);
        LinearLayout list = findViewById(R.id.selection_items);
        for (T item : items) {
            CheckBox box = new CheckBox(context);
            box.setText(item.getLabel());
            box.setOnClickListener(v -> {
                // By the time the click listener runs, the CheckBox has already toggled, so
                // isChecked() is the new state.
                if (box.isChecked()) {
                    mSelected.add(item);
                } else {
                    mSelected.remove(item);
                }
                listener.onItemToggled(item, box.isChecked());
            });
            mBoxes.add(box);
            list.addView(box);
        }
        TextView button = findViewById(R.id.selection_button);
        button.setText(buttonText);
        // Copying means later ticks do not change a list that was already emitted.
        button.setOnClickListener(v -> mSelections.onNext(new ArrayList<>(mSelected)));
    }

    public void setSelectedItems(List<T> items) {
        // This replaces the whole selection. setChecked does not fire the click listeners, so the
        // Listener is not told.
        mSelected.clear();
        mSelected.addAll(items);
        // Given items that match no box stay in mSelected and are emitted, even though no box
        // shows them.
        for (int i = 0; i < mItems.size(); i++) {
            mBoxes.get(i).setChecked(mSelected.contains(mItems.get(i)));
        }
    }

    /** The chosen items, each time the button is pressed. */
    public Observable<List<T>> selections() {
        return mSelections;
    }
}
