/*
 * Shows the tips from a string-array resource as a plain list of single text rows under its own
 * toolbar.
 */
package com.welreza.feature.tips;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.welreza.R;

/**
 * The dating tips, one a row.
 */
public class TipsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tips);
        // The toolbar has to be set as the action bar first, so that the title set on the next
        // line appears in it.
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        setTitle(R.string.tips_and_reports_tips);
        ((ListView) findViewById(R.id.tips_list)).setAdapter(new ArrayAdapter<>(this,
                android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.tips)));
    }
}
