/*
 * Form screen that adds a new property or edits an existing one (community, area, room layout,
 * floor, total floors) and sends it to the server as a GET request. The intent selects the mode.
 * An "edited" extra with "edit_data" prefills the form from a PropertyTabBean; otherwise a
 * "communityId" extra presets the community. The community comes back from ChooseEstateActivity
 * under request code 101, and a three-wheel picker fills countF, countT and countW. The finish
 * button validates the fields and then calls fetch. Delete asks for confirmation before calling
 * requestDelHouse. Results go back through setResult: RESULT_OK with "result_data" after a save,
 * or code 100 after a delete. showLoading and closeLoading share loadingDialog.
 */
package com.brarinor.znzf.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.NormalResult;
import com.brarinor.znzf.bean.PropertyBean;
import com.brarinor.znzf.bean.PropertyTabBean;
import com.brarinor.znzf.category.entry.util.DialogUtils;
import com.brarinor.znzf.utils.FormatUtil;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.InternetUtils;
import com.brarinor.znzf.utils.JumpUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.StringUtils;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.view.ProgressDialog;
import com.brarinor.znzf.view.commonPickerView.UnCommonPickerViewBean;
import com.brarinor.znzf.view.customPickerView.WheelView;
import com.brarinor.znzf.view.fourWheelPickerView.UniversalWheelPickerView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

public class AddPropertyActivity extends StatusBarActivity {

    @ViewInject(R.id.tv_estate)
    private TextView tv_estate;

    /**
     * Sent with every save. It can be set by the intent, by the edit data or by the chooser
     * result, and the most recent write wins.
     */
    private String communityId = "";

    @ViewInject(R.id.title_bar_centre)
    private TextView title_bar_centre;
    @ViewInject(R.id.title_bar_leftback_black)
    private TextView title_bar_leftback_black;
    @ViewInject(R.id.title_bar_right_cancel)
    private TextView title_bar_right_cancel;
    @ViewInject(R.id.tv_type)
    private TextView typeView;
    @ViewInject(R.id.edt_floor)
    private EditText edt_floor;
    @ViewInject(R.id.edt_total_floor)
    private EditText edt_total_floor;
    @ViewInject(R.id.edt_square)
    private EditText edt_square;


    private HttpUtils httpUtils = new HttpUtils();
    private UniversalWheelPickerView universalWheelPickerView;
    private Gson gson = new Gson();


    /**
     * These are the query values. square, floor and floorCount are read from the inputs only when
     * fetch runs. countF, countT and countW come from the picker or from the edit data.
     */
    String square = "";
    String countF = "";
    String countT = "";
    String countW = "";
    String floor = "";
    String floorCount = "";

