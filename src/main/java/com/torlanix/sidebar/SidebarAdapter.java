/*
 * Renders the side menu rows from a list of SidebarEntry values. SidebarEntry describes a row:
 * key, title, icon, target and action classes, extras, children and badge. It is Parcelable so
 * entries can travel in bundles. SidebarItem is its concrete form, writing and reading its fields
 * in one fixed order, with a byte flag for the optional child list. The adapter maps each entry's
 * key to a view type, and getView uses that type to pick the badge. Cart and trace rows show a
 * count, category promotion rows show coupon labels, and the e-coupon row shows a "new" tag driven
 * by a preference.
 */
package com.torlanix.sidebar;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanix.shop.s001042.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import app.ui.PrefKeys;
import app.ui.SidebarItemCreator;

public final class SidebarAdapter extends BaseAdapter {

    private final String tag = this.getClass().getSimpleName();

    public interface SidebarEntry extends Parcelable {

        int getType();

        String getKey();

        String getTitle();

        int getIconRes();

        /**
         * check this entry is header or not
         */
        boolean isHeader();

        /**
         * get corresponding target ui class
         */
        Class<?> getTargetClass();

        Class<?> getActionClass();

        /**
         * build Bundle Extras for target activity
         */
        Bundle buildExtras();

        <T extends SidebarEntry> ArrayList<T> getChildren();

        boolean isEnabled();

        String getIconUrl();

        void setBadgeCount(int itemCount);
    }

    public static class SidebarItem implements SidebarEntry{
        /**
         * Defaults to 0 and no constructor argument sets it; only a parcel can carry another
         * value.
         */
        private int type = 0;
        private String key;
        public String title;
        private int iconRes;
        private String iconUrl;
        private boolean enabled;
        public Class<?> targetClass;
        private Class<?> actionClass;
        private Bundle extras;
        private int badgeCount;
        private ArrayList<SidebarEntry> children;

        /**
         * get a sidebar value object
         * @param id [reserved]
         * @param key unique key
         * @param title title
         * @param iconRes icon resource
         * @param enabled enabled or not
         * @param targetClass target ui
         * @param extras extras bundle
         */
        public SidebarItem(int id, String key, String title, int iconRes, boolean enabled, Class<?> targetClass, Bundle extras) {
            // The id argument is not stored. iconUrl, actionClass and children stay null and
            // badgeCount stays 0, so getView draws iconRes and hides the arrow for such items.
            this.key = key;
            this.title = title;
            this.iconRes = iconRes;
            this.enabled = enabled;
            this.targetClass = targetClass;
            this.extras = extras;
        }

        /**
         * get a sidebar value object with Parcel, when renewing.<br/>
         * see {@link SidebarItemCreator#createFromParcel(Parcel)}
         */
        public SidebarItem(Parcel in) {
            // Fields are read in exactly the order writeToParcel writes them; adding or moving a
            // field requires changing both methods together.
            type = in.readInt();
            key = in.readString();
            title = in.readString();
            iconRes = in.readInt();
            badgeCount = in.readInt();
            enabled = in.readByte() != 0;
            // Class objects are Serializable, so writeValue and readValue can carry the target and
            // action classes.
            targetClass = (Class<?>) in.readValue(Class.class.getClassLoader());
            actionClass = (Class<?>) in.readValue(Class.class.getClassLoader());
            extras = in.readBundle();
            iconUrl = in.readString();

            byte isChildrenNotNull = in.readByte();
            // Only a flag of 1 means a list follows; any other byte restores children as null
            // rather than an empty list.
            if (isChildrenNotNull == 1) {
                children = new ArrayList<SidebarEntry>();
                in.readList(children, SidebarEntry.class.getClassLoader());
            } else {
                children = null;
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(type);
            dest.writeString(key);
            dest.writeString(title);
            dest.writeInt(iconRes);
            dest.writeInt(badgeCount);
            // enabled travels as one byte, 1 or 0, and is read back as true for any nonzero value.
            dest.writeByte((byte) (enabled ? 1 : 0));
            dest.writeValue(targetClass);
            dest.writeValue(actionClass);
            dest.writeBundle(extras);
            dest.writeString(iconUrl);

            // A null child list is written as flag 0 with no list, so the reader can restore null
            // instead of an empty list.
            if (this.children == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeList(children);
            }
        }

        /**
         * Parcelable requires this static CREATOR field to rebuild items from a parcel.
         */
        public static final Creator<SidebarItem> CREATOR = new SidebarItemCreator();

        @Override
        public final int getType() {
            return type;
        }

        @Override
        public final String getKey() {
            return key;
        }

        @Override
        public final String getTitle() {
            return title;
        }

        @Override
        public final int getIconRes() {
            return iconRes;
        }

        @Override
        public final String getIconUrl() {
            return iconUrl;
        }

        @Override
        public final boolean isEnabled() {
            return enabled;
        }

        @Override
        public final ArrayList<SidebarEntry> getChildren() {
            return children;
        }

        /**
         * {@link com.torlanix.sidebar.SidebarAdapter.SidebarItem} is default false.
         */
        @Override
        public final boolean isHeader() {
            return false;
        }

        /**
         * get target ui class
         */
        @Override
        public final Class<?> getTargetClass() {
            return targetClass;
        }

        /**
         * build target ui extras
         */
        @Override
        public final Bundle buildExtras() {
            // The bundle is created lazily and then kept, so every call mutates and returns the
            // same stored bundle.
            if (extras == null) {
                extras = new Bundle();
            }
            extras.putString("com.torlanix.extra.title", title);
            // Children may be null, in which case the data key maps to null.
            extras.putParcelableArrayList("com.torlanix.extra.data", children);
            return extras;
        }

        /**
         * get target action class
         */
        @Override
        public final Class<?> getActionClass() {
            return actionClass;
        }

        @Override
        public final void setBadgeCount(int itemCount) {
            this.badgeCount = itemCount;
        }
    }

