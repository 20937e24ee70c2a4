/*
 * Shows a web page in an AlertDialog with an OK button. The page's address is a Remote Config
 * value, chosen by the key that newInstance stores in the dialog's arguments.
 */
package app.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.nexa.saverforinsta.R;
import com.tallatia.save_photo_video_stories.app.App;

/** Shows one of the policy documents, whose address Remote Config publishes, by its key. */
public class DocumentDialog extends DialogFragment {

    /**
     * The key is stored as an argument rather than a field, so it survives when the framework
     * recreates the dialog.
     */
    public static DocumentDialog newInstance(String key) {
        DocumentDialog dialog = new DocumentDialog();
        Bundle args = new Bundle();
        args.putString("key", key);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String key = requireArguments().getString("key");
        WebView webView = new WebView(requireContext());
        // Two keys map to other config names: "policy" reads "privacy_link" and "term_of_use"
        // reads "term_link". Any other key is used as the config name itself.
        webView.loadUrl(App.remoteConfig.getString(key.equals("policy") ? "privacy_link" : key.equals("term_of_use") ? "term_link" : key));
        return new AlertDialog.Builder(requireContext()).setView(webView).setPositiveButton(R.string.ok, null).create();
    }
}
