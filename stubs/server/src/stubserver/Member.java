package stubserver;

import static stubserver.Shop.obj;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Replacement of the shop's web API server for running the app here: members. Login (601, 602),
 * the AuthV3 register, verify, login and password steps (621-638: LoginReturnCode with per-step
 * codes), the VIP member zone (7000-7005, 1802-1805), the store-member info (8000, 8001) and the
 * app referee (9000-9003). A verification "SMS" is written to the server's log with its code,
 * a new one for each request; it holds data.json's auth.codeSeconds.
 */
final class Member extends Endpoints {

    Member(Shop shop, State state) {
        super(shop, state);
    }

    private static boolean isPhone(String s) {
        return s != null && s.matches("09\\d{8}");
    }

    /** 6 to 20 letters, digits or "_", as the app asks. */
    private static boolean isPassword(String s) {
        return s != null && s.matches("\\w{6,20}");
    }

    private static Map<String, Object> code(String code, String message) {
        return envelope(code, message, null);
    }

    private static final String PASSWORD = "密碼需為 6 至 20 碼英文或數字";

    /** Logs the account in (Set-Cookie AUTH; the device's cart goes with it) → the code with Data = the name. */
    private Object logIn(Call c, State.Account a, String ok) {
        c.setCookie("AUTH", state.login(a.id));
        state.merge(state.deviceOwner(c), "member:" + a.id, false, true, false);
        return envelope(ok, "登入成功", a.name);
    }

    // ---- Login (Auth) ----

    /** 601: cellPhone, pwd → ReturnCode; Set-Cookie AUTH on success. */
    @At("w/Auth/LoginForAPP")
    Object login(Call c) {
        State.Account a = state.accounts.get(String.valueOf(c.param("cellPhone")));
        return a == null || !a.password.equals(c.param("pwd")) ? envelope(FAILED, "手機號碼或密碼錯誤", null) : logIn(c, a, OK);
    }

    /** 602: fbappid, accessToken, APPGuid → ReturnCode: the member bound to that Facebook token logs in. */
    @At("w/Auth/FBLoginForAPP")
    Object fbLogin(Call c) {
        State.Account a = byToken(c.param("accessToken"));
        return c.param("accessToken") == null ? envelope("API0003", "Facebook 登入失敗", null)
                : a == null ? envelope(FAILED, "此 Facebook 帳號尚未綁定會員", null) : logIn(c, a, OK);
    }

    /** 604: cellPhone, pwd → a new member; a JSON string, the message of the register dialog. */
    @At("w/Auth/Register")
    Object register(Call c) {
        String phone = c.param("cellPhone");
        if (!isPhone(phone) || !isPassword(c.param("pwd")) || state.accounts.containsKey(phone)) {
            return isPhone(phone) && state.accounts.containsKey(phone) ? "此手機號碼已經註冊，請直接登入" : "手機號碼或密碼（6 至 20 碼英數字）格式錯誤";
        }
        newAccount(phone, c.param("pwd"));
        return "註冊成功，歡迎加入" + shop.shop.name + "！";
    }

    private State.Account newAccount(String phone, String password) {
        State.Account a = new State.Account();
        a.id = state.nextId++;
        a.cellPhone = phone;
        a.password = password;
        a.name = "會員" + phone.substring(7);
        state.accounts.put(phone, a);
        return a;
    }

    // ---- AuthV3: a flow per phone: code sent (SMS in the log), verified by the code or a call (623 then 627/634) ----

    private State.Flow flow(String phone, String type) {
        State.Flow f = phone == null ? null : state.flows.get(phone);
        return f == null || type != null && !type.equals(f.type) ? null : f;
    }

