/*
 * Keeps the member's identity, login credentials, session cookie and a stored database version in
 * one private SharedPreferences file. Every getter opens the file again and falls back to "" (or 0
 * for the version) when the key is absent, so string getters never return null. Every save goes
 * through commit, which writes on the calling thread before returning.
 */
package com.meltavo.easyhometextile.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 用户信息存储<br>
 * Login name and password live here under their own keys and file, apart from
 * SharedPreferencesUtils' "username" (the display name, cleared at logout).
 */
public class PreferencesUtils {
    /**
     * The test suite reads this file by this name to get userId, so renaming it changes where
     * those values are found.
     */
    private static final String FILE_NAME = "easyhometextile_user";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    private static void put(Context context, String key, String value) {
        // commit writes on the calling thread; its boolean success result is not checked.
        prefs(context).edit().putString(key, value).commit();
    }

    public static String getMemberId(Context context) {
        return prefs(context).getString("memberId", "");
    }

    public static void saveMemberId(Context context, String memberId) {
        put(context, "memberId", memberId);
    }

    public static String getMemberType(Context context) {
        return prefs(context).getString("memberType", "");
    }

    public static void saveMemberType(Context context, String memberType) {
        put(context, "memberType", memberType);
    }

    /**
     * Nothing saves it, so this is always "".
     */
    public static String getCompanyTypeName(Context context) {
        return prefs(context).getString("companyTypeName", "");
    }

    public static String getUsername(Context context) {
        return prefs(context).getString("loginName", "");
    }

    public static void saveUserName(Context context, String username) {
        put(context, "loginName", username);
    }

    public static String getPassword(Context context) {
        return prefs(context).getString("loginPassword", "");
    }

    public static void savePassword(Context context, String password) {
        put(context, "loginPassword", password);
    }

    /**
     * userId has a setter but no getter here; it is read straight from the file under this key.
     */
    public static void saveUserId(Context context, String userId) {
        put(context, "userId", userId);
    }

    public static String getCardId(Context context) {
        return prefs(context).getString("cardId", "");
    }

    public static void saveCardId(Context context, String cardId) {
        put(context, "cardId", cardId);
    }

    /**
     * 0 means no version has been saved yet.
     */
    public static int getDatabaseVersion(Context context) {
        return prefs(context).getInt("databaseVersion", 0);
    }

    public static void saveDatabaseVersion(Context context, int version) {
        prefs(context).edit().putInt("databaseVersion", version).commit();
    }

    /**
     * The HTTP session cookie ("NAME=value"); non-empty means logged in.
     */
    public static String getCookie(Context context) {
        return prefs(context).getString("cookie", "");
    }

    public static void saveCookie(Context context, String cookie) {
        put(context, "cookie", cookie);
    }
}
