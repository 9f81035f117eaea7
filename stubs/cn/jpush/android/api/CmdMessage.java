// Stand-in for JPush (cn.jpush.android.api): the result of an SDK command (cmd code and its data).
package cn.jpush.android.api;

import android.os.Bundle;

public class CmdMessage {
    public int cmd;
    public int errorCode;
    public String msg;
    public Bundle extra;
}
