/*
 * Static helpers for screens: applying and saving the night mode, a loading dialog, reading the
 * stored web session cookie, dp conversion, image decoding, speed text, grid sizes, keyboard
 * hiding and connectivity. Some fall back on App.currentActivity or App.instance instead of a
 * passed context, so they need those set when called. Several catch exceptions, print them and
 * return a default value instead of throwing.
 */
package app.media;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageDecoder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;

import com.tallatia.save_photo_video_stories.Activities.SavedCollectionActivity;
import com.tallatia.save_photo_video_stories.Activities.TagsActivity;
import com.tallatia.save_photo_video_stories.app.App;
import com.nexa.saverforinsta.R;

import android.util.DisplayMetrics;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ScreenUtils {

    public static void setNightMode(Context context, String value) {
        try {
            int mode = AppCompatDelegate.MODE_NIGHT_NO;
            // A non-empty value is stored under "isNightModeEnabled" in "PREFS". Only "dark" (any
            // case) gives night mode, and any other text gives day mode but is still stored. An
            // empty value is not stored.
            if (!value.equalsIgnoreCase("")) {
                if (value.equalsIgnoreCase("dark")) {
                    mode = AppCompatDelegate.MODE_NIGHT_YES;
                }
                // With no context passed, preferences are written through the current activity.
                if (context == null) {
                    context = App.currentActivity;
                }
                SharedPreferences.Editor editor = context.getSharedPreferences("PREFS", Context.MODE_PRIVATE).edit();
                editor.putString("isNightModeEnabled", value);
                editor.apply();
            } else {
                // API 28 and up follows the system, API 21 to 27 follows battery saver, and older
                // devices keep day mode.
                int SDK_INT = Build.VERSION.SDK_INT;
                if (SDK_INT >= Build.VERSION_CODES.P) {
                    mode = AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM;
                } else if (SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    mode = AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY;
                }
            }
            AppCompatDelegate.setDefaultNightMode(mode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds and shows the dialog at once and returns it; the caller must dismiss it. The text
     * reads "loading" when downloading, otherwise "checking url".
     */
    public static AlertDialog showLoadingDialog(Context context, boolean isDownloading) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setPadding(30, 30, 30, 30);
        linearLayout.setGravity(Gravity.START | Gravity.CENTER);

        // These params are shared by the container and the progress bar, then a fresh set is made
        // for the text view.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        linearLayout.setLayoutParams(layoutParams);

        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        progressBar.setPadding(30, 0, 30, 0);
        progressBar.setLayoutParams(layoutParams);

        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        TextView tvText = new TextView(context);
        tvText.setText(isDownloading ? R.string.loading : R.string.checking_url);
        tvText.setTextColor(context.getResources().getColor(R.color.text_color_black));
        tvText.setTextSize(16);
        tvText.setLayoutParams(layoutParams);

        linearLayout.addView(progressBar);
        linearLayout.addView(tvText);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Only these two screens let the user back out of the dialog.
        if (App.currentActivity instanceof TagsActivity || App.currentActivity instanceof SavedCollectionActivity) {
            builder.setCancelable(true);
        } else {
            builder.setCancelable(false);
        }
        builder.setView(linearLayout);
        AlertDialog dialog = builder.create();
        dialog.show();
        // Runs after show() so the copied attributes are those of the shown window, then shrinks
        // it to wrap its content.
        if (dialog.getWindow() != null) {
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(dialog.getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(lp);
        }
        return dialog;
    }

    /**
     * Gives "" when CookieManager throws, and null when no cookie is stored for the URL.
     */
    public static String getInstagramCookie() {
        String cookie = "";
        try {
            cookie = CookieManager.getInstance().getCookie("https://www.instagram.com/");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cookie;
    }

    public static boolean isLoggedIn() {
        String cookie = getInstagramCookie();
        // Both the null and the empty case from getInstagramCookie end here.
        if (cookie == null || cookie.length() == 0) {
            return false;
        }
        // The id runs to the next ';' or the end of the string. "sessionid=;" captures an empty id
        // and gives false.
        Pattern pattern = Pattern.compile(".*sessionid=([^;]*).*");
        // matches() needs the whole string to fit, and the greedy leading ".*" takes the last
        // "sessionid=". For "csrftoken=x; sessionid=abc; ds=1" the group is "abc", so the result
        // is true.
        Matcher matcher = pattern.matcher(cookie);
        if (!matcher.matches()) {
            return false;
        }
        String id = matcher.group(1);
        if (id == null) {
            return false;
        }
        return id.length() > 0;
    }

    /**
     * Scales by screen density, rounded: 8 dp at density 2.0 gives 16 px, and at 1.5 gives 12 px.
     */
    public static int dpToPx(Context context, int padding_in_dp) {
        // Returned unchanged when context is null or the conversion throws.
        int value = 4;
        if (context == null) {
            return value;
        }
        try {
            value = (int) Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, padding_in_dp, context.getResources().getDisplayMetrics()));
            return value;
        } catch (Exception e) {
            e.printStackTrace();
            return value;
        }

    }

    public static Bitmap loadBitmap(String url) {
        Bitmap b = null;
        try {
            // From API 29 the string is parsed as a Uri and read through the current activity's
            // content resolver. Below that it is taken as a file path. Any failure leaves null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Uri uri = Uri.parse(url);
                ImageDecoder.Source src = ImageDecoder.createSource(App.currentActivity.getContentResolver(), uri);
                b = ImageDecoder.decodeBitmap(src);
            } else {
                File f = new File(url);
                BitmapFactory.Options bmOptions = new BitmapFactory.Options();
                bmOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
                b = BitmapFactory.decodeFile(f.getPath(), bmOptions);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return b;

    }

    /**
     * Uses decimal units of 1000, and a negative input gives "". For 2500000 bytes the megabyte
     * branch gets "2.5", for 1500 the kilobyte branch gets "1.5", and 999 goes to the bytes
     * string.
     */
    public static String formatSpeed(Context context, long bytes) {
        if (bytes < 0) {
            return "";
        }

        double speedBytes = bytes;
        double speedKilobytes = speedBytes / 1000.0;
        double speedMegabytes = speedKilobytes / 1000.0;

        DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols(Locale.US);
        // US symbols keep '.' as separator in every locale, and ".##" shows at most two decimals
        // and drops trailing zeros, so 2.0 gives "2".
        DecimalFormat decimalFormat = new DecimalFormat(".##", decimalFormatSymbols);

        if (speedMegabytes >= 1.0) {
            return context.getString(R.string.download_speed_mb, decimalFormat.format(speedMegabytes));
        } else if (speedKilobytes >= 1.0) {
            return context.getString(R.string.download_speed_kb, decimalFormat.format(speedKilobytes));
        } else {
            // The raw long is passed here, not a formatted string.
            return context.getString(R.string.download_speed_bytes, bytes);
        }
    }

    /**
     * The context must be an Activity because of the cast. A 1080 px wide screen gives {270, 360},
     * a quarter and a third of the width.
     */
    public static int[] getGridSizes(Context context) {
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float width = outMetrics.widthPixels;
        int smallSpan = (int) (width / 4);
        int mediumSpan = (int) (width / 3);

        return new int[]{smallSpan, mediumSpan};
    }

    /**
     * Uses the application's input service with the view's window token, and acts only when that
     * service is active.
     */
    public static void hideKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) App.instance.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            if (inputMethodManager.isActive()) {
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
            if (info != null) {
                // The first network in CONNECTED state gives true. If none is connected, or the
                // service or list is missing, the result is false.
                for (NetworkInfo networkInfo : info) {
                    if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }


}
