/*
 * View contract for a sale page. It covers share data and dialogs, registration and Facebook
 * login, fragment navigation, request results, VIP and trace data display, progress and messages,
 * refresh and page identity. Implementations supply the share URL, title and shareable flag, and
 * receive each request result as the Request together with its result Bundle.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.memberzone.VipMemberDataRoot;
import com.torlanix.data.model.trace.TraceSalePage;

import java.util.ArrayList;

public interface SalePageView {
    String getShareUrl();
    String getShareTitle();
    boolean isShareable();

    void startRegistration();

    void startFacebookLogin();

    void onActivityResult2(int requestCode, int resultCode, Intent data);

    void showShareDialog(Context context, VipDataLoader vipDataLoader);

    void openFragment(Fragment fragment, Bundle bundle);

    void handleRequestResult(Request request, Bundle resultData);

    void showVipData(VipMemberDataRoot data);

    void showTraceList(ArrayList<TraceSalePage> data);

    void showShareOption(BaseFragment2 fragment);

    void showShareParams(LoginRegFragment fragment);

    void hideShareOption(BaseFragment2 fragment);

    void showProgress();

    void hideProgress();

    void showMessage2(String message);

    void updateShareOption(BaseFragment2 shareFragment);

    void onRefresh();

    String getAppVersion();

    String getPageName();

    void onAllDataLoaded();
}
