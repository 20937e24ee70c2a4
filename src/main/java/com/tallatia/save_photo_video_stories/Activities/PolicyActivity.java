/*
 * Shows a settings screen of links about policies and stored data. Three rows open a
 * DocumentDialog chosen by a key string, one row starts DataManagementActivity, and one row wipes
 * the WebView cookie store and web storage, which every WebView in the app process shares.
 * App.currentActivity is set on creation so code that reads it sees this screen.
 */
package com.tallatia.save_photo_video_stories.Activities;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebStorage;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.tallatia.save_photo_video_stories.app.App;
import com.nexa.saverforinsta.R;

import app.callbacks.AppActivity;

import app.dialogs.DocumentDialog;

import androidx.appcompat.app.ActionBar;

public class PolicyActivity extends AppActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy);
        App.currentActivity = this;
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Tinting runs inside the try, so a failure here, such as a null navigation icon, is only
        // logged and the rest of the screen still gets its click listeners.
        try {
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setDisplayShowHomeEnabled(true);
                toolbar.setTitleTextColor(getResources().getColor(R.color.text_color_black));
                toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.text_color_black), PorterDuff.Mode.SRC_ATOP);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        findViewById(R.id.privayPolicy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                try {
                    // The key given to newInstance selects the document, and the same string is
                    // used as the fragment tag, so each document type has its own tag.
                    DocumentDialog documentDialog = DocumentDialog.newInstance("policy");
                    documentDialog.show(getSupportFragmentManager(), "policy");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        findViewById(R.id.termOfUse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    DocumentDialog documentDialog = DocumentDialog.newInstance("term_of_use");
                    documentDialog.show(getSupportFragmentManager(), "term_of_use");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        findViewById(R.id.cookiesPolicy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    DocumentDialog documentDialog = DocumentDialog.newInstance("cookie_policy_link");
                    documentDialog.show(getSupportFragmentManager(), "cookie_policy_link");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        findViewById(R.id.dataManagement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PolicyActivity.this, DataManagementActivity.class);
                startActivity(intent);
            }
        });

        findViewById(R.id.clearCache).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cookie acceptance stays on, so pages loaded later can set cookies again after
                // the wipe.
                CookieManager.getInstance().setAcceptCookie(true);
                // Below Lollipop no cookie is removed and only web storage is cleared. The null
                // callbacks mean no result is reported, and flush writes the emptied cookie store
                // to disk.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    CookieManager.getInstance().removeSessionCookies(null);
                    CookieManager.getInstance().removeAllCookies(null);
                    CookieManager.getInstance().flush();
                }
                // Together with the cookie removal, this drops the data that pages stored through
                // WebView web storage for all origins.
                WebStorage.getInstance().deleteAllData();
                Toast.makeText(PolicyActivity.this, getString(R.string.cleared), Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar up arrow acts as the back key, and returning true stops any further handling
        // of the item.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
