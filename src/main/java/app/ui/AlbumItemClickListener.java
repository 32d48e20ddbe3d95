/*
 * Handles a tap on a picture in an album pager by opening the large-picture pager over the
 * adapter's URL list at the tapped index. It also offers static helpers that write debug, warning
 * and error messages to the Android log under one fixed tag.
 */
package app.ui;

import android.util.Log;

import app.ui.InfoModuleItem2.ListModule;
import app.ui.InfomoduleViewHolder.AlbumViewHolder;

import java.util.ArrayList;

public class AlbumItemClickListener implements DialogHelper.AlbumSelectionListener {

	private AlbumViewHolder holder;

	private ListModule albumItem;

	public AlbumItemClickListener() {
	}

	/**
	 * Returns whatever Log.d returns, which is the number of bytes written.
	 */
	public static int logDebug(String message) {
		return Log.d("greenDAO", message);
	}

	public static int logWarning(String message) {
		return Log.w("greenDAO", message);
	}

	public static int logError(String message, Throwable throwable) {
		return Log.e("greenDAO", message, throwable);
	}

	AlbumItemClickListener(AlbumViewHolder holder, ListModule albumItem) {
		this.holder = holder;
		this.albumItem = albumItem;
	}

	@Override
	public void onBannerSelected(int index) {
		BannerPagerAdapter adapter = holder.albumAdapter;
		// A blank URL at the tapped index does nothing. The index must lie within imageUrls or the
		// get throws. For example, a tap at index 2 opens the pager on the third picture.
		if (!TextHelper.isBlank((String) adapter.imageUrls.get(index))) {
			AppHelper.startLargePicturePager(albumItem.template,
					1, (ArrayList) adapter.imageUrls, index, null);
		}
	}

}
