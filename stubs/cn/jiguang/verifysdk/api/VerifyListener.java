// Stand-in for JVerification (cn.jiguang.verifysdk.api): answer of one-click login (code, token or message,
// operator, operator data).
package cn.jiguang.verifysdk.api;

import org.json.JSONObject;

public interface VerifyListener {
    void onResult(int code, String content, String operator, JSONObject operatorReturn);
}
