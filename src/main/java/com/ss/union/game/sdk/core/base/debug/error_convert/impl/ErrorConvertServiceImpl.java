/*
 * Turns raw SDK errors into module-prefixed error codes and reports each distinct one once.
 * handleError uses the string BC code when one is present and the numeric code otherwise. It keeps
 * the result only if the behaviour config's errorCode object lists it under the module's label,
 * then records it in errCodeList and sends it to ErrorReporter. The single shared instance comes
 * from getErrorConvertService.
 */
package com.ss.union.game.sdk.core.base.debug.error_convert.impl;

import android.text.TextUtils;

import com.ss.union.game.sdk.core.base.debug.behaviour_check.common.BehaviourConfig;
import com.ss.union.game.sdk.core.base.debug.error_convert.report.ErrorReporter;
import com.ss.union.game.sdk.core.base.debug.error_convert.entity.ErrorConvertEntity;
import com.ss.union.game.sdk.core.base.debug.error_convert.entity.ErrorInfo;
import com.ss.union.game.sdk.core.base.debug.error_convert.in.IErrorConvertService;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ErrorConvertServiceImpl implements IErrorConvertService {

    /**
     * Grows for the life of the process; getAllConvertError hands out this same list, not a copy.
     */
    public List<ErrorInfo> errCodeList = new ArrayList<>();
    Map<String, String> typeMap = new HashMap<>();

    public static ErrorConvertServiceImpl getErrorConvertService() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public void handleError(ErrorConvertEntity entity) {
        try {
            String typeString = getTypeString(entity.module);
            int originCode = entity.originErrorCode;
            String originBCCode = entity.originBCErrorCode;
            String msg = entity.errorMsg;
            String htmlMsg = getErrorMsg(entity.errorMsg);
            String code;
            if (!TextUtils.isEmpty(originBCCode)) {
                code = getBCErrorCode(entity.module, originBCCode, msg);
            } else {
                code = getErrorCode(entity.module, originCode);
            }
            // Three silent exits follow: no errorCode object, no entry for this module's label (an
            // unknown module gives an empty label), or no key equal to the computed code.
            JSONObject errObject = BehaviourConfig.getConfig().optJSONObject("errorCode");
            if (errObject == null) {
                return;
            }
            JSONObject errorInfoObject = errObject.optJSONObject(typeString);
            if (errorInfoObject == null) {
                return;
            }
            if (!errorInfoObject.has(code)) {
                return;
            }
            ErrorInfo errorCodeInfo = new ErrorInfo(typeString, code, msg);
            // Duplicates, as judged by ErrorInfo's equals, are reported only the first time.
            if (!errCodeList.contains(errorCodeInfo)) {
                errCodeList.add(errorCodeInfo);
                ErrorReporter.report(typeString, code, htmlMsg);
            }

        } catch (Exception e) {
            // Any failure, such as a BC code that is not a number, is printed and dropped, so
            // callers never see an exception.
            e.printStackTrace();
        }
    }

    @Override
    public List<ErrorInfo> getAllConvertError() {
        return errCodeList;
    }

    /**
     * 根据模块和错误码返回对应的错误码  如初始化：A01 00001
     */
    public String getErrorCode(String module, int originCode) {
        String errorCode;
        // Negative codes become a 9 followed by at least four digits, so -12 gives "90012". Other
        // codes are padded to at least five digits, so 7 gives "00007". With module "03", -12 ends
        // up as "A0390012".
        if (originCode < 0) {
            errorCode = "9" + new DecimalFormat("0000").format(-1 * originCode);
        } else {
            errorCode = new DecimalFormat("00000").format(originCode);
        }
        if (module.equals("01")) {
            return concatErrorCode("A", "01", errorCode);
        }
        if (module.equals("03")) {
            return concatErrorCode("A", "03", errorCode);
        }
        if (module.equals("04")) {
            return concatErrorCode("A", "04", errorCode);
        }
        if (module.equals("05")) {
            return concatErrorCode("A", "05", errorCode);
        }
        // Modules other than 01, 03, 04 and 05 get the bare number, with no padding or prefix.
        return String.valueOf(originCode);
    }

    public String getBCErrorCode(String module, String originBCCode, String msg) {
        // Throws NumberFormatException for a non-numeric string; handleError catches it.
        int originCode = Integer.parseInt(originBCCode);
        String code = String.format("%05d", originCode);
        if (module.equals("01")) {
            if (msg.equals("尚未检测到全部声明的权限")) {
                code = "00004";
            }
            return concatErrorCode("A", "01", code);
        }
        if (module.equals("03")) {
            // In the ad module, BC code 1 is remapped to 00004, so "1" yields "A0300004".
            if (code.equals("00001")) {
                code = concatErrorCode("A", "03", "00004");
            } else {
                code = concatErrorCode("A", "03", code);
            }
            return code;
        }
        if (module.equals("04")) {
            return concatErrorCode("A", "04", code);
        }
        if (module.equals("05")) {
            return concatErrorCode("A", "05", code);
        }
        // Unknown modules keep their module code instead of an A prefix; for example, "02" and "1"
        // give "0200001".
        return module + code;
    }

    public String concatErrorCode(String typeCode, String moduleCode, String code) {
        return typeCode + moduleCode + code;
    }




    /**
     * The reported message is this text with the help-page pointer appended, while ErrorInfo keeps
     * the plain message.
     */
    public static String getErrorMsg(String msg) {
        String errorProposalUrl = "http://help.example/services/errorcode/home";
        return msg + "  请访问以下链接查看修改方案：" + errorProposalUrl;
    }

    /**
     * Maps module codes to the labels that key the config's errorCode object: 01 is init, 05 pay,
     * 03 ad and 04 login.
     */
    public String getTypeString(String code) {
        switch (code) {
            case "01":
                return "初始化";
            case "05":
                return "支付";
            case "03":
                return "广告";
            case "04":
                return "登录";
            default:
                return "";
        }
    }

    /**
     * Holder idiom: the JVM creates INSTANCE once, on the first call to getErrorConvertService.
     */
    private static class InstanceHolder {
        private static final ErrorConvertServiceImpl INSTANCE = new ErrorConvertServiceImpl();
    }
}
