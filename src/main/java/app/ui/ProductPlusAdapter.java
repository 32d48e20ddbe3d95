/*
 * Feeds a product page's RecyclerView from a synchronized list of AdapterItems, each pairing a
 * data object with a view type. onCreateViewHolder maps each view type to a holder class and
 * layout and hands every holder the scroll callback. It then lets the holder finish itself with
 * the shared config. The config also carries a GalleryPagerAdapter, which this adapter creates and
 * owns. Items of view type 2 get special handling: their holder is cached, and helpers find and
 * remove them.
 */
package app.ui;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torlanix.data.model.salepage.SalePageImage;
import com.torlanix.product.productplus.ProductPlusActivity;
import com.torlanix.shop.s001042.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 
 * Product Plus adapter
 * 
 */
public class ProductPlusAdapter extends
		RecyclerView.Adapter {

	/**
	 * Adapter items
	 */
	public List<AdapterItem> items = Collections
			.synchronizedList(new ArrayList<AdapterItem>());

	private Context context;

	public ProductPlusConfig config;
	public GalleryPagerAdapter galleryAdapter;

	/**
	 * Passed to every holder this adapter creates.
	 */
	public ScrollRecyclerView callback;

	/**
	 * Only type 2 is stored. Every later request for that type returns the same holder without
	 * inflating or calling createHolder.
	 */
	private HashMap<Integer, BaseViewHolder> viewHolderCache = new HashMap<Integer, BaseViewHolder>();

	public String title;

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		((BaseViewHolder) holder).bindData(items.get(position).data, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		// Return pre-inflated old view
		if (viewHolderCache.containsKey(viewType)) {
			return (BaseViewHolder) viewHolderCache
					.get(viewType);
		}
		// Inflate new view if one not found
		BaseViewHolder viewHolder = null;
		LayoutInflater inflater = LayoutInflater.from(parent
				.getContext());
		// Types 1–6 and 8 have their own holders. Any other type, including the 0 returned for an
		// empty list, gets an ItemViewHolder with the empty layout.
		if (viewType == 1) {
			viewHolder = new SalePageViewHolder(parent.getContext(), inflater.inflate(
					R.layout.viewholder_pager, parent, false));
			((SalePageViewHolder) viewHolder).setRecyclerView(callback);
		} else if (viewType == 2) {
			viewHolder = new ProductWebViewHolder(parent.getContext(), inflater.inflate(
					R.layout.viewholder_web, parent, false));
			viewHolderCache.put(viewType, viewHolder);
		} else if (viewType == 3) {
			viewHolder = new SalePageInfoHolder(parent.getContext(), inflater.inflate(
					R.layout.viewholder_info, parent, false));
		} else if (viewType == 4) {
			viewHolder = new ProductPlusItemViewHolder(parent.getContext(), inflater.inflate(
					R.layout.viewholder_grid, parent, false));
		} else if (viewType == 5) {
			viewHolder = new LoadingItemViewHolder(parent.getContext(), inflater.inflate(
					R.layout.viewholder_pre_common, parent, false));

		} else if (viewType == 6) {
			viewHolder = new EmptyItemViewHolder(parent.getContext(), inflater.inflate(
					R.layout.viewholder_pre_info, parent, false));

		} else if (viewType == 8) {
			viewHolder = new FooterViewHolder(parent.getContext(), inflater.inflate(
					R.layout.viewholder_hotlist_desc, parent, false));

		} else {
			viewHolder = new ItemViewHolder(parent.getContext(), inflater.inflate(
					R.layout.viewholder_empty, parent, false));
		}
		viewHolder.setRecyclerView(callback);
		// The object returned is whatever createHolder yields for this type and the shared config.
		return viewHolder.createHolder(parent, viewType, config);
	}

	/**
	 * Constructer
	 * 
	 * @param theContext
	 *            Context
	 */
	public ProductPlusAdapter(ProductPlusActivity theContext,
			ScrollRecyclerView theCallback) {
		this.context = theContext;
		this.callback = theCallback;
		// getItemId returns the position, so ids move with the items. For example, after item 0 is
		// removed, the old item 1 reports id 0.
		setHasStableIds(true);
		galleryAdapter = new GalleryPagerAdapter(
				theContext);
		// Starts with one blank image, so the pager has one page before real images are added.
		galleryAdapter.images.add(new SalePageImage());
		galleryAdapter.notifyDataSetChanged();
		config = new ProductPlusConfig();
		// Holders reach the gallery through this config object.
		config.adapter = galleryAdapter;
	}

	/**
	 * Collects every item of view type 2 first and removes them in one removeAll. This avoids
	 * changing the list while iterating it. The int argument is not read. AdapterItem defines no
	 * equals, so removal matches by identity.
	 */
	public final void removeSecondaryItems(int index) {
		List<AdapterItem> items = Collections.synchronizedList(new ArrayList<AdapterItem>());

		for (AdapterItem item : this.items) {
			if (item.viewType == 2) {
				items.add(item);
			}
		}

		this.items.removeAll(items);
		notifyDataSetChanged();
	}

	/**
	 * Returns a new list holding the same AdapterItem objects. Changing an element changes the
	 * adapter's item, but adding to or removing from the returned list does not.
	 */
	public final List<AdapterItem> getItemsOfType(int type) {
		List<AdapterItem> items = Collections.synchronizedList(new ArrayList<AdapterItem>());

		for (AdapterItem item : this.items) {
			if (item.viewType == type) {
				items.add(item);
			}
		}

		return items;
	}

	/**
	 * True as soon as any item has view type 2; false for an empty list.
	 */
	public final boolean hasSecondaryItem() {
		for (AdapterItem item : items) {
			if (item.viewType == 2) {
				return true;
			}
		}
		return false;
	}

	@Override
	public int getItemViewType(int position) {
		// Guards the empty list and returns type 0; otherwise position must be in range.
		if (items == null || items.size() == 0) {
			return 0;
		}

		return items.get(position).viewType;
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Pager over a public image list that callers fill directly and then refresh with
	 * notifyDataSetChanged.
	 */
	public static final class GalleryPagerAdapter extends PagerAdapter {

		/**
		 * Image 容器
		 */
		public ArrayList<SalePageImage> images;
		Context context;

		public GalleryPagerAdapter(Context context) {
			images = new ArrayList<SalePageImage>();
			this.context = context;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getCount() {
			return images.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// A View stored as the container's tag is returned as it is, without being added or
			// bound to this position. Otherwise a new page is inflated, wired and added.
			View view = (View)container.getTag();

			if (view == null) {
				view = LayoutInflater.from(context).inflate(
						R.layout.product_salepage_gallery_picture,
						container, false);
				// The listener keeps this page's position, which becomes the start index in the
				// large-picture pager.
				view.setOnClickListener(new GalleryItemClickListener(this, position));
				ImageView imageView = (ImageView) view
						.findViewById(R.id.gallery_item_image);

				// Same URL rule as the click listener, so the two always agree on the address.
				String url = "http:" + images.get(position).PicUrl + ".png";
				ImageLoader.getInstance().displayImage(url, imageView);

				// Inserted at child index 0, so the newest page sits first among the container's
				// children.
				container.addView(view, 0);
			}
			return view;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view.equals(object);
		}

		@Override
		public Parcelable saveState() {
			// Nothing is saved, and restoreState ignores what it receives, so pages are rebuilt
			// after recreation.
			return null;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public int getItemPosition(Object object) {
			// Causes adapter to reload all pages when
			// notifyDataSetChanged is called
			return POSITION_NONE;
		}
	}

	/**
	 * One instance is shared by every holder through createHolder.
	 */
	public static final class ProductPlusConfig {
		public GalleryPagerAdapter adapter;

		public String title;
	}

	/**
	 * Internal class for storing item data.
	 *
	 */
	public static final class AdapterItem {

		/**
		 * Item data.
		 * 
		 */
		public Object data;

		/**
		 * Item view type.
		 * 
		 */
		public int viewType;
	}
}
