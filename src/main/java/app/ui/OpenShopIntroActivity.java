package app.ui;

import android.os.Bundle;

public class OpenShopIntroActivity extends BaseFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Set before the base onCreate runs, together with native link handling and the home
        // button turned off.
        super.url = "http://tw.shopbuilder.example/act/openshop/intro.html#form";
        super.showHeader = false;
        super.showHomeButton = false;

        super.onCreate(savedInstanceState);

        // Cookie set after the base setup, for the main base URL.
        AppHelper.setWebCookie(AppConfig.getMainBaseUrl(), "isDisplayHeader", "true", "tw.shopmall.example", "/");
    }
}
