package app.ui;

import android.os.Bundle;

import com.foxykeep.datadroid.exception.CustomRequestException;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;

/**
 * Maps request type codes to the operations that run them in the background.
 */
public final class ShopRequestService extends RequestService {
    @Override
    protected final int getMaximumNumberOfThreads() {
        return 5;
    }

    /**
     * The codes here must match those passed to new Request(...). For example, SearchShopFragment
     * sends 400, which runs SearchShopOperation.
     */
    @Override
    public final Operation getOperationForType(int requestType) {
        // Each call creates a new operation, so no state is carried between requests.
        switch(requestType) {
            case 100:
                return new Type100Operation();
            case 101:
                return new Type101Operation();
            case 201:
                return new Type201Operation();
            case 204:
                return new Type204Operation();
            case 205:
                return new Type205Operation();
            case 206:
                return new Type206Operation();
            case 207:
                return new Type207Operation();
            case 300:
                return new Type300Operation();
            case 301:
                return new Type301Operation();
            case 302:
                return new Type302Operation();
            case 400:
                return new SearchShopOperation();
            case 401:
                return new Type401Operation();
            case 500:
                return new Type500Operation();
            case 501:
                return new Type501Operation();
            case 502:
                return new Type502Operation();
            case 503:
                return new Type503Operation();
            case 505:
                return new Type505Operation();
            case 506:
                return new Type506Operation();
            case 507:
                return new Type507Operation();
            case 509:
                return new Type509Operation();
            case 510:
                return new Type510Operation();
            case 601:
                return new Type601Operation();
            case 602:
                return new Type602Operation();
            case 604:
                return new Type604Operation();
            case 605:
                return new Type605Operation();
            case 621:
                return new Type621Operation();
            case 622:
                return new Type622Operation();
            case 623:
                return new Type623Operation();
            case 624:
                return new Type624Operation();
            case 625:
                return new Type625Operation();
            case 627:
                return new Type627Operation();
            case 628:
                return new Type628Operation();
            case 629:
                return new Type629Operation();
            case 630:
                return new Type630Operation();
            case 631:
                return new Type631Operation();
            // 632 and 635 are the Facebook verify-code and login operations. Their result keys
            // differ, so receivers must not mix them up.
            case 632:
                return new ConfirmVerifyCodeOperation();
            case 634:
                return new Type634Operation();
            case 635:
                return new FbLoginOperation();
            case 636:
                return new Type636Operation();
            case 637:
                return new Type637Operation();
            case 638:
                return new Type638Operation();
            case 700:
                return new Type700Operation();
            case 703:
                return new Type703Operation();
            case 704:
                return new Type704Operation();
            case 705:
                return new Type705Operation();
            case 706:
                return new Type706Operation();
            case 707:
                return new Type707Operation();
            case 708:
                return new Type708Operation();
            case 709:
                return new Type709Operation();
            case 710:
                return new Type710Operation();
            case 800:
                return new Type800Operation();
            case 801:
                return new Type801Operation();
            case 802:
                return new Type802Operation();
            case 803:
                return new Type803Operation();
            case 804:
                return new Type804Operation();
            case 805:
                return new Type805Operation();
            case 806:
                return new Type806Operation();
            case 807:
                return new Type807Operation();
            case 900:
                return new Type900Operation();
            case 901:
                return new Type901Operation();
            case 903:
                return new Type903Operation();
            case 904:
                return new Type904Operation();
            case 906:
                return new Type906Operation();
            case 907:
                return new Type907Operation();
            case 908:
                return new Type908Operation();
            case 909:
                return new Type909Operation();
            case 1000:
                return new Type1000Operation();
            case 1001:
                return new Type1001Operation();
            case 1002:
                return new Type1002Operation();
            case 1100:
                return new Type1100Operation();
            // Types 1101 and 1102 share one operation class.
            case 1101:
            case 1102:
                return new Type1101Operation();
            case 1300:
                return new Type1300Operation();
            case 1301:
                return new Type1301Operation();
            case 1302:
                return new Type1302Operation();
            case 1400:
                return new Type1400Operation();
            case 1501:
                return new Type1501Operation();
            case 1502:
                return new Type1502Operation();
            case 1503:
                return new Type1503Operation();
            case 1504:
                return new Type1504Operation();
            case 1505:
                return new Type1505Operation();
            case 1507:
                return new Type1507Operation();
            case 1601:
                return new Type1601Operation();
            case 1602:
                return new Type1602Operation();
            case 1603:
                return new Type1603Operation();
            case 1700:
                return new Type1700Operation();
            case 1701:
                return new Type1701Operation();
            case 1702:
                return new Type1702Operation();
            case 1703:
                return new Type1703Operation();
            case 1802:
                return new Type1802Operation();
            case 1803:
                return new Type1803Operation();
            case 1804:
                return new Type1804Operation();
            case 1805:
                return new Type1805Operation();
            case 1900:
                return new Type1900Operation();
            case 2000:
                return new Type2000Operation();
            case 3000:
                return new Type3000Operation();
            case 3001:
                return new Type3001Operation();
            case 3002:
                return new Type3002Operation();
            case 3003:
                return new Type3003Operation();
            case 3004:
                return new Type3004Operation();
            case 3008:
                return new Type3008Operation();
            case 3010:
                return new Type3010Operation();
            case 3011:
                return new Type3011Operation();
            case 3013:
                return new Type3013Operation();
            case 3014:
                return new Type3014Operation();
            case 4000:
                return new Type4000Operation();
            case 5000:
                return new Type5000Operation();
            case 6000:
                return new Type6000Operation();
            case 7000:
                return new Type7000Operation();
            case 7001:
                return new Type7001Operation();
            case 7002:
                return new Type7002Operation();
            case 7003:
                return new Type7003Operation();
            case 7004:
                return new Type7004Operation();
            case 7005:
                return new Type7005Operation();
            case 8000:
                return new Type8000Operation();
            case 8001:
                return new Type8001Operation();
            case 9000:
                return new Type9000Operation();
            case 9001:
                return new Type9001Operation();
            case 9002:
                return new Type9002Operation();
            case 9003:
                return new Type9003Operation();
            // Unlisted codes, including gaps such as 202 or 1506, return null, so no operation
            // exists for them.
            default:
                return null;
        }
    }

  /**
   * Turns a custom failure into a result bundle rather than a plain error. Receivers read the
   * message and the stack trace text under these two keys.
   */
  @Override
  protected final Bundle onCustomRequestException(Request request, CustomRequestException exception) {

    Bundle resultData = new Bundle();

    resultData.putString("com.commonFactory.message", exception.getMessage());
    resultData.putString("com.commonFactory.cause", getStackTraceText(exception));

    return resultData;
  }

  /**
   * One frame per line, each ending in a newline. An empty stack gives an empty string.
   */
  private static String getStackTraceText(CustomRequestException exception) {

    StringBuilder builder = new StringBuilder();
    for (StackTraceElement elem : exception.getStackTrace()) {
      builder.append(elem.toString()).append("\n");
    }

    return builder.toString();
  }
}
