/*
 * Feeds a two-level expandable list from the category list held by the shared ShopCategoryManager,
 * with top-level categories as groups and their children entries as child rows. Rows highlight the
 * selected category either by a clicked group index or by matching selectedCategoryId, falling
 * back to the first group when that id appears nowhere in the tree. notifyDataSetChanged
 * recomputes that fallback flag, so it should run after the manager's data changes. The inflater
 * and expandableListView fields are not set here, so callers must assign them before the list asks
 * for views. Per-row click listeners receive this adapter, and notifyCategorySelected posts a
 * chosen id on the event bus.
 */
package app.ui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanix.event.CategoryTreeEvent;
import com.torlanix.shop.s001042.R;
import com.torlanix.sidebar.models.SideBarShopCategory;

import java.util.HashMap;
import java.util.List;

import app.ui.EventBus;

public final class CategoryTreeAdapter extends BaseExpandableListAdapter {

	/**
	 * Used only for resource lookups when recoloring the tag background.
	 */
	private Context context;
	ShopCategoryManager categoryHolder;
	private List <? extends TreeNode> childCategories;
	/**
	 * True when selectedCategoryId matches some group or child; it stays false until
	 * notifyDataSetChanged runs, so until then group 0 is highlighted as the default.
	 */
	private boolean hasDefaultSelection;
	int selectedCategoryId;
	/**
	 * Group index chosen by a click; -1 means none, in which case highlighting falls back to id
	 * matching.
	 */
	int selectedGroupIndex = -1;
	/**
	 * Dereferenced without a null check in getGroupView, so it must be assigned before the first
	 * bind; the same holds for inflater.
	 */
	ExpandableListView expandableListView;
	LayoutInflater inflater;

