/*
 * Search screen with a keyword field in the action bar and a radio choice between sale pages and
 * shops. Picking a suggestion or pressing Enter ends in search. search opens either a sale-page
 * list or a shop search, depending on the radio state at that moment. The keyboard is shown on
 * resume and hidden on pause.
 */
package app.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.RadioButton;

import com.torlanix.data.model.search.SearchTerm;
import com.torlanix.shop.s001042.R;

public class MallSearchFragment extends BaseToolbarFragment implements AdapterView.OnItemClickListener {

	RadioButton salePageFilter;

	/**
	 * Static entry that lets SearchKeyListener reach the private search method.
	 */
	static void performSearch(MallSearchFragment fragment, String keyword) {
		fragment.search(keyword);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.mall_search, container, false);
		salePageFilter = (RadioButton)view.findViewById(R.id.mall_search_filter_salepage);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		ActionBar actionBar = activity.getSupportActionBar();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setCustomView(R.layout.action_view_search);
		// keywordField is assigned only here, after onCreateView, and onResume and onPause use it
		// afterwards.
		keywordField = (AutoCompleteTextView)actionBar.getCustomView().findViewById(R.id.mall_search_keyword_field);
		keywordField.setAdapter(new ShopSearchAdapter(getActivity(), R.layout.popupmenu_textview, new MallSearchCheckedSupplier(this)));
		// A threshold of 1 makes suggestions appear after the first typed character.
		keywordField.setThreshold(1);

		keywordField.setOnItemClickListener(this);
		keywordField.setOnKeyListener(new SearchKeyListener(this));
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		UiHelper.showKeyboard(getActivity(), keywordField);
	}

	@Override
	public final ToolbarMenuActions wrapMenu(Menu menu) {
		return new CartSearchMenu(menu);
	}

	AutoCompleteTextView keywordField;

	@Override
	public void onPause() {
		UiHelper.hideKeyboard(getActivity(), keywordField);
		super.onPause();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Each suggestion carries two texts, and the one that matches the current filter is
		// searched.
		SearchTerm item = (SearchTerm)parent.getItemAtPosition(position);
		if(salePageFilter.isChecked())
			search(item.SalePageTermText);
		else
			search(item.ShopTermText);
	}

	private void search(String keyword) {
		if(salePageFilter.isChecked()) {
			FragmentActivity fragmentActivity = getActivity();
			LoginStep step = new LoginStep(getActivity());
			// The sale-page list gets the keyword, the Mall category and a fixed numeric id.
			step.fragment = SalePageListMainFragment2.newInstance(keyword, CategoryType.Mall, 1042);
			step.isBackStackEnabled = true;
			UiHelper.navigateToPage(fragmentActivity, step);
		} else {
			FragmentActivity fragmentActivity = getActivity();
			LoginStep step = new LoginStep(getActivity());
			step.fragment = SearchShopFragment.newInstance(keyword);
			step.isBackStackEnabled = true;
			UiHelper.navigateToPage(fragmentActivity, step);
		}

	}

}
