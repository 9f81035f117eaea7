/*
 * Shows the contact people of a housing estate, each with avatar, name, department and motto, and
 * turns taps into actions. Avatars load through Glide, with a default avatar shown while loading
 * and on error. Tapping the avatar opens WebViewActivity on the department URL. Call and chat taps
 * are not handled here but posted as messages to the Handler passed in, so the hosting screen
 * carries them out.
 */
package com.brarinor.znzf.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.WebViewActivity;
import com.brarinor.znzf.bean.HousingEstateDetailInfo;
import com.brarinor.znzf.utils.CircleImageView;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

/**
 * 楼盘详情 楼盘 联系人 适配器
 */
public class EstateContactsAdapter extends BaseAdapter {
    private List<HousingEstateDetailInfo.DealUser> dealUserList;
    private Context context;
    /**
     * xUtils loader configured with the head_portrait image for both loading and failure.
     */
    private BitmapUtils bitmapUtils;
    /**
     * Receives call and chat requests; it has to be non-null before either button is tapped.
     */
    private Handler handler;

    public EstateContactsAdapter(Context context, List<HousingEstateDetailInfo.DealUser> dealUserList,Handler handler) {
        this.context = context;
        this.dealUserList = dealUserList;

        bitmapUtils = new BitmapUtils(context);
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.head_portrait);
        bitmapUtils.configDefaultLoadingImage(R.drawable.head_portrait);
        this.handler = handler;
    }

    /**
     * Replaces the contacts and redraws; a null list shows no rows, since getCount treats it as
     * zero.
     */
    public void setData(List<HousingEstateDetailInfo.DealUser> dealUserList) {
        this.dealUserList = dealUserList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dealUserList == null ? 0 : dealUserList.size();
    }

    /**
     * getItem and getItemId return fixed placeholders, so callers cannot get a contact through
     * them and read dealUserList instead.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder viewHolder;
        if(convertView == null){
            viewHolder = new ViewHolder();

            view = View.inflate(context, R.layout.item_estate_contacts, null);
            viewHolder.img_pic = (CircleImageView) view.findViewById(R.id.img_pic);
            viewHolder.tv_name = (TextView) view.findViewById(R.id.tv_name);
            viewHolder.tv_department = (TextView) view.findViewById(R.id.tv_department);
            viewHolder.tv_motto = (TextView) view.findViewById(R.id.tv_motto);
            viewHolder.tv_call = (TextView) view.findViewById(R.id.tv_call);
            viewHolder.tv_chat = (TextView) view.findViewById(R.id.tv_chat);

            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }

        HousingEstateDetailInfo.DealUser dealUser =  dealUserList.get(position);
        Glide.with(context).load(dealUser.photo).asBitmap().error(R.mipmap.default_avatar).placeholder(R.mipmap.default_avatar).into(viewHolder.img_pic);
        // New listeners are bound on each getView, so a recycled row acts on the contact now shown
        // rather than the one it was built for.
        viewHolder.img_pic.setOnClickListener(new MyOnClickListener(dealUser, "url"));

        viewHolder.tv_name.setText(dealUser.userName);
        viewHolder.tv_department.setText(dealUser.departmentName);
        viewHolder.tv_motto.setText(dealUser.maxim);

        viewHolder.tv_call.setOnClickListener(new MyOnClickListener(dealUser, "call"));
        viewHolder.tv_chat.setOnClickListener(new MyOnClickListener(dealUser, "chat"));

        return view;
    }

    private class MyOnClickListener implements View.OnClickListener{
        private HousingEstateDetailInfo.DealUser dealUser;
        private String type;

        public MyOnClickListener(HousingEstateDetailInfo.DealUser dealUser,String type) {
            this.dealUser = dealUser;
            this.type = type;
        }

        @Override
        public void onClick(View v) {
            // type selects the action; any value other than url or call is handled as chat.
            if(type.equals("url")){
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", dealUser.departmenUrl);
                context.startActivity(intent);
            } else if(type.equals("call")){
                Message message = new Message();
                message.what = 1;
                // Message 1 carries phone and user name joined by the literal separator
                // _phone_name_, e.g. phone 123 and name A give 123_phone_name_A.
                message.obj = dealUser.phone + "_phone_name_" + dealUser.userName;
                // Dropping any still-queued message of the same kind before sending means rapid
                // repeated taps leave only the latest request pending.
                handler.removeMessages(1);
                handler.sendMessage(message);
            } else {
                Message message = new Message();
                message.what = 2;
                // Message 2 carries the whole DealUser object for the chat action.
                message.obj = dealUser;
                handler.removeMessages(2);
                handler.sendMessage(message);
            }
        }
    }

    private class ViewHolder {
        public CircleImageView img_pic;  //头像
        public TextView tv_name;         //名称
        public TextView tv_department;   //部门
        public TextView tv_motto;        //个人标语
        public TextView tv_call;         //电话
        public TextView tv_chat;         //聊天
    }
}