    /** Starts (or, when sent within auth.resendSeconds, keeps) the phone's flow; answers sent or again. */
    private Object start(Call c, String phone, String type, String token, String sent, String again) {
        String device = state.deviceOwner(c);
        state.deviceFlow.put(device == null ? "-" : device, phone);
        if (recent(flow(phone, type))) {
            return code(again, "驗證碼已發送，請查看簡訊");
        }
        State.Flow f = new State.Flow();
        f.phone = phone;
        f.type = type;
        f.token = token;
        send(f);
        state.flows.put(phone, f);
        return code(sent, "驗證碼已發送至 " + phone);
    }

    private void send(State.Flow f) {
        f.sentAt = System.currentTimeMillis();
        f.tries = 0;
        f.code = state.newCode();
        System.out.println("SMS to " + f.phone + ": verification code " + f.code + " (" + f.type + ")");
    }

    private boolean recent(State.Flow f) {
        return f != null && System.currentTimeMillis() - f.sentAt < shop.auth.resendSeconds * 1000L;
    }

    /** Checks a code: null when right (the flow is then verified), else "expired", "wrong" or "locked" (5 wrong). */
    private String check(State.Flow f, String code) {
        boolean expired = System.currentTimeMillis() - f.sentAt >= shop.auth.codeSeconds * 1000L;
        if (expired || !f.code.equals(code)) {
            boolean locked = !expired && ++f.tries >= 5;
            if (locked) {
                state.flows.remove(f.phone);
            }
            return expired ? "expired" : locked ? "locked" : "wrong";
        }
        f.verified = true;
        return null;
    }

    /** 621: cellPhone → API3021 a member (log in), 3022 not one, 3023 registering, 3029 bad number. */
    @At("a/GetNineYiMemberRegisterStatus")
    Object registerStatus(Call c) {
        String p = c.param("cellPhone");
        return !isPhone(p) ? code("API3029", "請輸入正確的手機號碼") : state.accounts.containsKey(p) ? code("API3021", "您已是會員，請輸入密碼登入")
                : flow(p, "Register") != null ? code("API3023", "您的註冊尚未完成，要重新發送驗證碼嗎？") : code("API3022", "此手機號碼尚未註冊，要立即註冊嗎？");
    }

    /** 622: cellPhone → a register flow: API3031 code sent, 3034 sent just now, 3032 a member already, 3039 bad number. */
    @At("a/CreateNineYiMemberRegisterRequest")
    Object registerRequest(Call c) {
        String p = c.param("cellPhone");
        return !isPhone(p) ? code("API3039", "請輸入正確的手機號碼") : state.accounts.containsKey(p) ? code("API3032", "此手機號碼已經註冊，請直接登入")
                : start(c, p, "Register", null, "API3031", "API3034");
    }

    /** 623: verifyType → API3041, Data = the number to call, for the device's latest flow; 3049 without one. */
    @At("a/GetPhoneDialVerifyStatus")
    Object dialStatus(Call c) {
        String device = state.deviceOwner(c);
        State.Flow f = flow(state.deviceFlow.get(device == null ? "-" : device), null);
        if (f != null) {
            f.dialAsked = true;
        }
        return f == null ? code("API3049", "請重新輸入手機號碼") : envelope("API3041", "請用 " + f.phone + " 撥打語音驗證專線", shop.auth.dialNumber);
    }

    /** 624: cellPhone → the code again: API3051 sent, 3052 wait (auth.resendSeconds), 3053 no flow, 3059 bad number. */
    @At("a/ResendVerifyCode")
    Object resend(Call c) {
        State.Flow f = flow(c.param("cellPhone"), null);
        boolean wait = recent(f);
        if (f != null && !wait) {
            send(f);
        }
        return !isPhone(c.param("cellPhone")) ? code("API3059", "請輸入正確的手機號碼") : f == null ? code("API3053", "請重新申請驗證碼")
                : wait ? code("API3052", "請稍候再重新發送") : code("API3051", "驗證碼已重新發送");
    }

