package com.xy.vpnsdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSONObject;
import com.lt.base.BaseApplication;
import com.lt.common.StringUtils;
import com.xy.vpnsdk.bean.ServerInfo;
import com.xy.vpnsdk.bean.UserInfo;
import com.xy.vpnsdk.util.JsonHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;

/**
 * 描述：本地设置，保存在 BaseApplication.getContext() 的 SharedPreferences 中。
 * Nothing is cached in memory, so every read sees the stored value.
 */
public class xySetting {
    private static final String APP_KEY = "YOUR_UMENG_APPKEY";
    private static final String key_first_start = "key_first_start";
    private static final String key_show_loading = "key_show_loading";
    private static final String key_user = "key_user";
    private static final String key_server = "key_server";
    private static final String key_cookies = "key_cookies";
    private static final String key_area_province = "key_area_province";
    private static final String key_area_city = "key_area_city";

    private static xySetting instance;
    private final Preference preference = new Preference();

    public static xySetting getInstance() {
        if (instance == null) instance = new xySetting();
        return instance;
    }

    public Preference getPreference() {
        return preference;
    }

    /**
     * True until the agreement is accepted once.
     */
    public boolean isFirstStart() {
        return preference.getBoolean(key_first_start, true);
    }

    public void setFirstStart() {
        preference.putBoolean(key_first_start, false);
    }

    public boolean isShowLoading() {
        return preference.getBoolean(key_show_loading, true);
    }

    public String getChannel() {
        return BaseApplication.getContext().getString(R.string.app_channel);
    }

    public String getAppKey() {
        return APP_KEY;
    }

    /**
     * A notice is shown unless its text is empty or the user asked not to see this exact text
     * again (DialogNotice stores it under key_notice).
     */
    public boolean isShowNotice(String content) {
        return !StringUtils.isEmpty(content) && !content.equals(preference.getString("key_notice"));
    }

    public UserInfo getUser() {
        return JsonHelper.parseObject(preference.getString(key_user, null), UserInfo.class);
    }

    public void setUser(UserInfo user) {
        preference.putString(key_user, JsonHelper.toJson(user));
    }

    public ServerInfo getServer() {
        return JsonHelper.parseObject(preference.getString(key_server, null), ServerInfo.class);
    }

    public void setServer(ServerInfo server) {
        preference.putString(key_server, JsonHelper.toJson(server));
    }

    /**
     * Stored cookies that have not expired. okhttp3.Cookie is not Serializable, so each one is kept
     * as a JSON object and rebuilt here.
     */
    public List<Cookie> getCookies() {
        List<Cookie> cookies = new ArrayList<>();
        List<JSONObject> list = JsonHelper.parseArray(preference.getString(key_cookies, null), JSONObject.class);
        if (list == null) return cookies;
        long now = System.currentTimeMillis();
        for (JSONObject o : list) {
            if (o.getLongValue("expiresAt") <= now) continue;
            Cookie.Builder b = new Cookie.Builder().name(o.getString("name")).value(o.getString("value"))
                    .path(o.getString("path")).expiresAt(o.getLongValue("expiresAt"));
            if (o.getBooleanValue("hostOnly")) {
                b.hostOnlyDomain(o.getString("domain"));
            } else {
                b.domain(o.getString("domain"));
            }
            if (o.getBooleanValue("secure")) b.secure();
            if (o.getBooleanValue("httpOnly")) b.httpOnly();
            cookies.add(b.build());
        }
        return cookies;
    }

    /**
     * Merges the cookies of one response into the stored ones: a cookie replaces the stored one with
     * the same name, domain and path, and an expired one just removes it.
     */
    public synchronized void setCookies(List<Cookie> cookies) {
        List<Cookie> all = getCookies();
        long now = System.currentTimeMillis();
        for (Cookie c : cookies) {
            for (int i = all.size() - 1; i >= 0; i--) {
                Cookie old = all.get(i);
                if (old.name().equals(c.name()) && old.domain().equals(c.domain()) && old.path().equals(c.path())) {
                    all.remove(i);
                }
            }
            if (c.expiresAt() > now) all.add(c);
        }
        List<JSONObject> list = new ArrayList<>();
        for (Cookie c : all) {
            JSONObject o = new JSONObject();
            o.put("name", c.name());
            o.put("value", c.value());
            o.put("domain", c.domain());
            o.put("path", c.path());
            o.put("expiresAt", c.expiresAt());
            o.put("secure", c.secure());
            o.put("httpOnly", c.httpOnly());
            o.put("hostOnly", c.hostOnly());
            list.add(o);
        }
        preference.putString(key_cookies, JsonHelper.toJson(list));
    }

    /**
     * Login success stores nothing but the session cookies, so being logged in means a usable
     * server plus a stored cookie with a value.
     */
    public boolean isLogin() {
        ServerInfo server = getServer();
        if (server == null || !server.check()) return false;
        for (Cookie c : getCookies()) {
            if (!StringUtils.isEmpty(c.value())) return true;
        }
        return false;
    }

    /**
     * Forgets the session cookies and the cached user; the server stays.
     */
    public void logout() {
        preference.sp().edit().remove(key_cookies).remove(key_user).apply();
    }

    /**
     * Province plus city with no separator; empty means random.
     */
    public String getArea() {
        return getAreaProvince() + getAreaCity();
    }

    public String getAreaProvince() {
        return preference.getString(key_area_province);
    }

    public String getAreaCity() {
        return preference.getString(key_area_city);
    }

    public void setArea(String province, String city) {
        preference.putString(key_area_province, province);
        preference.putString(key_area_city, city);
    }

    /**
     * Key/value store over the same SharedPreferences.
     */
    public static class Preference {
        private SharedPreferences sp() {
            return BaseApplication.getContext().getSharedPreferences("xySetting", Context.MODE_PRIVATE);
        }

        public int getInt(String key, int def) {
            return sp().getInt(key, def);
        }

        public void putInt(String key, int value) {
            sp().edit().putInt(key, value).apply();
        }

        public String getString(String key) {
            return getString(key, "");
        }

        public String getString(String key, String def) {
            return sp().getString(key, def);
        }

        public void putString(String key, String value) {
            sp().edit().putString(key, value).apply();
        }

        public boolean getBoolean(String key, boolean def) {
            return sp().getBoolean(key, def);
        }

        public void putBoolean(String key, boolean value) {
            sp().edit().putBoolean(key, value).apply();
        }

        /**
         * Stores Integer, Long and Boolean values as such and anything else as its text.
         */
        public void put(String key, Object value) {
            if (value instanceof Integer) {
                putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                sp().edit().putLong(key, (Long) value).apply();
            } else if (value instanceof Boolean) {
                putBoolean(key, (Boolean) value);
            } else {
                putString(key, String.valueOf(value));
            }
        }
    }
}
