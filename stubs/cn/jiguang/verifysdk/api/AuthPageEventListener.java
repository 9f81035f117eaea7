// Stand-in for JVerification (cn.jiguang.verifysdk.api): events of the one-click login page (never shown here).
package cn.jiguang.verifysdk.api;

public abstract class AuthPageEventListener {
    public abstract void onEvent(int cmd, String msg);
}