	public CategoryTreeAdapter(Context context, int selectedItemId) {
		this.context = context;
		categoryHolder = ShopCategoryManager.getInstance();
		selectedCategoryId = selectedItemId;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public int getGroupCount() {
		return categoryHolder.categories.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		int levelII = 0;
		// Groups without a children list count as having zero children, so they expand to nothing.
		if (categoryHolder.categories.get(groupPosition).children != null) {
			levelII = categoryHolder.categories.get(groupPosition).children.size();
		}

		return levelII;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return categoryHolder.categories.get(groupPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// There is no null check here, but the list only requests child positions below
		// getChildrenCount, which is 0 when children is null.
		return categoryHolder.categories.get(groupPosition).children.get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// The id is the position itself, so child ids are unique only within one group.
		return childPosition;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		View v;
		if (convertView == null) {
			// Inflating without a parent means the layout params on the row XML root are not
			// applied.
			v = inflater.inflate(R.layout.category_tree_item, null);
		} else {
			v = convertView;
		}
		
		final TextView categoryName = (TextView) v.findViewById(R.id.category_tree_item_title);
		categoryName.setText(categoryHolder.categories.get(groupPosition).name);
		
		final TextView tagEntry = (TextView) v.findViewById(R.id.category_tree_item_tag_entry);
        // The tag's rounded background is recolored on every bind before it is applied.
        GradientDrawable drawable = (GradientDrawable) context.getResources().getDrawable(R.drawable.category_tree_tag_shape);
        drawable.setColor(context.getResources().getColor(R.color.category_tree_item_tag));
		tagEntry.setBackgroundDrawable(drawable);
		// The tag shows only while its group is expanded, so each redraw after expanding or
		// collapsing toggles it.
		if (expandableListView.isGroupExpanded(groupPosition)) {
			tagEntry.setVisibility(View.VISIBLE);
		}
		else {
			tagEntry.setVisibility(View.GONE);
		}
        tagEntry.setOnClickListener(new CategoryClickListener(this, groupPosition));

		final ImageView downArrow = (ImageView) v.findViewById(R.id.category_tree_item_dowm_arrow);
		if (getChildrenCount(groupPosition) > 0) {
			downArrow.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the arrow's space in the row for groups without
			// children.
			downArrow.setVisibility(View.INVISIBLE);
		}
		// A clicked group index takes precedence over id matching; for example, with
		// selectedGroupIndex 2 only group 2 is bold and selected, whatever selectedCategoryId
		// holds.
		if (selectedGroupIndex != -1) {
			if (groupPosition == selectedGroupIndex) {
				categoryName.setSelected(true);
				downArrow.setSelected(true);
				categoryName.getPaint().setFakeBoldText(true);
			} else {
				categoryName.setSelected(false);
				downArrow.setSelected(false);
				categoryName.getPaint().setFakeBoldText(false);
			}
		} else {
			// Without a clicked index, the group whose id equals selectedCategoryId is
			// highlighted; if that id is in no group or child, group 0 is highlighted instead.
			if (selectedCategoryId == categoryHolder.categories
					.get(groupPosition).shopCategory.ShopCategory_Id) {
				categoryName.setSelected(true);
				categoryName.getPaint().setFakeBoldText(true);
			} else if (!hasDefaultSelection && groupPosition == 0) { 
				categoryName.setSelected(true);
				categoryName.getPaint().setFakeBoldText(true);
			} else {
				categoryName.setSelected(false);
				downArrow.setSelected(false);
				categoryName.getPaint().setFakeBoldText(false);
			}
		}
		// A fresh listener holding this position and tag view is attached on each bind, so a
		// recycled row never keeps an earlier position.
		ExpandableGroupClickListener listener = new ExpandableGroupClickListener(this, groupPosition, tagEntry);
        v.setOnClickListener(listener);        
		return v;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		// The cached list is overwritten on every child bind.
		childCategories = categoryHolder.categories.get(groupPosition).children;
		View v;
		if (convertView == null) {
			v = inflater.inflate(R.layout.category_tree_item_child, null);
		} else {
			v = convertView;
		}
		final TextView itemName = (TextView) v.findViewById(R.id.category_tree_item_title_child);
		itemName.setText(childCategories.get(childPosition).getTitle2());
		
		// Only a child whose category id equals selectedCategoryId is marked selected; a clicked
		// group index does not affect child rows.
		if (selectedCategoryId == categoryHolder.categories
				.get(groupPosition).children.get(childPosition).shopCategory.ShopCategory_Id) {
			itemName.setSelected(true);
		} else {
			itemName.setSelected(false);
		}
		ChildCategoryClickListener listener = new ChildCategoryClickListener(this, groupPosition, childPosition);
        v.setOnClickListener(listener);
		return v;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Wraps the id in a map under a fixed key inside a CategoryTreeEvent and posts it on the
	 * default EventBus; being static, it needs no adapter instance.
	 */
	public static void notifyCategorySelected(int id) {
		HashMap<String, Integer> map = new HashMap<String, Integer>();
		map.put("com.torlanix.categorytree.category_id", id);
		CategoryTreeEvent event = new CategoryTreeEvent(map);
		EventBus.getDefault().post(event);
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		// Checks again whether selectedCategoryId exists in the current tree each time the data is
		// declared changed.
		hasDefaultSelection = hasDefaultSelection(categoryHolder, selectedCategoryId);
	}

	/**
	 * Scans each group and then that group's children for defaultId. The inner break only leaves
	 * the child loop, so later groups are still scanned, but the result stays true because locate
	 * is never reset. Child entries that are not SideBarShopCategory are skipped, and an empty
	 * category list yields false.
	 */
	private static boolean hasDefaultSelection(ShopCategoryManager data, 
			int defaultId) {
		boolean locate = false;
		List<SideBarShopCategory> list = data.categories;
		for (SideBarShopCategory category : list) {
			if (category.shopCategory.ShopCategory_Id == defaultId) {
				locate = true;
				break;
			}

			if (category.children != null) {
				for (TreeNode treeNode : category.children) {
					if (treeNode instanceof SideBarShopCategory && 
							((SideBarShopCategory) treeNode).shopCategory.ShopCategory_Id == defaultId) {
						locate = true;
						break;
					}
				}
			}
		}
		return locate;
	}
}
