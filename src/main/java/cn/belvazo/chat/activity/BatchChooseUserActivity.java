/*
 * Lets the user pick one or several chats to forward a message to. The message arrives as JSON in
 * the intent extra "transmitMsgJson" and is parsed with Gson before any view is set up. The chat
 * list is loaded through ChatDBUtil and reloaded on each change of the search text, with that text
 * as the search key. A tap on a row either toggles its selection, when the adapter is in batch
 * mode, or opens the forward dialog for that one chat; the title bar switches between single and
 * batch mode, and updateTitle keeps its buttons in step with the adapter's mode.
 */
package cn.belvazo.chat.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.belvazo.chat.R;
import cn.belvazo.chat.adapter.BatchChooseAdapter;
import cn.belvazo.chat.bean.ChatListBean;
import cn.belvazo.chat.bean.TransmitMsg;
import cn.belvazo.chat.interfaces.GetBooleanListener;
import cn.belvazo.chat.interfaces.GetPersonListListener;
import cn.belvazo.chat.utils.ChatDBUtil;
import cn.belvazo.sdk.ChatSDKManager;
import cn.belvazo.utils.ChatAppUtils;
import cn.belvazo.utils.ChatStringUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class BatchChooseUserActivity extends MyBaseLoadingActivity {
    /**
     * Request code passed to the page config's selectUserToShare; onActivityResult closes this
     * screen only when a result with this code comes back as RESULT_OK.
     */
    public static final int REQUEST_CODE_CONTACTS = 112;

    private BatchChooseAdapter adapter;
    private ListView lv_history;
    /**
     * Message to forward, parsed in initData; initData finishes the activity before building any
     * view when it is missing or cannot be parsed.
     */
    private TransmitMsg transmitMsg;

    private LinearLayout ll_search_show;
    private EditText et_search;
    private LinearLayout ll_search;

    /**
     * Current search text, set on each text change and passed to getChatList; it stays null until
     * the user first types.
     */
    private String searchKey;
    private TextView tv_left_text;
    private TextView tv_title_bar_right_bg;
    private TextView tv_title_bar_right;
    private View iv_title_bar_batch_mail;

    @Override
    public int getContentLayoutId() {
        return R.layout.ihk_chat_activity_batch_chosse_user;
    }

    @Override
    public void initData() {
        // There are three early exits before any view is touched: a blank extra, an exception from
        // Gson, and a null result from Gson.
        String transmitMsgJson = getIntent().getStringExtra("transmitMsgJson");
        if (ChatStringUtils.isTrimEmpty(transmitMsgJson)) {
            finish();
            return;
        }
        try {
            transmitMsg = new Gson().fromJson(transmitMsgJson, TransmitMsg.class);
        } catch (Exception e) {
            finish();
            return;
        }

        if (transmitMsg == null) {
            finish();
            return;
        }

        et_search = (EditText) findViewById(R.id.et_search);
        ll_search = (LinearLayout) findViewById(R.id.ll_search);
        ll_search_show = (LinearLayout) findViewById(R.id.ll_search_show);
        // Tapping the collapsed search bar swaps it for the real input, gives the field focus and
        // forces the soft keyboard open so the user can type at once.
        ll_search_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_search.setVisibility(View.VISIBLE);
                ll_search_show.setVisibility(View.GONE);
                et_search.setFocusable(true);
                et_search.setFocusableInTouchMode(true);
                et_search.requestFocus();
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(INPUT_METHOD_SERVICE);
                imm.showSoftInput(et_search, InputMethodManager.SHOW_FORCED);
            }
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each change, including clearing the field, queries the chat list again with the
                // new text; an empty field passes an empty key rather than null.
                searchKey = charSequence.toString();
                getData();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // The default back arrow is hidden and this left text takes its place; onClick uses it
        // either to leave batch mode or to close the screen.
        hideView(R.id.tv_title_bar_left_back);
        tv_left_text = findViewById(R.id.tv_title_bar_left_text);
        tv_left_text.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
        tv_left_text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        tv_left_text.setTextColor(getResources().getColor(R.color.text_black));
        tv_left_text.setText("关闭");
        showView(tv_left_text);

        iv_title_bar_batch_mail = findViewById(R.id.iv_title_bar_batch_mail);
        // Starting title bar state is single mode: mail icon and mode toggle shown, confirm view
        // hidden; updateTitle flips these three together later.
        setVisible(R.id.iv_title_bar_batch_mail, true);
        tv_title_bar_right_bg = findViewById(R.id.tv_title_bar_right_bg);
        setVisible(R.id.tv_title_bar_right_bg, false);
        tv_title_bar_right = findViewById(R.id.tv_title_bar_right);
        tv_title_bar_right.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
        tv_title_bar_right.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        tv_title_bar_right.setTextColor(getResources().getColor(R.color.text_black));
        tv_title_bar_right.setText("多选");
        showView(tv_title_bar_right);
        // All four title bar views route to onClick below.
        setOnClickList(R.id.tv_title_bar_right, R.id.tv_title_bar_left_text, R.id.iv_title_bar_batch_mail, R.id.tv_title_bar_right_bg);
        setText(R.id.tv_title_bar_title, "");

        lv_history = (ListView) findViewById(R.id.lv_history);
        lv_history.setAdapter(adapter = new BatchChooseAdapter(this));
        lv_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In batch mode a tap only changes selection; otherwise the one chat is wrapped in
                // a one-element list, so showDialog gets the same list form as the batch confirm
                // path.
                if (adapter.isShowBatchSelect()) {
                    adapter.toggleSelect(position);
                } else {
                    ChatListBean item = adapter.getItem(position);
                    List<ChatListBean> itemList = new ArrayList<>();
                    itemList.add(item);
                    showDialog(itemList);
                }
            }
        });
        // First load, with searchKey still null.
        getData();
    }

    /**
     * Turns the chosen chats into ChatBaseParams and shows the forward dialog; the screen finishes
     * only when the listener reports true, so a false result leaves the user on the list.
     */
    private void showDialog(List<ChatListBean> itemList) {
        ChatAppUtils.showTransmitMsg(this, transmitMsg, ChatAppUtils.getChatBaseParamList(itemList), new GetBooleanListener() {
            @Override
            public void onResult(boolean result) {
                if (result) {
                    finish();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CONTACTS && resultCode == RESULT_OK) {
            finish();
        }
    }


    @Override
    protected void onClick(View view) {
        // In batch mode the left text cancels batch mode and restores the title bar; otherwise it
        // closes the screen.
        if (view.getId() == R.id.tv_title_bar_left_text) {
            if (adapter != null && adapter.isShowBatchSelect()) {
                adapter.toggleBatch();
                updateTitle();
            } else {
                finish();
            }
        } else if (isView(view, R.id.tv_title_bar_right)) {
            // The right text enters batch mode through toggleBatch; updateTitle then hides it and
            // shows the confirm view.
            if (adapter != null) {
                adapter.toggleBatch();
            }
            updateTitle();
        } else if (isView(view, R.id.tv_title_bar_right_bg)) {
            // Confirm sends the adapter's whole selection to the same dialog used for a single
            // tap.
            showDialog(adapter.getSelectList());
        } else if (isView(view, R.id.iv_title_bar_batch_mail)) {
            // The mail icon hands off to the SDK's page config when one is set; onActivityResult
            // finishes this screen if that flow returns RESULT_OK with REQUEST_CODE_CONTACTS.
            if (ChatSDKManager.getInstance().getChatPageConfig() != null) {
                ChatSDKManager.getInstance().getChatPageConfig().selectUserToShare(this, transmitMsg, REQUEST_CODE_CONTACTS);
            }
        }
    }

    private void updateTitle() {
        if (adapter != null) {
            // Batch mode shows only the confirm view; single mode shows the mail icon and the mode
            // toggle. Each line reads isShowBatchSelect, so this must run after toggleBatch for
            // the bar to match the new mode.
            iv_title_bar_batch_mail.setVisibility(adapter.isShowBatchSelect() ? View.GONE : View.VISIBLE);
            tv_title_bar_right.setVisibility(adapter.isShowBatchSelect() ? View.GONE : View.VISIBLE);
            tv_title_bar_right_bg.setVisibility(adapter.isShowBatchSelect() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void getData() {
        // The two false flags are passed as given; the callback replaces the adapter's rows with
        // the returned list.
        ChatDBUtil.getInstance().getLinkDataManager().getChatList(false, searchKey, false, new GetPersonListListener() {
            @Override
            public void onResult(List<ChatListBean> chatList) {
                adapter.updateData(chatList);
            }
        });
    }
}
