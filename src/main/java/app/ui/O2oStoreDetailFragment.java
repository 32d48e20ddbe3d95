/*
 * Shows one physical store's details, taken from the PhpLocationItem that newInstance stores under
 * "o2oStore". It fills a header picture, name, phone, address and service icons, plus business
 * hours, an HTML introduction with up to three gallery pictures, and an optional HTML note.
 * onCreateView finds the views once and sets up three sections that share one section layout, each
 * hiding the part it does not use. onResume then reads the argument and refills every view on each
 * resume. Tapping the address opens the shop map with just this store when Google Play services
 * report success.
 */
package app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.foxykeep.datadroid.requestmanager.Request;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.torlanix.data.model.php.PhpLocationItem;
import com.torlanix.shop.s001042.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class O2oStoreDetailFragment
    extends BaseRequestFragment
    implements View.OnClickListener
{

	private Activity        hostActivity;
	private View            rootView;
	private ImageView       headerPic;

	private ImageView       creditCardIcon;
	private ImageView       wifiIcon;
	private ImageView       parkingIcon;
	private View            bizHoursSection;
	private View            introSection;
	private View            noteSection;
	private View            gallerySection;
	/**
	 * Three fixed slots (top, middle, bottom) filled by loadGallery; the array length caps how
	 * many gallery pictures are shown.
	 */
	private ImageView[]     galleryImages = new ImageView[3];

	@SuppressWarnings("unused")
	private static final String className = O2oStoreDetailFragment.class.getCanonicalName();
	/**
	 * Read from the arguments in onResume and null until then, a case onClick checks before using
	 * it.
	 */
	private PhpLocationItem storeItem;

	/**
	 * Creates a new instance of this fragment showing the given store.
	 *
	 * @param store
	 * @return A new instance of fragment O2oStoreDetailFragment.
	 */
	public static final O2oStoreDetailFragment newInstance(final PhpLocationItem store)
	{

		final O2oStoreDetailFragment fragment = new O2oStoreDetailFragment();
		final Bundle bundle = new Bundle();

		// This key must match the one onResume reads back with getParcelable.
		bundle.putParcelable("o2oStore", store);
		fragment.setArguments(bundle);

		return fragment;
	}

	@Override
	public void onAttach(final Activity activity)
	{
		super.onAttach(activity);
		this.hostActivity = activity;
	}

	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		UiHelper.noOp();
	}

	@Override
	public View onCreateView(
	                         final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
	{
		// Inflate the layout for this fragment
		this.rootView = inflater.inflate(R.layout.o2o_store_detail, container, false);

		// header
		this.headerPic = (ImageView) this.rootView.findViewById(R.id.o2o_store_detail_header_pic);

		// header function section
		this.creditCardIcon = (ImageView) this.rootView.findViewById(R.id.o2o_store_detail_header_creditcard);
		this.wifiIcon = (ImageView) this.rootView.findViewById(R.id.o2o_store_detail_header_wifi);
		this.parkingIcon = (ImageView) this.rootView.findViewById(R.id.o2o_store_detail_header_parking);

		// biz hours, intro and note sections
		this.bizHoursSection = this.rootView.findViewById(R.id.o2o_store_detail_bizhours_section);
		this.introSection = this.rootView.findViewById(R.id.o2o_store_detail_intro_section);
		this.noteSection = this.rootView.findViewById(R.id.o2o_store_detail_note_section);

		((TextView) this.bizHoursSection
		    .findViewById(R.id.o2o_store_detail_section_title)).setText(this.getResources().getString(R.string.business_hours));

		((TextView) this.introSection
		    .findViewById(R.id.o2o_store_detail_section_title)).setText(this.getResources().getString(R.string.store_intro));

		((TextView) this.noteSection
		    .findViewById(R.id.o2o_store_detail_section_title)).setText(this.getResources().getString(R.string.note));

		// Each section layout holds a title, a web view and an open-time block; business hours
		// keeps only the open-time block, while intro and note keep only the web view.
		this.bizHoursSection.findViewById(R.id.o2o_store_detail_section_wv).setVisibility(View.GONE);
		this.introSection.findViewById(R.id.o2o_store_detail_section_open_time).setVisibility(View.GONE);
		this.noteSection.findViewById(R.id.o2o_store_detail_section_open_time).setVisibility(View.GONE);

		// Only the intro section carries the gallery stub; inflating replaces the stub, so this
		// happens once per view creation.
		final ViewStub stub = (ViewStub) this.introSection.findViewById(R.id.o2o_store_detail_section_gallery);
		this.gallerySection = stub.inflate();
		this.galleryImages[0] = (ImageView) this.gallerySection.findViewById(R.id.id_img_shop_section_pic_top);
		this.galleryImages[1] = (ImageView) this.gallerySection.findViewById(R.id.id_img_shop_section_pic_middle);
		this.galleryImages[2] = (ImageView) this.gallerySection.findViewById(R.id.id_img_shop_section_pic_bottom);

		// The address is the only view given this listener, and onClick also filters by its id.
		this.rootView.findViewById(R.id.o2o_store_detail_addr).setOnClickListener(this);

		return this.rootView;

	}

	@Override
	public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater)
	{
		super.onCreateOptionsMenu(menu, inflater);

		// Hides the inherited options menu for this screen after the base class has built it.
		this.optionsMenu.setMenuVisible(false, false);
	}

	@Override
	public void onStart()
	{
		super.onStart();

		AppHelper.setScreenName2("門市詳細頁");
		AppHelper.sendScreenView();
	}

	@Override
	public void onResume()
	{
		super.onResume();

		// Re-read on every resume, and each view is set both ways below, so the screen always
		// reflects the argument.
		this.storeItem = this.getArguments().getParcelable("o2oStore");

		ActionBarHelper.setCustomTitle(this.activity.getString(R.string.actionbar_title_physicalstore_info), this.activity);

		// name short
		((TextView) this.rootView
		    .findViewById(R.id.o2o_store_detail_header_title)).setText(this.storeItem.location.name);

		// phone
		final TextView tel = (TextView) this.rootView.findViewById(R.id.o2o_store_detail_header_tel);

		// genLocationPhone returns "" when both phone parts are blank, which leaves the field
		// empty.
		tel.setText(this.genLocationPhone(this.storeItem));

		// address
		String address;
		if (TextHelper.isBlank(this.storeItem.location.address))
		{
			address = "";
		}
		else
		{
			address = this.storeItem.location.address;
		}
		((TextView) this.rootView.findViewById(R.id.o2o_store_detail_addr)).setText(address);

		// A blank hours field becomes "", so its row shows the label alone; a blank weekend_time,
		// for example, leaves just the weekend label.
		String normal, weekend, other;

		// shop hours
		if (TextHelper.isBlank(this.storeItem.location.normal_time))
		{
			normal = "";
		}
		else
		{
			normal = this.storeItem.location.normal_time;
		}
		if (TextHelper.isBlank(this.storeItem.location.weekend_time))
		{
			weekend = "";
		}
		else
		{
			weekend = this.storeItem.location.weekend_time;
		}
		if (TextHelper.isBlank(this.storeItem.location.operation_time))
		{
			other = "";
		}
		else
		{
			other = this.storeItem.location.operation_time;
		}

		((TextView) this.bizHoursSection
		    .findViewById(R.id.id_tv_o2o_shop_normal_time)).setText(this.hostActivity.getString(R.string.o2o_shop_normal_time) + normal);
		((TextView) this.bizHoursSection
		    .findViewById(R.id.id_tv_o2o_shop_weekend_time)).setText(this.hostActivity.getString(R.string.o2o_shop_weekend_time) + weekend);
		((TextView) this.bizHoursSection
		    .findViewById(R.id.id_tv_o2o_shop_operation_time)).setText(this.hostActivity.getString(R.string.o2o_shop_others_time) + other);

		// store intro
		((WebView) this.introSection
		    .findViewById(R.id.o2o_store_detail_section_wv)).getSettings().setBuiltInZoomControls(true);
		((WebView) this.introSection
		    .findViewById(R.id.o2o_store_detail_section_wv)).getSettings().setSupportZoom(false);
		((WebView) this.introSection
		    .findViewById(R.id.o2o_store_detail_section_wv)).getSettings().setJavaScriptEnabled(false);
		((WebView) this.introSection
		    .findViewById(R.id.o2o_store_detail_section_wv)).loadDataWithBaseURL(null, this.storeItem.content.introduction, "text/html", "UTF-8", null);

		// remark
		if (!TextHelper.isBlank(this.storeItem.location.remark))
		{
			((WebView) this.noteSection
			    .findViewById(R.id.o2o_store_detail_section_wv)).getSettings().setBuiltInZoomControls(true);
			((WebView) this.noteSection
			    .findViewById(R.id.o2o_store_detail_section_wv)).getSettings().setSupportZoom(false);
			((WebView) this.noteSection
			    .findViewById(R.id.o2o_store_detail_section_wv)).getSettings().setJavaScriptEnabled(false);
			((WebView) this.noteSection
			    .findViewById(R.id.o2o_store_detail_section_wv)).loadDataWithBaseURL(null, this.storeItem.location.remark, "text/html", "UTF-8", null);
		}
		else
		{
			// With a blank remark, the whole note section is hidden by looking up its id from
			// rootView; a non-blank remark is loaded as HTML with JavaScript off and zoom support
			// off.
			this.rootView.findViewById(R.id.o2o_store_detail_note_section).setVisibility(View.GONE);
		}

		// hide item if its empty
		if (TextHelper.isBlank(this.storeItem.location.operation_time))
		{
			// Only the operation-time row is hidden when blank; the normal and weekend rows stay
			// visible with their bare labels.
			this.bizHoursSection.findViewById(R.id.id_tv_o2o_shop_operation_time).setVisibility(View.GONE);
		}
		else
		{
			this.bizHoursSection.findViewById(R.id.id_tv_o2o_shop_operation_time).setVisibility(View.VISIBLE);
		}

		// pic
		ImageLoader.getInstance().displayImage(this.storeItem.content.uuid, this.headerPic);
		// Must run after onCreateView, since loadGallery uses gallerySection and the slots found
		// there.
		this.loadGallery(this.storeItem.location.gallery);

		// function icons
		if (this.storeItem != null)
		{
			// An icon shows only for the value 1; any other value, 0 for example, hides it.
			if (this.storeItem.location.credit_card == 1)
			{
				this.creditCardIcon.setVisibility(View.VISIBLE);
			}
			else
			{
				this.creditCardIcon.setVisibility(View.GONE);
			}
			if (this.storeItem.location.wifi == 1)
			{
				this.wifiIcon.setVisibility(View.VISIBLE);
			}
			else
			{
				this.wifiIcon.setVisibility(View.GONE);
			}
			if (this.storeItem.location.parking == 1)
			{
				this.parkingIcon.setVisibility(View.VISIBLE);
			}
			else
			{
				this.parkingIcon.setVisibility(View.GONE);
			}
		}

	}

	@Override
	public void onStop()
	{
		super.onStop();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public void onClick(final View v)
	{
		if (v.getId() == R.id.o2o_store_detail_addr)
		{

			if (this.storeItem == null)
			{
				return;
			}

			// open the map only when Google Play services are available (0 = success)
			if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(this.hostActivity) == 0)
			{
				// The map takes a list, so this store is wrapped in a one-element list and opened
				// with the detail shop type.
				final ArrayList<PhpLocationItem> shops = new ArrayList<PhpLocationItem>();
				shops.add(this.storeItem);

				AppHelper.startO2oShopMap(this.getActivity(), shops, O2oShopMapFragment.ShopType.SHOP_TYPE_DETAIL.value, null);
			}
		}
	}

	@Override
	public void onRequestFinished(final Request request, final Bundle resultData)
	{
	}

	/**
	 * Shows up to three gallery pictures and hides the unused slots.
	 *
	 * @param gallerys
	 */
	private void loadGallery(final ArrayList<String> gallerys)
	{

		// Null or empty hides the whole gallery section, and every slot with it, before any image
		// is loaded.
		if (gallerys == null || gallerys.size() == 0)
		{
			this.gallerySection.setVisibility(View.GONE);
			return;
		}

		// Fills slots in order up to the smaller of the list size and three; a list of five fills
		// all three slots and ignores the rest.
		for (int i = 0; i < gallerys.size() && i < this.galleryImages.length; i++)
		{
			ImageLoader.getInstance().displayImage(gallerys.get(i), this.galleryImages[i]);
		}
		// Hides slots past the last picture; with two pictures, j starts at 2 and only the bottom
		// slot is hidden, while with three or more nothing is hidden.
		for (int j = this.galleryImages.length - 1; j > gallerys.size() - 1; j--)
		{
			this.galleryImages[j].setVisibility(View.GONE);
		}
	}

	/**
	 * Joins the prefix in parentheses with the number; a prefix of "02" and a tel of "2345" give
	 * "(02)2345", and a prefix alone gives "(02)".
	 */
	private String genLocationPhone(final PhpLocationItem item)
	{
		String result = "";
		final StringBuffer b = new StringBuffer();

		if (item != null)
		{
			if (!TextHelper.isBlank(item.location.tel_prepend))
			{
				b.append("(" + item.location.tel_prepend + ")");
			}
			if (!TextHelper.isBlank(item.location.tel))
			{
				b.append(item.location.tel);
			}
		}
		// A null item or two blank parts leave the buffer empty, so the result stays "".
		if (b.length() > 0)
		{
			result = b.toString();
		}
		return result;
	}

}
