// Stand-in for JPush (cn.jpush.android.api): the result of a tag, alias or mobile number operation.
package cn.jpush.android.api;

public class JPushMessage {
    int errorCode;
    String alias;

    public int getErrorCode() {
        return errorCode;
    }

    public String getAlias() {
        return alias;
    }
}
