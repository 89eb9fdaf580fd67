package app.session;

import com.cyveria.sharingcampus.common.base.BaseApplication;
import com.cyveria.sharingcampus.common.utils.utilcode.util.SPUtils;
import com.cyveria.sharingcampus.common.utils.utilcode.util.StringUtils;
import com.cyveria.sharingcampus.home.model.UserInfoModel;
import com.google.gson.Gson;

/**
 * The signed-in user. Saving writes the whole model and the single keys the screens read
 * ("user_id", "user_campus_id", "user_account", ...); saving null signs the user out locally.
 */
public class UserManager {
    /** Ad spot ids taken from the server's popup and banner configuration. */
    public static String androidButtAddress = "";
    public static String bannerId = "";
    public static String address = "";
    public static String interstitialSpotId = "";

    private static final String USER_KEY = "user_info";
    private static UserInfoModel current;
    private static Object currentApp;

    public static void saveUser(UserInfoModel user) {
        current = user;
        currentApp = BaseApplication.getInstance();
        SPUtils sp = SPUtils.getInstance();
        if (user == null) {
            sp.remove(USER_KEY);
            for (String key : new String[]{"user_id", "user_campus_id", "user_account", "user_name", "campus_ame",
                    "user_recharge_status", "OperateID", "sb_account", "user_token"}) {
                sp.remove(key);
            }
            return;
        }
        sp.put(USER_KEY, new Gson().toJson(user));
        sp.put("user_id", nonNull(user.getUserId()));
        sp.put("user_campus_id", nonNull(user.getCampusId()));
        sp.put("user_account", nonNull(user.getAccount()));
        sp.put("user_name", nonNull(user.getUsername()));
        sp.put("campus_ame", nonNull(user.getCampusName()));
        sp.put("user_recharge_status", nonNull(user.getRechargeStatus()));
        sp.put("OperateID", user.getOperateId());
        sp.put("sb_account", nonNull(user.getSbaccount()));
        if (!StringUtils.isEmpty(user.getToken())) {
            sp.put("user_token", user.getToken());
        }
    }

    public static UserInfoModel getUser() {
        if (current == null || currentApp != BaseApplication.getInstance()) {
            currentApp = BaseApplication.getInstance();
            String json = SPUtils.getInstance().getString(USER_KEY);
            current = StringUtils.isEmpty(json) ? new UserInfoModel() : new Gson().fromJson(json, UserInfoModel.class);
        }
        return current;
    }

    public static void clearUser(UserInfoModel ignored) {
        saveUser(null);
    }

    public static void saveUserInfo(UserInfoModel user) {
        saveUser(user);
    }

    public static void setUser(UserInfoModel user) {
        saveUser(user);
    }

    public static void setUserInfo(UserInfoModel user) {
        saveUser(user);
    }

    public static void setCurrentUser(UserInfoModel user) {
        saveUser(user);
    }

    public static UserInfoModel getUserInfo() {
        return getUser();
    }

    public static UserInfoModel getCurrentUser() {
        return getUser();
    }

    public static UserInfoModel getInstance() {
        return getUser();
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }
}
