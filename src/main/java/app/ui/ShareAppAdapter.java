/*
 * A BaseAdapter for the share menu list that pairs titles[i] with the icon resource icons[i] by
 * position. It inflates a new share_app_item row on every getView call.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanix.shop.s001042.R;

/**
 * 分享App選單Adapter
 */
public final class ShareAppAdapter extends BaseAdapter {

    private final String[] titles;
    private final Integer[] icons;
    private Context context;

    public ShareAppAdapter(final Activity activity, String[] titles, Integer[] icons) {
        this.context = activity;
        this.titles = titles;
        this.icons = icons;
    }

    @Override
    public int getCount() {
        // The count is fixed at six, so titles and icons each need at least six entries or getView
        // throws ArrayIndexOutOfBoundsException; ShareMenuItemClickListener handles positions 0 to
        // 5.
        return 6;
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so listeners must tell rows apart by position rather than id.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The convertView argument is not reused, and inflating with a null parent means the row's
        // root layout attributes in the XML are not applied.
        View itemView = inflater.inflate(R.layout.share_app_item, null);
        TextView title_text_view = (TextView) itemView.findViewById(R.id.share_app_item_title);
        ImageView icon_image_view = (ImageView) itemView.findViewById(R.id.share_app_item_pic);
        title_text_view.setText(titles[position]);
        icon_image_view.setImageResource(icons[position]);
        return itemView;
    }
}
