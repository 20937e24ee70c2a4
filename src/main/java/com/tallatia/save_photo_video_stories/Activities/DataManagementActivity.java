/*
 * Shows the data-management layout with its toolbar as the action bar. The toolbar has an up arrow
 * and its title and icon are tinted dark. Tapping the up arrow acts like the back button.
 */
package com.tallatia.save_photo_video_stories.Activities;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import app.callbacks.AppActivity;

import com.tallatia.save_photo_video_stories.app.App;
import com.nexa.saverforinsta.R;

public class DataManagementActivity extends AppActivity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_data);
        App.currentActivity = this;
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Any exception during toolbar setup is printed and ignored, so the screen still opens.
        // For example, a null navigation icon would throw here.
        try {
            setSupportActionBar(toolbar);
            ActionBar supportActionBar = getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setDisplayHomeAsUpEnabled(true);
                supportActionBar.setDisplayShowHomeEnabled(true);
                toolbar.setTitleTextColor(getResources().getColor(R.color.text_color_black));
                // SRC_ATOP keeps the icon's shape and replaces its colour, matching the title
                // colour.
                toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.text_color_black), PorterDuff.Mode.SRC_ATOP);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // android.R.id.home is the up arrow enabled in onCreate. Every other item goes to the
        // default handling.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
