/*
 * Shows a terms screen that the user must accept to move on. The "later" view only shows a toast
 * and stays here. The continue button writes AcceptedTerms as false to the PREFS preferences,
 * opens SplashActivity and finishes this screen. The body text joins string resources with two
 * anchors whose hrefs come from remote config. Each parsed URLSpan is then swapped for a
 * TermsLinkSpan over the same range, so taps go through TermsLinkSpan.
 */
package com.tallatia.save_photo_video_stories.Activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import app.callbacks.AppActivity;
import app.callbacks.TermsLinkSpan;

import com.tallatia.save_photo_video_stories.app.App;
import com.nexa.saverforinsta.R;

public class AcceptTermActivity extends AppActivity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        App.currentActivity = this;
        setContentView(R.layout.activity_accept_terms);
        TextView textView = findViewById(R.id.term_text);
        final Button button = findViewById(R.id.continue_);
        findViewById(R.id.tvLater).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                Toast.makeText(AcceptTermActivity.this, AcceptTermActivity.this.getString(R.string.agree_to_continue), Toast.LENGTH_LONG).show();
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                SharedPreferences.Editor edit = AcceptTermActivity.this.getSharedPreferences("PREFS", MODE_PRIVATE).edit();
                edit.putBoolean("AcceptedTerms", false);
                edit.apply();
                AcceptTermActivity.this.startActivity(new Intent(AcceptTermActivity.this, SplashActivity.class));
                AcceptTermActivity.this.finish();
            }
        });
        // The remote value goes into the href as-is, with no escaping. A value containing a quote
        // would change how the anchor parses.
        String termLink = "<a href=\"" + App.remoteConfig.getString("term_link") + "\">" + getString(R.string.term_of_use) + "</a>";
        String privacyLink = new StringBuilder("<a href=\"").append(App.remoteConfig.getString("privacy_link")).append("\">").append(getString(R.string.privacy)).append("</a>").toString();
        Spanned fromHtml = Html.fromHtml(getString(R.string.accept_terms) + " " + termLink + " " + getString(R.string.confirm_policy) + " " + privacyLink);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(fromHtml);
        // Collects every URLSpan over the whole text. This includes the two built anchors and any
        // links already in the string resources.
        URLSpan[] uRLSpanArr = spannableStringBuilder.getSpans(0, fromHtml.length(), URLSpan.class);
        for (URLSpan uRLSpan : uRLSpanArr) {
            int spanStart = spannableStringBuilder.getSpanStart(uRLSpan);
            int spanEnd = spannableStringBuilder.getSpanEnd(uRLSpan);
            int spanFlags = spannableStringBuilder.getSpanFlags(uRLSpan);
            // The new span is added with the old span's start, end and flags before the old span
            // is removed. Once a span is removed, its position can no longer be read.
            spannableStringBuilder.setSpan(new TermsLinkSpan(this, uRLSpan), spanStart, spanEnd, spanFlags);
            spannableStringBuilder.removeSpan(uRLSpan);
        }
        textView.setText(spannableStringBuilder);
        // LinkMovementMethod passes taps on to clickable spans. Without it, the link text would
        // not respond.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