    /** 625: cellPhone, code, verifyType → API3061 verified, 3062 expired, 3063 wrong, 3064 too many tries, 3069 no flow. */
    @At("a/ConfirmNineYiMemberVerifyCode")
    Object confirmCode(Call c) {
        State.Flow f = flow(c.param("cellPhone"), c.param("verifyType"));
        String problem = f == null ? "none" : check(f, c.param("code"));
        return problem == null ? code("API3061", "驗證成功") : switch (problem) {
            case "expired" -> code("API3062", "驗證碼已逾時，請重新發送");
            case "wrong" -> code("API3063", "驗證碼錯誤，請重新輸入");
            case "locked" -> code("API3064", "驗證碼錯誤次數過多，請重新申請");
            default -> code("API3069", "請重新申請驗證碼");
        };
    }

    /** 627: cellPhone, verifyType → API3071 the call came (after 623), 3072 no call yet, 3079 no flow. */
    @At("a/ConfirmNineYiMemberPhoneDialVerify")
    Object confirmDial(Call c) {
        State.Flow f = flow(c.param("cellPhone"), c.param("verifyType"));
        if (f != null && f.dialAsked) {
            f.verified = true;
        }
        return f == null ? code("API3079", "請重新申請驗證") : f.verified ? code("API3071", "驗證成功") : code("API3072", "尚未收到您的來電");
    }

    /** 628: cellPhone, password → the verified register flow becomes a logged-in member: API3081; 3082 not verified, 3083 a member, 3084 bad password. */
    @At("a/FinishNineYiMemberRegister")
    Object finishRegister(Call c) {
        String p = c.param("cellPhone");
        State.Flow f = flow(p, "Register");
        if (state.accounts.containsKey(p) || f == null || !f.verified || !isPassword(c.param("password"))) {
            return state.accounts.containsKey(p) ? code("API3083", "此手機號碼已經註冊，請直接登入")
                    : f == null || !f.verified ? code(f == null ? "API3089" : "API3082", "手機號碼尚未完成驗證") : code("API3084", PASSWORD);
        }
        state.flows.remove(p);
        return logIn(c, newAccount(p, c.param("password")), "API3081");
    }

    /** 629: cellPhone, password → API3091 logged in, 3092 wrong, 3099 bad input. */
    @At("a/LoginNineYiMember")
    Object loginV3(Call c) {
        State.Account a = state.accounts.get(String.valueOf(c.param("cellPhone")));
        return !isPhone(c.param("cellPhone")) ? code("API3099", "請輸入正確的手機號碼")
                : a == null || !a.password.equals(c.param("password")) ? code("API3092", "手機號碼或密碼錯誤") : logIn(c, a, "API3091");
    }

    /** 636: cellPhone → a reset-password flow: API3151 code sent, 3154 sent just now, 3152 not a member, 3159 bad number. */
    @At("a/CreateNineYiMemberResetPasswordRequest")
    Object resetRequest(Call c) {
        String p = c.param("cellPhone");
        return !isPhone(p) ? code("API3159", "請輸入正確的手機號碼") : !state.accounts.containsKey(p) ? code("API3152", "此手機號碼尚未註冊")
                : start(c, p, "ResetPassword", null, "API3151", "API3154");
    }

    /** 637: cellPhone, password → the verified reset flow sets the password and logs in: API3161; 3162 not verified, 3163 bad password. */
    @At("a/FinishNineYiMemberResetPassword")
    Object finishReset(Call c) {
        State.Flow f = flow(c.param("cellPhone"), "ResetPassword");
        if (f == null || !f.verified || !isPassword(c.param("password"))) {
            return f == null || !f.verified ? code(f == null ? "API3169" : "API3162", "手機號碼尚未完成驗證") : code("API3163", PASSWORD);
        }
        State.Account a = state.accounts.get(f.phone);
        a.password = c.param("password");
        state.flows.remove(f.phone);
        return logIn(c, a, "API3161");
    }

