package od;

/** Stand-in for the app-rating library's result listener. */
public interface RatingResultListener {
    void onLowRating(int rating, String comment);

    void onHighRating(int rating);

    void onDeclined();

    void onRemindLater();
}
