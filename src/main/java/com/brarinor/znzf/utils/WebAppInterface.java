/*
 * Exposes a JavaScript bridge so that a page in a WebView can ask the app to act. The page passes
 * one JSON string whose "type" field picks the action. The actions are opening a chat, placing a
 * call, jumping to a house or estate detail screen, or opening a SaleOrRentActivity list. Any
 * other type except "xf" opens WebViewActivity at the "web" URL. A missing key or JSON that cannot
 * be parsed ends in a toast rather than an exception.
 */
package com.brarinor.znzf.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.brarinor.znzf.activity.SaleOrRentActivity;
import com.brarinor.znzf.activity.WebViewActivity;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class WebAppInterface {
    Context mContext;
    WebView webView;
    String Url;

    /** Instantiate the interface and set the context */
    public WebAppInterface(Context c) {
        mContext = c;
    }

    public WebAppInterface(Context context, WebView webView, String Url) {
        mContext = context;
        this.webView = webView;
        this.Url = Url;
    }

    /** Handles a JSON action message from the web page and opens the matching screen */
    @JavascriptInterface
    public void showToast(String message)
    {
        // Android calls JavascriptInterface methods on a WebView background thread, not on the
        // main thread. The literal message "error" is ignored without a toast.
        if (!message.equals("error")) {
            try {
                LogUtils.i("toast:" + message);
                JSONTokener jsonParser = new JSONTokener(message);
                JSONObject person = (JSONObject) jsonParser.nextValue();
                Intent intent;
                Bundle b = new Bundle();
                // getString throws JSONException when a key is absent, so each branch needs every
                // key it reads. For example, "wl" needs name, ico, userid, departmentName and
                // company, and one missing key lands in the catch below.
                b.putString("type", person.getString("type"));
                // For "wd" the title gets the "经纪人" prefix. For other types the raw text is
                // searched for a "title" key, and with no such key the title is set to empty.
                if (person.getString("type").equals("wd")) {
                    b.putString("title", "经纪人" + person.getString("title"));
                }else if (message.indexOf("\"title\"") > 0) {
                    b.putString("title", person.getString("title"));
                } else {
                    b.putString("title", "");
                }
                // The bundle is used only by the final WebViewActivity branch. A message of type
                // "xf" is parsed and then does nothing.
                if (b.getString("type").equals("xf")) {
                    // nothing to do for "xf"
                }else if (person.getString("type").equals("wl")) {
                    ChatUtils.toChat(mContext, person.getString("name"),
                            person.getString("ico"),
                            person.getString("userid"),
                            person.getString("departmentName"),
                            person.getString("company"), null, null);
                } else if (person.getString("type").equals("tel")) {
                    String tel = person.getString("tel");
                    // An empty tel string shows a toast instead of starting the call flow.
                    if (!tel.equals("")) {
                        AppUtils.newCallRuleMethod(mContext,tel);
                    }else {
                        ToastUtils.showShort("暂无联系电话！");
                    }
                } else if (person.getString("type").equals("houseInfoDetail")) {
                    if (person.getString("houseInfoId") != null) {
                        b.putString("houseId", person.getString("houseInfoId"));
                        JumpUtils.jumpToNewHouseDetail(mContext, person.getString("houseInfoId"));
                    }
                } else if (person.getString("type").equals("secondDetail")) {
                    if (person.getString("propertyId") != null) {
                        JumpUtils.jumpToSecondHouseDetail(mContext, person.getString("propertyId"), "");
                    }
                } else if (person.getString("type").equals("rentDetail")) {
                    if (person.getString("propertyId") != null) {
                        JumpUtils.jumpToSecondRentHouseDetail(mContext, person.getString("propertyId"), "");
                    }
                } else if (person.getString("type").equals("estateDetail")) {
                    if (person.getString("estateId") != null) {
                        JumpUtils.jumpToSecondEstateDetail(mContext, person.getString("isOldEstate"), person.getString("estateId"));
                    }
                } else if (person.getString("type").equals("rentList")) {
                    if (person.getString("estateId") != null) {
                        // rentList and secondList open the same list screen and differ only in the
                        // type extra, RENT or SALE.
                        Intent intent1 = new Intent(mContext,SaleOrRentActivity.class);
                        intent1.putExtra("type","RENT");
                        intent1.putExtra("estateId",person.getString("estateId"));
                        intent1.putExtra("isOldEstate", person.getString("isOldEstate"));
                        mContext.startActivity(intent1);
                    }
                } else if (person.getString("type").equals("secondList")) {
                    if (person.getString("estateId") != null) {
                        Intent intent1 = new Intent(mContext,SaleOrRentActivity.class);
                        intent1.putExtra("type","SALE");
                        intent1.putExtra("estateId",person.getString("estateId"));
                        intent1.putExtra("isOldEstate", person.getString("isOldEstate"));
                        mContext.startActivity(intent1);
                    }
                }
                else {
                    // A message that reaches this branch without a "web" key ends in the JSON
                    // error toast.
                    b.putString("url", person.getString("web"));
                    intent = new Intent();
                    intent.setClass(mContext, WebViewActivity.class);
                    intent.putExtras(b);
                    mContext.startActivity(intent);
                }
            }catch (JSONException e) {
                ToastUtils.showShort("Json解析错误！");
                e.printStackTrace();
            }
        }
    }

}
