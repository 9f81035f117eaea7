/*
 * Shows a fixed confirmation dialog for a price-change reminder and, when its button is tapped,
 * sends the request that turns the reminder on. The constructor inflates the notice layout, fills
 * in title and text and shows the dialog at once, so the success text appears before any server
 * call. onClick dismisses it and then calls requestSubmit, which sends a GET with the house id and
 * the stored user phone and reports the outcome only by toast.
 */
package com.brarinor.znzf.category.newHouseDetail.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.WebViewActivity;
import com.brarinor.znzf.bean.NormalResult;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.InternetUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.utils.UserInfoUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class PriceChangeDialogUtils implements View.OnClickListener{
  private Dialog dlg;
  private String houseId="";
  private TextView tv_dg_content;
  private TextView cancelView;
  private TextView titleView;
  private Context context;
  /**
   * Constructing the object is enough to show the dialog; there is no separate show method.
   */
  public PriceChangeDialogUtils(Context context,String houseId) {
    this.context =context;
    this.houseId= houseId;
    View view = View.inflate(context, R.layout.dialogutils_notice, null);
    dlg = new Dialog(context, R.style.lode_dialog); // 创建自定义样式dialog
    dlg.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    titleView = (TextView) view.findViewById(R.id.tv_dg_title);
    tv_dg_content= (TextView) view.findViewById(R.id.tv_dg_content);
    cancelView = (TextView) view.findViewById(R.id.tv_affirm);
    cancelView.setOnClickListener(this);
    titleView.setText("成功开启变价提醒");
    tv_dg_content.setText("楼盘价格变化将在第一时间以消息推送方式为您提醒");
    dlg.show();
  }

  // 确定按钮：关闭对话框并提交
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.tv_affirm:
        // The isShowing check lets only the first tap submit, since after dismiss further taps do
        // nothing.
        if(dlg != null && dlg.isShowing()){
          dlg.dismiss();
          requestSubmit();
        }
        break;
    }
  }

  private void requestSubmit() {
    boolean netConnect = new InternetUtils(context).getNetConnect();
    if (netConnect) {
      // The phone comes from UserInfoUtils and the code parameter is sent empty, so no SMS
      // verification takes part.
      String url = IP.saveUsersPriceChange + "houseInfoId=" + houseId + "&customerTel=" + UserInfoUtils.getUserPhone() + "&code=" ;
      url = WebViewActivity.urlparam(url);
      LogUtils.i("开盘提醒" + url);
      new HttpUtils().send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
        @Override
        public void onSuccess(ResponseInfo<String> info) {
          // 结果处理
          try {
            Gson gson = new Gson();
            NormalResult baseInfoBean = gson.fromJson(info.result, NormalResult.class);
            // A null result, as when the field is missing, throws into the catch and shows the
            // parse-error toast.
            if (baseInfoBean.result.equals("10000")) {
              ToastUtils.showShort("楼盘价格变化将在第一时间以消息推送形式为您提醒");
            } else {
              ToastUtils.showShort(baseInfoBean.msg);
            }
          } catch (Exception e) {
            ToastUtils.showShort("数据解析异常");
          }
        }

        @Override
        public void onFailure(HttpException error, String msg) {
          // HTTP failure and no connectivity show the same network-error toast.
          ToastUtils.showShort("网络异常");
        }
      });
    } else {
      ToastUtils.showShort("网络异常");
    }
  }
}
