/*
 * Connects a Unity game to the ad mediation, real-name, privacy and age-tip services of the union
 * game SDK, and reports most outcomes back to Unity as a JSON string with "act" and "err" keys
 * plus optional "adType" and "ext". All state lives in static fields: one held rewarded ad and one
 * held interstitial, each with an availability flag and a loading guard. InitSDK must run first,
 * because it stores the Unity target names and the placements and starts both loads. Unity then
 * polls the availability methods, which also restart loads when no ready ad is held, and calls the
 * show methods.
 */
package com.belbevo.smasher;

import android.util.Log;

import com.ss.union.game.sdk.ad.LGAdManager;
import com.ss.union.game.sdk.ad.ad_mediation.LGMediationAdService;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdInterstitialFullAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdRewardVideoAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdInterstitialFullAd;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdRewardVideoAd;
import com.ss.union.game.sdk.core.LGSDKCore;
import com.ss.union.game.sdk.core.age_tips.IAgeTipsCallBack;
import com.ss.union.game.sdk.core.personalProtection.LGPersonalWindowCallback;
import com.ss.union.game.sdk.core.realName.callback.LGRealNameCallback;
import com.ss.union.game.sdk.core.realName.entity.LGRealNameRewardInfo;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class DouyinAdBridge {


  public static String TAG="DouyinAdBridge__";
  /**
   * Availability flags become true only in the load and cached callbacks. They become false in
   * InitSDK, on a load error, and in the callbacks that end a shown ad. The public checks also
   * require the matching ad object to be non-null and ready.
   */
  private static  boolean isRewardedVideoAvailable=false;
  private static  boolean isInterstitialVideoAvailable=false;
  /**
   * Loading guards are true from just before a load request until that request's error, load or
   * cached callback. While a guard is set, further load and show calls for that ad type return at
   * once.
   */
  private static  boolean isLoadingInterstitialAd=false;
  private static  boolean isLoadingAd=false;
  private static String myAppkey;
  /**
   * These are the Unity GameObject and method names that every message to Unity targets. They are
   * set only by InitSDK.
   */
  private static String U3DNotifyClass;
  private static String U3DNotifyMethod;

  /**
   * Each field holds the ad from the last load or cached callback. It is set to null when the ad
   * ends, fails or is released, which tells the availability checks to load again.
   */
  private static LGMediationAdRewardVideoAd rewardVideoAd;
  private static LGMediationAdInterstitialFullAd interstitialFullAd;

  /**
   * These placement ids are passed as codeID. Every reload, including the ones started inside
   * callbacks, uses these fields and not the codeId argument of an earlier load.
   */
  private static String rewardedPlacement;
  private static String interstitialPlacement;



  /**
   * The Unity target and placements are stored before anything else, because every callback and
   * reload reads them. The init message reaches Unity only if the SDK already reports a successful
   * init at call time; otherwise nothing is sent here. The method then clears both availability
   * flags, registers the global real-name listener and starts one load of each type. A load still
   * in flight from an earlier call is not restarted, because the loading guards return early.
   */
  public static void InitSDK(String U3DNotifyClass_,String U3DNotifyMethod_,String myAppkey_,String rewardedPlacement_,String interstitialPlacement_){

    U3DNotifyClass=U3DNotifyClass_;
    U3DNotifyMethod=U3DNotifyMethod_;
    myAppkey=myAppkey_;
    rewardedPlacement= rewardedPlacement_;
    interstitialPlacement= interstitialPlacement_;
    if(LGSDKCore.isSdkInitSuccess()){
      JSONObject obj = new JSONObject();
      try {
        obj.put("act", CommonDefine.Action_init);
        obj.put("err", CommonDefine.ERROR_SUCCESS);
        obj.put("adType", "douyin");
        unity3dSendMessage(obj.toString());
      } catch (JSONException e) {

      }
    }
    isRewardedVideoAvailable=false;
    isInterstitialVideoAvailable=false;
    Log.e(TAG,"InitSDK");
    setRealNameCallBack();
    loadAd(rewardedPlacement, 1);
    loadInterstitialAd(interstitialPlacement, 1);
  }

  /**
   * The listener is registered from InitSDK and reports every real-name result the SDK delivers
   * later. On success it always sends err success, whatever isRealNameAuth holds, and adds ext
   * "isAdult" only when isAdult is true. On failure, the SDK error code goes out as a decimal
   * string in ext.
   */
  private static void setRealNameCallBack() {
    Log.e(TAG,"setRealNameCallBack");
    LGSDKCore.getRealNameManager().setGlobalRealNameAuthCallback(new LGRealNameCallback() {
      @Override
      public void onSuccess(boolean isRealNameAuth, boolean isAdult, LGRealNameRewardInfo realNameInfo) {

        Log.e(TAG,"RealNameCallBack onSuccess");
        JSONObject obj = new JSONObject();
        try {
          obj.put("act", CommonDefine.Action_RealName);
          obj.put("err", CommonDefine.ERROR_SUCCESS);
          if(isAdult){
            obj.put("ext", "isAdult");

          }
          unity3dSendMessage(obj.toString());

        } catch (JSONException e) {

        }
        Log.d("RealNameAuthResult", "onSuccess isRealNameValid : " + isRealNameAuth + "--isAdult = " + isAdult);
      }

      @Override
      public void onFail(int errCode, String errMsg) {
        Log.e(TAG,"RealNameCallBack onFail");
        JSONObject obj = new JSONObject();
        try {
          obj.put("act", CommonDefine.Action_RealName);
          obj.put("err", CommonDefine.ERROR_FAIL);
          obj.put("ext", ""+errCode);
          unity3dSendMessage(obj.toString());
        } catch (JSONException e) {

        }
        Log.d("RealNameAuthResult", "onFail errorCode : " + errCode + "--errorMsg = " + errMsg);
      }
    });
  }





  /**
   * At most one reward load runs at a time. The guard flag is set before the SDK call, so a
   * callback that arrives synchronously leaves it cleared.
   */
  private static void loadAd(final String codeId, int orientation) {
    if (isLoadingAd)return;
    // 创建激励视频请求参数
    LGMediationAdRewardVideoAdDTO rewardVideoAdDTO = new LGMediationAdRewardVideoAdDTO();
    rewardVideoAdDTO.context = AppActivity.context;
    rewardVideoAdDTO.codeID=codeId;
    rewardVideoAdDTO.codeID = codeId;
    rewardVideoAdDTO.userID = "user123";//用户id
    rewardVideoAdDTO.rewardName = "\u2fa6\u5e01"; //奖励的名称
    // The reward message sent to Unity carries neither this name nor this amount, so changing them
    // does not change what Unity receives.
    rewardVideoAdDTO.rewardAmount = 3; //奖励的数量
    // Every caller in this class passes 1 as the orientation.
    rewardVideoAdDTO.videoPlayOrientation = orientation;
    rewardVideoAdDTO.mediaExtraKey="media_key";
    rewardVideoAdDTO.mediaExtra="media_extra";
    rewardVideoAdDTO.isPopDownLoadWindow=true;
    // While a load is in flight both show and availability checks report not ready.
    isLoadingAd=true;
    LGMediationAdService service = LGAdManager.getMediationAdService();
    // The load and cached callbacks both store the ad, mark it available and clear the guard, so
    // whichever arrives first makes the ad showable; the later one only replaces the reference.
    service.loadRewardAd(AppActivity.MainActivity, rewardVideoAdDTO, new LGMediationAdService.MediationRewardVideoAdListener() {
      @Override
      public void onError(int code, String message) {
        isLoadingAd=false;
        isRewardedVideoAvailable=false;
        // A failed load retries right away, with no delay and no retry limit. A placement that
        // keeps failing loops through load requests; a bad request (-203, such as an empty
        // placement) fails again at once, so it is not retried.
        if (code != -203) loadAd(rewardedPlacement, 1);
        Log.e(TAG, "RewardVideoAd code:" + code + ",message:" + message);
      }

      @Override
      public void onRewardVideoAdLoad(LGMediationAdRewardVideoAd rewardVideoAd_) {
        isLoadingAd=false;
        isRewardedVideoAvailable=true;
        Log.e(TAG, "onRewardVideoAdLoad");
        rewardVideoAd=rewardVideoAd_;
      }

      @Override
      public void onRewardVideoCached(LGMediationAdRewardVideoAd rewardVideoAd_) {
        isLoadingAd=false;
        isRewardedVideoAvailable=true;
        Log.e(TAG, "RewardVideoAd onRewardVideoCached");
        rewardVideoAd=rewardVideoAd_;
      }
    });
  }


  /**
   * This is reached only through ShowRewardedVideo, after its availability check has passed. A new
   * interaction callback is attached on each show, then the ad is shown. The ending callbacks
   * (show fail, close, complete, video error, skip) each drop the ad, clear availability and call
   * loadAd. Complete and close can both fire for one show; the second loadAd returns at the guard
   * while the first load is still in flight.
   */
  private static void showRewardAd() {
    if(isLoadingAd)return;
    // If the ad is missing or not ready, nothing is shown and Unity gets no message.
    if(rewardVideoAd!=null && rewardVideoAd.isReady()) {
      rewardVideoAd.setInteractionCallback(new LGMediationAdRewardVideoAd.InteractionCallback() {
        @Override
        public void onRewardedAdShow() {
          Log.e(TAG, "RewardVideoAd show");
        }

        @Override
        public void onRewardedAdShowFail(int errorCode,String errMsg) {
          Log.e(TAG, "RewardVideoAd onRewardedAdShowFail code = "+errorCode+"---message = "+errMsg);
          rewardVideoAd=null;
          isRewardedVideoAvailable=false;
          loadAd(rewardedPlacement, 1);
          // Unity receives act Rewarded with err fail and the SDK's message in ext.
          JSONObject obj = new JSONObject();
          try {
            obj.put("act", CommonDefine.Action_Rewarded);
            obj.put("err", CommonDefine.ERROR_FAIL);
            obj.put("adType", "douyin");
            obj.put("ext", errMsg);
            unity3dSendMessage(obj.toString());

          } catch (JSONException e) {

          }
        }

        @Override
        public void onRewardClick() {
          Log.e(TAG, "RewardVideoAd bar click");
        }

        @Override
        public void onRewardedAdClosed() {
          Log.e(TAG, "RewardVideoAd close");
          rewardVideoAd=null;
          isRewardedVideoAvailable=false;
          loadAd(rewardedPlacement, 1);

        }

        @Override
        public void onVideoComplete() {
          Log.e(TAG, "RewardVideoAd complete");
          rewardVideoAd=null;
          isRewardedVideoAvailable=false;
          loadAd(rewardedPlacement, 1);
        }

        @Override
        public void onVideoError() {
          Log.e(TAG, "RewardVideoAd error");
          rewardVideoAd=null;
          isRewardedVideoAvailable=false;
          loadAd(rewardedPlacement, 1);
          JSONObject obj = new JSONObject();
          try {
            obj.put("act", CommonDefine.Action_Rewarded);
            obj.put("err", CommonDefine.ERROR_FAIL);
            obj.put("adType", "douyin");
            obj.put("ext", "VideoError");
            unity3dSendMessage(obj.toString());

          } catch (JSONException e) {

          }

        }

        @Override
        public void onRewardVerify(boolean rewardVerify, float rewardAmount, String rewardName) {
          Log.e(TAG, "RewardVideoAd verify:" + rewardVerify + " amount:" + rewardAmount + " name:" + rewardName);
          // This is the only place a rewarded success is sent to Unity. It is sent whatever
          // rewardVerify, rewardAmount and rewardName hold. It does not clear or reload the ad; a
          // later close, complete or skip does that.
          JSONObject obj = new JSONObject();
          try {
            obj.put("act", CommonDefine.Action_Rewarded);
            obj.put("err", CommonDefine.ERROR_SUCCESS);
            obj.put("adType", "douyin");
            unity3dSendMessage(obj.toString());

          } catch (JSONException e) {

          }
        }

        @Override
        public void onSkippedVideo() {
          Log.e(TAG, "RewardVideoAd onSkippedVideo");
          rewardVideoAd=null;
          isRewardedVideoAvailable=false;
          loadAd(rewardedPlacement, 1);
        }
      });
      rewardVideoAd.showRewardAd(AppActivity.MainActivity);
    }

  }


  /**
   * This follows loadAd, with the same guard pattern, but sets no reward fields and starts no
   * retry on error. After a failed load the ad stays null, so the next
   * IsInterstitialVideoAvailable or ShowInterstitialVideo call starts another load.
   */
  private static void loadInterstitialAd(final String codeId,int orientation) {
    if(isLoadingInterstitialAd)return ;
    LGMediationAdInterstitialFullAdDTO mLGMediationAdInterstitialFullAdDTO=new LGMediationAdInterstitialFullAdDTO();
    mLGMediationAdInterstitialFullAdDTO.context=AppActivity.context;
    mLGMediationAdInterstitialFullAdDTO.codeID=codeId;
    mLGMediationAdInterstitialFullAdDTO.videoPlayOrientation=orientation;
    mLGMediationAdInterstitialFullAdDTO.userID="user123";
    mLGMediationAdInterstitialFullAdDTO.isPopDownLoadWindow=true;
    isLoadingInterstitialAd=true;
    LGMediationAdService service = LGAdManager.getMediationAdService();
    service.loadInterstitialFullAd(AppActivity.MainActivity, mLGMediationAdInterstitialFullAdDTO, new LGMediationAdService.MediationInterstitialFullAdListener() {
      @Override
      public void onError(int code, String message) {
        isLoadingInterstitialAd=false;
        isInterstitialVideoAvailable=false;
        Log.e(TAG, "InterstitialFullAd onError: code:" + code + ",message:" + message);
      }

      @Override
      public void onInterstitialFullAdLoad(LGMediationAdInterstitialFullAd interstitialAd) {
        isLoadingInterstitialAd=false;
        isInterstitialVideoAvailable=true;
        Log.d(TAG, "onInterstitialFullAdLoad");
        interstitialFullAd=interstitialAd;
      }

      @Override
      public void onInterstitialFullCached(LGMediationAdInterstitialFullAd interstitialAd) {
        isLoadingInterstitialAd=false;
        isInterstitialVideoAvailable=true;
        Log.e(TAG, "onInterstitialFullCached");
        interstitialFullAd=interstitialAd;
      }
    });
  }

  /**
   * This is reached only through ShowInterstitialVideo. onVideoComplete, onSkippedVideo and
   * onInterstitialFullClosed each send success only while interstitialFullAd is still set, and
   * each clears it, so one show reports success at most once. Only the close path starts a reload.
   * When complete or skip runs first, the close finds null and sends and loads nothing; the next
   * availability check then starts the load.
   */
  private static void showInterstitialAd() {
    if(isLoadingInterstitialAd)return ;
    if(interstitialFullAd!=null && interstitialFullAd.isReady()) {
      interstitialFullAd.setInteractionCallback(new LGMediationAdInterstitialFullAd.InteractionCallback() {
        @Override
        public void onInterstitialFullShow() {
          Log.e(TAG, "onInterstitialFullShow show");
        }

        @Override
        public void onInterstitialFullShowFail(int code, String message) {
          // A show failure sends err fail with the SDK message but, unlike the rewarded path,
          // starts no reload.
          interstitialFullAd=null;
          isInterstitialVideoAvailable=false;
          JSONObject obj = new JSONObject();
          try {
            obj.put("act", CommonDefine.Action_Interstitial);
            obj.put("err", CommonDefine.ERROR_FAIL);
            obj.put("adType", "douyin");
            obj.put("ext", message);
            unity3dSendMessage(obj.toString());

          } catch (JSONException e) {

          }
        }

        @Override
        public void onInterstitialFullClick() {
          Log.e(TAG, "onInterstitialFullClick");
        }

        @Override
        public void onInterstitialFullClosed() {
          Log.e(TAG, "InterstitialFullAd close");
          if(interstitialFullAd!=null) {
            JSONObject obj = new JSONObject();
            try {
              obj.put("act", CommonDefine.Action_Interstitial);
              obj.put("err", CommonDefine.ERROR_SUCCESS);
              obj.put("adType", "douyin");
              unity3dSendMessage(obj.toString());

            } catch (JSONException e) {

            }
            interstitialFullAd = null;
            isInterstitialVideoAvailable = false;
            loadInterstitialAd(interstitialPlacement, 1);
          }
        }

        @Override
        public void onVideoComplete() {
          Log.e(TAG, "InterstitialFullAd complete");
          if(interstitialFullAd!=null) {
            JSONObject obj = new JSONObject();
            try {
              obj.put("act", CommonDefine.Action_Interstitial);
              obj.put("err", CommonDefine.ERROR_SUCCESS);
              obj.put("adType", "douyin");
              unity3dSendMessage(obj.toString());

            } catch (JSONException e) {

            }
            interstitialFullAd = null;
            isInterstitialVideoAvailable = false;
          }

        }

        @Override
        public void onVideoError() {
          Log.e(TAG, "InterstitialFullAd error");
          // A playback error clears the ad without telling Unity and without reloading, so a close
          // that follows finds null and stays silent.
          interstitialFullAd=null;
          isInterstitialVideoAvailable=false;

        }

        @Override
        public void onSkippedVideo() {
          Log.e(TAG, "InterstitialFullAd skipped");
          if(interstitialFullAd!=null) {
            JSONObject obj = new JSONObject();
            try {
              obj.put("act", CommonDefine.Action_Interstitial);
              obj.put("err", CommonDefine.ERROR_SUCCESS);
              obj.put("adType", "douyin");
              unity3dSendMessage(obj.toString());

            } catch (JSONException e) {

            }
            interstitialFullAd = null;
            isInterstitialVideoAvailable = false;
          }
        }
      });
      interstitialFullAd.showInterstitialFullAd(AppActivity.MainActivity);
    }
  }

  /**
   * 广告是否准备好
   */
  public static boolean IsRewardedVideoAvailable(){

    // This availability query has a side effect: when no ad is held, or the held one is no longer
    // ready, it starts a load and returns false, so polling it also drives loading.
    if(rewardVideoAd==null) {
      loadAd(rewardedPlacement, 1);return false;
    }
    if(!rewardVideoAd.isReady()) {
      rewardVideoAd=null;
      loadAd(rewardedPlacement, 1);return false;
    }
    // This is reached only with a held, ready ad, but the flags can still veto it. For example, a
    // repeated InitSDK clears isRewardedVideoAvailable and starts a load while this ad is held, so
    // false is returned until that load answers.
    return isRewardedVideoAvailable & !isLoadingAd;
  }


  /**
   * 显示广告
   */
  public static void ShowRewardedVideo(){
    // The check may only start a load and return false. In that case nothing is shown, Unity gets
    // no message, and the caller has to ask again later.
    if(IsRewardedVideoAvailable()) {
      showRewardAd();
    }
  }

  public static void FetchDeviceRealName(){
    // One-shot query. A failure reaches Unity as act 8 with err 11 and the error code in "ext".
    LGSDKCore.getRealNameManager().fetchDeviceRealName(new LGRealNameCallback() {
      //查询成功
      @Override
      public void onSuccess(boolean isRealNameAuth, boolean isAdultAuth, LGRealNameRewardInfo realNameInfo) {
       //isRealNameAuth 表示当前账号是否已经完成实名认证
       //isAdultAuth 表示当前账号是否已成年
        JSONObject obj = new JSONObject();
        try {
          obj.put("act", CommonDefine.Action_RealName);
          // Unlike the global listener, err here is success only when isRealNameAuth is true. ext
          // "isAdult" is added on its own, so an adult result without real-name auth gives err
          // fail with ext "isAdult".
          if(isRealNameAuth) {
            obj.put("err", CommonDefine.ERROR_SUCCESS);
          }else{
            obj.put("err", CommonDefine.ERROR_FAIL);
          }
          if(isAdultAuth){
            obj.put("ext", "isAdult");
          }
          unity3dSendMessage(obj.toString());

        } catch (JSONException e) {

        }
        Log.d(TAG, "isRealNameVaild onsuc:" + isRealNameAuth + ".isAdult:" + isAdultAuth);
      }

      @Override
      public void onFail(int errCode, String message) {
       //查询失败
        Log.d(TAG, "isRealNameVaild onfail:" + errCode + ",:" + message);
        JSONObject obj = new JSONObject();
        try {
          obj.put("act", CommonDefine.Action_RealName);
          obj.put("err", CommonDefine.ERROR_FAIL);
          obj.put("ext", ""+errCode);
          unity3dSendMessage(obj.toString());
        } catch (JSONException e) {

        }
      }
    });
  }
  public static boolean IsInterstitialVideoAvailable(){
    // Same side effect as the reward check: a missing or no longer ready ad triggers a load and the
    // call returns false.
    if(interstitialFullAd==null) {
      loadInterstitialAd(interstitialPlacement, 1);return false;
    }
    if(!interstitialFullAd.isReady()) {
      interstitialFullAd=null;
      loadInterstitialAd(interstitialPlacement, 1);return false;
    }
    // As with the rewarded check, a repeated InitSDK can leave a held, ready ad reported as
    // unavailable until its new load answers.
    return isInterstitialVideoAvailable & !isLoadingInterstitialAd;
  }


  /**
   * 显示广告
   */
  public static void ShowInterstitialVideo(){
    // A false check may have only started a load, so this show request is dropped without any
    // message to Unity.
    if(IsInterstitialVideoAvailable()) {
      showInterstitialAd();
    }
  }

  /**
   * This opens the SDK privacy settings window. Both callbacks are empty, so Unity is not told
   * when the window shows or closes.
   */
  public static void ShowPrivacyProtocol(){
    LGSDKCore.getPersonalProtectionService().openPersonalPrivacySettingWindow(
      new LGPersonalWindowCallback() {

        @Override
        public void onShow() {

        }

        @Override
        public void onClose() {

        }
      }
    );
  }

  /**
   * The age-tip window is reported to Unity as act AgeTip with err success, and ext "show" on open
   * and "close" on close. No failure message exists for this window.
   */
  public static void ShowAgeTip(){
    LGSDKCore.getAgeAppropriateTips().openAgeTip(new IAgeTipsCallBack() {
      /**
       * 弹窗展示时触发
       */
      @Override
      public void onShow() {
        JSONObject obj = new JSONObject();
        try {
          obj.put("act", CommonDefine.Action_AgeTip);
          obj.put("err", CommonDefine.ERROR_SUCCESS);
          obj.put("ext","show");
          unity3dSendMessage(obj.toString());

        } catch (JSONException e) {

        }
      }
      /**
       * 弹窗关闭时触发
       */
      @Override
      public void onClose() {
        JSONObject obj = new JSONObject();
        try {
          obj.put("act", CommonDefine.Action_AgeTip);
          obj.put("err", CommonDefine.ERROR_SUCCESS);
          obj.put("ext","close");
          unity3dSendMessage(obj.toString());
        } catch (JSONException e) {
        }

      }
    });

  }

  /**
   * Both lifecycle hooks are empty, so pause and resume change no ad state.
   */
  public static void onResume() {
  }

  public static void onPause() {
  }







  /**
   * Both held ads are released, but the availability and loading flags keep their values. With the
   * ads null, both availability checks return false and try to load again, unless a load is still
   * marked in flight.
   */
  public static void onDestroy() {
    if(rewardVideoAd!=null){
      rewardVideoAd.destroy();
      rewardVideoAd=null;
    }

    if(interstitialFullAd!=null){
      interstitialFullAd.destroy();
      interstitialFullAd=null;
    }
  }



  /**
   * Every message to Unity goes through here. It is sent to the GameObject and method named in
   * InitSDK, with a JSON string built by the caller.
   */
  private static void unity3dSendMessage(String msg) {
    UnityPlayer.UnitySendMessage(U3DNotifyClass, U3DNotifyMethod, msg);

  }

}
