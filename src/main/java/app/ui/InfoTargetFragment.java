/*
 * Opens the first shop-introduction URL. Its fixed title feeds the login rule, and pageTitle pins
 * the about-shop action bar title.
 */
package app.ui;

import android.os.Bundle;

import com.torlanix.shop.s001042.R;

public class InfoTargetFragment extends BaseFragment
{  
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		url = AppConfig.getShopIntroduceUrlT1();
		title = "QuestionInsert";
		super.onCreate(savedInstanceState);  
		pageTitle = getString(R.string.actionbar_title_about_shop);
		ActionBarHelper.setCustomTitle(pageTitle,activity);
	}
}
