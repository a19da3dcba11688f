/*
 * Builds the integration-verification requests and sends them with CoreNetClient.
 * fetchServerSettings posts a JSON summary of the app's enabled features, its ad networks and the
 * common URL parameters. The reply's integration_verify_upload flag is stored in the
 * SP_APP_SETTINGS preferences under SP_VERIFY_UPLOAD. eventReport reads that stored flag and posts
 * an event name only while it is true. A reply reporting no success clears the flag. The two JSON
 * builders share the static adnName and adnVersion lists, which addAdnList refills on every
 * settings request.
 */
package com.ss.union.game.sdk.core.event.net;

import android.text.TextUtils;

import com.ss.union.game.sdk.common.net.CoreNetClient;
import com.ss.union.game.sdk.common.net.http.base.in.ACoreRequestPost;
import com.ss.union.game.sdk.common.net.http.base.in.ICoreNetCallback;
import com.ss.union.game.sdk.common.net.http.base.in.ICoreNetRequest;
import com.ss.union.game.sdk.common.net.http.base.response.CoreNetResponse;
import com.ss.union.game.sdk.common.util.SPUtils;
import com.ss.union.game.sdk.core.base.component.PayComponent;
import com.ss.union.game.sdk.core.base.component.PushComponent;
import com.ss.union.game.sdk.core.base.config.AppIdManager;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.config.service_config.config.GameOptionConfig;
import com.ss.union.game.sdk.core.event.reporter.CoreBaseEventReporter;
import com.ss.union.game.sdk.core.event.reporter.GameFunctionEventReporter;
import com.ss.union.game.sdk.core.event.ui.EventVerifyFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventNetManager {

    private final static String APP_SETTINGS_URL = "https://api.sdk.example/client/tools/integration/appsettings";

    private final static String EVENT_UPLOAD_URL = "https://api.sdk.example/client/tools/integration/eventupload";

    /**
     * Preference file name shared by both requests, so the flag written by fetchServerSettings is
     * the one eventReport reads.
     */
    private final static String APP_SETTINGS_SP_NAME = "SP_APP_SETTINGS";

    private final static String VERIFY_UPLOAD_SP_KEY = "SP_VERIFY_UPLOAD";

    /**
     * Parallel lists: the name at index i pairs with the version at index i. getAdnJsonStr loops
     * over adnName's size and reads adnVersion at the same index, so both lists must keep equal
     * length.
     */
    public static List<String> adnName = new ArrayList<>();

    public static List<String> adnVersion = new ArrayList<>();


    public static void fetchServerSettings() {

        // The body is built right away, but the stored flag changes only later, inside the
        // asynchronous success callback.
        CoreNetClient.post(APP_SETTINGS_URL).upJson(getAppSettingsJsonStr()).json(new ICoreNetCallback<JSONObject, ACoreRequestPost>() {
            @Override
            public void onNetSuccess(ICoreNetRequest<ACoreRequestPost> request, CoreNetResponse<JSONObject, ACoreRequestPost> response) {
                super.onNetSuccess(request, response);
                try {
                    // Any exception while reading the reply is caught and ignored, which leaves
                    // the stored flag as it was.
                    JSONObject jsonObject = response.data.optJSONObject("data");

                    if(jsonObject!=null){
                        // A missing key counts as false, so a data object without it turns
                        // verification off.
                        boolean isVerifyUpload = jsonObject.optBoolean("integration_verify_upload", false);

                        // The dialog appears only when the flag changes. Stored false with reply
                        // true stores true and shows the connected message, which asks for a
                        // restart. Stored true with reply true does nothing.
                        if(SPUtils.getInstance(APP_SETTINGS_SP_NAME).getBoolean(VERIFY_UPLOAD_SP_KEY)!=isVerifyUpload){
                            SPUtils.getInstance(APP_SETTINGS_SP_NAME).put(VERIFY_UPLOAD_SP_KEY,isVerifyUpload);
                            if(isVerifyUpload){
                                EventVerifyFragment.showVerifyDialog("自助验证工具连接成功，请重启APP后开始自助验证。");
                            }else{
                                EventVerifyFragment.showVerifyDialog("自助验证工具已断开连接，如需验证请在前端页面重新建立连接。");
                            }

                        }
                        // Runs whenever the reply has a data object, whether or not the flag
                        // changed.
                        CoreBaseEventReporter.reportInitSuccess();
                    }
                } catch (Exception e) {
                }

            }

            @Override
            public void onNetError(ICoreNetRequest<ACoreRequestPost> request, CoreNetResponse<JSONObject, ACoreRequestPost> response) {
                // Network errors go only to the superclass handler, so the stored flag stays as it
                // was.
                super.onNetError(request, response);
            }
        });

    }

    public static void eventReport(String eventName) {
        if (TextUtils.isEmpty(eventName)) {
            return;
          }

        // Every event is dropped until a settings reply, in this or an earlier run, has stored
        // true.
        if(!SPUtils.getInstance(APP_SETTINGS_SP_NAME).getBoolean(VERIFY_UPLOAD_SP_KEY)){
            return;
        }
        GameFunctionEventReporter.reportGameTime();

        CoreNetClient.post(EVENT_UPLOAD_URL).upJson(getEventJsonStr(eventName)).json(new ICoreNetCallback<JSONObject, ACoreRequestPost>() {
            @Override
            public void onNetSuccess(ICoreNetRequest<ACoreRequestPost> request, CoreNetResponse<JSONObject, ACoreRequestPost> response) {
                super.onNetSuccess(request, response);

                try {
                    JSONObject jsonObject = response.data.optJSONObject("data");
                    // A data object whose success is missing or false shows the disconnected
                    // message and clears the flag. Later calls then return early until
                    // fetchServerSettings sets it again. A reply with no data object changes
                    // nothing.
                    if(jsonObject!=null && !jsonObject.optBoolean("success")){
                        EventVerifyFragment.showVerifyDialog("自助验证工具已断开连接，如需验证请在前端页面重新建立连接。");
                        SPUtils.getInstance(APP_SETTINGS_SP_NAME).put(VERIFY_UPLOAD_SP_KEY,false);
                    }
                } catch (Exception e) {
                }

            }

            @Override
            public void onNetError(ICoreNetRequest<ACoreRequestPost> request, CoreNetResponse<JSONObject, ACoreRequestPost> response) {
                super.onNetError(request, response);
            }
        });


    }

    /**
     * Puts the single name in an event_names array and copies each common URL parameter in as a
     * top-level key. For example, "lgss_ad_reward_show" gives
     * {"event_names":["lgss_ad_reward_show"], ...params}. Returns "" on JSONException.
     */
    public static String getEventJsonStr(String eventName) {
        try {
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();

            jsonArray.put(eventName);
            jsonObject.put("event_names", jsonArray);

            Map<String, String> urlParams = CoreNetClient.commonUrlParams();
            for (Map.Entry<String, String> entry : urlParams.entrySet()) {
                // putOpt skips an entry whose key or value is null, instead of throwing.
                jsonObject.putOpt(entry.getKey(), entry.getValue());
            }

            return jsonObject.toString();
        } catch (JSONException e) {
        }
        return "";
    }


    /**
     * Fills the feature fields as "1"/"0" strings through boolToStr, then hands the object to
     * getAdnJsonStr, which adds the ad networks and the common parameters.
     */
    public static String getAppSettingsJsonStr() {
        try {
            JSONObject jsonObject = new JSONObject();

            // accountImp is "0" only in no-user-login mode, and "1" otherwise.
            if (ConfigManager.LoginConfig.isNoUserLogin()) {
                jsonObject.put("accountImp", boolToStr(false));
            } else {
                jsonObject.put("accountImp", boolToStr(true));
            }

            jsonObject.put("payImp", boolToStr(PayComponent.isAvailable()));
            jsonObject.put("pushImp", boolToStr(PushComponent.isAvailable()));
            jsonObject.put("useNickname", boolToStr(ConfigManager.LoginConfig.isUseNickNameSystem()));
            jsonObject.put("splash_effect_switch",boolToStr(ConfigManager.AppConfig.isOpenSplashEffect()));
            jsonObject.put("init_param",AppIdManager.secretAppId());
            jsonObject.put("award_type", GameOptionConfig.GameOption.IdentifyAward.awardType());

            return getAdnJsonStr(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Changes the object it is given: it adds an "adns" array of {adn_name, adn_version} objects
     * and then the common parameters. The parameters go in last, so one sharing a key with an
     * earlier field replaces it.
     */
    public static String getAdnJsonStr(JSONObject jsonObject) {
        try {

            // Both lists are static and public. This call refills them with the five ad networks
            // every time it runs.
            addAdnList();

            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < adnName.size(); i++) {
                JSONObject jsonObjectItem = new JSONObject();
                jsonObjectItem.put("adn_name", adnName.get(i));
                jsonObjectItem.put("adn_version", adnVersion.get(i));
                // i runs 0,1,2,… in order, so putting at index i matches appending.
                jsonArray.put(i, jsonObjectItem);
            }

            jsonObject.put("adns", jsonArray);

            Map<String, String> urlParams = CoreNetClient.commonUrlParams();
            for (Map.Entry<String, String> entry : urlParams.entrySet()) {
                jsonObject.putOpt(entry.getKey(), entry.getValue());
            }

            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The two add sequences must stay in the same order, because position alone pairs each name
     * with its version.
     */
    public static void addAdnList() {
        adnName.clear();
        adnVersion.clear();

        adnName.add("Pangle");
        adnName.add("Sigmob");
        adnName.add("Gdt");
        adnName.add("Ks");
        adnName.add("Mintegral");

        adnVersion.add("4.6.1.8");
        adnVersion.add("4.5.0.0");
        adnVersion.add("4.480.1350.0");
        adnVersion.add("3.3.26.2");
        adnVersion.add("16.2.27.1");
    }

    /**
     * The server gets the strings "1" and "0", not JSON booleans.
     */
    public static String boolToStr(boolean status) {
        if (status) {
            return "1";
        } else {
            return "0";
        }
    }
}
