/*
 * Shows a bottom sheet for leaving the app, optionally holding a native ad, and keeps the sheet
 * opened with no peek height. onCreateView inflates the layout, binds nativeAd if the caller set
 * it before the view is built, and wires the exit button. onViewCreated adjusts the sheet behavior
 * after layout. The exit button finishes either the activity held by exitCallback or the host
 * activity, then dismisses the sheet.
 */
package app.dialogs;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.tallatia.save_photo_video_stories.Activities.StartServiceActivity;
import com.nexa.saverforinsta.R;

import listeners.ExitListener;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class ExitAppSheet extends BottomSheetDialogFragment {
    /**
     * Set by the caller; when non-null it must be a StartServiceActivity.ExitHandler, because the
     * click handler casts it to reach that handler's activity.
     */
    public ExitListener exitCallback;
    /**
     * Must be set before the view is created; when it is null the template is left without an ad.
     */
    public NativeAd nativeAd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setSoftInputMode(2);
        }
        // A ColorDrawable with color 0 is fully transparent (all ARGB bits zero), so the dialog
        // window draws no background of its own.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View view = inflater.inflate(R.layout.bottom_sheet_exit_app, container, false);
        TextView pressToExit = view.findViewById(R.id.pressToExit);
        TemplateView template = view.findViewById(R.id.my_template);
        if (nativeAd != null) {
            template.setNativeAd(nativeAd);
        }

        pressToExit.setOnClickListener(view1 -> {
            // Any exception here, including a failed cast or a null activity, is printed and
            // swallowed, so dismiss below still runs.
            try {
                if (exitCallback != null) {
                    ExitListener listener = exitCallback;
                    ((StartServiceActivity.ExitHandler) listener).activity.finish();
                } else getActivity().finish();

            } catch (Exception e) {
                e.printStackTrace();
            }
            dismiss();
        });

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(0, R.style.CustomBottomSheetDialogTheme);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listener is never removed, so on every layout pass it looks up the sheet container
        // again and reapplies state 3 with peek height 0. The cast requires the dialog to be a
        // BottomSheetDialog.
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
