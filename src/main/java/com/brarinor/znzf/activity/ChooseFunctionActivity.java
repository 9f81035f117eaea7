/*
 * Lists the chat partners stored locally for the signed-in user and forwards the message entity
 * passed in the intent to the one the user picks. onCreate loads rows from the chatperson table
 * into chatHis, and ChooseAdapter shows that same list. Tapping a row opens a confirm dialog. If
 * the pick is the message's own conversation partner, the activity returns result code 100 with
 * the message fields to its caller and does no network call. Otherwise ReleasePost uploads the
 * message to the server, and on success insertWeiChat records it in chatmsg, updates chatperson
 * and sends a broadcast. The field special_Str is set in the dialog and read later by both paths
 * and by insertWeiChat.
 */
package com.brarinor.znzf.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.ChatMsgEntity;
import com.brarinor.znzf.bean.ChatSpecialMsg;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.ChatMsgType;
import com.brarinor.znzf.utils.ChatUtils;
import com.brarinor.znzf.utils.CircleImageView;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.InternetUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.utils.jsonUtils;
import com.brarinor.znzf.view.ProgressDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@Deprecated
public class ChooseFunctionActivity extends Activity {

    private static final String TAG = "ChooseFunctionActivity";
    private TextView title_bar_leftback;
    private ListView ls_history;
    /**
     * This single list instance is shared with ChooseAdapter, so list positions from click
     * callbacks index straight into it and into chooseAdapter.getItem.
     */
    private List<NamesBean> chatHis = new ArrayList<>();
    private TextView tv_title;
    private TextView tv_tips;
    
    private Dialog loadingDialog;
    /**
     * The message to forward, read from the intent's "ChatMsgEntity" parcelable; the confirm
     * handler and insertWeiChat read its type, text, title and ids.
     */
    private ChatMsgEntity entity;

