/*
 * DataDroid request service that maps numeric request types to Operation instances.
 * getOperationForType builds a new operation for each call. The codes fall into numeric ranges
 * covering categories, layouts, sale pages, search, login and registration, notifications,
 * tracking, cart, promotions, locations, coupons, membership and referees. When an operation
 * throws CustomRequestException, onCustomRequestException turns it into a result Bundle holding
 * the exception message and the stack trace as text.
 */
package app.ui;

import android.os.Bundle;

import com.foxykeep.datadroid.exception.CustomRequestException;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;

public final class ShopRequestService extends RequestService {
    @Override
    protected final int getMaximumNumberOfThreads() {
        // Limits how many operations this service runs at the same time to five.
        return 5;
    }

    @Override
    public final Operation getOperationForType(int requestType) {
        // Every case constructs a new instance, so no operation object is shared between requests.
        switch(requestType) {
            // 100 and 101 are category lists for shops and malls.
            case 100:
                return new ShopCategoryListOperation();
            case 101:
                return new MallCategoryListOperation();
            // 200s cover layout templates, home layouts, official info modules and recommended
            // sale pages.
            case 201:
                return new LayoutTemplateOperation();
            case 204:
                return new HomeLayoutListOperation();
            case 205:
                return new HomeLayoutOperation();
            case 206:
                return new InfoModuleOfficialOperation();
            case 207:
                return new RecommendSalePageListOperation();
            // 300s are sale page lists, including a lookup by ids.
            case 300:
                return new SalePageListOperation();
            case 301:
                return new SalePageListOperation2();
            case 302:
                return new SalePageListByIdsOperation();
            // 400 is the shop keyword search that SearchShopFragment sends; 401 searches sale
            // pages.
            case 400:
                return new SearchShopOperation();
            case 401:
                return new SalePageSearchOperation();
            // 500s cover a single sale page: details, status, extra info, price, selling
            // quantities, previous and next pages, hot lists and real-time data.
            case 500:
                return new SalePageOperation();
            case 501:
                return new SalePageStatusOperation();
            case 502:
                return new SalePageMoreInfoOperation();
            case 503:
                return new SalePagePriceOperation();
            case 505:
                return new SellingQtyListOperation();
            case 506:
                return new SalePagePrevNextOperation();
            case 507:
                return new SalePagePrevNextOperation2();
            case 509:
                return new SalePageHotListOperation();
            case 510:
                return new SalePageRealTimeDatumOperation();
            // 600s cover login, registration, phone and code verification, and passwords. Some of
            // these map to classes named Request or Handler, yet all are returned as Operation.
            case 601:
                return new LoginOperation();
            case 602:
                return new FbLoginOperation2();
            case 604:
                return new RegisterOperation();
            case 605:
                return new MergeFavoritesOperation();
            case 621:
                return new RegisterStatusRequest();
            case 622:
                return new RegisterRequest2();
            case 623:
                return new PhoneDialVerifyStatusRequest();
            case 624:
                return new ResendVerifyCodeRequest();
            case 625:
                return new ConfirmVerifyCodeRequest();
            case 627:
                return new ConfirmPhoneDialVerifyRequest();
            case 628:
                return new FinishRegisterRequest();
            case 629:
                return new LoginRequest();
            case 630:
                return new FbRegisterStatusHandler();
            case 631:
                return new RegisterRequest();
            // 632 and 635 map to ConfirmVerifyCodeOperation and FbLoginOperation. Both POST fields
            // copied from the Request and return a LoginReturnCode.
            case 632:
                return new ConfirmVerifyCodeOperation();
            case 634:
                return new ConfirmPhoneDialVerifyRequest2();
            case 635:
                return new FbLoginOperation();
            case 636:
                return new ResetPasswordOperation();
            case 637:
                return new ResetPasswordRequest();
            case 638:
                return new ChangePasswordRequest();
            // 700s cover notification registration, the notify profile, messages and their count,
            // tracking ids, app notifications and the CDN domain.
            case 700:
                return new NotifyRegisterOperation();
            case 703:
                return new NotifyProfileActionOperation();
            case 704:
                return new GuidTokenOperation();
            case 705:
                return new NotifyProfileGetOperation();
            case 706:
                return new NotifyMessageListOperation();
            case 707:
                return new NotifyMessageCountOperation();
            case 708:
                return new SendTrackingIdOperation();
            case 709:
                return new AppNotificationOperation();
            case 710:
                return new CdnDomainOperation();
            // 800s add, count, list and delete traced sale pages and traced shops.
            case 800:
                return new TraceSalePageAddOperation();
            case 801:
                return new TraceSalePageCountOperation();
            case 802:
                return new TraceSalePageOperation();
            case 803:
                return new TraceSalePageDelOperation();
            case 804:
                return new TraceShopAddOperation();
            case 805:
                return new TraceShopCountOperation();
            case 806:
                return new TraceShopListOperation();
            case 807:
                return new TraceShopDeleteOperation();
            // 900s cover adding to the cart, cart count, quantity, fetch, delete, preview and
            // payment processing.
            case 900:
                return new AddToCartOperation();
            case 901:
                return new ShoppingCartCountOperation();
            case 903:
                return new ShoppingCartQtyOperation();
            case 904:
                return new ShoppingCartFetchOperation();
            case 906:
                return new ShoppingCartDeleteOperation();
            case 907:
                return new PayProcessOperation();
            case 908:
                return new ShoppingCartPreviewOperation();
            case 909:
                return new ShoppingCartOperation();
            // 1000s cover promoted apps and promotions.
            case 1000:
                return new PromoteAppListOperation();
            case 1001:
                return new PromotionAllListOperation();
            case 1002:
                return new PromotionDetailOperation();
            case 1100:
                return new ShopStatusOperation();
            // 1101 and 1102 fall through to the same case, so both types yield a
            // ShopIntroductionOperation.
            case 1101:
            case 1102:
                return new ShopIntroductionOperation();
            // 1300s cover location details, location lists and geofence data; 1400 is the O2O log.
            case 1300:
                return new LocationDetailOperation();
            case 1301:
                return new LocationListOperation();
            case 1302:
                return new GeofenceLbsOperation();
            case 1400:
                return new O2OLogOperation();
            // 1500s cover coupon lists, the member's own coupons, coupon details, using and taking
            // coupons, and mall coupons.
            case 1501:
                return new CouponListOperation();
            case 1502:
                return new CouponMyListOperation();
            case 1503:
                return new PhpCouponDetailOperation();
            case 1504:
                return new CouponUseOperation();
            case 1505:
                return new CouponTakeOperation();
            case 1507:
                return new MallCouponListOperation();
            // 1600s cover info modules and recommendations; 1700s cover the Facebook token, posts
            // and photos.
            case 1601:
                return new InfoModuleListOperation();
            case 1602:
                return new InfoModuleDetailOperation();
            case 1603:
                return new RecommendationOperation();
            case 1700:
                return new FacebookTokenOperation();
            case 1701:
                return new FbPostsOperation();
            case 1702:
                return new FacebookPhotoOperation();
            case 1703:
                return new FbPhotosOperation();
            // 1800s cover card-opening and birthday presents and VIP shop info; 1900 is the
            // installment service, and 2000 is the shop name lookup.
            case 1802:
                return new OpenCardPresentOperation();
            case 1803:
                return new OpenCardPresentOperation2();
            case 1804:
                return new BirthdayPresentOperation();
            case 1805:
                return new VipShopInfoOperation();
            case 1900:
                return new InstallmentServiceOperation();
            case 2000:
                return new GuidShopNameOperation();
            // 3000s cover e-coupon member lists, details, shop lists, pick by code, status lists,
            // gift receivers and checks.
            case 3000:
                return new ECouponMemberListOperation2();
            case 3001:
                return new ECouponDetailOperation();
            case 3002:
                return new ECouponDetailOperation2();
            case 3003:
                return new ECouponShopListOperation();
            case 3004:
                return new PickByCodeOperation();
            case 3008:
                return new ECouponStatusListOperation();
            case 3010:
                return new ECouponGiftReceiverOperation();
            case 3011:
                return new ECouponMemberListOperation();
            case 3013:
                return new ECouponCheckOperation();
            case 3014:
                return new ECouponDetailOperation3();
            // 4000, 5000 and 6000 are announcements, sale ranking and smart Wi-Fi.
            case 4000:
                return new AnnouncementOperation();
            case 5000:
                return new SaleRankingOperation();
            case 6000:
                return new SmartWifiOperation();
            // 7000s cover VIP member info, activation gifts, items and posts; 7004 uses the nested
            // StoreBinding class of VipMemberPostOperation.
            case 7000:
                return new VipMemberInfoOperation();
            case 7001:
                return new TakeActivationGiftOperation();
            case 7002:
                return new VipMemberItemOperation();
            case 7003:
                return new VipMemberPostAltOperation();
            case 7004:
                return new VipMemberPostOperation.StoreBinding();
            case 7005:
                return new VipMemberPostOperation();
            // 8000s cover member info and beacon info; 9000s cover referee settings, locations,
            // employees and insertion.
            case 8000:
                return new MemberInfoOperation();
            case 8001:
                return new LocationWizardBeaconInfoOperation();
            case 9000:
                return new RefereeSettingOperation();
            case 9001:
                return new RefereeLocationListOperation();
            case 9002:
                return new RefereeEmployeeListOperation();
            case 9003:
                return new RefereeInsertOperation();
            // Any type not listed above returns null.
            default:
                return null;
        }
    }

  @Override
  protected final Bundle onCustomRequestException(Request request, CustomRequestException exception) {

    // Returned to DataDroid as the data for this failed request, in place of a thrown error.
    Bundle resultData = new Bundle();

    resultData.putString("com.commonFactory.message", exception.getMessage());
    resultData.putString("com.commonFactory.cause", getStackTraceText(exception));

    return resultData;
  }

  /**
   * Appends each frame's toString followed by a newline, the last frame included; an empty stack
   * gives an empty string.
   */
  private static String getStackTraceText(CustomRequestException exception) {

    StringBuilder builder = new StringBuilder();
    for (StackTraceElement elem : exception.getStackTrace()) {
      builder.append(elem.toString()).append("\n");
    }

    return builder.toString();
  }
}
