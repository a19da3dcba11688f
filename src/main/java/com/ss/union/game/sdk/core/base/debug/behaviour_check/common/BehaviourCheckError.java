/*
 * Builds behaviour-check error records from a JSON rule tree that init loads. create looks up
 * type, then module, then code, and falls back to the module's "default" entry when the code is
 * missing. It fills in the detail, guide, doc, blocking flag and upload mode, and keeps each
 * result in a static map keyed by the joined inputs. create returns null until init has stored a
 * non-null rule config. Instances also give display text: a call-path line with a red tail for two
 * ad behaviour codes, and a readable label for the check type.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.common;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BehaviourCheckError implements BehaviourCheckConstants {

    /**
     * Must run before create; until it stores a non-null config, every create returns null. It
     * does not clear the cache, so errors created under older rules keep their old values.
     */
    public static void init() {
        ruleConfig = BehaviourConfig.getRuleConfig();
    }

    /**
     * 职责: 根据类型生成错误
     *
     * @return 生成结果
     */
    public synchronized static BehaviourCheckError create(String type, String module, String code, String detail) {
        // Passes empty solution and doc, so the guide and doc from the rule config are kept.
        return create(type, module, code, detail, "", "");
    }

    /**
     * 职责: 根据类型生成错误
     *
     * @return 生成结果
     */
    @SuppressWarnings("SameParameterValue")
    public synchronized static BehaviourCheckError create(String type, String module, String code, String detail, String solution, String doc) {
        BehaviourCheckError error;//错误对象
        // Blocking is on unless the default rule is used or the code entry sets block to "0".
        boolean block = true;
        if (ruleConfig == null) {
            return null;
        }

        //缓存
        String cacheKey = type + module + code + detail + solution + doc;
        // Only successful lookups are cached; a null result is recomputed on each call.
        error = cache.get(cacheKey);
        if (error != null) {
            return error;
        }


        //查找错误
        JSONObject typeObject = ruleConfig.optJSONObject(type);
        // Rules are nested as ruleConfig[type][module][code]; a missing type or module yields
        // null.
        if (typeObject == null) {
            return null;
        }
        JSONObject moduleObject = typeObject.optJSONObject(module);
        if (moduleObject == null) {
            return null;
        }
        JSONObject defObject = moduleObject.optJSONObject("default");
        boolean useDefault = false;
        String docInfo;//文档
        String guideInfo;//指导方案
        boolean realTimeUpload;
        JSONObject errObject = moduleObject.optJSONObject(code);
        // Unknown code: the caller's detail is kept, blocking is off and the log is uploaded in
        // real time.
        if (errObject == null) {
            useDefault = true;
            if (defObject == null) {
                return null;
            }
            guideInfo = defObject.optString("guide");//指导方案
            docInfo = defObject.optString("doc");//文档
            block = false;
            realTimeUpload = true;
        } else {
            // The configured "error" text replaces the caller's detail; optString gives "" when
            // the key is missing.
            detail = errObject.optString("error");
            guideInfo = errObject.optString("guide");//指导方案
            docInfo = errObject.optString("doc");//文档
            // A missing upload_type counts as "1" (real-time); any other value sends the log in
            // the normal batch.
            realTimeUpload = "1".equals(errObject.optString("upload_type", "1"));
            // The code entry's empty doc falls back to the module default's doc.
            if (TextUtils.isEmpty(docInfo) && defObject != null) {
                docInfo = defObject.optString("doc");
            }
            if (errObject.has("block")) {
                if ("0".equals(errObject.optString("block"))) {
                    block = false;
                }
            }
        }

        // Non-empty caller arguments win over config, e.g. doc "x" replaces the configured doc.
        docInfo = TextUtils.isEmpty(doc) ? docInfo : doc;
        guideInfo = TextUtils.isEmpty(solution) ? guideInfo : solution;

        //生成对象
        error = new BehaviourCheckError(type, module, code, detail, guideInfo, block, docInfo, useDefault, realTimeUpload);

        // The cached instance is shared, and detail, solution, doc and extras are mutable, so a
        // change made by one caller is seen by later create calls with the same key.
        cache.put(cacheKey, error);

        return error;
    }

    //规则配置
    private static JSONObject ruleConfig;
    //规则错误缓存
    private static Map<String, BehaviourCheckError> cache = new HashMap<>();

    //类型
    public final String type;
    //模块
    public final String module;
    //编码
    public final String code;
    //错误描述
    public String detail;
    //指导方案
    public String solution;

    //是否需要阻塞
    public final boolean block;

    //文档
    public String doc;

    //是否使用默认规则
    public final boolean useDefault;

    //是否实时上报
    public final boolean realTimeUpload;

    //附加
    public Map<String, String> extras = new HashMap<>();

    /**
     * 职责: 创建错误对象
     *
     * @param type          类型
     * @param module        模块
     * @param code          编码
     * @param detail        错误描述
     * @param solution      指导方案
     * @param block         是否需要阻塞
     * @param doc           文档
     * @param useDefault    是否使用默认配置
     * @param realTimeUpload 是否实时上报
     */
    private BehaviourCheckError(String type, String module, String code, String detail, String solution, boolean block, String doc, boolean useDefault, boolean realTimeUpload) {
        this.code = code;
        this.module = module;
        this.type = type;
        this.detail = detail;
        this.solution = solution;
        this.block = block;
        this.doc = doc;
        this.useDefault = useDefault;
        this.realTimeUpload = realTimeUpload;
    }

    /**
     * Leaves out useDefault, realTimeUpload and extras.
     */
    @Override
    public String toString() {
        return "BehaviourCheckError{" +
                "type='" + type + '\'' +
                ", module='" + module + '\'' +
                ", code='" + code + '\'' +
                ", detail='" + detail + '\'' +
                ", solution='" + solution + '\'' +
                ", block=" + block +
                ", doc='" + doc + '\'' +
                '}';
    }

    /**
     * Returns null unless type is "behavior" and module is the ad module string; codes "1" and "2"
     * append a call path.
     */
    public SpannableStringBuilder buildAdCallPath() {
        SpannableStringBuilder sb = null;
        if ("behavior".equals(type) && "广告".equals(module)) {
            sb = new SpannableStringBuilder("函数调用路径：");
            if ("1".equals(code)) {
                sb.append("创建->加载->加载");
            }
            if ("2".equals(code)) {
                sb.append("创建->加载->加载完成->展示->展示");
            }
            ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);
            int length = sb.length();
            // Colors the last two characters, the repeated final step of the path; for other codes
            // it colors the end of the prefix.
            sb.setSpan(span, length - 2, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return sb;
    }

    /**
     * Unknown type keys map to an empty label.
     */
    public String getTypeName() {
        switch (type) {
            case "api":
                return "接口检测";
            case "behavior":
                return "行为检测";
            case "param":
                return "参数检测";
            case "permission":
                return "权限检测";
            case "static":
                return "静态检测";
            default:
                return "";
        }
    }
}
