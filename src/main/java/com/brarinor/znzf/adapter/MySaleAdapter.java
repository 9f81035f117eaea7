/*
 * Backs the list of the user's own entrusted properties. getView binds each Sale_Info.Data row
 * into a recycled item_mysale view, filling in the price fields, the room/hall/bathroom string, a
 * building and room title, the size, a cover image and a status label coloured through changeBg.
 * Each bind attaches a new OnMyClickListener holding that row's position, so a tap opens
 * WeituoEditInfoActivity with the entry at that index of the shared list. requestHttp fetches
 * activity info over HTTPS and opens a web page for the entry only when the reply says the
 * activity is in time. It shares the loadingDialog field with Close_dialog.
 */
package com.brarinor.znzf.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.SalePicUploadActivity;
import com.brarinor.znzf.activity.WebViewActivity;
import com.brarinor.znzf.activity.WeituoEditInfoActivity;
import com.brarinor.znzf.bean.SaleRent_Dialog_Info;
import com.brarinor.znzf.bean.Sale_Info;
import com.brarinor.znzf.mvvm.view.widget.RoundImageView;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.InternetUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.SSLFactory;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.view.ProgressDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.Serializable;
import java.util.List;

/**
 * 二手房交易 我的委托的适配器
 */
public class MySaleAdapter extends BaseAdapter {
    /**
     * Supplied by the caller and read on every bind and click, so edits to it appear after
     * notifyDataSetChanged; a null list makes getCount throw.
     */
    private List<Sale_Info.Data> mList;
    private Context context;
    /**
     * Created on the first requestHttp call and reused after it, like internetUtils and httpUtils
     * below.
     */
    private Gson gson;
    /**
     * Activity flags written by setActivityInfo or by a successful requestHttp reply; requestHttp
     * opens the page only when isInTime is 1.
     */
    private int isInTime;
    private int minPicCount;
    /**
     * Non-null only while a loading dialog is showing; requestHttp starts a request only when it
     * is null, and both Close_dialog and the dismiss listener reset it.
     */
    private Dialog loadingDialog;
    private InternetUtils internetUtils;
    private HttpUtils httpUtils;

