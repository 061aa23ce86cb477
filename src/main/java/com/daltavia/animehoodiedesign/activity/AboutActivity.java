/*
 * Shows the about screen: a toolbar whose up arrow leaves the screen as back does, and a text view
 * holding the publisher email read from Prefs, or the default when nothing is stored.
 */
package com.daltavia.animehoodiedesign.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.daltavia.animehoodiedesign.R;
import com.pixplicity.easyprefs.library.Prefs;

import static com.daltavia.animehoodiedesign.utils.Constant.PUBLISHER_EMAIL;

public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is called only after setSupportActionBar, which makes the toolbar
        // the action bar it returns.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        /*
         * Publisher email stored by MainActivity from the ads answer
         * */
        TextView publisherEmail = findViewById(R.id.publisher_email);
        publisherEmail.setText(Prefs.getString(PUBLISHER_EMAIL, ""));
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        // Returning true marks the up event as handled.
        return true;
    }
}
