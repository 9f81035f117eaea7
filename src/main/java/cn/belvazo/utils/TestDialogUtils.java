/*
 * Debug helper that asks for a user id in a dialog. A non-blank id is looked up asynchronously
 * through ChatAppUtils.getServerUserType. On success it builds ChatBaseParams from the returned
 * type and department and opens the chat with ChatJumpUtils.toWeiChat. The singleton holds no
 * state.
 */
package cn.belvazo.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;

import cn.belvazo.chat.bean.ChatBaseParams;
import cn.belvazo.chat.bean.CheckUserTypeResult;
import cn.belvazo.chat.interfaces.GetUserTypeListener;
import cn.belvazo.chat.utils.ChatJumpUtils;

/**
 * Test tools of the chat list (shown with the debug log): start a chat with any user id.
 */
public class TestDialogUtils {

    /**
     * Volatile supports the double-checked locking in getInstance.
     */
    private static volatile TestDialogUtils instance;

    private TestDialogUtils() {
    }

    public static TestDialogUtils getInstance() {
        if (instance == null) {
            synchronized (TestDialogUtils.class) {
                if (instance == null) {
                    instance = new TestDialogUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Asks for a user id, looks its user type up on the server and opens the chat.
     */
    public void showNewChatDialog(final Activity activity) {
        // Showing a dialog on a finishing activity can fail with a window token error, so nothing
        // is shown in that case.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final EditText editText = new EditText(activity);
        editText.setHint("请输入对方的用户id");
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        // The padding is converted from 20dp to px here, but it is only applied after show().
        int padding = ChatDensityUtil.dip2px(activity, 20);
        new AlertDialog.Builder(activity)
                .setTitle("新建聊天")
                .setView(editText)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The id is trimmed so that surrounding spaces never reach the server. The
                        // dialog has already closed on the positive button, so after the empty-id
                        // toast the user must open the dialog again.
                        final String userId = editText.getText().toString().trim();
                        if (ChatStringUtils.isTrimEmpty(userId)) {
                            ChatToastUtils.showShort("用户id不能为空");
                            return;
                        }
                        ChatAppUtils.getServerUserType(userId, new GetUserTypeListener() {
                            @Override
                            public void onResult(CheckUserTypeResult.DataBean bean) {
                                // The entered id is passed as both the second and the fourth
                                // argument, and the third argument is empty.
                                ChatBaseParams params = new ChatBaseParams(bean.getUserType(), userId, "", userId);
                                params.setDepartment(bean.getDeparName());
                                ChatJumpUtils.toWeiChat(activity, params);
                            }

                            @Override
                            public void onError(String desc) {
                                // The server's description is shown when it is non-blank;
                                // otherwise a fixed failure text is shown.
                                ChatToastUtils.showShort(ChatStringUtils.isTrimEmpty(desc) ? "获取用户类型失败" : desc);
                            }
                        });
                    }
                })
                .show();
        // Only the left and right padding change to 20dp. The field keeps its own top and bottom
        // padding.
        editText.setPadding(padding, editText.getPaddingTop(), padding, editText.getPaddingBottom());
    }
}
