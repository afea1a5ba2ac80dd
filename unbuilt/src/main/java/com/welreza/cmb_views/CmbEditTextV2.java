/*
 * Text field that applies a font named in its XML attributes and draws in software. It pushes text
 * changes and editor actions into two RxJava subjects for subscribers. Editor actions are
 * published but left unconsumed.
 */
package com.welreza.cmb_views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.welreza.cmb_views.events.EditorActionEvent;
import com.widget.edittext.BaseEditText;

import io.reactivex.subjects.PublishSubject;

public class CmbEditTextV2 extends BaseEditText {

    /**
     * A PublishSubject hands each event only to the subscribers present at that moment. Nothing is
     * replayed to anyone who subscribes later.
     */
    final PublishSubject<Editable> textChangeSubject = PublishSubject.create();
    private final PublishSubject<EditorActionEvent> editorActionSubject = PublishSubject.create();

    public CmbEditTextV2(Context context) {
        // Delegates down the chain to the three-argument constructor, which does the shared setup
        // first.
        this(context, null);

        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    public CmbEditTextV2(Context context, AttributeSet attrs) {
        this(context, attrs, android.support.v7.appcompat.R.attr.editTextStyle);
        readAttributes(context, attrs);

        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    public CmbEditTextV2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);

        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // Every constructor ends in this one, so each view gets exactly one watcher.
        addTextChangedListener(new TextChangeWatcher(this));

        setOnEditorActionListener(this::onEditorAction);
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        editorActionSubject.onNext(new EditorActionEvent(v, actionId, event));
        // not consumed, so the default editor handling still runs
        return false;
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // getString returns null when customFont is not set, and that null goes straight to
        // setCustomFont.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CmbEditText);
        String font = a.getString(R.styleable.CmbEditText_customFont);
        setCustomFont(context, font);
        // Recycle must come after the last read from the TypedArray, because a recycled array must
        // not be used again.
        a.recycle();
    }

    /**
     * Returns whether FontCache found a typeface. When it did not, the current typeface is left
     * unchanged.
     */
    public boolean setCustomFont(Context context, String input) {
        Typeface tf = FontCache.getTypeface(context, input);
        if (tf != null) {
            setTypeface(tf);
            return true;
        }
        return false;
    }
}
