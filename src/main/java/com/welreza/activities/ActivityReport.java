package com.welreza.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The report screen, opened with the report's id in the "report_id" extra. For now it shows only
 * that id; drawing the report from its cards is the report screen's own issue (issue 9).
 */
public class ActivityReport extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(getIntent().getStringExtra("report_id"));
        setContentView(text);
    }
}
