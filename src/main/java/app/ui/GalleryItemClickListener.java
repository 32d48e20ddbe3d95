/*
 * Handles a tap on one gallery page. It rebuilds the full list of image URLs from the pager
 * adapter's images. It then opens the large-picture pager at the tapped position for a result.
 */
package app.ui;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import com.torlanix.data.model.salepage.SalePageImage;
import com.torlanix.product.LargePicturePagerActivity;
import com.torlanix.product.productplus.ProductPlusActivity;

import java.util.ArrayList;

/**
 * 
 * 图片点击的事件
 * 
 */
final class GalleryItemClickListener implements View.OnClickListener {

	/**
	 * @param galleryAdapter
	 *            {@link ProductPlusAdapter.GalleryPagerAdapter}
	 * @param position
	 *            item position
	 */
	GalleryItemClickListener(
			ProductPlusAdapter.GalleryPagerAdapter galleryAdapter, int position) {
		mGalleryAdapter = galleryAdapter;
		this.position = position;
	}

	private ProductPlusAdapter.GalleryPagerAdapter mGalleryAdapter;
	private int position;


	@Override
	public final void onClick(View v) {
		ArrayList<String> imageUrls = new ArrayList<String>();

		ArrayList<SalePageImage> images = mGalleryAdapter.images;
		int s = images.size();

		for (int i = 0; i < s; i++) {

			imageUrls.add("http:" + images.get(i).PicUrl
					+ ".png");

		}

		// The adapter's context must be a ProductPlusActivity; any other context throws
		// ClassCastException here and again below.
		Intent intent = new Intent(
				(ProductPlusActivity) mGalleryAdapter.context,
				LargePicturePagerActivity.class);
		intent.putExtra("com.torlanix.product.extra.imageUrls", imageUrls);

		// A null description is sent explicitly, so the extra exists but holds nothing.
		Parcelable description = null;
		intent.putExtra("com.torlanix.product.extra.imageIndex", position);
		intent.putExtra("com.torlanix.product.extra.pictureDescription", description);

		ProductPlusActivity activity = ((ProductPlusActivity) mGalleryAdapter.context);
		// Request code 1 lets the activity recognise the result coming back from the picture
		// pager.
		activity.startActivityForResult(intent, 1);
	}

}
