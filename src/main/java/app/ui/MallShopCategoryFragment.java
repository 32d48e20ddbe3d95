/*
 * Lists the child categories of the parentCategory passed in the arguments, inside a single-choice
 * ListView. When shopIntro is present, a header with store info, an optional location row and the
 * shop note is added above the list. Tapping an entry that has children pushes another instance of
 * this fragment for that entry, with shopIntro set to null. Other entries open their target
 * fragment, except MemberFragment targets, which go through a class redirect. An "all goods" menu
 * action, shown only for categories of type above 0, opens the parent category's own target.
 */
package app.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.torlanix.data.model.shopinfo.ShopIntroduceEntity;
import com.torlanix.shop.s001042.R;
import com.torlanix.sidebar.SidebarAdapter;
import com.torlanix.sidebar.SidebarAdapter.SidebarEntry;

import java.util.ArrayList;

public class MallShopCategoryFragment extends BaseToolbarListFragment {
	int shopId;
	private SidebarEntry parentCategory;
	private ShopIntroduceEntity shopIntro;

	private SidebarAdapter sidebarAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The arguments must hold parentCategory, because it is dereferenced just below. shopIntro
		// may be null; child instances pass null.
		this.shopId = getArguments().getInt("shopId");
		this.shopIntro = getArguments().getParcelable("shopIntro");
		this.parentCategory = getArguments().getParcelable("parentCategory");
		this.sidebarAdapter = new SidebarAdapter(this.getActivity());
		// Entries are the direct children of the parent category, added once when the fragment is
		// created.
		sidebarAdapter.entries.addAll(parentCategory.getChildren());

