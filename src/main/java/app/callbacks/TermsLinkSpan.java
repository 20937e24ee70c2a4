/*
 * Clickable span for AcceptTermActivity's text. A click opens an in-app DocumentDialog for the
 * linked document instead of following the URL.
 */
package app.callbacks;

import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

import app.dialogs.DocumentDialog;

import com.tallatia.save_photo_video_stories.Activities.AcceptTermActivity;

public class TermsLinkSpan extends ClickableSpan {
    public final URLSpan span;
    public final AcceptTermActivity activity;

    public TermsLinkSpan(AcceptTermActivity activity, URLSpan span){
       this.activity = activity;
       this.span = span;
    }
    @Override
    public void onClick(View view) {
        String type = "policy";
        // Any URL containing "terms" selects term_of_use; every other URL selects policy. The same
        // string is also used as the dialog's fragment tag.
        if (span.getURL().contains("terms")) type = "term_of_use";
        DocumentDialog dialog = DocumentDialog.newInstance(type);
        dialog.show(activity.getSupportFragmentManager(),type);
    }
}