    private LayoutInflater inflater;
    private ImageLoader imageLoader;

    public ArrayList<SidebarEntry> entries;
    private PrefKeys prefs;

    public SidebarAdapter(FragmentActivity activity) {
        this.imageLoader = ImageLoader.getInstance();
        this.inflater = LayoutInflater.from(activity);
        this.entries = new ArrayList<SidebarEntry>();
        this.prefs = new PrefKeys(activity);
    }

    @Override
    public final int getItemViewType(int position) {
        // Key to type: cart is 1, the two trace lists are 3, category promotion is 5 with the
        // offer icon and 4 otherwise, e-coupon is 6, everything else is 0.
        SidebarEntry entry = entries.get(position);
        if (entry.getKey().equals("com.torlanix.sidebar.cart")) {
            return 1;
        } else if (entry.getKey().equals("com.torlanix.sidebar.traceShopList")
                || entry.getKey().equals("com.torlanix.sidebar.traceSalePageList")) {
            return 3;
        } else if (entry.getKey().equals("com.torlanix.categoryPromotion")) {
            if (entry.getIconRes() == R.drawable.icon_side_offer) {
                return 5;
            } else {
                return 4;
            }
        } else if (entry.getKey().equals("com.torlanix.sidebar.ecoupon")) {
            return 6;
        } else {
            return 0;
        }
    }

    @Override
    public final int getViewTypeCount() {
        // Must exceed the largest type returned (6), so 7. The sectioned wrapper adds one more
        // type for its headers.
        return 7;
    }

    @Override
    public final int getCount() {
        return entries.size();
    }

    @Override
    public final Object getItem(int position) {
        return entries.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the id, so ids are not tied to entries when the list changes.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final int type = getItemViewType(position);
        // One layout serves every type, so a recycled view's tagged holder always has the same
        // four child views.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.sidebar_item, parent, false);

            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.sidebar_item_icon);
            holder.title = (TextView) convertView.findViewById(R.id.sidebar_item_title);
            holder.arrow = (ImageView) convertView.findViewById(R.id.sidebar_item_arrow);
            holder.badge = (TextView) convertView.findViewById(R.id.sidebar_item_badge);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        SidebarEntry entry = entries.get(position);

        //set icon
        if (entry.getIconUrl() == null) {
            holder.icon.setImageResource(entry.getIconRes());
        } else {
            imageLoader.displayImage("http:" + entry.getIconUrl(), holder.icon);
        }

        //set title
        holder.title.setText(entry.getTitle());

        //set badge
        if ((type == 1 || type == 3) && ((SidebarItem)entry).badgeCount > 0) {
            holder.badge.setText(String.valueOf(((SidebarItem) entry).badgeCount));
            holder.badge.setVisibility(View.VISIBLE);
        } else if ((type == 1 || type == 3) && ((SidebarItem)entry).badgeCount <= 0) {
            holder.badge.setVisibility(View.GONE);
        } else if (type == 2) {
            holder.badge.setText("new");
            holder.badge.setVisibility(View.VISIBLE);
        } else if (type == 4) {
            // Category promotion rows show a fixed label from string resources, with type 5 using
            // the "new" variant.
            holder.badge.setText(inflater.getContext().getString(R.string.sidebar_coupon_tag));
            holder.badge.setVisibility(View.VISIBLE);
        } else if (type == 5) {
            holder.badge.setText(inflater.getContext().getString(R.string.sidebar_coupon_tag_new));
            holder.badge.setVisibility(View.VISIBLE);
        } else if (type == 6) {
            // The e-coupon "new" tag follows a stored preference that defaults to false when never
            // set.
            boolean isShowNewTag = prefs.prefs.getBoolean(PrefKeys.KEY_SHOW_ECOUPON_BADGE, false);
            if (isShowNewTag) {
                holder.badge.setText("new");
                holder.badge.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the badge's space in the row, unlike GONE used for the cart and
                // trace rows.
                holder.badge.setVisibility(View.INVISIBLE);
            }
        }

        //set arrow
        if (entry.getActionClass() != null) {
            // The arrow marks entries that have an action class.
            holder.arrow.setVisibility(View.VISIBLE);
        } else {
            holder.arrow.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Caches the row's child views in the view tag so recycled rows skip findViewById.
     */
    static final class ViewHolder {
        ImageView icon;
        ImageView arrow;
        TextView title;
        TextView badge;
    }
}
