package app.ui;

import android.os.Bundle;

public class OpenShopIntroActivity extends BaseFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Set before the base onCreate runs, together with the disabled share and refresh options.
        super.url = "http://tw.shopbuilder.example/act/openshop/intro.html#form";
        super.shareEnabled = false;
        super.refreshEnabled = false;

        super.onCreate(savedInstanceState);

        // Cookie set after the base setup, for the main base URL.
        AppHelper.setWebCookie(ApiUrls.getMainBaseUrl(), "isDisplayHeader", "true", "tw.shopmall.example", "/");
    }
}