    /** 638: oldPassword, newPassword of the logged-in member: API3171 changed, 3172 old one wrong, 3173 new one bad, 3179 not logged in. */
    @At("a/ChangeNineYiMemberPassword")
    Object changePassword(Call c) {
        State.Account a = member(c);
        if (a == null || !a.password.equals(c.param("oldPassword")) || !isPassword(c.param("newPassword"))) {
            return a == null ? code("API3179", "請先登入") : !a.password.equals(c.param("oldPassword")) ? code("API3172", "舊密碼錯誤")
                    : code("API3173", PASSWORD);
        }
        a.password = c.param("newPassword");
        return code("API3171", "密碼已變更");
    }

    // ---- AuthV3: Facebook (the flow binds the token to the phone's member, a new one when there is none) ----

    private State.Account byToken(String token) {
        return token == null || token.isBlank() ? null
                : state.accounts.values().stream().filter(a -> token.equals(a.fbToken)).findFirst().orElse(null);
    }

    /** 630: token → API3101 bound to a member (the app then sends 635), 3102 not bound (verify a phone), 3109 no token. */
    @At("a/GetFacebookMemberRegisterStatus")
    Object fbStatus(Call c) {
        String t = c.param("token");
        return t == null || t.isBlank() ? code("API3109", "Facebook 登入失敗") : byToken(t) != null ? code("API3101", "已綁定會員")
                : code("API3102", "請驗證手機號碼以綁定會員");
    }

    /** 631: token, cellPhone → a Facebook flow: API3111 code sent, 3114 sent just now, 3112 bad number, 3113 token bound already. */
    @At("a/CreateFacebookMemberRegisterRequest")
    Object fbRegisterRequest(Call c) {
        String p = c.param("cellPhone");
        return !isPhone(p) ? code("API3112", "請輸入正確的手機號碼") : byToken(c.param("token")) != null ? code("API3113", "此 Facebook 帳號已綁定會員")
                : start(c, p, "Facebook", c.param("token"), "API3111", "API3114");
    }

    private Object bind(Call c, State.Flow f, String ok) {
        State.Account a = state.accounts.get(f.phone);
        a = a != null ? a : newAccount(f.phone, state.newToken());
        a.fbToken = f.token;
        state.flows.remove(f.phone);
        return logIn(c, a, ok);
    }

    /** 632: cellPhone, token, code → API3121 bound and logged in, 3122 wrong or expired, 3123 no flow, 3124 too many tries. */
    @At("a/ConfirmFacebookMemberVerifyCode")
    Object fbConfirmCode(Call c) {
        State.Flow f = flow(c.param("cellPhone"), "Facebook");
        String problem = f == null || !f.token.equals(c.param("token")) ? "none" : check(f, c.param("code"));
        return problem == null ? bind(c, f, "API3121") : problem.equals("none") ? code("API3123", "請重新申請驗證碼")
                : problem.equals("locked") ? code("API3124", "驗證碼錯誤次數過多，請重新申請") : code("API3122", "驗證碼錯誤或已逾時");
    }

    /** 634: cellPhone, token → API3131 the call came (after 623): bound and logged in; 3132 no call yet, 3133 no flow. */
    @At("a/ConfirmFacebookMemberPhoneDialVerify")
    Object fbConfirmDial(Call c) {
        State.Flow f = flow(c.param("cellPhone"), "Facebook");
        return f == null || !f.token.equals(c.param("token")) ? code("API3133", "請重新申請驗證")
                : f.dialAsked ? bind(c, f, "API3131") : code("API3132", "尚未收到您的來電");
    }

    /** 635: token → API3141 logged in, 3149 not bound. */
    @At("a/LoginFacebookMember")
    Object fbLoginV3(Call c) {
        State.Account a = byToken(c.param("token"));
        return a == null ? code("API3149", "此 Facebook 帳號尚未綁定會員") : logIn(c, a, "API3141");
    }

    // ---- VIP member zone ----