    public MySaleAdapter(List<Sale_Info.Data> mList, Context context) {
        this.mList = mList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolper holper;
        // Views are looked up once per inflated row and kept in the tag; recycled rows reuse the
        // holder instead of calling findViewById again.
        if (convertView == null) {
            holper = new ViewHolper();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_mysale, null);//渲染view
            holper.tv_house_sell_type = convertView.findViewById(R.id.tv_house_sell_type);//委托状态标签
            holper.tv_house_title = convertView.findViewById(R.id.tv_house_title);//小区名  x栋x房间
            holper.tv_huxing = convertView.findViewById(R.id.tv_huxing);//户型
            holper.rl_error_pic = convertView.findViewById(R.id.rl_error_pic);
            holper.tv_size = convertView.findViewById(R.id.tv_size);//面积
            holper.tv_salePrice = convertView.findViewById(R.id.tv_salePrice);//售价
            holper.tv_rent = convertView.findViewById(R.id.tv_rent);//租金
            holper.tv_tip_rent = convertView.findViewById(R.id.tv_tip_rent);//租 “租:"
            holper.tv_tip_sale = convertView.findViewById(R.id.tv_tip_sale);//售 “售:"
            holper.tv_weituo_time = convertView.findViewById(R.id.tv_weituo_time);//委托时间
            holper.tv_type = convertView.findViewById(R.id.tv_type);//类型 出租 or 出售or租售均可
            holper.iv_image = convertView.findViewById(R.id.iv_image);//图片
            holper.rl_root = convertView.findViewById(R.id.rl_root);
            holper.view_b = convertView.findViewById(R.id.view_b);
            convertView.setTag(holper);

        } else {
            holper = (ViewHolper) convertView.getTag();
        }
        Sale_Info.Data sale_item = mList.get(position);  // 创建实体保存数据
        /**  动态配置价格  **/
        holper.tv_rent.setVisibility(View.GONE);
        holper.tv_tip_rent.setVisibility(View.GONE);
        holper.tv_tip_sale.setVisibility(View.GONE);
        holper.tv_salePrice.setVisibility(View.GONE);
        if (sale_item.getType() != null && !sale_item.getType().isEmpty()) {
            if (sale_item.getType().equals("SALE")) {//出售
                // The sale price is shown in units of 万, e.g. a price of 120 shows "120万".
                holper.tv_salePrice.setText(sale_item.getPrice() + "万");
                holper.tv_rent.setVisibility(View.GONE);
                holper.tv_tip_rent.setVisibility(View.GONE);
                holper.tv_tip_sale.setVisibility(View.VISIBLE);
                holper.tv_salePrice.setVisibility(View.VISIBLE);
            } else if (sale_item.getType().equals("RENT")) {//出租
                // An empty rent price shows "暂无"; otherwise e.g. "3500" shows "3500元/月".
                holper.tv_rent.setText(Html.fromHtml(sale_item.getRentPrice().isEmpty() ?
                        "暂无" : sale_item.getRentPrice() + "元/月"));
                holper.tv_rent.setVisibility(View.VISIBLE);
                holper.tv_tip_rent.setVisibility(View.VISIBLE);
                holper.tv_tip_sale.setVisibility(View.GONE);
                holper.tv_salePrice.setVisibility(View.GONE);
            } else if (sale_item.getType().equals("RENT_AND_SALE")) {//租售均可
                holper.tv_salePrice.setText(sale_item.getPrice() + "万");
                holper.tv_rent.setText(sale_item.getRentPrice() + "元/月");
                holper.tv_rent.setVisibility(View.VISIBLE);
                holper.tv_tip_rent.setVisibility(View.VISIBLE);
                holper.tv_tip_sale.setVisibility(View.VISIBLE);
                holper.tv_salePrice.setVisibility(View.VISIBLE);
            } else {
                holper.tv_rent.setVisibility(View.GONE);
                holper.tv_tip_rent.setVisibility(View.GONE);
                holper.tv_tip_sale.setVisibility(View.GONE);
                holper.tv_salePrice.setVisibility(View.GONE);
            }
        }
        /**  配置户型   **/
        String huxing = sale_item.getCountF() != null && !sale_item.getCountF().equals("0") ? sale_item.getCountF() + "房" : "0房";
        huxing += sale_item.getCountT() != null && !sale_item.getCountT().equals("0") ? sale_item.getCountT() + "厅" : "0厅";
        huxing += sale_item.getCountW() != null && !sale_item.getCountW().equals("0") ? sale_item.getCountW() + "卫" : "0卫";
        // When all three counts are missing or zero the layout shows "——" instead of "0房0厅0卫".
        huxing = huxing.equals("0房0厅0卫") ? "——" : huxing;
        holper.tv_huxing.setText(huxing);

        /**  动态配置楼栋 楼层 房间号  **/
        String building = sale_item.getBuilding() != null && !sale_item.getBuilding().isEmpty() ? sale_item.getBuilding() + "栋" : "";
        building = sale_item.getRoomNo() != null && !sale_item.getRoomNo().isEmpty() ?
                building + sale_item.getRoomNo() + "房" : building + "无房号";

        /**  动态显示 出租 or 出售  **/
        if ("RENT".equals(sale_item.getType())) {
            holper.tv_type.setVisibility(View.VISIBLE);
            holper.tv_type.setText("出租");
        } else if ("SALE".equals(sale_item.getType())) {
            holper.tv_type.setVisibility(View.VISIBLE);
            holper.tv_type.setText("出售");
        } else if ("RENT_AND_SALE".equals(sale_item.getType())) {
            holper.tv_type.setVisibility(View.VISIBLE);
            holper.tv_type.setText("租售均可");
        } else {
            holper.tv_type.setVisibility(View.GONE);
        }
        /**  动态显示 委托状态  **/
        holper.tv_house_sell_type.setVisibility(View.GONE);
        if (sale_item.getCustomerStatus() != null) {
            switch (sale_item.getCustomerStatus()) {
                case "ENTRUST_ING":   // 委托中
                    changeBg(holper, "委托中", 0);
                    break;
                case "ENTRUST_OK":   //委托成功
                    changeBg(holper, "委托成功", 0);
                    break;
                case "SHELVES":  //已上架
                    changeBg(holper, "已上架", 2);
                    break;
                case "CANCELLED": //取消委托
                    changeBg(holper, "取消委托", 1);
                    break;
                case "DEAL":  //已成交
                    changeBg(holper, "已成交", 0);
                    break;
                case "PROCESSING":  //处理中
                    changeBg(holper, "处理中", 0);
            }
        }

