/*
 * Handles a tap on the share dialog's menu by list position, for the six rows that ShareAppAdapter
 * reports. Positions 0, 3 and 4 build share content from the dialog's shareData and hand it to
 * FavoritePreferences. Position 1 fills a ShareContentBuilder and shares. Position 2 turns the
 * dialog into a QR code of the official shop URL sized to the screen, and position 5 copies that
 * URL to the clipboard. Every view and value it changes belongs to the ShareDialog2 it was built
 * with.
 */
package app.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.torlanix.TorlaNixApp;
import com.torlanix.shop.s001042.R;

/**
 * 分享Share Dialog 點擊Item觸發的動作
 */
final class ShareMenuItemClickListener implements AdapterView.OnItemClickListener {

    private ShareDialog2 dialog;

    ShareMenuItemClickListener(ShareDialog2 assistant) {
        dialog = assistant;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:
                ShareContent3 shareContent =
                        this.dialog.shareData.createSecondary();
                FavoritePreferences.shareLine(this.dialog.activity, shareContent.getShareText());
                break;
            case 1:
                ShareContent content2 = this.dialog.shareData.createPrimary();
                ShareContentBuilder shareHelper = new ShareContentBuilder(this.dialog.activity);
                shareHelper.contentBuilder.setContentTitle(content2.getTitle());
                shareHelper.contentBuilder.setContentUrl(Uri.parse(content2.getUrl()));
                shareHelper.contentBuilder.setContentDescription(content2.getDescription());
                // The image is set only when its URL is not blank, so content without an image is
                // still shared with its title, URL and description.
                if (!TextHelper.isBlank(content2.getImageUrl())) {
                    shareHelper.contentBuilder.setImageUrl(Uri.parse(content2.getImageUrl()));
                }
                shareHelper.share();
                break;
            case 2:
                // Reports the QR screen through AppHelper before the dialog's views change.
                AppHelper.sendScreenViewWithDimension("分享這個APP_QRCode");
                TextView title = (TextView) dialog.window.findViewById(R.id.textView1);
                title.setText(dialog.activity.getString(R.string.action_share_qrcode));
                // Hiding the list and showing qrLayout reuses the same dialog for the QR view;
                // window, listView, qrLayout, appNameText and qrImage must already be assigned on
                // the dialog.
                dialog.listView.setVisibility(View.GONE);
                dialog.qrLayout.setVisibility(View.VISIBLE);
                dialog.appNameText.setText(TorlaNixApp.getInstance().getString(R.string.app_name));

                dialog.shopUrl = ShareDialog2.buildOfficialShopUrl();
                Display display = dialog.windowManager.getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);
                int width = size.x;
                int height = size.y;
                // The QR side is three quarters of the shorter screen edge: a 1080 x 1920 display
                // gives min 1080, then 1080 * 3 / 4 = 810 pixels.
                int smallerDimension = width < height ? width : height;
                // Multiplying before dividing keeps integer precision: 1080 * 3 = 3240, then 3240
                // / 4 = 810.
                smallerDimension = smallerDimension * 3 / 4;

                // The shop URL is encoded as plain text into a square QR_CODE bitmap with the
                // computed side.
                QrCodeEncoder qrCodeEncoder = new QrCodeEncoder(dialog.shopUrl, null,
                        "TEXT_TYPE", BarcodeFormat.QR_CODE.toString(), smallerDimension);
                Bitmap bitmap;
                try {
                    bitmap = qrCodeEncoder.encode();
                    dialog.qrImage.setImageBitmap(bitmap);
                } catch (WriterException e) {
                    e.printStackTrace();
                    return;
                }
                break;
            case 3:
                ShareContent4 shareContent4 =
                        this.dialog.shareData.createTertiary();
                FavoritePreferences.shareSms(this.dialog.activity,
                        shareContent4.getShareText());
                break;
            case 4:
                ShareEmailContent shareEmail =
                        this.dialog.shareData.createQuaternary();
                FavoritePreferences.shareMail(this.dialog.activity, shareEmail.getSubject(),
                        shareEmail.getBody(), shareEmail.getChooserTitle());
                break;
            case 5:
                ClipboardManager clipboard = (ClipboardManager) this.dialog.activity
                        .getApplicationContext()
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                // The URL is rebuilt here instead of read from dialog.shopUrl, so copying works
                // even if the QR option was never chosen.
                ClipData clip = ClipData.newPlainText("text label", ShareDialog2.buildOfficialShopUrl());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(view.getContext(), R.string.ecoupon_push_copy_paste_complete,
                        Toast.LENGTH_LONG).show();
                break;
            // Any other position leaves the dialog unchanged.
            default:
                break;
        }
    }
}