    /**
     * Controls the title, whether the delete button shows, which endpoint fetch uses (update or
     * save), and whether a new save jumps to the detail screen.
     */
    private boolean edited = false;
    String id = "";
    String isOldEstate = "";
    /**
     * Stays null unless the screen is in edit mode and "edit_data" is present; initData then
     * returns without filling anything.
     */
    PropertyTabBean tabBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_property);
        ViewUtils.inject(this);
        // initIntent must come first because initView reads edited and initData reads tabBean and
        // communityId, which initIntent sets.
        initIntent();
        initView();
    }

    private void initIntent() {

        // The "edited" key takes precedence even when it is false. For example, an intent with
        // edited=false and a communityId enters this branch, so the community is not preset.
        if (getIntent().hasExtra("edited")) {
            edited = getIntent().getBooleanExtra("edited", false);
            if (edited) {
                if (getIntent().hasExtra("edit_data")) {
                    tabBean = ((PropertyTabBean) getIntent().getSerializableExtra("edit_data"));
                }
            }
        } else if (getIntent().hasExtra("communityId")) {
            communityId = getIntent().getStringExtra("communityId");
            isOldEstate = getIntent().getStringExtra("isOldEstate");
            String communityName = getIntent().getStringExtra("communityName");
            tv_estate.setText(communityName);

        }


    }


    private void initView() {
        title_bar_leftback_black.setVisibility(View.VISIBLE);
        title_bar_centre.setText(edited ? "编辑房产" : "添加房产");
        title_bar_right_cancel.setText("删除");
        title_bar_right_cancel.setTextColor(getResources().getColor(R.color.red_main));
        title_bar_right_cancel.setVisibility(edited ? View.VISIBLE : View.GONE);
        initData();
        initPickerView();
    }

    private void initData() {
        if (tabBean == null) {
            return;
        }
        tv_estate.setText(tabBean.getCommunityName());
        // Non-blank areas are passed through ScientificToGeneralNumber before display; blank or
        // null values are shown unchanged without conversion.
        if (!StringUtils.isTrimEmpty(tabBean.getSquare())) {
            edt_square.setText(FormatUtil.ScientificToGeneralNumber(tabBean.getSquare()));
        } else {
            edt_square.setText(tabBean.getSquare());
        }
        typeView.setText(tabBean.getFtwSt());
        edt_floor.setText(tabBean.getFloor());
        edt_total_floor.setText(tabBean.getFloorCount());

        // Seeding these from the edit data lets an edited record be saved without reopening the
        // room-layout picker.
        countF = tabBean.getCountF();
        countW = tabBean.getCountW();
        countT = tabBean.getCountT();
        id = tabBean.getId();
        communityId = tabBean.getCommunityId();
        isOldEstate = tabBean.getIsOldEstate();

    }


    @OnClick({R.id.tv_estate, R.id.tv_type, R.id.btn_finish, R.id.title_bar_leftback_black, R.id.title_bar_right_cancel})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_type:
                closeKeyBord();
                universalWheelPickerView.show();

                break;
            case R.id.btn_finish:

                // The fields are checked in order and only the first empty one gets a toast; fetch
                // runs only when all five are non-empty. The room-layout text is only filled by
                // the picker or the edit data.
                if (tv_estate.getText().toString().trim().isEmpty()) {
                    ToastUtils.showShort("请选择小区");
                } else if (edt_square.getText().toString().trim().isEmpty()) {
                    ToastUtils.showShort("请输入面积");
                } else if (typeView.getText().toString().trim().isEmpty()) {
                    ToastUtils.showShort("请选择户型");
                } else if (edt_floor.getText().toString().trim().isEmpty()) {
                    ToastUtils.showShort("请输入层数");
                } else if (edt_total_floor.getText().toString().trim().isEmpty()) {
                    ToastUtils.showShort("请输入总层数");
                } else {

                    fetch();
                }


                break;

            case R.id.title_bar_leftback_black:

                this.finish();
                break;
            case R.id.title_bar_right_cancel:

                // requestDelHouse runs only when the dialog is confirmed; cancelling leaves the
                // record untouched.
                DialogUtils.getInstance().showDialog(this, "delete", "确定要删除房产吗？", new DialogUtils.NormalDialogCallBack() {
                    @Override
                    public void onResult(String result, boolean isCancel) {
                        if (!isCancel) {
                            requestDelHouse();
                        }
                    }
                });


                break;
            case R.id.tv_estate:
                Intent toChooseEstate = new Intent(this, ChooseEstateActivity.class);
                // The request code 101 is what onActivityResult matches to accept the chosen
                // community.
                startActivityForResult(toChooseEstate, 101);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results, other request codes and null data are ignored. A valid result
        // overwrites the community set from the intent or the edit data.
        if (requestCode == 101 && resultCode == RESULT_OK && data != null) {

            communityId = data.getStringExtra("communityId");
            isOldEstate = data.getStringExtra("isOldEstate");
            String communityName = data.getStringExtra("communityName");
            tv_estate.setText(communityName);
        }
    }

    private void initPickerView() {
        UnCommonPickerViewBean billPickViewBean = new UnCommonPickerViewBean();
        List<List<UnCommonPickerViewBean.WheelBean>> wheelBean = new ArrayList<>();

        // 房、厅、卫三列，房数从1开始，其余从0开始
        for (int j = 0; j < 3; j++) {
            List<UnCommonPickerViewBean.WheelBean> list = new ArrayList<>();
            for (int i = 0; i < 10; i++) {
                if (j == 0 && i == 0) {
                    continue;
                }
                UnCommonPickerViewBean.WheelBean houseTypeWheelBean = new UnCommonPickerViewBean.WheelBean();
                houseTypeWheelBean.setKey(i + "");
                houseTypeWheelBean.setValue(i + "");
                list.add(houseTypeWheelBean);
            }
            wheelBean.add(list);
        }

        billPickViewBean.setWheelList(wheelBean);

        universalWheelPickerView = new UniversalWheelPickerView.Builder(this, new UniversalWheelPickerView.OnSelectListener() {
            @Override
            public void OnSelected(UnCommonPickerViewBean.WheelBean beean, List<UnCommonPickerViewBean.WheelBean> wheelBeanList) {
                // Wheels are read by position: index 0 is rooms, 1 halls and 2 baths. For example,
                // picking 3, 2, 1 sets the text "3房，2厅，1卫".
                countF = wheelBeanList.get(0).getValue();
                countT = wheelBeanList.get(1).getValue();
                countW = wheelBeanList.get(2).getValue();
                String ftwSt = countF + "房，" + countT + "厅，" + countW + "卫";
                typeView.setText(ftwSt);

            }
        })
                .setContentSize(22)
                .setWeehlBeanNum(3)
                .setTextXOffset(22)
                .viewBean(billPickViewBean)
                .setDividerColor(getResources().getColor(R.color.dividing_line))
                .setDividerType(WheelView.DividerType.FILL)
                .setFont(Typeface.DEFAULT_BOLD)
                .setLineSpacingMultiplier(1.8f).build();


    }

    private void closeKeyBord() {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    private void fetch() {
        // The dialog shown here is closed in both callbacks, and on success also when parsing
        // fails, because closeLoading sits outside the try.
        showLoading();

        floorCount = edt_total_floor.getText().toString().trim();
        floor = edt_floor.getText().toString().trim();
        square = edt_square.getText().toString().trim();

        // The base URL comes from urlparam on the save endpoint, with the form values appended as
        // query parameters. In edit mode the update endpoint is used instead and the record id is
        // added.
        String URL = WebViewActivity.urlparam(IP.saveUserPersonalProperty) + "&square=" + square + "&countF=" + countF + "&countT=" + countT + "&isOldEstate=" + isOldEstate + "&countW=" + countW + "&floor=" + floor + "&floorCount=" + floorCount + "&communityId=" + communityId;

        if (edited) {
            URL = WebViewActivity.urlparam(IP.updateUserPersonalProperty) + "&square=" + square + "&countF=" + countF + "&countT=" + countT + "&id=" + id + "&countW=" + countW + "&floor=" + floor + "&isOldEstate=" + isOldEstate + "&floorCount=" + floorCount + "&communityId=" + communityId;
        }
        LogUtils.i(URL);
        httpUtils.send(HttpRequest.HttpMethod.GET, URL, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                LogUtils.i(result);
                try {

                    // indexOf > 0 requires the "result" key to appear after the first character.
                    // Bodies without it skip parsing and show no toast.
                    if (result.indexOf("\"result\"") > 0) {
                        PropertyBean bean = new Gson().fromJson(result, PropertyBean.class);


                        if (bean != null) {

                            // "10000" is the success code. With data present, the data is returned
                            // as RESULT_OK under "result_data"; a new record also opens its detail
                            // screen before this activity finishes.
                            if (bean.getResult().equals("10000")) {
                                if (bean.getData() != null) {

                                    Intent intent = new Intent();
                                    intent.putExtra("result_data", bean.getData());
                                    setResult(RESULT_OK, intent);

                                    if (!edited) {
                                        JumpUtils.jumpToMyHousingPropertyDetail(AddPropertyActivity.this, bean.getData());
                                    }

                                    finish();
                                }
                            }

                            // The server message is shown for every parsed response, whether it
                            // succeeded or not.
                            ToastUtils.showShort(bean.getMsg());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showShort("解析出错");
                }
                closeLoading();

            }


            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showShort("接口出错");
                closeLoading();
            }
        });
    }

    private void requestDelHouse() {
        // The endpoint, an MD5 hash of a fixed string and the record id are joined and passed
        // through urlparam as a single value.
        String RequestURL = WebViewActivity.urlparam(IP.deleteUserPersonalProperty + MD5Utils.md5("YOUR_PROOF_KEY") + "&id=" + id);

        LogUtils.i(RequestURL);

        InternetUtils internetUtils = new InternetUtils(this);
        // The network is checked before the loading dialog appears; when offline, only a toast is
        // shown and no request is sent.
        if (internetUtils.getNetConnect()) {
            showLoading();

            HttpUtils utils = new HttpUtils();
            utils.send(HttpRequest.HttpMethod.GET, RequestURL, new RequestCallBack<String>() {

                @Override
                public void onFailure(HttpException e, String arg1) {
                    ToastUtils.showShort("加载失败");
                    closeLoading();
                }

                @Override
                public void onSuccess(ResponseInfo<String> arg0) {
                    // Closing first means the dialog is dismissed on every success path, including
                    // a failed parse.
                    closeLoading();
                    String result = arg0.result;
                    NormalResult normalResult;
                    try {
                        normalResult = new Gson().fromJson(result, NormalResult.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                        normalResult = null;
                    }
                    if (normalResult == null) {
                        ToastUtils.showShort("解析出错");
                        return;
                    }
                    if ("10000".equals(normalResult.result)) {
                        ToastUtils.showShort("删除成功");
                        // Result code 100, unlike the RESULT_OK used after a save, lets the caller
                        // tell a deletion apart.
                        setResult(100);
                        finish();
                    } else {
                        ToastUtils.showShort(normalResult.msg);
                    }


                }
            });
        } else {
            ToastUtils.showShort("请检查网络");
        }

    }


    /**
     * showLoading replaces this reference with a new dialog each time. closeLoading dismisses only
     * the current one and then clears it, so a second close does nothing.
     */
    private Dialog loadingDialog;

    public void showLoading() {
        loadingDialog = new ProgressDialog().reateLoadingDialogs(this, "加载中…");
        loadingDialog.show();
    }

    public void closeLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }


}
