/*
 * An AlertDialog around a RatingView whose rate, never and later buttons go to the app's
 * listeners; the result listener is only stored.
 */
package md;

import android.app.AlertDialog;
import android.content.Context;

import app.callbacks.ActionClickListener;
import app.listeners.DialogActionListener;
import app.listeners.RateReminderClickListener;
import od.RatingResultListener;

/** Stand-in for the app-rating library's dialog: stars and a comment; rate, never, later. */
public class RatingDialog extends AlertDialog {
    public RatingConfig.Builder.RatingSettings data = new RatingConfig.Builder.RatingSettings();
    private RatingResultListener listener;

    public RatingDialog(Context context) {
        super(context);
        RatingView view = new RatingView(context);
        setView(view);
        setButton(BUTTON_POSITIVE, context.getString(com.nexa.saverforinsta.R.string.rate), new DialogActionListener(view, this));
        setButton(BUTTON_NEGATIVE, context.getString(com.nexa.saverforinsta.R.string.never), new ActionClickListener(this));
        setButton(BUTTON_NEUTRAL, context.getString(com.nexa.saverforinsta.R.string.later), new RateReminderClickListener(this));
    }

    public RatingResultListener getListener() {
        return listener;
    }

    public void setListener(RatingResultListener listener) {
        this.listener = listener;
    }
}
