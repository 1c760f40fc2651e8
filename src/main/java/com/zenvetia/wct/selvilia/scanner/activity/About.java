/*
 * Shows a label with the app's version: the localized version caption and the build version from
 * DateTimeUtil, joined by one space.
 */
package com.zenvetia.wct.selvilia.scanner.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zenvetia.wct.selvilia.scanner.R;
import com.zenvetia.wct.selvilia.scanner.utility.DateTimeUtil;

/**
 * Shows the app version, opened from Setting's about entry.
 */
public class About extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);
        TextView version = findViewById(R.id.tv_version);
        version.setText(getString(R.string.Com_About_AppVersion_WCT) + " " + DateTimeUtil.getBuildVersion(this));
    }
}
