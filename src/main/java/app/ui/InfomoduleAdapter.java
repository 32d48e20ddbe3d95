package app.ui;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torlanix.data.model.php.PhpInfomoduleItemElement;
import com.torlanix.shop.s001042.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of an article, album or video detail page (InfomoduleDetailFragment). The view type is
 * the module's type id, and each id has its own InfomoduleViewHolder.
 */
public final class InfomoduleAdapter extends RecyclerView.Adapter<InfomoduleViewHolder> {

	/**
	 * Told when one of the related products at the bottom of the page is tapped.
	 */
	public interface InfomoduleActionListener {
		void onSalePageElementClick(PhpInfomoduleItemElement element);
	}

	private final List<InfoModuleItem2> items = new ArrayList<InfoModuleItem2>();
	private InfomoduleActionListener clickHandler;

	// Product rows keep this forwarder, so a handler set after they were created still gets the
	// taps.
	private final InfomoduleActionListener forwarder = new InfomoduleActionListener() {
		@Override
		public void onSalePageElementClick(PhpInfomoduleItemElement element) {
			if (clickHandler != null) {
				clickHandler.onSalePageElementClick(element);
			}
		}
	};

	public final void addItems(List<? extends InfoModuleItem2> newItems) {
		items.addAll(newItems);
		notifyDataSetChanged();
	}

	/**
	 * Sets who handles product taps; null ignores them.
	 */
	public final void setOnClickHandler(InfomoduleActionListener handler) {
		this.clickHandler = handler;
	}

	/**
	 * Adapter position of the first module with the given type id, or -1 when there is none.
	 */
	public final int findPositionByType(int typeId) {
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).getTypeId() == typeId) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public final int getItemViewType(int position) {
		return items.get(position).getTypeId();
	}

	@Override
	public final InfomoduleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		// Type ids follow InfoModuleItem2: 1 article, 2 album, 3 video, 4 related-products title,
		// 5 product cell, 6 shop app download/open.
		switch (viewType) {
		case 1:
			return new InfomoduleViewHolder.ArticleViewHolder(
					inflater.inflate(R.layout.infomodule_detail_article_item, parent, false));
		case 2:
			return new InfomoduleViewHolder.AlbumViewHolder(
					inflater.inflate(R.layout.infomodule_detail_album_item, parent, false));
		case 3:
			return new InfomoduleViewHolder.VideoViewHolder(
					inflater.inflate(R.layout.infomodule_detail_video_item, parent, false));
		case 4:
			return new InfomoduleViewHolder.RelatedProductsViewHolder(
					inflater.inflate(R.layout.infomodule_detail_related_products_item, parent, false));
		case 5:
			return new InfomoduleViewHolder.SalePageItemViewHolder(
					inflater.inflate(R.layout.infomodule_detail_salepage_item, parent, false), forwarder);
		case 6:
			return new InfomoduleViewHolder.DownloadAppViewHolder(
					inflater.inflate(R.layout.infomodule_detail_download_app_item, parent, false));
		default:
			throw new IllegalArgumentException("Unknown info module type " + viewType);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void onBindViewHolder(InfomoduleViewHolder holder, int position) {
		holder.bind(items.get(position), position);
	}

	@Override
	public final int getItemCount() {
		return items.size();
	}
}
