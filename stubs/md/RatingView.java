package md;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;

/** Stand-in for the app-rating library's view: a star bar and a comment field. */
public class RatingView extends LinearLayout {
    private final RatingBar bar;
    private final EditText comment;

    public RatingView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        bar = new RatingBar(context);
        bar.setNumStars(5);
        comment = new EditText(context);
        addView(bar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(comment);
    }

    public float getRateNumber() {
        return bar.getRating();
    }

    public String getComment() {
        return comment.getText().toString();
    }
}