    private String field(State.Account a, String column) {
        String v = a.vipFields.get(column);
        return v != null ? v : switch (column) {
            case "FullName" -> a.name;
            case "CellPhone" -> a.cellPhone;
            case "Email" -> a.email;
            case "Gender" -> a.gender == 0 ? null : String.valueOf(a.gender);
            case "Birthday" -> a.birthday;
            default -> null;
        };
    }

    /** A date as the app sends it (yyyy-M-d) or the data holds it (yyyy/MM/dd). */
    private static LocalDate day(String text) {
        String[] ymd = text.trim().split("[-/]");
        return LocalDate.of(parseInt(ymd[0]), parseInt(ymd[1]), parseInt(ymd[2]));
    }

    /** Whether the member has filled the member form (StatusTypeDef other than none or Normal). */
    static boolean isVip(State.Account a) {
        return a != null && a.vip != null && !a.vip.equalsIgnoreCase("Normal");
    }

    /** 7000: VipMemberDataRoot of the logged-in member: status (null = not a VIP yet), card, trades sums, channels. */
    @At("v/GetVipInfo")
    Object vipInfo(Call c) {
        State.Account a = member(c);
        if (a == null) {
            return envelope(FAILED, "請先登入", null);
        }
        List<State.Order> orders = state.orders.getOrDefault("member:" + a.id, List.of());
        double sum = orders.stream().mapToDouble(o -> o.payment).sum();
        long last = orders.isEmpty() ? System.currentTimeMillis() : orders.get(orders.size() - 1).time;
        Shop.Vip v = shop.vip;
        String code = String.format("TN%08d", a.id);
        Shop.Store store = "LocationVip".equalsIgnoreCase(a.vip) ? shop.store(a.store) : null;
        List<Object> channels = new ArrayList<>(List.of(obj("ChannelName", "App ", "ChannelType", "Mobile", "ChannelValue", a.cellPhone)));
        if (store != null) {
            channels.add(obj("ChannelName", store.name + " ", "ChannelType", "Location", "ChannelValue", code));
        }
        return envelope(OK, "Success", obj("VipMember", obj("StatusTypeDef", a.vip),
                "VipMemberInfo", obj("FullName", field(a, "FullName"), "Gender", parseInt(String.valueOf(field(a, "Gender")))),
                "VipShopMemberCard", obj("Id", v.cardId, "Name", v.cardName, "BarcodeTypeDef", v.barcodeType, "BarcodeValue", code),
                "TradesInfo", obj("LastTradesDataUpdatedDateTime", DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm")
                                .format(Instant.ofEpochMilli(last).atOffset(ZoneOffset.ofHours(8))),
                        "LocationTradesSum", store == null ? 0 : a.storeTrades, "MobileTradesSum", sum),
                "VipMemberChannelList", channels,
                "VipMemberCustomRuleList", v.rules.stream().map(r -> obj("RuleTitle", r.get(0), "RuleValue", r.get(1))).toList()));
    }

    /** 7002: VipMemberItemData {Data:{Members:[VipMemberItemCommon]}}: the card's form with the member's values. */
    @At("v/GetVIPMemberItem")
    Object vipItems(Call c) {
        State.Account a = member(c);
        if (a == null) {
            return envelope(FAILED, "請先登入", null);
        }
        List<Object> items = new ArrayList<>();
        for (Shop.VipField f : shop.vip.fields) {
            Object display = f.options == null ? null : obj("DropDownEntities",
                    f.options.stream().map(o -> obj("Desc", o.get(0), "Value", o.get(1))).toList());
            items.add(obj("ColumnName", f.column, "CustomName", f.name, "ColumnHint", f.hint, "Value", f.column.equals("Birthday") && a.birthday != null
                    ? "/Date(" + day(a.birthday).atTime(12, 0).toInstant(ZoneOffset.ofHours(8)).toEpochMilli() + ")/" : field(a, f.column),
                    "IsBound", f.bind, "IsReadOnly", f.readOnly, "IsRequire", f.required, "IsUsing", true, "Display", display));
        }
        return envelope(OK, "Success", obj("Members", items));
    }

