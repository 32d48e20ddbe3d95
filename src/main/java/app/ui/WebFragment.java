/*
 * Same setup as InfoTargetFragment, but with the third shop-introduction URL and the question
 * title.
 */
package app.ui;

import android.os.Bundle;

import com.torlanix.shop.s001042.R;

public class WebFragment extends BaseFragment
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		url = AppConfig.getShopIntroduceUrlT3();
		title = "QuestionInsert";
		super.onCreate(savedInstanceState);
		pageTitle = getString(R.string.actionbar_title_question);
		ActionBarHelper.setCustomTitle(pageTitle,activity);
	}
}