    ChooseAdapter chooseAdapter;
    /**
     * Connectivity checker; ReleasePost only sends when getNetConnect() reports a connection.
     */
    private InternetUtils internetUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose);
        // xUtils injection runs before any view lookups; the views below are still bound by hand
        // with findViewById.
        ViewUtils.inject(this);
        entity = getIntent().getParcelableExtra("ChatMsgEntity");

        internetUtils=new InternetUtils(ChooseFunctionActivity.this);

        // initData runs before the adapter is created, so the list already holds the database rows
        // the first time it is drawn.
        initData();

        title_bar_leftback = (TextView) findViewById(R.id.title_bar_leftback);
        ls_history = (ListView) findViewById(R.id.ls_history);
        tv_title = (TextView) findViewById(R.id.text);
        tv_tips = (TextView) findViewById(R.id.tv_tips);
        chooseAdapter=new ChooseAdapter(chatHis,ChooseFunctionActivity.this);
        ls_history.setAdapter(chooseAdapter);

        // The clicked position selects the partner; the other arguments are passed through but the
        // dialog only uses the position.
        ls_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                isSendDialog(adapterView, view, position, id);
            }
        });

        title_bar_leftback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The stored STATUS value picks the heading: "CLIENT_USER" shows the agent-oriented title
        // and hint, and any other value shows the user-oriented ones.
        if (SharedPreferencesUtil.getString(ChooseFunctionActivity.this,"STATUS").equals("CLIENT_USER")){
            tv_title.setText("选择经纪人");
            tv_tips.setText("我聊过的经纪人");
        }else{
            tv_title.setText("选择用户");
            tv_tips.setText("我聊过的用户");
        }

    }

    /**
     * Reads partners synchronously on the calling thread. It selects chatperson rows whose wxno
     * matches the stored USERID, newest modidate first, and maps each row to a NamesBean. If an
     * exception occurs, it is printed and the rows read so far stay in the list; the cursor and
     * database are closed in every case.
     */
    private void initData() {
        // 先清除数据
        chatHis.clear();
        SQLiteDatabase db = openOrCreateDatabase(
                getResources().getString(R.string.dbname), SQLiteDatabase.OPEN_READWRITE,
                null);

        Cursor cursor = null;
        try {
            // 查询会话列表
            cursor = db.rawQuery(
                    "SELECT  * FROM chatperson where wxno=? order by  modidate desc",
                    new String[]{String.valueOf(SharedPreferencesUtil.getString(ChooseFunctionActivity.this,"USERID"))});
            while (cursor.moveToNext()) {
                String custWxNO = cursor.getString(cursor.getColumnIndex("userid"));
                // Skips the conversation whose userid equals ChatUtils.getCuteHandId(), so it can
                // never be chosen as a forward target.
                if (custWxNO.equals(ChatUtils.getCuteHandId())) {
                    continue;
                }
                NamesBean manager = new NamesBean();
                // setId writes the uid field, so the "uid" column is what getId and getUid later
                // return.
                manager.setId(cursor.getString(cursor.getColumnIndex("uid")));
                manager.setCustwxno(cursor.getString(cursor.getColumnIndex("userid")));
                manager.setWxno(cursor.getString(cursor.getColumnIndex("wxno")));
                manager.setName(cursor.getString(cursor.getColumnIndex("name")));
                manager.setUsserIcon(cursor.getString(cursor.getColumnIndex("picurl")));
                manager.setRole(cursor.getString(cursor.getColumnIndex("role")));
                manager.setInfo(cursor.getString(cursor.getColumnIndex("info")));
                manager.setModidate(cursor.getString(cursor.getColumnIndex("modidate")));
                manager.setType(cursor.getString(cursor.getColumnIndex("type")));
                chatHis.add(manager);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }

    }

    /**
     * Set to "TSXX" only when a text message carries a valid special payload. Nothing in this
     * class resets it, so once set it keeps that value for later confirmations in the same
     * activity instance.
     */
    private String special_Str="";
    /**
     * Builds a custom confirm dialog for partner position i. The dialog is shown first, and then
     * its window content is replaced with the dialog_truefalse layout, so the confirm and cancel
     * views are looked up on the window after that replacement.
     */
    public void isSendDialog(final AdapterView<?> adapterView, final View listView, final int i, long l) {
        final AlertDialog dlg = new AlertDialog.Builder(ChooseFunctionActivity.this)
                .create();
        dlg.setCanceledOnTouchOutside(false);
        dlg.show();
        final Window window = dlg.getWindow();
        View view = View.inflate(ChooseFunctionActivity.this, R.layout.dialog_truefalse, null);
        TextView tv_conside = (TextView) view.findViewById(R.id.textview_msg);
        tv_conside.setText(Html.fromHtml("<big>确定发送给</big>" + "<br>" + chatHis.get(i).name));
        tv_conside.setTextSize(13);
        window.setContentView(view); // 这个view就是你要弹出的页面
        TextView tv_sure = (TextView) window
                .findViewById(R.id.textview_confirm);
        tv_sure.setText("确认");
        tv_sure.setTextSize(15);
        tv_sure.setTextColor(getResources().getColorStateList(R.color.red_main));
        tv_sure.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                //判断是哪种类型
                String message;
                String msgType;
                String special="";
                // Maps the entity's content type code to the server msgType. For "1" the type is
                // TEXT, for "3" PIC and for "2" VOICE, and any other code gives an empty type. The
                // entity text is always the message body.
                if (entity.getContentType().equals("1")){//文字
                    msgType="TEXT";
                    message=entity.getText();
                    // A special payload counts only if it contains "specialType" and parses as
                    // ChatSpecialMsg. Its double quotes then become single quotes, so
                    // {"specialType":1} is carried as {'specialType':1}.
                    if (entity.specialMsg!=null && entity.specialMsg.indexOf("specialType")>=0 && jsonUtils.isJSONValid(entity.specialMsg,ChatSpecialMsg.class)){
                        ChatSpecialMsg chatSpecialMsg = new Gson().fromJson(entity.specialMsg, ChatSpecialMsg.class);
                        if (chatSpecialMsg!=null){
                            special=entity.specialMsg;
                            if (special!=null && special.indexOf("specialType")>=0){
                                special=special.replace("\"","\'");
                                special_Str="TSXX";
                            }
                        }
                    }

                }else if (entity.getContentType().equals("3")){//图片
                    msgType="PIC";
                    message=entity.getText();
                }else if (entity.getContentType().equals("2")){//语音
                    msgType="VOICE";
                    message=entity.getText();
                }else{
                    msgType="";
                    message=entity.getText();
                }

                // Same object as chatHis.get(i), because the adapter wraps the shared list.
                NamesBean bean = (NamesBean) chooseAdapter.getItem(i);

                // When the pick is the message's own conversation partner, the message is handed
                // back to the caller instead of being posted. The result intent carries msgType
                // "TSXX" when special_Str is set, or the mapped type otherwise.
                if (bean.getCustwxno().equals(entity.getCustwxno())){//转发给当前聊天对象
                    if (msgType.equals("PIC")){
                        // Picture text starting with "http" is treated as a remote URL and
                        // accepted. Any other text is treated as a local file path that must
                        // exist.
                        if (message.indexOf("http")==0){
                            Intent intent=new Intent();
                            intent.putExtra("title",entity.getTitle());
                            intent.putExtra("msgType",special_Str.equals("TSXX")? special_Str : msgType);
                            intent.putExtra("special",special);
                            intent.putExtra("content",entity.getText());
                            setResult(100,intent);
                            finish();
                        }else{
                            File file = new File(message);
                            if (!file.exists()){
                                ToastUtils.showShort("图片不存在，没法转发");
                                // Returns before dlg.cancel, so the dialog stays open after the
                                // missing-file toast.
                                return;
                            }

                            Intent intent=new Intent();
                            intent.putExtra("title",entity.getTitle());
                            intent.putExtra("msgType",special_Str.equals("TSXX")? special_Str : msgType);
                            intent.putExtra("special",special);
                            intent.putExtra("content",entity.getText());
                            setResult(100,intent);
                            finish();
                        }
                    }else{
                        Intent intent=new Intent();
                        intent.putExtra("title",entity.getTitle());
                        intent.putExtra("msgType",special_Str.equals("TSXX")? special_Str : msgType);
                        intent.putExtra("special",special);
                        intent.putExtra("content",entity.getText());
                        setResult(100,intent);
                        finish();
                    }
                }else{
                    // Any other partner goes through the server. The URL is IP.SELECT_SENDMSG plus
                    // the MD5 of a fixed string, and the receiver is the partner's custwxno.
                    ReleasePost(IP.SELECT_SENDMSG + MD5Utils.md5("ihkapp_web"),msgType,message,((NamesBean) chooseAdapter.getItem(i)).getCustwxno(),i,special);
                }
                dlg.cancel();
            }

        });

        TextView tv_cancle = (TextView) window
                .findViewById(R.id.textview_cancel);
        tv_cancle.setTextColor(getResources().getColorStateList(R.color.black));
        tv_cancle.setTextSize(15);
        tv_cancle.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                dlg.cancel();
            }

        });
    }


    /**
     * Posts the forward request on a background xUtils call while a loading dialog is shown. With
     * no connection it only shows a toast. The index i and special are kept for the callback so
     * the local record can be written after the server answers.
     */
    public void ReleasePost(String url, String msgType, String message, String toUserWxno, final int i, final String special) {
        if (internetUtils.getNetConnect()) {
            loadingDialog = new ProgressDialog()
                    .reateLoadingDialogs(ChooseFunctionActivity.this, "转发中…");
            loadingDialog.show();
            RequestParams requestParams = new RequestParams();

            LogUtils.i("文件地址："+message);
            // Only local picture paths are attached as the "accessory" file part. An http picture
            // URL travels only in the message field.
            if (msgType.equals("PIC")){
                LogUtils.i("文件地址："+message);
                if (message.indexOf("http")!=0){
                    File file=new File(message);
                    if (!file.exists()){
                        if (loadingDialog!=null){
                            loadingDialog.cancel();
                        }
                        ToastUtils.showShort("图片不存在，没法转发");
                        return;
                    }
                    requestParams.addBodyParameter("accessory",file);
                }
            }
            requestParams.addBodyParameter("userPushToken", AppUtils.getJpushID(ChooseFunctionActivity.this));
            requestParams.addBodyParameter("msgType",msgType);
            requestParams.addBodyParameter("message",message);
            requestParams.addBodyParameter("senderId",SharedPreferencesUtil.getString(getApplicationContext(),"USERID"));
            requestParams.addBodyParameter("receiverId",toUserWxno);
            // Repeats the quote replacement. The dialog has already applied it, and replacing
            // again leaves the text unchanged.
            requestParams.addBodyParameter("special",special.replace("\"","\'"));

            HttpUtils httpUtils=new HttpUtils();
            httpUtils.configResponseTextCharset("utf-8");
            httpUtils.send(HttpRequest.HttpMethod.POST, url, requestParams, new RequestCallBack<String>() {

                @Override
                public void onLoading(long total, long current, boolean isUploading) {


                }

                @Override
                public void onStart() {

                }

                // Finishes the activity after every successful HTTP reply. Result 10000 also
                // records the message locally, other results toast the server msg, and an
                // unparseable body does neither.
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    if (loadingDialog!=null) {
                        loadingDialog.cancel();
                    }
                    LogUtils.i("转发的结果集："+responseInfo.result);

                    Gson gson=new Gson();
                    ResultBean resultBean = null;
                    try {
                        resultBean = gson.fromJson(responseInfo.result, ResultBean.class);
                    } catch (JsonParseException e) {
                        e.printStackTrace();
                    }

                    // insertWeiChat needs i to still index the same partner, which holds because
                    // chatHis is not reloaded while this activity runs.
                    if (resultBean!=null && resultBean.result==10000){
                        insertWeiChat(i, special);
                    }else if (resultBean!=null){
                        ToastUtils.showShort(resultBean.msg);
                    }

                    ChooseFunctionActivity.this.finish();
                }

                // On transport failure the activity stays open, so the user can pick again.
                @Override
                public void onFailure(HttpException e, String s) {
                    loadingDialog.cancel();
                    ToastUtils.showShort(s);

                }
            });

        } else {
            ToastUtils.showShort("请检查网络！");
        }
    }
    /**
     * Records the forwarded message as a chatmsg row. The chosen partner fills the from fields,
     * and the message's own wxno and the stored NAME fill the to fields. The row id is
     * AppUtils.getDate("2") followed by "1". When special_Str is "TSXX", the title holds the
     * special payload with single quotes turned back into double quotes; otherwise it holds the
     * entity's title.
     */
    private void insertWeiChat(int i,String special) {
        insertRow(AppUtils.getDate("2") + String.valueOf(1), "2", ((NamesBean) chooseAdapter.getItem(i)).getId(),
                ((NamesBean) chooseAdapter.getItem(i)).getCustwxno(), ((NamesBean) chooseAdapter.getItem(i)).getName(), AppUtils.getJpushID(getApplicationContext()),
                entity.getMywxno(),SharedPreferencesUtil.getString(ChooseFunctionActivity.this,"NAME"), entity.getText(),special_Str.equals("TSXX")?special.replace("'","\""):entity.getTitle(), "", entity.getContentType(), AppUtils.getDate("1"));
    }

    /**
     * Inserts the message and refreshes the partner's preview inside one transaction, so both
     * writes commit together or neither does. It then broadcasts the new preview. The longlat
     * argument is accepted but not written by either statement.
     */
    private void insertRow(String id, String itype, String fromid, String fromwxno, String fromname, String toid, String towxno, String toname, String info,
                           String title, String longlat, String infotype, String indate) {

        // 打开数据库
        SQLiteDatabase db = openOrCreateDatabase(
                getResources().getString(R.string.dbname), SQLiteDatabase.OPEN_READWRITE,
                null);
        // Timestamp for chatperson.modidate, taken separately from indate, which the caller
        // supplies.
        String date = AppUtils.getDate("1");
        // 插入微聊
        String sql = "INSERT INTO chatmsg(_id  , itype, fromid, fromwxno , fromname , toid , towxno , toname ,info ,indate ,title ,infotype) Select ?,?,?,?,?,?,?,?,?,?,?,?";
        db.beginTransaction();
        String hintText;
        try {
            db.execSQL(sql, new Object[]{id, itype, fromid, fromwxno, fromname, toid, towxno, toname, info, indate, title, infotype});

            // 显示草稿
            hintText = info;
            // For text messages, a non-empty intro that ChatUtils derives from the title replaces
            // the raw text as the preview source.
            if (infotype.equals(ChatMsgType.TEXT_MSG.getValue()) && title != null) {
                String intro = ChatUtils.getChatMsgIntro(title);
                if (intro != null && !intro.equals("")) {
                    hintText = intro;
                }
            }
            // Updates the conversation row of the current user (wxno from USERID) with this
            // partner (userid equal to fromwxno), so it sorts first in initData's modidate
            // ordering.
            db.execSQL("update chatperson set info=?,modidate=? where wxno=? and userid=?",
                    new Object[]{ChatUtils.getHintText(hintText, infotype), date,
                            SharedPreferencesUtil.getString(ChooseFunctionActivity.this,"USERID"), fromwxno});

            // 设置事务标志为成功，当结束事务时就会提交事务
            db.setTransactionSuccessful();
        } finally {
            // 结束事务
            db.endTransaction();
        }
        // If an exception propagates from the transaction, this close and the broadcast below are
        // skipped.
        db.close();

        // Tells receivers of this action which conversation changed (UID), its new preview text
        // (DRAFT) and the message time (DETAIL).
        Intent intent =new Intent("com.brarinor.znzf.MESSAGE_RECEIVED_ACTION");
        intent.putExtra("UID", fromid);

        intent.putExtra("DRAFT", ChatUtils.getHintText(hintText, infotype));
        intent.putExtra("DETAIL", indate);
        sendBroadcast(intent);
    }


    /**
     * List adapter over the shared partner list. The item id is simply the position, and each row
     * shows the avatar and name.
     */
    private class ChooseAdapter extends BaseAdapter {

        private List<NamesBean> beans = new ArrayList<>();
        private Context context;

        public ChooseAdapter(List<NamesBean> beans, Context context) {
            this.beans = beans;
            this.context = context;
        }

        @Override
        public int getCount() {
            return beans.size();
        }

        @Override
        public Object getItem(int i) {
            return beans.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // Inflates and caches the child views only for new rows; recycled rows reuse the
            // holder stored in the view tag.
            if (view == null) {
                holder = new ViewHolder();
                view = View.inflate(context, R.layout.item_choose_list, null);

                holder.ci_icon=(CircleImageView)view.findViewById(R.id.ci_icon);
                holder.tv_name=(TextView) view.findViewById(R.id.tv_name);

                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            // Loads the avatar URL as a static bitmap and shows the default avatar until the load
            // completes.
            Glide.with(context).load(beans.get(i).getUsserIcon()).asBitmap().dontAnimate().placeholder(R.mipmap.default_avatar).into(holder.ci_icon);
            holder.tv_name.setText(beans.get(i).getName());

            return view;
        }

        private class ViewHolder {
            public CircleImageView ci_icon;
            public TextView tv_name;
        }
    }

    /**
     * Gson target for the server reply. Only result and msg are read, and result 10000 is treated
     * as success.
     */
    private class ResultBean{
        public int result;
        public String msg;
        public String data;
        public long logId;
    }

    /**
     * One chatperson row. custwxno holds the partner's id and is compared against the message's
     * custwxno, while wxno holds the owning user's id.
     */
    private class NamesBean {
        

        private String info;
        private String modidate;
        private String type;
        private String role;
        private String wxno;
        private String uid;
        private String custwxno;
        private String name;
        private String usserIcon;

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public String getModidate() {
            return modidate;
        }

        public void setModidate(String modidate) {
            this.modidate = modidate;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getRole() {
            return role;
        }

        public void setRole(String role) {
            this.role = role;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getWxno() {
            return wxno;
        }

        public void setWxno(String wxno) {
            this.wxno = wxno;
        }

        public String getCustwxno() {
            return custwxno;
        }

        public void setCustwxno(String custwxno) {
            this.custwxno = custwxno;
        }

        /**
         * Alias of getUid; both read the same field.
         */
        public String getId() {
            return uid;
        }

        public void setId(String id) {
            this.uid = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUsserIcon() {
            return usserIcon;
        }

        public void setUsserIcon(String usserIcon) {
            this.usserIcon = usserIcon;
        }

    }
}