    /**
     * 7003 (fill in or update), 7004 (bind a store membership), 7005 (join as a store member): JSON VipMemberPostData
     * {FormData, ShopId, MemberCardId} → ReturnCode. 7003 makes a member a "Vip", 7004 and 7005 a "LocationVip".
     */
    @At({"v/InsertOrUpdateVIPMember", "v/BindingShopLocationVIPMember", "v/RegisterVIPMember"})
    Object vipPost(Call c) {
        State.Account a = member(c);
        JsonObject in = c.json();
        JsonElement form = in.get("FormData");
        if (a == null) {
            return envelope(FAILED, "請先登入", null);
        }
        if (form == null || !form.isJsonObject()) {
            return envelope(FAILED, "FormData is required", null);
        }
        boolean join = c.path.endsWith("registervipmember"), bind = c.path.endsWith("bindingshoplocationvipmember");
        for (Shop.VipField f : shop.vip.fields) {
            String raw = string(form.getAsJsonObject(), f.column), v = raw != null ? raw.trim() : f.readOnly ? String.valueOf(field(a, f.column)) : "";
            if (f.required && v.isEmpty()) {
                return envelope(FAILED, "請填寫" + f.name, null);
            }
            boolean bad = f.readOnly && !v.isEmpty() && !v.equals(String.valueOf(field(a, f.column)))
                    || f.column.equals("Email") && !v.isEmpty() && !v.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")
                    || f.column.equals("Birthday") && !v.isEmpty() && !v.matches("\\d{4}[-/]\\d{1,2}[-/]\\d{1,2}")
                    || f.options != null && !v.isEmpty() && f.options.stream().noneMatch(o -> o.get(1).equals(v));
            if (bad) {
                return envelope(FAILED, f.name + "格式錯誤", null);
            }
        }
        for (Shop.VipField f : shop.vip.fields) {
            String v = string(form.getAsJsonObject(), f.column);
            if (v != null && !f.readOnly) {
                a.vipFields.put(f.column, v.trim());
            }
            if (v != null && !v.isBlank() && f.column.equals("Birthday")) {
                a.birthday = String.format("%tY/%<tm/%<td", day(v));
                a.vipFields.remove("Birthday");
            }
        }
        if (join || bind) {
            a.vip = "LocationVip";
            a.store = a.store != 0 ? a.store : shop.stores.get(0).id;
        } else if (!isVip(a)) {
            a.vip = "Vip";
        }
        return envelope(OK, join ? "加入會員成功" : bind ? "門市會員綁定成功" : "會員資料已更新", null);
    }

    /** 1802 (not a VIP), 1803 (a VIP), 1804 (birthday month): PresentStatus: whether the gift e-coupon can still be taken. */
    @At({"v/GetNonVIPOpenCardPresentStatus", "v/GetOpenCardPresentStatus", "v/GetBirthdayPresentStatus"})
    Object present(Call c) {
        State.Account a = member(c);
        String kind = c.path.endsWith("getbirthdaypresentstatus") ? "birthday" : "opencard";
        boolean want = a != null && switch (c.path.substring(c.path.lastIndexOf('/') + 1)) {
            case "getnonvipopencardpresentstatus" -> !isVip(a);
            case "getopencardpresentstatus" -> isVip(a);
            default -> isVip(a) && a.birthday != null && day(a.birthday).getMonthValue() == LocalDate.now(ZoneOffset.ofHours(8)).getMonthValue();
        };
        long now = System.currentTimeMillis();
        Shop.ECoupon gift = shop.ecoupons.stream().filter(e -> kind.equals(e.type) && Shop.ms(e.start) <= now && now <= Shop.endMs(e.end))
                .findFirst().orElse(null);
        boolean on = want && gift != null && state.eCoupons("member:" + a.id).stream().noneMatch(s -> s.eCouponId == gift.id);
        return obj("Message", "Success", "Data", obj("EnablePresentBtn", on, "SourceId", gift == null ? null : String.valueOf(gift.id),
                "SourceType", "ECoupon"));
    }

