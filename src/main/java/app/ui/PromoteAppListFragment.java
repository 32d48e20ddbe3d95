/*
 * List fragment that shows the promoted apps passed in its arguments. newInstance stores the list
 * in the arguments Bundle, and onCreate builds the adapter and loads that list into it.
 * onActivityCreated then attaches the adapter to the list, which relies on onCreate having made it
 * first. The inner adapter records the installed package names once, uses them to choose a launch
 * or download button image per row, and wires icon and button listeners on each bind.
 */
package app.ui;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanix.TorlaNixApp;
import com.torlanix.data.model.mallapp.PromoteApp;
import com.torlanix.shop.s001042.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class PromoteAppListFragment extends BaseToolbarListFragment
{
    private PromoteAppAdapter adapter;

    /**
     * Creating the fragment through this factory keeps the list in the arguments Bundle, which
     * Android restores when it recreates the fragment.
     */
    public static final PromoteAppListFragment newInstance(ArrayList<PromoteApp> promoteAppList)
    {
        PromoteAppListFragment instance = new PromoteAppListFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("com.torlanix.extra.promoteAppList", promoteAppList);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        PromoteAppListFragment promoteAppListFragment = this;
        promoteAppListFragment.adapter = new PromoteAppAdapter(getActivity());
        // getArguments() is set only when the fragment is built through newInstance; a missing
        // list leaves the adapter empty.
        ArrayList<PromoteApp> promoteAppList = getArguments().getParcelableArrayList("com.torlanix.extra.promoteAppList");
        if (promoteAppList != null)
        {
            adapter.setPromoteApps(promoteAppList);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.promote_app_activity_list, container, false);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        setListAdapter(adapter);
    }

    final class PromoteAppAdapter extends BaseAdapter
    {

        /**
         * Package-visible for the listeners; setPromoteApps replaces this list's contents rather
         * than the reference.
         */
        ArrayList<PromoteApp> promoteApps;
        /**
         * Used as a set, with the package name as both key and value. It is filled once in the
         * constructor, so later installs or removals are not seen until a new adapter is made.
         */
        private HashMap<String, String> installedPackages;
        private LayoutInflater inflater;
        private ImageLoader imageLoader;
        /**
         * PromoteAppButtonClickListener reads this to start the store intent.
         */
        FragmentActivity activity;

        public PromoteAppAdapter(FragmentActivity activity)
        {
            super();
            this.promoteApps = new ArrayList();
            this.imageLoader = ImageLoader.getInstance();
            this.activity = activity;
            this.inflater = LayoutInflater.from(activity);
            PackageManager pm = TorlaNixApp.getInstance().getPackageManager();
            // Flag 0 asks only for basic package info; only the package names are kept.
            List<PackageInfo> packageList = pm.getInstalledPackages(0);
            this.installedPackages = new HashMap();
            Iterator<PackageInfo> iter = packageList.iterator();
            while (iter.hasNext())
            {
                PackageInfo packageInfo = iter.next();
                installedPackages.put(packageInfo.packageName, packageInfo.packageName);
            }
        }

        final PromoteAppListFragment getFragment()
        {
            return PromoteAppListFragment.this;
        }

        @Override
        public final int getCount()
        {
            return promoteApps.size();
        }

        @Override
        public final Object getItem(int position)
        {
            return promoteApps.get(position);
        }

        @Override
        public final long getItemId(int position)
        {
            // The position serves as the id, so ids shift whenever setPromoteApps changes the
            // list.
            return position;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent)
        {
            ViewHolder viewHolder;
            // A new row gets a holder whose child views are looked up once and stored as the tag;
            // recycled rows reuse that holder.
            if (convertView == null)
            {
                convertView = inflater.inflate(R.layout.promote_app_list_item, parent, false);
                // The byte argument only selects the package-visible constructor, which delegates
                // to the private one.
                viewHolder = new ViewHolder((byte) 0);
                viewHolder.icon = ((ImageView) convertView.findViewById(R.id.promote_app_list_item_icon));
                viewHolder.title = ((TextView) convertView.findViewById(R.id.promote_app_list_item_title));
                viewHolder.category = ((TextView) convertView.findViewById(R.id.promote_app_list_item_category));
                viewHolder.appButton = ((ImageButton) convertView.findViewById(R.id.promote_app_list_item_app_btn));
                convertView.setTag(viewHolder);
            } else
            {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            PromoteApp promoteApp = promoteApps.get(position);
            imageLoader.displayImage(promoteApp.IconURL, viewHolder.icon);
            // New listeners are made on each bind, so a recycled row always acts on the app now at
            // its position.
            viewHolder.icon.setOnClickListener(new PromoteAppIconClickListener(this, promoteApp));
            viewHolder.title.setText(promoteApp.AppName);
            viewHolder.category.setText(promoteApp.CategoryName);
            // The button image follows the snapshot taken at construction: a PackageName found in
            // installedPackages shows the turn-on image, and any other shows download.
            if (installedPackages.containsKey(promoteApp.PackageName))
            {
                viewHolder.appButton.setBackgroundResource(R.drawable.btn_apppromo_turnon);
            } else
            {
                viewHolder.appButton.setBackgroundResource(R.drawable.btn_apppromo_download);
            }
            viewHolder.appButton.setOnClickListener(new PromoteAppButtonClickListener(this, promoteApp));
            return convertView;
        }

        /**
         * Copies the given apps into the adapter's own list, so later changes to the caller's list
         * appear only after another call; notifyDataSetChanged makes the list rebind its rows.
         */
        public final void setPromoteApps(ArrayList<PromoteApp> promoteApps)
        {
            this.promoteApps.clear();
            this.promoteApps.addAll(promoteApps);
            notifyDataSetChanged();
        }

        final class ViewHolder
        {
            ImageButton appButton;
            private PromoteAppListFragment.PromoteAppAdapter outer;
            ImageView icon;
            TextView category;
            TextView title;

            private ViewHolder()
            {
                super();
                this.outer = PromoteAppAdapter.this;
            }

            ViewHolder(byte note)
            {
                this();
            }
        }
    }

}
