/*
 * Backs a list of notification messages and turns each into a row with an icon chosen by the
 * message type, the content text and a formatted timestamp. messages is package-visible and has no
 * setter here, so it is filled from outside. It is read on every call. Rows are recycled, and each
 * row keeps a ViewHolder in its view's tag.
 */
package app.ui;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanix.TorlaNixApp;
import com.torlanix.data.model.NotifyMessage;
import com.torlanix.shop.s001042.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public final class NotifyMessageAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private SimpleDateFormat dateFormat;

    ArrayList<NotifyMessage> messages = new ArrayList<>();

    public NotifyMessageAdapter(FragmentActivity activity) {

        // hh gives the 12-hour clock, so the aa marker, fixed to AM or PM by Locale.US, is what
        // tells morning from afternoon.
        dateFormat = new SimpleDateFormat("yyyy.MM.dd aa hh:mm", Locale.US);
        inflater = LayoutInflater.from(activity);
    }

    public final int getCount() {

        return messages.size();
    }

    public final Object getItem(final int position) {

        return messages.get(position);
    }

    public final long getItemId(final int position) {

        // Ids are list positions, so they do not stay the same for a message when the list
        // changes.
        return position;
    }

    public final View getView(final int position, final View convertView, final ViewGroup parent) {

        ViewHolder holder;
        View view;

        // A row is inflated only when no recycled view is offered. Otherwise the holder saved in
        // its tag is reused and the findViewById calls are skipped.
        if (convertView == null) {
            view = inflater.inflate(R.layout.notify_list_item, parent, false);

            holder = new ViewHolder();
            holder.icon = (ImageView) view.findViewById(R.id.notify_list_item_icon);
            holder.content = (TextView) view.findViewById(R.id.notify_list_item_content);
            holder.time = (TextView) view.findViewById(R.id.notify_list_item_time);

            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        NotifyMessage message = messages.get(position);

        // message icon
        holder.icon.setImageDrawable(null);
        // The icon was cleared above because a recycled row still shows its last drawable. A type
        // that matches no ActivityTarget, or a target not listed in the switch, leaves the icon
        // empty.
        String messageType = message.Type;
        ActivityTarget activityTarget = null;
        // The type is compared with each constant's toString, ignoring case, and the first match
        // wins.
        for (ActivityTarget target : ActivityTarget.values()) {
            if (messageType.equalsIgnoreCase(target.toString())) {
                activityTarget = target;
                break;
            }
        }
        if (activityTarget != null) {
            switch (activityTarget) {
                case AllAct:
                case ShopAct:
                case MallAct:
                case TraceListNewest:
                    holder.icon.setImageDrawable(TorlaNixApp.getAppResources().getDrawable(R.drawable.icon_common_sale));
                    break;
                case TraceListPriceReduction:
                    holder.icon.setImageDrawable(TorlaNixApp.getAppResources().getDrawable(R.drawable.icon_common_pricedrop));
                    break;
                case CustomerService:
                    holder.icon.setImageDrawable(TorlaNixApp.getAppResources().getDrawable(R.drawable.icon_common_qa));
                    break;
                case TradesOrderDetail:
                    holder.icon.setImageDrawable(TorlaNixApp.getAppResources().getDrawable(R.drawable.icon_common_progress));
                    break;
                case Invoice:
                    holder.icon.setImageDrawable(TorlaNixApp.getAppResources().getDrawable(R.drawable.icon_common_winning));
                    break;
                case MyECoupon:
                case ECoupon:
                case EcouponList:
                    holder.icon.setImageDrawable(TorlaNixApp.getAppResources().getDrawable(R.drawable.icon_ecoupon_price));
                    break;
                case SmartWiFi:
                    holder.icon.setImageDrawable(TorlaNixApp.getAppResources().getDrawable(R.drawable.icon_buydetail_shop));
                    break;
            }
        }

        holder.content.setText(message.Content);

        String dateTime = message.DateTime;
        try {
            // The code expects a value such as /Date(1500000000000)/. Index 6 skips the six
            // characters of /Date(, and length minus 2 drops the closing )/. What is left is the
            // epoch milliseconds for Long.parseLong.
            String time = dateTime.substring(6, dateTime.length() - 2);
            Date date = new Date(Long.parseLong(time));
            time = dateFormat.format(date);
            holder.time.setText(time);
            holder.time.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
            holder.time.setVisibility(View.INVISIBLE);
        }

        return view;
    }

    /**
     * Caches the three child views of a row so they are looked up only once, when the row is
     * inflated.
     */
    static final class ViewHolder {

        ImageView icon;
        TextView content;
        TextView time;
    }
}
