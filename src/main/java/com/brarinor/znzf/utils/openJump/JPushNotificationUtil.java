/*
 * Turns a launch Intent or a raw push payload string into an AppOpenParam naming the action to
 * open and its parameters. checkJPushOpenParam picks the payload from the Intent,
 * parserAppOpenParam unwraps the nested JSON carried in n_extras.from, and getOpenParam reads its
 * category, resolves it through JPushOpenPageEnum and fills jumpParams with the keys each case
 * chooses. A stage returns null when the input does not fit, and JSON errors are swallowed rather
 * than thrown.
 */
package com.brarinor.znzf.utils.openJump;

import android.content.Intent;
import android.text.TextUtils;

import com.brarinor.znzf.enums.CommonType;
import com.brarinor.znzf.utils.StringUtils;
import com.brarinor.znzf.utils.ToastUtils;

import java.util.HashMap;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * @Title 极光通知的util
 */
public class JPushNotificationUtil {

    /**
     * @Description 检测Intent中是否为极光通知会重新封装打开参数信息
     * @param intent
     * @return 打开参数信息
     */
    public static AppOpenParam checkJPushOpenParam(Intent intent) {

        AppOpenParam appOpenParam = null;

        // Only ACTION_VIEW or the custom WelcomeActivity action is accepted; any other Intent, or
        // one without an action, yields null.
        if (intent != null && intent.getAction() != null && (intent.getAction().equals(Intent.ACTION_VIEW) || intent.getAction().equals("com.brarinor.znzf.activity.WelcomeActivity"))) {

            String openParam = null;

            if (intent.getData() != null) {

                openParam = intent.getData().toString();
            }

            // The data URI wins; the JMessageExtra extra is read only when there is no URI or its
            // text is empty.
            if (TextUtils.isEmpty(openParam) && intent.getExtras() != null) {

                openParam = intent.getExtras().getString("JMessageExtra");
            }

            // A null openParam is passed through; parserAppOpenParam rejects it and returns null.
            appOpenParam = parserAppOpenParam(openParam);
        }

        return appOpenParam;
    }

    /**
     * @Description 通过参数解析类别，根据类别输出打开参数
     * @param openParam 参数json字符串
     * @return
     */
    public static AppOpenParam parserAppOpenParam(String openParam) {

        AppOpenParam appOpenParam = null;

        // A cheap prefilter: payloads without the literal substring TZ anywhere are not parsed at
        // all.
        if (StringUtils.isNotTrimEmpty(openParam) && openParam.indexOf("TZ") >= 0) {

            try {

                // nextValue may return a non-object; the cast then throws ClassCastException,
                // which the catch below turns into a null result.
                JSONObject jpushJSON = (JSONObject)new JSONTokener(openParam).nextValue();

                if (jpushJSON.has("n_extras")) {

                    JSONObject jb = jpushJSON.getJSONObject("n_extras");

                    if (jb.has("from")) {

                        String str =  jb.getString("from");

                        // The from value holds a JSON object preceded by two characters that are
                        // dropped, with its quotes escaped: ab{\"category\":\"FKXQ\"} becomes
                        // {"category":"FKXQ"} after the substring and replace. A from shorter than
                        // two characters throws here and yields null.
                        str = str.substring(2);

                        str = str.replace("\\\"", "\"");

                        JSONObject jpushInfoJSON = (JSONObject)new JSONTokener(str).nextValue();

                        appOpenParam = getOpenParam(jpushInfoJSON);

                        // The toast label depends only on whether the outer payload has an isJPush
                        // key; its value is not read.
                        if (appOpenParam != null) {

                            if (jpushJSON.has("isJPush")) {
                                 ToastUtils.showTest("极光通知");
                            } else {
                                ToastUtils.showTest("系统通知");
                            }
                        }
                    }
                }
            } catch (Exception e) {

            }
        }

        // An exception thrown after getOpenParam returned, for example from the toast, still
        // leaves that result in place.
        return appOpenParam;
    }

