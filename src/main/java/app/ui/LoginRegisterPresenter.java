/*
 * Drives the phone-number login and registration flow for a view. It validates a mobile number,
 * sends verification, register and login requests through the shared request manager, and turns
 * each server return code into a call on the view. Every request it sends goes into a pending
 * list; each callback acts only on requests found there and removes them first. A type 630 result
 * with API3101 chains a type 635 request built from the login info, and a 635 result with API3141
 * opens the helper's share dialog.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.requestmanager.RequestManager;
import com.torlanix.data.model.login.LoginReturnCode;

import java.util.ArrayList;
import java.util.regex.Pattern;

public final class LoginRegisterPresenter implements StringCallback2,
		RequestListener, RequestManager.RequestListener {
	private final String registerType = "Register";
	private final String resetPasswordType = "ResetPassword";
	private final String cellPhoneVerifyType = "CellPhoneVerify";
	private Context context;
	public MessageView view;
	private ECouponRequestManager requestManager;
	/**
	 * Requests sent by this presenter that have no result yet; results for any other request are
	 * ignored by the callbacks.
	 */
	private ArrayList<Request> pendingRequests;
	public RequestFactory requestFactory;
	private SalePageView loginInfo;
	private VipDataLoader fbLoginHelper;

	public LoginRegisterPresenter(FragmentActivity context, MessageView view,
			RequestFactory requestFactory, SalePageView info) {
		this.context = context;
		this.view = view;
		this.requestManager = ECouponRequestManager
				.getInstance(context);
		this.pendingRequests = new ArrayList();
		this.requestFactory = requestFactory;
		this.loginInfo = info;
		// The helper gets the same info and view; the type 635 result uses its context and
		// callback to open the share dialog.
		this.fbLoginHelper = new VipDataLoader(context, info, view);
	}

	public final void sendVerifyCode(String phone) {
		this.view.onLoadStarted();
		// At this point valid holds whether the phone is null or blank, and that case becomes
		// false. Otherwise the whole string must be 09 followed by eight digits: 0912345678
		// passes, while 091234567 (nine digits) fails because matches() needs the full string.
		boolean valid = ((phone == null) || ("".equals(phone.trim()))) ? true : false;
		if (valid) {
			valid = false;
		} else {
			valid = Pattern.compile("09\\d{8}").matcher(phone).matches();
		}

		if (valid) {
			// When the login info is shareable, a message is shown with this presenter as its
			// action callback instead of a request; otherwise the number goes out at once as a
			// cached request of type 1042.
			if (this.loginInfo.isShareable()) {
				this.view
						.showMessageWithAction(
								context.getResources().getString(
										CategoryLayoutSwitcher.LOGIN_FB_NEXT_TIP), this);
			} else {
				this.view.onLoadStarted();
				Request request = this.requestFactory.createCachedRequest(phone,
						1042);
				this.requestManager.execute(request, this);
				this.pendingRequests.add(request);
			}
		} else {
			// Invalid input ends the loading state started at the top and shows the format error.
			this.view.onLoadFinished();
			this.view.showError(this.context.getResources().getString(
					CategoryLayoutSwitcher.LOGIN_MAIN_CELLPHONE_FORMAT_ERROR_TIP));
		}
	}

	/**
	 * Sends a non-cached request for the given value, unlike the cached one that sendVerifyCode
	 * builds.
	 */
	public final void onValue(String value) {
		this.view.onLoadStarted();
		Request request = this.requestFactory.createRequest(value,
				1042);
		this.requestManager.execute(request, this);
		this.pendingRequests.add(request);
	}

	public final void onRequestFinished(Request request, Bundle bundle) {
		String returnCode;
		if (this.pendingRequests.contains(request)) {
			this.pendingRequests.remove(request);
			// The request is already removed, so a null bundle ends its handling with no view call
			// and loading is not ended.
			if (bundle == null) {
				return;
			}
			Request tmpRequest;
			switch (request.getRequestType()) {
			// Each case reads a LoginReturnCode under its own key and maps known codes to view
			// calls; unknown codes only end loading. Some codes cast the view to AuthView, so
			// those codes need a view of that type.
			case 621: {
				LoginReturnCode loginRet = bundle
						.getParcelable("com.torlanix.extra.newloginbase.getRegisterStatus");
				this.view.onLoadFinished();
				returnCode = loginRet.ReturnCode;
				if ("API3021".equals(returnCode)) {
					((AuthView) this.view).clearInput();
				} else if ("API3022".equals(returnCode)) {
					this.view.showMessageWithAction(loginRet.Message, this);
				} else if ("API3023".equals(returnCode)) {
					this.view.showMessageWithAction(loginRet.Message, this);
				} else if ("API3029".equals(returnCode)) {
					this.view.showTitle(loginRet.Message);
				}
				break;
			}
			case 622: {
				LoginReturnCode loginRet = bundle
						.getParcelable("com.torlanix.extra.newloginbase.register");
				this.view.onLoadFinished();
				returnCode = loginRet.ReturnCode;
				if ("API3031".equals(returnCode)) {
					this.view.showMessage("Register");
				} else if ("API3032".equals(returnCode)) {
					this.view.showError(loginRet.Message);
				} else if ("API3033".equals(returnCode)) {
					((AuthView) this.view).showErrorMessage(loginRet.Message);
				} else if ("API3034".equals(returnCode)) {
					this.view.showMessage("Register");
				} else if ("API3039".equals(returnCode)) {
					this.view.showTitle(loginRet.Message);
				}
				break;
			}
			// Loading is not ended for API3101 because the chained type 635 request carries on;
			// each of the other known codes ends it.
			case 630: {
				LoginReturnCode loginRet = bundle
						.getParcelable("com.torlanix.extra.newloginbase.getFBRegisterStatus");

				returnCode = loginRet.ReturnCode;
				if ("API3101".equals(returnCode)) {
					// token, source, device and appVer come from the share URL, page name, share
					// title and app version of the login info.
					String token = this.loginInfo.getShareUrl();
					String source = this.loginInfo.getPageName();
					String device = this.loginInfo.getShareTitle();
					String appVer = this.loginInfo.getAppVersion();
					tmpRequest = new Request(635);
					// The chained request has memory caching enabled and always sends shop id
					// 1042.
					tmpRequest.setMemoryCacheEnabled(true);
					tmpRequest.put("token", token);
					tmpRequest.put("shopId",
							String.valueOf(1042));
					tmpRequest.put("source", source);
					tmpRequest.put("device", device);
					tmpRequest.put("appVer", appVer);

					this.requestManager.execute(tmpRequest, this);
					this.pendingRequests.add(tmpRequest);
				} else if ("API3102".equals(returnCode)) {
					this.view.onLoadFinished();
					((AuthView) this.view).showToast("CellPhoneVerify");
				} else if ("API3103".equals(returnCode)) {
					this.view.onLoadFinished();
					((AuthView) this.view).showToast("Register");
				} else if ("API3109".equals(returnCode)) {
					this.view.onLoadFinished();
					this.view.showTitle(loginRet.Message);
				}
				break;
			}
			case 631: {
				LoginReturnCode loginRet = bundle
						.getParcelable("com.torlanix.extra.newloginbase.register");
				this.view.onLoadFinished();
				returnCode = loginRet.ReturnCode;
				if ("API3111".equals(returnCode)) {
					this.view.showMessage("Register");
				} else if ("API3112".equals(returnCode)) {
					this.view.showError(loginRet.Message);
				} else if ("API3113".equals(returnCode)) {
					this.view.dismiss();
				} else if ("API3114".equals(returnCode)) {
					this.view.showMessage("Register");
				} else if ("API3119".equals(returnCode)) {
					this.view.showTitle(loginRet.Message);
				}
				break;
			}
			// API3141 leaves loading active and opens the helper's share dialog; API3149 ends
			// loading and shows the server message as a title.
			case 635: {
				LoginReturnCode loginRet = bundle
						.getParcelable("com.torlanix.extra.newloginbase.fbLogin");
				returnCode = loginRet.ReturnCode;
				if ("API3141".equals(returnCode)) {
					this.fbLoginHelper
							.callback
							.showShareDialog(this.fbLoginHelper.context,
									this.fbLoginHelper);
				} else if ("API3149".equals(returnCode)) {
					this.view.onLoadFinished();
					this.view.showTitle(loginRet.Message);
				}
				break;
			}
			}
		}

	}

	public final void onRequestConnectionError(Request request,
			int statusCode) {
		// remains of stripped debug logging
		StackTraceElement[] el = new Throwable().getStackTrace();
		if ((el) != null) {
			if (el.length > 2) {
				" ---> onRequestConnectionError".equals("");
			}
		}

		// Loading ends even for requests this presenter did not send, while the network error
		// toast appears only for its own requests, using the application context.
		this.view.onLoadFinished();
		if (this.pendingRequests.contains(request)) {
			this.pendingRequests.remove(request);
			Toast.makeText(this.context.getApplicationContext(),
					this.context.getText(CategoryLayoutSwitcher.NETWORK_ERROR), Toast.LENGTH_LONG).show();
		}
	}

	public final void onRequestDataError(Request request) {
		StackTraceElement[] el = new Throwable().getStackTrace();
		if ((el) != null) {
			if (el.length > 2) {
				" ---> onRequestDataError".equals("");
			}
		}

		this.view.onLoadFinished();
		if (this.pendingRequests.contains(request)) {
			this.pendingRequests.remove(request);
			Toast.makeText(this.context.getApplicationContext(),
					this.context.getText(CategoryLayoutSwitcher.DATA_ERROR), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public final void onRequestCustomError(Request request,
			Bundle resultData) {
		StackTraceElement[] el = new Throwable().getStackTrace();
		if ((el) != null) {
			if (el.length > 2) {
				" ---> onRequestCustomError".equals("");
			}
		}

		this.view.onLoadFinished();
		if (this.pendingRequests.contains(request)) {
			this.pendingRequests.remove(request);
			// Custom errors are first passed with their result data to the login info, then the
			// generic data error toast is shown.
			this.loginInfo.handleRequestResult(request, resultData);
			Toast.makeText(this.context.getApplicationContext(),
					this.context.getText(CategoryLayoutSwitcher.DATA_ERROR), Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Executes a request on behalf of a caller and tracks it, so its result reaches
	 * onRequestFinished.
	 */
	@Override
	public final void onRequest(Request request) {
		this.requestManager.execute(request, this);
		this.pendingRequests.add(request);
	}
}
