/*
 * Shows a license notice screen. onCreateView inflates the layout, sets the toolbar title, and
 * puts the whole text of the licenses.txt asset into one TextView. The asset is read synchronously
 * on the calling thread, and any failure gives an empty string instead of an error. The toolbar
 * menu is wrapped as a CartSearchMenu, and the options menu is hidden.
 */
package app.ui;

import android.app.Activity;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlanix.shop.s001042.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class LicensesFragment extends BaseToolbarFragment {
    public LicensesFragment() {

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.settings_licenses_fragment, container, false);
        ActionBarHelper.setCustomTitle(activity.getString(R.string.setting_3rd_party_sorfware_notice), activity);
        TextView textView = (TextView) view.findViewById(R.id.fragment_settings_licenses_textview);
        // The asset is read in full before the view is returned.
        String s = this.readLicensesText();
        textView.setText(s);
        return view;
    }

    private String readLicensesText() {
        Activity activity = this.getActivity();
        // Without an attached activity there is no AssetManager, so the notice is left empty.
        if (activity == null) {
            return "";
        }
        AssetManager assetManager = activity.getAssets();
        InputStream inputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            inputStream = assetManager.open("licenses.txt");
            byte[] buffer = new byte[1024];
            int len;
            // Copies in 1024-byte chunks until read returns -1 at end of stream; a read of 0 would
            // also end the loop.
            while ((len = inputStream.read(buffer)) > 0) {
                byteArrayOutputStream.write(buffer, 0, len);
            }
            // The bytes are decoded with the platform default charset, so the asset's encoding has
            // to match it.
            String s = byteArrayOutputStream.toString();
            return s;
        } catch (IOException iose) {
            iose.printStackTrace();
        } finally {
            // Runs on both the success and the failure path; the try block's return value is
            // already computed before the streams close.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                byteArrayOutputStream.close();
            } catch (IOException iose1) {
                iose1.printStackTrace();
            }
        }

        // Reached only when opening or reading the asset threw an IOException.
        return "";
    }

    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The options menu is hidden only after the base class has built it.
        this.optionsMenu.setMenuVisible(false, false);
    }

    public final ToolbarMenuActions wrapMenu(Menu menu) {
        return new CartSearchMenu(menu);
    }

}
