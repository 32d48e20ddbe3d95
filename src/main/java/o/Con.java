package o;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * The settings of shop 1042, read by name (PayloadLoader.findClass("o.Con")) or directly:
 * ˎ the modules this shop shows (module name to its title or address), ˋ the custom titles of
 * tabs and modules, ʻ the order of the module sections in the sidebar, and the request keys
 * (ˊ AES key, ᐝ AES IV, ˏ HMAC key) that SignatureKeys uses.
 */
public final class Con {
    public static final byte[] ˊ = {54, -12, 42, 32, 39, 43, -97, 114, 96, 111, 92, -86, -56, 87, -109, -68};
    public static final byte[] ᐝ = {-124, -38, 116, 85, -72, 32, -122, -33, 18, 54, -112, -6, -117, -18, -4, -63};
    public static final byte[] ˏ = {25, 17, -71, 61, 60, -103, -36, 118, -96, -43, -73, 0, -84, -66, -41, -4,
            -71, -101, -21, -113, -71, 80, -44, -59, -59, 55, 98, -71, -28, 114, 73, -88};

    public static final HashMap<String, Object> ˎ = new HashMap<>();
    public static final HashMap<String, String> ˋ = new HashMap<>();
    public static final ArrayList<String> ʻ = new ArrayList<>(Arrays.asList("Category", "InfoModule", "RetailStore"));

    static {
        ˎ.put("ECoupon", "ECoupon");
        ˎ.put("Article", "文章");
        ˎ.put("Album", "相簿");
        ˎ.put("Video", "影音");
        ˎ.put("FacebookPage", "torlanix1042");
        ˎ.put("MemberModule", "會員專區");
        ˎ.put("LBS", "門市資訊");
        ˎ.put("LocationWizard", "門市小幫手");
        ˎ.put("LocationMember", "門市會員");
        // The shop's referee (recommending store) setting, its Smart Wi-Fi binding, and its own web
        // address, whose links open native pages and which shares carry.
        ˎ.put("Referee", "推薦人");
        ˎ.put("SmartWifi", "SmartWifi");
        ˎ.put("OfficialShopUrl", "tw.shop.example");
        ˋ.put("Article", "文章");
        ˋ.put("Album", "相簿");
        ˋ.put("Video", "影音");
    }

    private Con() {
    }
}