		// Only categories with type above 0 get the all-goods menu.
		if (this.parentCategory.getType() > 0) {
			setHasOptionsMenu(true);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.mall_shop_category, container, false);
		return v;
	}

	@Override
	public void onResume() {
		super.onResume();

		activity.getSupportActionBar().setDisplayShowTitleEnabled(false);

		// For type 0 or below, the title is the shop name, so shopIntro must be non-null on this
		// path. A Crashlytics breadcrumb is logged first. Otherwise the category title is used.
		if (this.parentCategory.getType() <= 0) {
			if (this.parentCategory != null) {
				Crashlytics.log("MallShopCategoryFragment/onResume mShopId" + this.shopId + "mParentCategory.ShopCategory_Name " + parentCategory.getTitle() + "mShopIntro " + this.shopIntro);
			} else {
				Crashlytics.log("MallShopCategoryFragment/onResume mShopId" + this.shopId + "mShopIntro " + this.shopIntro);
			}

			ActionBarHelper.setCustomTitle(this.shopIntro.ShopName, this.activity);
		} else {
			ActionBarHelper.setCustomTitle(this.parentCategory.getTitle(), this.activity);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The header is built only when shopIntro is supplied, so drilled-down child lists show no
		// header.
		if (this.shopIntro != null) {
            View mHeaderView = LayoutInflater.from(this.getActivity()).inflate(R.layout.mall_shop_category_header, null, false);
            TextView mTvAllCategory = UiHelper.findView(mHeaderView, R.id.id_tv_sidebar_all_category);

            // The "all category" label is hidden when the adapter has no entries.
            if (sidebarAdapter != null && sidebarAdapter.getCount() <= 0) {
				mTvAllCategory.setVisibility(View.GONE);
			} else {
				mTvAllCategory.setVisibility(View.VISIBLE);
			}

			TextView tvShopInfoText = UiHelper.findNestedView(mHeaderView, R.id.id_inc_mall_shop_category_item_info, R.id.id_mall_shop_category_item_txt);

			// The location row appears only for LBS shops; tapping its text opens the store list
			// for this shop.
			if (this.shopIntro.IsLBS) {
				View vLocation = mHeaderView.findViewById(R.id.id_inc_mall_shop_category_item_location);
				vLocation.setVisibility(View.VISIBLE);

				TextView tvTitle = (TextView) vLocation.findViewById(R.id.id_mall_shop_category_item_txt);
				tvTitle.setText(getString(R.string.infomodule_mall_category_shopinfo));
				tvTitle.setOnClickListener(new MallShopIntroClickListener(this));

				ImageView icon = UiHelper.findNestedView(mHeaderView, R.id.id_inc_mall_shop_category_item_location, R.id.id_mall_shop_category_item_img);
				icon.setImageResource(R.drawable.icon_side_location);
			}

			TextView tvMessageText = UiHelper.findNestedView(mHeaderView, R.id.id_inc_mall_shop_category_item_message, R.id.id_mall_shop_category_item_txt);
			ImageView icon_shopinfo = UiHelper.findNestedView(mHeaderView, R.id.id_inc_mall_shop_category_item_info, R.id.id_mall_shop_category_item_img);
			ImageView icon_message = UiHelper.findNestedView(mHeaderView, R.id.id_inc_mall_shop_category_item_message, R.id.id_mall_shop_category_item_img);

			tvShopInfoText.setText(getString(R.string.infomodule_mall_category_storeinfo));
			tvMessageText.setText(getString(R.string.infomodule_mall_category_message));

			icon_shopinfo.setImageResource(R.drawable.icon_side_info);
			icon_message.setImageResource(R.drawable.icon_side_qahistory);
			tvShopInfoText.setOnClickListener(new MallShopInfoClickListener(this));
            // The message row ends up showing the shop note, after it passes through
            // TextHelper.emptyIfBlank.
            tvMessageText.setText(TextHelper.emptyIfBlank(this.shopIntro.ShopNote));

            // The header is added as not selectable and before setAdapter below. On older Android
            // versions, ListView accepts headers only before an adapter is set.
            this.getListView().addHeaderView(mHeaderView, null, false);
		}

		this.getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		this.getListView().setAdapter(sidebarAdapter);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.mall_shop_category, menu);
		MenuItem item = menu.findItem(R.id.action_allgoods);
		// A custom action view does not trigger onOptionsItemSelected by itself, so its clicks are
		// forwarded there through MenuItemClickListener.
		item.getActionView().setOnClickListener(new MenuItemClickListener(this, item));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_allgoods:
			// Opens the parent category's target fragment with its extras and adds it to the back
			// stack.
			Bundle b = this.parentCategory.buildExtras();
			Fragment f = Fragment.instantiate(getActivity(), this.parentCategory.getTargetClass().getName(), b);
			LoginStep step = new LoginStep(getActivity());
			step.fragment = f;
			step.isBackStackEnabled = true;
			UiHelper.navigateToPage(getActivity(), step);
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// getItemAtPosition goes through the header-aware adapter, so the position can include the
		// header row.
		SidebarEntry entry = (SidebarEntry) l.getItemAtPosition(position);

		Fragment f;

		// Entries with children open a new instance of this fragment for that entry. The shop id
		// is kept, and shopIntro is passed as null, so the child has no header.
		if ((ArrayList<SidebarEntry>) entry.getChildren() != null && entry.getChildren().size() > 0) {
			int shopId = this.shopId;
			MallShopCategoryFragment child = new MallShopCategoryFragment();
			Bundle b = new Bundle();
			b.putInt("shopId", shopId);
			b.putParcelable("shopIntro", null);
			b.putParcelable("parentCategory", entry);
			child.setArguments(b);
			f = child;
		} else {
			Bundle b = entry.buildExtras();
			f = Fragment.instantiate(getActivity(), entry.getTargetClass().getName(), b);

			// MemberFragment targets are opened by class redirect instead and return early,
			// skipping the LoginStep below.
			if (f instanceof MemberFragment) {
                AppHelper.buildClassRedirectWithBundle(entry.getTargetClass().getName(), b, false).navigate(getActivity());
				return;
			}
		}

        // Added to the back stack, so Back returns to this category list.
        LoginStep step = new LoginStep(getActivity());
        step.fragment = f;
        step.isBackStackEnabled = true;
        UiHelper.navigateToPage(getActivity(), step);
	}
}