        holper.tv_house_title.setText(sale_item.getEstateName() + building);
        // The square value goes through subZeroAndDot, so one printed as "89.50" shows "89.5m²"
        // and "89.0" shows "89m²".
        String size = subZeroAndDot(String.valueOf(sale_item.getSquare()));
        holper.tv_size.setText(size + "m²");//面积

        List<Sale_Info.Data.ImageList> imageLists = sale_item.getImageList();
        // The image view is made visible in both branches. Rows with images load the first URL
        // with the default picture as placeholder; rows without images load the default picture
        // itself.
        if (imageLists != null && imageLists.size() > 0) {
            holper.iv_image.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(imageLists.get(0).getUrl())
                    .placeholder(R.drawable.defalut_pic)
                    .into(holper.iv_image);
        } else {
            holper.iv_image.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(R.drawable.defalut_pic)
                    .into(holper.iv_image);
        }

        holper.tv_weituo_time.setText("委托时间：" + sale_item.getRegDate());

        // view_b is shown on every row except the last one.
        holper.view_b.setVisibility(position != mList.size() - 1 ? View.VISIBLE : View.GONE);

        // A new listener is set on every bind so that a recycled row opens the entry at its
        // current position, not the one it showed before.
        holper.rl_root.setOnClickListener(new OnMyClickListener(position));
        return convertView;
    }


    /**
     * Strips trailing zeros after a decimal point, e.g. "120.50" becomes "120.5" and "120.00"
     * becomes "120." and then "120".
     */
    public static String subZeroAndDot(String s) {
        // The dot check keeps integer strings such as "100" from losing their zeros; a string
        // starting with a dot such as ".50" is also returned unchanged.
        if (s.indexOf(".") > 0) {
            s = s.replaceAll("0+?$", "");//去掉后面无用的零
            s = s.replaceAll("[.]$", "");//如小数点后面全是零则去掉小数点
        }
        return s;
    }

    /**
     * 查询活动信息，活动期间内打开活动页面
     *
     * @param position
     */
    private void requestHttp(final int position) {
        // Helpers are created lazily on first use, and the SSL factory below is applied again on
        // every call.
        if (gson == null) {
            gson = new Gson();
        }
        if (httpUtils == null) {
            httpUtils = new HttpUtils();
        }
        if (internetUtils == null) {
            internetUtils = new InternetUtils(context);
        }
        httpUtils.configSSLSocketFactory(SSLFactory.getSslSocketFactory(context));
        // Without a network connection no request is sent, and the user sees a network toast.
        if (internetUtils.getNetConnect()) {
            // When a dialog is already showing the call does nothing, so repeated taps cannot
            // start overlapping requests.
            if (loadingDialog == null) {
                loadingDialog = new ProgressDialog().reateLoadingDialog(context);
                loadingDialog.show();
                // Clearing the field on any dismissal lets the next call create a new dialog.
                loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        loadingDialog = null;
                    }
                });
                // The request URL is IP.activityInfo followed by the MD5Utils hash of the key
                // string.
                String url = IP.activityInfo + MD5Utils.md5("YOUR_APP_KEY");
                LogUtils.i("查看抽奖活动 url ：：： " + IP.activityInfo);
                httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException error, String msg) {//失败
                        LogUtils.d(msg);
                        Close_dialog();
                        ToastUtils.showShort("服务器连接失败");
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        Close_dialog();
                        String result1 = arg0.result;
                        LogUtils.d(result1);
                        // Only a body that contains "result" after its first character is parsed;
                        // any other body just closes the dialog.
                        if (result1.indexOf("result") > 0) {
                            try {
                                //gson解析
                                SaleRent_Dialog_Info info = gson.fromJson(result1, SaleRent_Dialog_Info.class);
                                String msg = info.msg;
                                int result = info.result;

                                // Only result code 10000 continues; any other code shows the
                                // server's msg, and a 10000 reply with null data does nothing.
                                if (result == 10000) {
                                    if (info.data != null) {
                                        isInTime = info.data.isInTime;
                                        minPicCount = info.data.minPicCount;
                                        // The page URL is IP.toActivityPage plus the key hash,
                                        // "&putPropertyId=" with the row id and "&type=" with the
                                        // row type, then passed through WebViewActivity.urlparam.
                                        String salePic = IP.toActivityPage + MD5Utils.md5("YOUR_APP_KEY") + "&putPropertyId=" + mList.get(position).getId() +
                                                "&type=" + mList.get(position).getType();
                                        salePic = WebViewActivity.urlparam(context, salePic);
                                        // isInTime 1 opens the page in WebViewActivity as html
                                        // with an empty title; any other value only shows the "not
                                        // in activity period" toast.
                                        if (isInTime == 1) {
                                            Intent intent1 = new Intent(context, WebViewActivity.class);
                                            intent1.putExtra("url", salePic);
                                            intent1.putExtra("title", "");
                                            intent1.putExtra("type", "html");
                                            context.startActivity(intent1);
                                            SalePicUploadActivity.REFRESH = 1;
                                        } else {
                                            ToastUtils.showShort("不在活动期间");
                                        }
                                    }
                                } else {
                                    ToastUtils.showShort(msg);
                                }
                            } catch (Exception e) {
                                // Any parse or launch error closes the dialog, if one is still
                                // open, and shows a data-error toast.
                                e.printStackTrace();
                                Close_dialog();
                                ToastUtils.showShort("数据出错");
                            }
                        }
                    }
                });
            }
        } else {
            Close_dialog();
            ToastUtils.showShort("网络不给力，请检查网络");
        }
    }

    /**
     * Does nothing when no dialog is showing, so it can be called from every failure path.
     */
    private void Close_dialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Overwrites the activity flags that a requestHttp reply would otherwise set.
     */
    public void setActivityInfo(int isInTime, int minPicCount) {
        this.isInTime = isInTime;
        this.minPicCount = minPicCount;
    }


    class ViewHolper {
        public TextView tv_weituo_time;
        public TextView tv_type;
        public TextView tv_house_sell_type;
        public TextView tv_house_title;
        public TextView tv_huxing;
        public TextView tv_size;
        public TextView tv_salePrice;
        public TextView tv_rent;
        public TextView tv_tip_rent;
        public TextView tv_tip_sale;
        public RoundImageView iv_image;
        public RelativeLayout rl_error_pic;
        public RelativeLayout rl_root;
        public View view_b;
    }

    /**
     * Shows the status label with the given text; type 0 and any unlisted value use the yellow
     * background, 1 gray and 2 red.
     */
    public void changeBg(ViewHolper vHolper, String textType, int type) {
        switch (type) {
            case 0:
                vHolper.tv_house_sell_type.setVisibility(View.VISIBLE);
                vHolper.tv_house_sell_type.setText(textType);
                vHolper.tv_house_sell_type.setBackgroundResource(R.drawable.round_button_yello_cust);
                break;
            case 1:
                vHolper.tv_house_sell_type.setVisibility(View.VISIBLE);
                vHolper.tv_house_sell_type.setText(textType);
                vHolper.tv_house_sell_type.setBackgroundResource(R.drawable.round_button_gray_cust);
                break;
            case 2:
                vHolper.tv_house_sell_type.setVisibility(View.VISIBLE);
                vHolper.tv_house_sell_type.setText(textType);
                vHolper.tv_house_sell_type.setBackgroundResource(R.drawable.round_button_red_cust);
                break;
            default:
                vHolper.tv_house_sell_type.setVisibility(View.VISIBLE);
                vHolper.tv_house_sell_type.setText(textType);
                vHolper.tv_house_sell_type.setBackgroundResource(R.drawable.round_button_yello_cust);
                break;
        }
    }

    /**
     * 点击打开委托信息编辑页面
     */
    public class OnMyClickListener implements View.OnClickListener {
        /**
         * Captured when the row is bound and used to read mList when the click happens.
         */
        private int position;

        //构造方法，用于传递信息
        public OnMyClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Only rl_root is handled, which is the view this listener is attached to in getView.
            switch (v.getId()) {
                case R.id.rl_root:
                    Intent intent = new Intent(context, WeituoEditInfoActivity.class);
                    intent.putExtra("where", "");
                    intent.putExtra("type", mList.get(position).getType()); // rent or sale?
                    // The row is cast to Serializable for the extra, so Sale_Info.Data must
                    // implement it or the click throws.
                    intent.putExtra("basicInfo", (Serializable) mList.get(position));
                    intent.putExtra("id", mList.get(position).getId());
                    context.startActivity(intent);
                    break;
            }
        }
    }
}
