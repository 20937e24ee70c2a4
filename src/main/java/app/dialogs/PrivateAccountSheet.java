/*
 * Asks the user to log in before downloading from a private account. create stores the context and
 * the URL, also puts the URL in the arguments, and clears all WebView cookies and web storage.
 * onCreate restores the URL from those arguments, onCreateView wires an underlined privacy link
 * and a login button, and onViewCreated keeps the sheet opened with no peek height. The login
 * button starts PostDetailsWebView for a result, passing the URL and a fromLogin flag, and then
 * dismisses the sheet.
 */
package app.dialogs;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.CookieManager;
import android.webkit.WebStorage;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.tallatia.save_photo_video_stories.Activities.PostDetailsWebView;
import com.nexa.saverforinsta.R;

import androidx.appcompat.app.AppCompatActivity;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class PrivateAccountSheet extends BottomSheetDialogFragment {
    /**
     * Set in create and replaced in onAttach by the context the sheet is attached to, so it is
     * current after recreation too.
     */
    public Context context;
    public String downloadUrl;

    public static PrivateAccountSheet create(Context context, String downloadURL) {
        PrivateAccountSheet dialog = new PrivateAccountSheet();
        dialog.context = context;
        dialog.downloadUrl = downloadURL;
        // Kept in the arguments too, so a sheet the system recreates still has it.
        Bundle args = new Bundle();
        args.putString("downloadURL", downloadURL);
        dialog.setArguments(args);

        // Cookies stay accepted but the existing ones are wiped, along with all web storage, so
        // the login web view opens with no earlier session. On API 21 and up, the removals take
        // null callbacks and flush writes the cleared cookie state to storage.
        CookieManager.getInstance().setAcceptCookie(true);
        if (Build.VERSION.SDK_INT >= 21) {
            CookieManager.getInstance().removeSessionCookies(null);
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
        }
        WebStorage.getInstance().deleteAllData();
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setSoftInputMode(2);
        }
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View view = inflater.inflate(R.layout.bottom_sheet_private_account, container, false);
        LinearLayout login = view.findViewById(R.id.login);
        TextView privacy = view.findViewById(R.id.privacy);

        SpannableString content = new SpannableString(context.getString(R.string.privacy));
        // The underline span covers the whole privacy string, from index 0 to its length.
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        privacy.setText(content);

        privacy.setOnClickListener(view1 -> {
            try {
                // Any exception from opening the policy dialog is printed and ignored.
                DocumentDialog.newInstance("policy").show(getFragmentManager(), "policy");
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        login.setOnClickListener(view12 -> {
            Intent intent = new Intent(context, PostDetailsWebView.class);
            intent.putExtra("fromLogin", true);
            intent.putExtra("downloadURL", downloadUrl);
            ((AppCompatActivity) context).startActivityForResult(intent, 20);
            dismiss();
        });
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(0, R.style.CustomBottomSheetDialogTheme);
        // The sheet must be built through create, because the arguments set there are what survive
        // recreation; without them getArguments returns null.
        downloadUrl = getArguments().getString("downloadURL");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // As in the exit sheet, this listener is never removed, so every layout pass reapplies
        // state 3 and a peek height of 0 to the sheet container.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
                FrameLayout bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from((FrameLayout) bottomSheet);
                behavior.setState(3);
                behavior.setPeekHeight(0);
            }
        });
    }
}
