// Stand-in for JVerification (cn.jiguang.verifysdk.api): answer of a request (code and result).
package cn.jiguang.verifysdk.api;

public interface RequestCallback<T> {
    void onResult(int code, T result);
}
