package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torlanix.shop.s001042.R;

/**
 * "Share this app" as a page of its own (the mall sidebar's share entry): the same six choices as
 * the share dialog of the shop sidebar (LINE, Facebook, QR code, SMS, e-mail, copy link), handled
 * by ShareDialog2's item listener, with the QR code shown in place.
 */
public class ShareFragment extends BaseRequestFragment {

    private ShareDialog2 shareHelper;

    public ShareFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.shareHelper = new ShareDialog2(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.share_app_dialog, container, false);
        ShareDialog2 share = this.shareHelper;
        // Titles and icons are matched by index, in the order the item listener expects.
        String[] titles = {getString(R.string.action_share_line2),
                getString(R.string.action_share_fb),
                getString(R.string.action_share_qrcode),
                getString(R.string.action_share_sms2),
                getString(R.string.action_share_mail),
                getString(R.string.share_app_text_copy)};
        Integer[] icons = {R.drawable.icon_share_line,
                R.drawable.icon_share_fb,
                R.drawable.icon_share_qrcode,
                R.drawable.icon_share_message,
                R.drawable.icon_share_email,
                R.drawable.icon_share_copylink};
        share.listView = (ListView) view.findViewById(R.id.share_view);
        share.qrLayout = (LinearLayout) view.findViewById(R.id.share_qrcode_layout);
        share.qrImage = (ImageView) view.findViewById(R.id.share_app_qrcodeview);
        share.appNameText = (TextView) view.findViewById(R.id.share_app_shop_name);
        share.adapter = new ShareAppAdapter(getActivity(), titles, icons);
        share.listView.setAdapter(share.adapter);
        share.listView.setOnItemClickListener(share.itemClickListener);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The item listener finds the QR title in the window, which holds this page's views.
        this.shareHelper.window = getActivity().getWindow();
        ActionBarHelper.setCustomTitle(getString(R.string.share_app_sidebar_title), this.activity);
    }

    @Override
    public void onStart() {
        super.onStart();
        AppHelper.setScreenName2("\u5206\u4eab\u9019\u500bAPP");
        AppHelper.sendScreenView();
    }
}
