/*
 * Wraps one app-wide SharedPreferences file with typed getter and setter pairs, each pair reading
 * and writing a single fixed key. Setters open an editor, store one value and apply it; getters
 * return the stored value, or a per-key default when it is absent. Most string getters default to
 * the empty string. getTask, getTaskNo, getEarnInstall, getTotalInstallApi and getRewardedVideoAd
 * default to "0" instead. The long and int getters default to 0, and the Boolean getters default
 * to false. Every instance opens the file by the same name, so a value set through one instance is
 * visible through any other.
 */
package com.zentetec.spin;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefernceUtility {

    public static String cloudwaysSuffix = ".cloudways";

    /**
     * Every accessor goes through this one handle. Android caches SharedPreferences by file name,
     * so separate instances share the same in-memory data.
     */
    SharedPreferences sharedpref;

    public SharedPrefernceUtility(Context context) {

        // The file is named after the app package, and MODE_PRIVATE keeps it readable only by this
        // app.
        sharedpref = context.getSharedPreferences(context.getPackageName(),
                Context.MODE_PRIVATE);

    }
    public void setService(Boolean service) {
        // apply updates memory immediately and writes to disk in the background. A getter called
        // right after sees the new value, but no success result is returned, and a process death
        // before the write lands can lose it.
        sharedpref.edit().putBoolean("service", service).apply();
    }

    /**
     * The default is a primitive false, so this boxed result is never null.
     */
    public Boolean getService() {

        return sharedpref.getBoolean("service", false);
    }

    public void setUserId(String UserId) {
        // Passing null to putString has the same effect as removing the key, so the next getUserId
        // returns the default again.
        sharedpref.edit().putString("UserId", UserId).apply();
    }

    public String getUserId() {

        // An unset key returns the default given here, so callers cannot tell a missing value
        // apart from one that was explicitly stored as that same string.
        return sharedpref.getString("UserId", "");
    }

    public void setusername(String username) {
        sharedpref.edit().putString("username", username).apply();
    }

    public String getusername() {

        return sharedpref.getString("username", "");
    }

    public void setfbid(String fbid) {
        sharedpref.edit().putString("fbid", fbid).apply();
    }

    public String getfbid() {

        return sharedpref.getString("fbid", "");
    }

    public void setmobile_no(String mobile_no) {
        sharedpref.edit().putString("mobile_no", mobile_no).apply();
    }

    public String getmobile_no() {

        return sharedpref.getString("mobile_no", "");
    }

    public void setreferral(String referral) {
        sharedpref.edit().putString("referral", referral).apply();
    }

    public String getreferral() {

        return sharedpref.getString("referral", "");
    }

    public void setbalance(String balance) {
        sharedpref.edit().putString("balance", balance).apply();
    }

    public String getbalance() {

        return sharedpref.getString("balance", "");
    }

    public void setunique_id(String unique_id) {
        sharedpref.edit().putString("unique_id", unique_id).apply();
    }

    public String getunique_id() {

        return sharedpref.getString("unique_id", "");
    }

    public void setProfile(String profile) {
        sharedpref.edit().putString("profile", profile).apply();
    }

    public String getProfile() {

        return sharedpref.getString("profile", "");
    }
    public void setTask(String Task) {
        sharedpref.edit().putString("task", Task).apply();
    }
    public String getTask() {

        // Unlike most string getters, an unset task reads as "0". Integer.parseInt on the result
        // therefore gives 0, where the empty default of most other getters would throw
        // NumberFormatException.
        return sharedpref.getString("task", "0");
    }

    public void setLogedin(Boolean logedin) {
        // The Boolean parameter is unboxed for putBoolean, so passing null throws
        // NullPointerException before anything is stored.
        sharedpref.edit().putBoolean("logedin", logedin).apply();
    }

    public Boolean getLogedin() {


        return sharedpref.getBoolean("logedin", false);
    }

    public void setBanner1(String Banner1) {
        sharedpref.edit().putString("Banner1", Banner1).apply();
    }

    public String getBanner1() {


        return sharedpref.getString("Banner1", "");
    }
    public void setBanner2(String Banner2) {
        sharedpref.edit().putString("Banner2", Banner2).apply();
    }

    public String getBanner2() {


        return sharedpref.getString("Banner2", "");
    }
    public void setBanner3(String Banner3) {
        sharedpref.edit().putString("Banner3", Banner3).apply();
    }

    public String getBanner3() {


        return sharedpref.getString("Banner3", "");
    }
    public void setInterstrial(String Interstrial) {
        sharedpref.edit().putString("Interstrial", Interstrial).apply();
    }

    public String getInterstrial() {


        return sharedpref.getString("Interstrial", "");
    }
    public void setWork(String Work) {
        sharedpref.edit().putString("Work", Work).apply();
    }

    public String getWork() {


        return sharedpref.getString("Work", "");
    }
    public void setReferral_count(String referral_count) {
        sharedpref.edit().putString("referral_count", referral_count).apply();
    }

    public String getReferral_count() {


        return sharedpref.getString("referral_count", "");
    }
    public void setFirebaseToken(String FirebaseToken) {
        // Registration sends this value as the token parameter, so it must be set before signup to
        // carry a real value.
        sharedpref.edit().putString("firebase_token", FirebaseToken).apply();
    }

    public String getFirebaseToken() {


        return sharedpref.getString("firebase_token", "");
    }

    public void setBarcode(String BarCode) {
        // Key names are case-sensitive and are not always the method name: this one is "Barcode",
        // and the one for setBarcodeRecharge is "BarcodeRecharge". Any rename must change the
        // setter and getter together.
        sharedpref.edit().putString("Barcode", BarCode).apply();

    }
    public String getBarcode() {


        return sharedpref.getString("Barcode","");
    }

    public void setTaskNo(String TaskNo) {
        sharedpref.edit().putString("TaskNo", TaskNo).apply();

    }
    public String getTaskNo() {


        // Like getTask, an unset task number reads as "0" rather than empty.
        return sharedpref.getString("TaskNo","0");
    }

    public void setTodayBalance(String Balance) {
        // This value is stored under the short key "todayBal", not under the method name.
        sharedpref.edit().putString("todayBal", Balance).apply();

    }

    public String getTodayBalance() {


        return sharedpref.getString("todayBal","");
    }

    public void setBarcodeRecharge(String Barcode) {
        sharedpref.edit().putString("BarcodeRecharge", Barcode).apply();

    }

    public String getBarcodeRecharge() {


        return sharedpref.getString("BarcodeRecharge","");
    }

    public void setProductCategory(String ProductCategory) {
        sharedpref.edit().putString("ProductCategory", ProductCategory).apply();

    }

    public String getProductCategory() {


        return sharedpref.getString("ProductCategory","");
    }

    public void setProductId(String ProductId) {
        sharedpref.edit().putString("ProductId", ProductId).apply();

    }

    public String getProductId() {


        return sharedpref.getString("ProductId","");
    }

    public void setProductImageUrl(String ProductImageUrl) {
        sharedpref.edit().putString("ProductImageUrl", ProductImageUrl).apply();

    }

    public String getProductImageUrl() {


        return sharedpref.getString("ProductImageUrl","");
    }

    public void setProductDetailImageUrl(String ProductDetailImageUrl) {
        sharedpref.edit().putString("ProductDetailImageUrl", ProductDetailImageUrl).apply();

    }

    public String getProductDetailImageUrl() {

        return sharedpref.getString("ProductDetailImageUrl","");
    }

    public void setShoppingId(String ShoppingId) {
        sharedpref.edit().putString("shoppingId", ShoppingId).apply();

    }

    public String getShoppingId() {

        return sharedpref.getString("shoppingId","");
    }

    public void setCaptchaImage(String CaptchaImage) {
        sharedpref.edit().putString("CaptchaImage", CaptchaImage).apply();

    }

    public String getCaptchaImage() {

        return sharedpref.getString("CaptchaImage","");
    }

    public void setCaptchaSessionId(String SessionId) {
        // This value is stored under the generic key "SessionId". A new accessor that reuses that
        // key would overwrite the captcha session.
        sharedpref.edit().putString("SessionId", SessionId).apply();

    }

    public String getCaptchaSessionId() {

        return sharedpref.getString("SessionId","");
    }

    public void setPaytmAmount(String PaytmAmount) {
        sharedpref.edit().putString("PaytmAmount", PaytmAmount).apply();

    }

    public String getPaytmAmount() {


        return sharedpref.getString("PaytmAmount","");
    }
    public void setRechargeAmount(String RechargeAmount) {
        sharedpref.edit().putString("RechargeAmount", RechargeAmount).apply();

    }

    public String getRechargeAmount() {


        return sharedpref.getString("RechargeAmount","");
    }

    public void setSpin(String Spin) {
        sharedpref.edit().putString("Spin", Spin).apply();

    }

    public String getSpin() {


        return sharedpref.getString("Spin","");
    }

    public void setStockSymbolToViewDetail(String StockSymbolToViewDetail) {
        sharedpref.edit().putString("StockSymbolToViewDetail", StockSymbolToViewDetail).apply();

    }

    public String getStockSymbolToViewDetail() {

        return sharedpref.getString("StockSymbolToViewDetail","");
    }
    public void setDailySpinPoint(String dailySpinPoint) {
        sharedpref.edit().putString("dailySpinPoint", dailySpinPoint).apply();

    }

    public String getDailySpinPoint() {

        return sharedpref.getString("dailySpinPoint","");
    }

    public void setStockSymbolToBuySellDetail(String StockSymbolToBuySellDetail) {
        sharedpref.edit().putString("StockSymbolToBuySellDetail", StockSymbolToBuySellDetail).apply();

    }

    public String getStockSymbolToBuySellDetail() {

        return sharedpref.getString("StockSymbolToBuySellDetail","");
    }

    public void setDailyClick(String DailyClick) {
        sharedpref.edit().putString("DailyClick", DailyClick).apply();

    }

    public String getDailyClick() {

        return sharedpref.getString("DailyClick","");
    }

    public void setTimeForFiveMinutes(long TimeForFiveMinutes) {
        // The key holds a long, so it must be read back with getLong. Reading the same key through
        // getString or getInt throws ClassCastException, because a key's stored type stays fixed
        // until it is overwritten.
        sharedpref.edit().putLong("timeForFiveMinutes", TimeForFiveMinutes).apply();

    }

    public long getTimeForFiveMinutes() {

        return sharedpref.getLong("timeForFiveMinutes",0);
    }

    public void setNewAppInstalledInDevice(int NewAppInstalledInDevice) {
        // This key holds an int. Writing it elsewhere as a long or string would make
        // getNewAppInstalledInDevice throw ClassCastException.
        sharedpref.edit().putInt("newAppInstalledInDevice", NewAppInstalledInDevice).apply();

    }

    public int getNewAppInstalledInDevice() {

        return sharedpref.getInt("newAppInstalledInDevice",0);
    }

    public void setTotalAppInstalledInDevice(int TotalAppInstalledInDevice) {
        sharedpref.edit().putInt("totalAppInstalledInDevice", TotalAppInstalledInDevice).apply();

    }

    public int getTotalAppInstalledInDevice() {

        return sharedpref.getInt("totalAppInstalledInDevice",0);
    }

    public void setClickId(int ClickId) {
        // An unset click ID reads as 0, the same as an ID explicitly stored as 0.
        sharedpref.edit().putInt("clickId", ClickId).apply();

    }

    public int getClickId() {

        return sharedpref.getInt("clickId",0);
    }


    public void setEarnClick(String EarnClick) {
        sharedpref.edit().putString("earnClick", EarnClick).apply();

    }

    public String getEarnClick() {

        return sharedpref.getString("earnClick","");
    }

    public void setEarnInstall(String EarnInstall) {
        sharedpref.edit().putString("earnInstall", EarnInstall).apply();

    }

    public String getEarnInstall() {

        // An unset value reads as "0", which differs from getEarnClick's empty default even though
        // the two keys are set the same way.
        return sharedpref.getString("earnInstall","0");
    }


    public void setInstallId(int InstallId) {
        sharedpref.edit().putInt("installId", InstallId).apply();

    }

    public int getInstallId() {

        return sharedpref.getInt("installId",0);
    }

    public void setTotalInstallApi(String TotalInstallApi) {
        sharedpref.edit().putString("totalInstallApi", TotalInstallApi).apply();

    }

    public String getTotalInstallApi() {

        // An unset value reads as "0", so numeric parsing of the result gives 0 before any value
        // is stored.
        return sharedpref.getString("totalInstallApi","0");
    }

    public void setRewardedVideoAd(String RewardedVideoAd) {
        sharedpref.edit().putString("rewardedVideoAd", RewardedVideoAd).apply();

    }

    public String getRewardedVideoAd() {

        // An unset value reads as "0", matching the other counter-style string getters.
        return sharedpref.getString("rewardedVideoAd","0");
    }


}