    /**
     * @Description 通过参数解析类别，根据类别输出打开参数
     * @param param 参数json
     * @return
     */
    private static AppOpenParam getOpenParam(JSONObject param) {

        AppOpenParam appOpenParam = null;

        try {

            // Without a category key nothing is built and null is returned.
            if (param.has("category")) {

                String category = param.getString("category");

                category = category.trim();

                // For the two discount types, type overrides category, and that override is not
                // trimmed.
                if (param.has("type")
                        && (param.getString("type").equals(CommonType.aihfspxqytz)
                        || param.getString("type").equals(CommonType.aihfzxxqytz))) {
                    category = param.getString("type");
                }

                // A category that is blank after trimming also yields null.
                if (StringUtils.isNotTrimEmpty(category)) {

                    JPushOpenPageEnum jPushOpenPageEnum = category.indexOf("http://") == 0 || category.indexOf("https://") == 0 ? null : JPushOpenPageEnum.getEnum(category);

                    // objId, toType and toUrl default to empty strings, so the parameter maps hold
                    // empty values rather than omitting the key.
                    String objId = param.has("objId") ? param.getString("objId") : "";

                    String msg = "";

                    String jumpUrl = "";

                    String houseType = "";

                    if (param.has("toType")) {
                        msg = param.getString("toType");
                    }

                    if (param.has("toUrl")) {
                        jumpUrl = param.getString("toUrl");
                    }


                    // Every constant has a case below; each case chooses which keys to fill, and
                    // PAGE_HTXQ, PAGE_ELE_CONTRACT_PAY_C and PAGE_message leave jumpParams null.
                    if (jPushOpenPageEnum != null) {

                        switch (jPushOpenPageEnum) {

                            case PAGE_HOT_PROPERTY_DYNAMIC:
                            case PAGE_HOUSE_DYNAMIC:
                            // The three dynamic pages all pass objId as dynamicId.
                            case PAGE_COMMUNITY_DYNAMIC:

                                appOpenParam = new AppOpenParam();
                                appOpenParam.jumpParams = new HashMap<>();
                                appOpenParam.jumpParams.put("dynamicId", objId);
                                break;

                            case PAGE_CCXQ:

                                appOpenParam = new AppOpenParam();
                                appOpenParam.jumpParams = new HashMap<>();
                                appOpenParam.jumpParams.put("searchid", objId);
                                break;

                            case PAGE_HTXQ:

                                appOpenParam = new AppOpenParam();

                                break;

                            case PAGE_ELE_CONTRACT_PAY_C:

                                appOpenParam = new AppOpenParam();

                                break;

                            case PAGE_FBXMXQ:

                                appOpenParam = new AppOpenParam();
                                appOpenParam.jumpParams = new HashMap<>();
                                appOpenParam.jumpParams.put("id", objId);
                                break;

                            case PAGE_FKXQ:

                                appOpenParam = new AppOpenParam();
                                appOpenParam.jumpParams = new HashMap<>();
                                appOpenParam.jumpParams.put("feedbackId", objId);
                                break;

                            case PAGE_YYXQ:

                                if (param.has("houseType")) {
                                    houseType = param.getString("houseType");
                                }

                                // A blank houseType falls back to toType: with houseType absent
                                // and toType "2", the map gets houseType "2"; with both present,
                                // houseType wins.
                                houseType = StringUtils.isTrimEmpty(houseType) ? msg : houseType;

                                appOpenParam = new AppOpenParam();
                                appOpenParam.jumpParams = new HashMap<>();
                                appOpenParam.jumpParams.put("id", objId);
                                appOpenParam.jumpParams.put("houseType", houseType);
                                break;
                            case PAGE_message:

                                appOpenParam = new AppOpenParam();
                                break;

                             // H5 takes its address from toUrl, not from category.
                             case PAGE_H5:

                                appOpenParam = new AppOpenParam();
                                appOpenParam.jumpParams = new HashMap<>();
                                appOpenParam.jumpParams.put("url", jumpUrl);
                                break;

                            case PAGE_REDUCE_PRICE_NEW:
                            case PAGE_REDUCE_PRICE_SALE_ESF:
                            case PAGE_REDUCE_PRICE_RENT_ZF:
                            case PAGE_REDUCE_PRICE_SALE_SHOP:
                            case PAGE_REDUCE_PRICE_RENT_OFFICE:
                            case PAGE_REDUCE_PRICE_SALE_OFFICE:
                            case PAGE_REDUCE_PRICE_RENT_SHOP:

                                /**降价源，房源id为houseId*/
                                appOpenParam = new AppOpenParam();
                                appOpenParam.jumpParams = new HashMap<>();
                                appOpenParam.jumpParams.put("houseId", objId);
                                break;

                            case PAGE_AIHFZXXQYTZ:
                            case PAGE_AIHFSPXQYTZ:
                                appOpenParam = new AppOpenParam();
                                appOpenParam.jumpParams = new HashMap<>();
                                appOpenParam.jumpParams.put("id", objId);
                                // wdUserId is added only when present in the payload, so the key
                                // may be absent from the map.
                                if (param.has("wdUserId"))
                                    appOpenParam.jumpParams.put("wdUserId", param.getString("wdUserId"));
                                break;
                        }
                    }

                    // A non-null result here always came from a switch case, so the action is
                    // taken from the same constant that chose the map keys.
                    if (appOpenParam != null) {

                        appOpenParam.appOpenAction = jPushOpenPageEnum.getAppOpenAction();
                    } else {

                        // A URL category gets the H5 action with the url entry filled from toUrl,
                        // exactly as the PAGE_H5 case does.
                        if (category.indexOf("http://") == 0 || category.indexOf("https://") == 0) {

                            appOpenParam = new AppOpenParam();
                            appOpenParam.jumpParams = new HashMap<>();
                            appOpenParam.appOpenAction = JPushOpenPageEnum.PAGE_H5.getAppOpenAction();
                            appOpenParam.jumpParams.put("url", jumpUrl);

                        }else {

                            appOpenParam = new AppOpenParam();
                            appOpenParam.appOpenAction = JPushOpenPageEnum.PAGE_message.getAppOpenAction();

                        }
                    }
                }
            }

        } catch (Exception e) {

        }

        // Exceptions from getString or getJSONObject are swallowed, returning whatever had been
        // assigned so far.
        return appOpenParam;
    }
}