    /** 1805: VipShopInfo {Data:{LocationBindingButtonName}}. */
    @At("v/GetVipShopInfo")
    Object vipShopInfo(Call c) {
        return isShop(c.param("shopId")) ? envelope(OK, "Success", obj("LocationBindingButtonName", shop.vip.bindingButton))
                : envelope(FAILED, "Unknown shopId", null);
    }

    /** 8000: LocationWizardMemberInfoRoot {ReturnCode, CrmMemberInfo:{MemberCellPhone, MemberCode}} of the logged-in member. */
    @At("w/Location/GetMemberInfo")
    Object crmMember(Call c) {
        State.Account a = member(c);
        return a == null ? obj("ReturnCode", FAILED, "CrmMemberInfo", null)
                : obj("ReturnCode", OK, "CrmMemberInfo", obj("MemberCellPhone", a.cellPhone, "MemberCode", memberCode(a)));
    }

    /** The member code that the store's assistant shows and pairs. */
    static String memberCode(State.Account a) {
        return String.format("TN%08d", a.id);
    }

    // ---- App referee ----

    /** 9000: LocationRefereeSetting of shopid. */
    @At("w/AppReferee/GetAppRefereeProfile")
    Object refereeSetting(Call c) {
        return obj("ReturnCode", isShop(c.param("shopid")) ? OK : FAILED, "IsRequireLogin", shop.referee.requireLogin,
                "IsEmployeeColumnVisible", shop.referee.employeeVisible);
    }

    /** 9001: RefereeLocationList {Data:{LocationList:[{Id, Name, Latitude, Longitude}]}}: the stores. */
    @At("w/AppReferee/GetLocationList")
    Object refereeLocations(Call c) {
        List<Object> list = shop.stores.stream().map(s -> (Object) obj("Id", s.id, "Name", s.name, "Latitude", s.lat, "Longitude", s.lon)).toList();
        return envelope(OK, "Success", obj("LocationList", isShop(c.param("shopid")) ? list : List.of()));
    }

    /** 9002: RefereeEmployeeList {Data:{EmployeeList:[{Id, FullName}]}} of locationId. */
    @At("w/AppReferee/GetLocationEmployeeList")
    Object refereeEmployees(Call c) {
        Shop.Store s = shop.store(c.intParam("locationId", 0));
        return envelope(s == null ? FAILED : OK, s == null ? "Unknown locationId" : "Success", obj("EmployeeList",
                s == null ? List.of() : s.employees.stream().map(e -> obj("Id", e.id, "FullName", e.name)).toList()));
    }

    /** 9003: guid, locationId, empId → RefereeInsert: API0001 {Name, LocationName}, API2001 the device has one, API2002 log in first. */
    @At("w/AppReferee/InsertAppReferee")
    Object refereeInsert(Call c) {
        State.Device d = state.device(c);
        Shop.Store s = shop.store(c.intParam("locationId", 0));
        Shop.Employee e = s == null ? null : s.employees.stream().filter(x -> x.id == c.intParam("empId", 0)).findFirst().orElse(null);
        if (d == null || s == null || c.intParam("empId", 0) != 0 && e == null) {
            return envelope(FAILED, d == null ? "Register the device first" : "推薦門市或人員不存在", null);
        }
        if (shop.referee.requireLogin && state.member(c) == 0) {
            return envelope("API2002", "請先登入會員", null);
        }
        if (d.referee != null) {
            return envelope("API2001", "您已設定過推薦人", obj("Name", "", "LocationName", shop.store(d.referee[0]).name));
        }
        d.referee = new int[] {s.id, e == null ? 0 : e.id};
        return envelope(OK, "推薦人設定成功", obj("Name", e == null ? "" : e.name, "LocationName", s.name));
    }
}
