package md;

/** Stand-in for the app-rating library's settings: ratings at or below the threshold count as low. */
public class RatingConfig {
    public static class Builder {
        public static class RatingSettings {
            public int threshold = 3;
        }
    }
}
