/*
 * Provides six RecyclerView holders, each typed to one InfoModuleItem2 subtype: a shop-app button,
 * a sale-page product cell, a related-products heading, a video entry, a picture album and an
 * article. Each holder looks up its views once in its constructor. It then refreshes them in bind,
 * which runs again whenever a recycled holder is reused for another position. Taps are handed to
 * separate listener classes built with the holder and the item. The album holder shares its pager
 * adapter, indicator and fade animator with listener classes in this package.
 */
package app.ui;

import android.animation.ObjectAnimator;
import android.content.res.ColorStateList;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.InfoModuleItem2.ActivityModule;
import app.ui.InfoModuleItem2.EmptyModule;
import app.ui.InfoModuleItem2.ItemModule;
import app.ui.InfoModuleItem2.LinkModule;
import app.ui.InfoModuleItem2.ListModule;
import app.ui.InfoModuleItem2.ShopModule;
import app.ui.InfomoduleAdapter.InfomoduleActionListener;

import com.torlanix.TorlaNixApp;
import com.torlanix.data.model.php.PhpInfomoduleItemElement;
import com.torlanix.shop.s001042.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public abstract class InfomoduleViewHolder<T extends InfoModuleItem2> extends RecyclerView.ViewHolder {

	public InfomoduleViewHolder(View v) {
		super(v);
	}

	/**
	 * Called with the item to show and its position. Because holders are reused, an implementation
	 * must set every view state it changes on all branches, or the previous item's state shows
	 * through.
	 */
	abstract public void bind(T bindingModle, int index);

	/**
	 * Shop-app row: the button keeps its layout-defined look when the shop's app is not installed
	 * and switches to an open-app look when it is.
	 */
	public static final class DownloadAppViewHolder extends InfomoduleViewHolder<ShopModule> {

		private TextView hintView;

		private Button actionButton;

		private ColorStateList defaultTextColors;

		private CharSequence defaultText;

		public DownloadAppViewHolder(View v) {
			super(v);
			hintView = (TextView) v.findViewById(R.id.infomodule_detail_download_or_open_app_txt);
			actionButton = (Button) v.findViewById(R.id.infomodule_detail_download_or_open_app_btn);
			// The layout's original colors and label are captured before any bind alters them.
			// This lets the not-installed branch restore them on a holder that earlier showed the
			// installed look.
			defaultTextColors = actionButton.getTextColors();
			defaultText = actionButton.getText();
		}

		@Override
		public void bind(ShopModule item, int index) {
			// Both views show only when UiHelper.isZero(1042) is true and the shop id is nonzero.
			// Otherwise both are set GONE, which also hides them on a reused holder.
			if (UiHelper.isZero(1042)
					&& item.shopElement.id != 0) {
				hintView.setVisibility(View.VISIBLE);
				actionButton.setVisibility(View.VISIBLE);

				hintView.setText(TorlaNixApp.getAppResources().getString(
						R.string.infomodule_detail_download_or_open_hint, item.shopElement.title));
				// The installed check uses the package name derived from the shop id. An installed
				// app gets a framed background (black frame when item.position is 1, plain frame
				// for any other value), a fixed text color and the open-app label.
				if (!ShopAppLauncher.isPackageInstalled(UiHelper.getShopPackageName(item.shopElement.id))) {
					actionButton.setBackgroundResource(R.drawable.btn_color_full_rounded);
					actionButton.setTextColor(defaultTextColors);
					actionButton.setText(defaultText);
				} else {
					if (item.position == 1) {
						actionButton.setBackgroundResource(R.drawable.btn_color_full_rounded_blackframe);
					} else {
						actionButton.setBackgroundResource(R.drawable.btn_color_full_rounded_frame);
					}
					actionButton.setTextColor(0xffff2750);
					actionButton.setText(TorlaNixApp.getAppResources().getString(R.string.btn_label_openapp));
				}
				// A new listener is attached on each bind, so the tap acts on the item shown now
				// rather than one bound earlier.
				actionButton.setOnClickListener(new MarketLinkClickListener(this, item));
			} else {
				hintView.setVisibility(View.GONE);
				actionButton.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Product cell with picture, title, price and a favorite toggle; the whole item layout is
	 * clickable.
	 */
	public static final class SalePageItemViewHolder extends InfomoduleViewHolder<ItemModule> {

		private ImageView picView;

		private TextView titleView;

		private TextView priceView;

		private FavoriteToggle favCheckBox;

		private RelativeLayout itemLayout;

		InfomoduleActionListener listener;

		public SalePageItemViewHolder(View v, InfomoduleActionListener listener) {
			super(v);
			picView = (ImageView) v.findViewById(R.id.salepage_list_small_item_pic);
			titleView = (TextView) v.findViewById(R.id.salepage_list_small_item_title);
			priceView = (TextView) v.findViewById(R.id.salepage_list_small_item_price);
			favCheckBox = (FavoriteToggle) v.findViewById(R.id.salepage_list_small_fav_chkbox);
			// The toggle is made visible once here; bind only sets its mode, id and tag.
			favCheckBox.setVisibility(View.VISIBLE);
			itemLayout = (RelativeLayout) v.findViewById(R.id.infomodule_product_layout);
			this.listener = listener;
		}

		@Override
		public void bind(ItemModule item, int index) {
			PhpInfomoduleItemElement salepage = item.itemElement;
			ImageLoader.getInstance().displayImage("http:" + TextHelper.emptyIfBlank(salepage.PicUrl), picView);
			titleView.setText(TextHelper.emptyIfBlank(salepage.Title));
			// The price is widened to double, formatted by TextHelper.formatOneDecimal and placed
			// after the dollar_sign resource string.
			priceView.setText(TorlaNixApp.getAppResources().getString(R.string.dollar_sign)
					+ TextHelper.formatOneDecimal((double) salepage.Price));
			favCheckBox.setMode(0);
			// The toggle's view id and its tag are both replaced by SalePageId on every bind, so
			// they name the sale page currently shown.
			favCheckBox.setId(salepage.SalePageId);
			favCheckBox.setTag(salepage.SalePageId);
			itemLayout.setOnClickListener(new SalePageClickListener4(this, salepage));// 所有layout(圖片
																						// 標題
																						// 價格)都可點選
		}

	}

	/**
	 * Heading row whose bind leaves the view exactly as inflated, so no item data is shown.
	 */
	public static final class RelatedProductsViewHolder extends InfomoduleViewHolder<EmptyModule> {
		private TextView relatedView;

		public RelatedProductsViewHolder(View v) {
			super(v);
			relatedView = (TextView) v.findViewById(R.id.infomodule_detail_related_products);
		}

		@Override
		public void bind(EmptyModule item, int index) {
		}
	}

	public static final class VideoViewHolder extends InfomoduleViewHolder<ActivityModule> {
		private TextView titleView;

		private TextView postDateView;

		private ViewGroup videoContainer;

		private WebView contentWebView;

		/**
		 * Set only in the branch where buttonText is blank. When buttonText is present, the value
		 * from an earlier bind remains.
		 */
		String videoId;

		private YoutubeHelper youtubeHelper;

		public VideoViewHolder(View v) {
			super(v);
			titleView = (TextView) v.findViewById(R.id.infomodule_detail_title_txt);
			postDateView = (TextView) v.findViewById(R.id.infomodule_detail_post_date_txt);
			videoContainer = (ViewGroup) v.findViewById(R.id.infomodule_detail_video_container);
			// itemView is the v passed to super, so this searches the same layout as the other
			// lookups.
			contentWebView = (WebView) itemView.findViewById(R.id.infomodule_detail_content_webview);
			youtubeHelper = new YoutubeHelper();
		}

		@Override
		public void bind(ActivityModule activityModule, int index) {
			titleView.setText(TextHelper.emptyIfBlank(activityModule.title));
			// The second line first shows the shop title. When UiHelper.isZero(1042) is false, it
			// is overwritten with activityModule.imageUrl followed by the infomodule_update
			// string.
			postDateView.setText(activityModule.shopElement.title);
			if (!UiHelper.isZero(1042)) {
				postDateView.setText(TextHelper.emptyIfBlank(activityModule.imageUrl)
						+ TorlaNixApp.getInstance().getString(R.string.infomodule_update));
			}

			// The body is activityModule.subtitle, loaded as an HTML string rather than fetched
			// from an address. Zoom is disabled and JavaScript enabled on every bind.
			contentWebView.setVisibility(View.VISIBLE);
			contentWebView.getSettings().setBuiltInZoomControls(false);
			contentWebView.getSettings().setSupportZoom(false);
			contentWebView.getSettings().setJavaScriptEnabled(true);// 啟用JavaScript
			contentWebView.loadDataWithBaseURL(null, TextHelper.emptyIfBlank(activityModule.subtitle), "text/html",
					"UTF-8", null);
			// Link handling in the body goes to a new UrlLoadingWebViewClient holding this holder
			// and the module.
			contentWebView.setWebViewClient(new UrlLoadingWebViewClient(this, activityModule));

			// With a buttonText, the thumbnail is shown without checking the id. Without one, the
			// id extracted from linkUrl decides between the thumbnail and an empty, reset frame.
			if (TextHelper.isBlank(activityModule.buttonText)) {
				videoId = YoutubeHelper.extractVideoId(activityModule.linkUrl);
				if (TextHelper.isBlank(videoId)) {
					final ImageView videoFrameImage = (ImageView) videoContainer
							.findViewById(R.id.infomodule_detail_video_frame_img);
					videoFrameImage.setVisibility(View.VISIBLE);
					// The pending image load is cancelled before the drawable is cleared, so a
					// request started by an earlier bind does not fill this frame later. The click
					// listener and play icon are removed too.
					ImageLoader.getInstance().cancelDisplayTask(videoFrameImage);
					videoFrameImage.setImageDrawable(null);
					videoFrameImage.setOnClickListener(null);
					videoContainer.findViewById(R.id.infomodule_detail_video_playing).setVisibility(View.GONE);
					return;
				} else {
					showVideoFrame(activityModule);
				}
			} else {
				showVideoFrame(activityModule);
			}
		}

		/**
		 * Loads the thumbnail by putting the id extracted from linkUrl into the fixed image
		 * pattern; id abc gives a path ending /vi/abc/0.jpg. It then shows the play icon and makes
		 * the frame start the video through VideoClickListener.
		 */
		private void showVideoFrame(final ActivityModule activityModule) {
			final ImageView videoFrameImage = (ImageView) videoContainer
					.findViewById(R.id.infomodule_detail_video_frame_img);
			videoFrameImage.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(
					String.format("http://img.youtube.com/vi/%s/0.jpg",
							YoutubeHelper.extractVideoId(activityModule.linkUrl)), videoFrameImage,
					new ImageHeightAdjustListener(VideoViewHolder.this));
			final ImageView videoPlayButton = (ImageView) videoContainer
					.findViewById(R.id.infomodule_detail_video_playing);
			videoPlayButton.setVisibility(View.VISIBLE);
			videoFrameImage.setOnClickListener(new VideoClickListener(this, activityModule));

			// Same focus sequence as in AlbumViewHolder.bind, applied here to the video container.
			videoContainer.setFocusable(true);
			videoContainer.requestFocus();
			videoContainer.setFocusable(false);
		}
	}

	/**
	 * Album row: a 300dp pager of images with a page indicator, an introduction text and a white
	 * or black theme chosen by the item.
	 */
	public static final class AlbumViewHolder extends InfomoduleViewHolder<ListModule> {
		private TextView titleView;

		private TextView postDateView;

		private LinearLayout titleLayout;

		private LinearLayout albumLayout;

		private ViewPager albumPager;

		private ViewGroup albumPagerLayout;

		/**
		 * Package-visible together with fadeAnimator and albumAdapter. AlbumPageChangeListener
		 * updates the indicator's text and fade, and AlbumItemClickListener reads the adapter's
		 * imageUrls.
		 */
		TextView indicatorView;

		private TextView introView;

		/**
		 * Null until the pager first goes idle. AlbumPageChangeListener cancels the previous fade
		 * before assigning a new one.
		 */
		ObjectAnimator fadeAnimator;

		BannerPagerAdapter albumAdapter;

		/**
		 * The item the current adapter was built for, compared by reference rather than by
		 * content.
		 */
		private ListModule boundAlbumItem;

		public AlbumViewHolder(View v) {
			super(v);

			titleView = (TextView) v.findViewById(R.id.infomodule_detail_title_txt);
			postDateView = (TextView) v.findViewById(R.id.infomodule_detail_post_date_txt);
			titleLayout = (LinearLayout) v.findViewById(R.id.infomodule_detail_title_layout);
			albumLayout = (LinearLayout) v.findViewById(R.id.infomodule_detail_album_layout);
			albumPager = (ViewPager) v.findViewById(R.id.infomodule_detail_album_viewpager);
			albumPagerLayout = (ViewGroup) v.findViewById(R.id.infomodule_detail_album_pager_layout);
			indicatorView = (TextView) v.findViewById(R.id.infomodule_detail_album_indicator);
			introView = (TextView) v.findViewById(R.id.infomodule_detail_introduction_txt);
		}

		@Override
		public void bind(final ListModule item, int index) {
			ListModule albumItem = item;
			titleView.setText(TextHelper.emptyIfBlank(albumItem.title));// 表題

			// Second line: the shop title, replaced by subtitle plus the infomodule_update string
			// when UiHelper.isZero(1042) is false.
			postDateView.setText(albumItem.shopElement.title);
			if (!UiHelper.isZero(1042)) {
				postDateView.setText(TextHelper.emptyIfBlank(albumItem.subtitle)
						+ TorlaNixApp.getInstance().getString(R.string.infomodule_update));
			}

			albumPager.setVisibility(View.VISIBLE);
			final DisplayMetrics metrics = TorlaNixApp.getAppResources().getDisplayMetrics();
			// 300dp is converted with the display density and truncated to int; density 2.75 gives
			// 825 px.
			final int height = (int) TypedValue
					.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, metrics);
			albumPagerLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
			albumPagerLayout.getLayoutParams().height = height;
			// The adapter is created on the first bind and again whenever a different item is
			// bound; otherwise it is kept for later binds of this holder.
			if (albumAdapter == null || boundAlbumItem != albumItem) {
				albumAdapter = new BannerPagerAdapter(TorlaNixApp.getInstance(),
						new AlbumItemClickListener(AlbumViewHolder.this, albumItem));
				boundAlbumItem = albumItem;
			}
			albumPager.setAdapter(albumAdapter);
			// A new page listener is set on every bind, replacing the one from the previous bind.
			albumPager.setOnPageChangeListener(new AlbumPageChangeListener(AlbumViewHolder.this));
			// Only an adapter that already has pages sets the initial "1/count" text here. An
			// empty one gets its text once it is filled below.
			if (albumAdapter.getCount() != 0) {
				indicatorView.setText("1/" + albumAdapter.getCount());
			}
			indicatorView.setVisibility(View.VISIBLE);

			// An adapter with no pages is filled from albumItem.codes, then the indicator and
			// pager reset to the first page; four codes give "1/4". An adapter that already has
			// pages keeps them, so codes are not re-read when the same item is bound again.
			if (albumAdapter != null && albumAdapter.getCount() == 0) {
				albumAdapter.imageUrls.clear();
				albumAdapter.imageUrls.addAll(albumItem.codes);
				albumAdapter.notifyDataSetChanged();
				indicatorView.setText("1/" + albumAdapter.getCount());
				albumPager.setCurrentItem(0);
			}

			// The introduction shows albumItem.imageUrl as text.
			introView.setText(albumItem.imageUrl);
			introView.setVisibility(View.VISIBLE);

			// albumItem.count indexes backgroundColors and must be 0 or 1. A value of 0 gives a
			// white background with black text, and 1 gives a black background with white text.
			// Any other value throws ArrayIndexOutOfBoundsException.
			titleLayout.setBackgroundColor(backgroundColors[albumItem.count]);
			albumLayout.setBackgroundColor(backgroundColors[albumItem.count]);

			applyTextTheme(albumItem.count, new TextView[] { postDateView, titleView, introView });

			albumPager.setFocusable(true); // 在focusable清單中加入albumPager
			albumPager.requestFocus(); // 要求取得聚焦
			albumPager.setFocusable(false); // 從focusable清單中移除自己,避免后續收到系統自動要求取得聚焦的通知
		}

		/**
		 * Moves the pager to index. When the page actually changes, the registered
		 * AlbumPageChangeListener updates the indicator.
		 */
		public final void setCurrentPage(int index) {
			if (albumPager != null) {
				albumPager.setCurrentItem(index);
			}
		}

		private static void applyTextTheme(int theme, TextView[] textViews) {
			for (int i = 0; i < textViews.length; ++i) {
				// 1 - theme picks the other color of the pair, so the text contrasts with the
				// background set from the same theme.
				textViews[i].setTextColor(backgroundColors[1 - theme]);
			}
		}

		/**
		 * Opaque white at index 0 and opaque black at index 1.
		 */
		private static final int[] backgroundColors = { 0xffffffff, 0xff000000 };
	}

	/**
	 * Article row: title, second line, a main picture and an HTML body.
	 */
	public static final class ArticleViewHolder extends InfomoduleViewHolder<LinkModule> {
		private TextView titleView;

		private TextView postDateView;

		private ScaledImageView mainPicView;

		private WebView contentWebView;

		public ArticleViewHolder(View v) {
			super(v);

			titleView = (TextView) v.findViewById(R.id.infomodule_detail_title_txt);
			postDateView = (TextView) v.findViewById(R.id.infomodule_detail_post_date_txt);
			mainPicView = (ScaledImageView) v.findViewById(R.id.infomodule_article_detail_main_pic_img);
			contentWebView = (WebView) v.findViewById(R.id.infomodule_detail_content_webview);
		}

		@Override
		public void bind(LinkModule item, int index) {
			LinkModule linkModule = item;

			titleView.setText(TextHelper.emptyIfBlank(linkModule.title));// 表題

			// Same second-line rule as the album holder, using linkModule.subtitle.
			postDateView.setText(linkModule.shopElement.title);
			if (!UiHelper.isZero(1042)) {
				postDateView.setText(TextHelper.emptyIfBlank(linkModule.subtitle)
						+ TorlaNixApp.getInstance().getString(R.string.infomodule_update));
			}

			// 主圖
			ImageLoader.getInstance().displayImage(linkModule.imageUrl, mainPicView);

			// 內容
			contentWebView.setVisibility(View.VISIBLE);
			// linkModule.linkUrl is used as the HTML body itself, not as an address to load.
			contentWebView.getSettings().setBuiltInZoomControls(false);
			contentWebView.getSettings().setSupportZoom(false);
			contentWebView.getSettings().setJavaScriptEnabled(true);// 啟用JavaScript
			contentWebView.loadDataWithBaseURL(null, TextHelper.emptyIfBlank(linkModule.linkUrl), "text/html", "UTF-8",
					null);
			// Link handling goes to a new UrlOverrideWebViewClient holding this holder and the
			// module.
			contentWebView.setWebViewClient(new UrlOverrideWebViewClient(ArticleViewHolder.this, linkModule));
			mainPicView.setFocusable(true); // 在focusable清單中加入mainPicView
			mainPicView.requestFocus(); // 要求取得聚焦
			mainPicView.setFocusable(false); // 從focusable清單中移除自己,避免后續收到系統自動要求取得聚焦的通知
		}
	}

}
