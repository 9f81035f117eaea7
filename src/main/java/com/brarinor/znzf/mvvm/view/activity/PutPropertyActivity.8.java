package com.brarinor.znzf.mvvm.view.activity;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;
import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.PutPropertyDetailBean;
import com.brarinor.znzf.mvvm.viewmodel.PutPropertyViewModel;
import com.brarinor.znzf.view.commonPickerView.CommonPickerViewBean;
import com.brarinor.znzf.view.fourWheelPickerView.FourWheelPickerView;
import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseActivity;

public class PutPropertyActivity extends BaseActivity<PutPropertyViewModel> implements View.OnClickListener {

    private FourWheelPickerView fourWheelPickerView;
    private TextView typeTextView, useTextView, tvSave;
    private View viewUsePicker;
    private int hxTextView = 3;
    private boolean canSave = false;
    private AlertDialog typeDialog, useDialog;
    private PutPropertyDetailBean putPropertyDetailBean;

    /**
     * Turns the save label red the first time any field changes; canSave then stays true, so later
     * calls only close the keyboard when close is true.
     */
    private void changeSave(boolean close) {
        if (!canSave) {
            tvSave.setTextColor(Color.parseColor("#E82837"));
            canSave = true;
        }
        if (close)
            closeKeyBord();
    }

    private boolean isChangeUsage = false, isChangeUse = false;//是否修改过

    /**
     * Applies a new property type. When images are already uploaded, the change waits for
     * confirmation, because their image types must be chosen again; with no images it is applied
     * at once.
     */
    private void showChangeDialog(CommonPickerViewBean.WheelBean wheelBean) {
        if (putPropertyDetailBean.getImageList().size() > 0) {//有图片才需要提醒
            if (typeDialog == null) {
                // The dialog is built once and reused; setCancelable(false) means only the two
                // buttons can close it.
                typeDialog = new AlertDialog.Builder(this).setCancelable(false).create();
                typeDialog.show();
                // The content is set after show(), so this layout replaces the built-in
                // AlertDialog layout, and the views below are looked up from it.
                typeDialog.setContentView(R.layout.layout_dialog_hint_2);
                // A transparent window background lets the layout draw its own background.
                typeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                TextView title = typeDialog.findViewById(R.id.title);
                TextView text = typeDialog.findViewById(R.id.text);
                TextView confirmTv = typeDialog.findViewById(R.id.tv_confirm);
                TextView cancelTv = typeDialog.findViewById(R.id.tv_cancel);
                title.setText("确定修改物业性质吗？");
                text.setText("修改后需重新选择已上传的图片类型");
                text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                text.setTextColor(0xFF888888);
                cancelTv.setVisibility(View.VISIBLE);

                cancelTv.setTextColor(getResources().getColor(R.color.red_main));
                confirmTv.setTextColor(0xFF000000);
                confirmTv.setText("确定");
                confirmTv.setTextColor(getResources().getColor(R.color.grey_word));
                cancelTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        typeDialog.dismiss();
                    }
                });

                confirmTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //执行操作
                        typeTextView.setText(wheelBean.getValue());
                        putPropertyDetailBean.getPutProperty().setPropertyUsage(wheelBean.getKey());
                        putPropertyDetailBean.getPutProperty().setStrPropertyUsage(wheelBean.getValue());
                        isChangeUsage();
                        // The image list is rendered again only in this branch, since it runs only
                        // when images exist.
                        renderHousePic();
                        typeDialog.dismiss();
                        changeSave(true);
                        // Only "商业类" uses the second use picker. Any other type hides it and
                        // clears the use in both the bean and the view, so no stale use is kept.
                        if (wheelBean.getValue().equals("商业类")) {
                            viewUsePicker.setVisibility(View.VISIBLE);
                        } else {
                            viewUsePicker.setVisibility(View.GONE);
                            putPropertyDetailBean.getPutProperty().setUse("");
                            putPropertyDetailBean.getPutProperty().setStrUse("");
                            if (useTextView != null)
                                useTextView.setText("");
                        }
                    }
                });
            } else {
                // The reused dialog still holds the confirm listener from an earlier call, which
                // captured an older wheelBean. It is rebound here so the current selection is
                // applied. The cancel listener captures nothing and stays as it is.
                TextView confirmTv = typeDialog.findViewById(R.id.tv_confirm);
                confirmTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        typeTextView.setText(wheelBean.getValue());
                        putPropertyDetailBean.getPutProperty().setPropertyUsage(wheelBean.getKey());
                        putPropertyDetailBean.getPutProperty().setStrPropertyUsage(wheelBean.getValue());
                        isChangeUsage();
                        renderHousePic();
                        typeDialog.dismiss();
                        changeSave(true);
                        if (wheelBean.getValue().equals("商业类")) {
                            viewUsePicker.setVisibility(View.VISIBLE);
                        } else {
                            viewUsePicker.setVisibility(View.GONE);
                            putPropertyDetailBean.getPutProperty().setUse("");
                            putPropertyDetailBean.getPutProperty().setStrUse("");
                            if (useTextView != null)
                                useTextView.setText("");
                        }
                    }
                });
                typeDialog.show();
            }
        } else {
            typeTextView.setText(wheelBean.getValue());
            putPropertyDetailBean.getPutProperty().setPropertyUsage(wheelBean.getKey());
            putPropertyDetailBean.getPutProperty().setStrPropertyUsage(wheelBean.getValue());
            isChangeUsage();
            changeSave(true);
            if (wheelBean.getValue().equals("商业类")) {
                viewUsePicker.setVisibility(View.VISIBLE);
            } else {
                viewUsePicker.setVisibility(View.GONE);
                putPropertyDetailBean.getPutProperty().setUse("");
                putPropertyDetailBean.getPutProperty().setStrUse("");
                if (useTextView != null)
                    useTextView.setText("");
            }
        }
    }

    /**
     * Applies a new use. It follows the same confirm-when-images-exist rule and the same reuse of
     * one dialog as the property type change. It does not clear any other field.
     */
    private void showChangeUseDialog(CommonPickerViewBean.WheelBean wheelBean) {
        if (putPropertyDetailBean.getImageList().size() > 0) {//有图片才需要提醒
            if (useDialog == null) {
                useDialog = new AlertDialog.Builder(this).setCancelable(false).create();
                useDialog.show();
                useDialog.setContentView(R.layout.layout_dialog_hint_2);
                useDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                TextView title = useDialog.findViewById(R.id.title);
                TextView text = useDialog.findViewById(R.id.text);
                TextView confirmTv = useDialog.findViewById(R.id.tv_confirm);
                TextView cancelTv = useDialog.findViewById(R.id.tv_cancel);
                title.setText("确定修改用途吗？");
                text.setText("修改后需重新选择已上传的图片类型");
                text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                text.setTextColor(0xFF888888);
                cancelTv.setVisibility(View.VISIBLE);

                cancelTv.setTextColor(getResources().getColor(R.color.red_main));
                confirmTv.setTextColor(0xFF000000);
                confirmTv.setText("确定");
                confirmTv.setTextColor(getResources().getColor(R.color.grey_word));
                cancelTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        useDialog.dismiss();
                    }
                });

                confirmTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //执行操作
                        useTextView.setText(wheelBean.getValue());
                        putPropertyDetailBean.getPutProperty().setUse(wheelBean.getKey());
                        putPropertyDetailBean.getPutProperty().setStrUse(wheelBean.getValue());
                        isChangeUse();
                        renderHousePic();
                        useDialog.dismiss();
                        changeSave(true);
                    }
                });
            } else {
                // Rebinds confirm so it applies this call's wheelBean, not the one captured when
                // the dialog was first built.
                TextView confirmTv = useDialog.findViewById(R.id.tv_confirm);
                confirmTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        useTextView.setText(wheelBean.getValue());
                        putPropertyDetailBean.getPutProperty().setUse(wheelBean.getKey());
                        putPropertyDetailBean.getPutProperty().setStrUse(wheelBean.getValue());
                        isChangeUse();
                        renderHousePic();
                        useDialog.dismiss();
                        changeSave(true);
                    }
                });
                useDialog.show();
            }
        } else {
            useTextView.setText(wheelBean.getValue());
            putPropertyDetailBean.getPutProperty().setUse(wheelBean.getKey());
            putPropertyDetailBean.getPutProperty().setStrUse(wheelBean.getValue());
            isChangeUse();
            changeSave(true);
        }
    }

    /**
     * 选择户型
     */
    private void initSelect() {
        CommonPickerViewBean commonPickerViewBean = new CommonPickerViewBean();
        List<CommonPickerViewBean.WheelBean> firstList = new ArrayList<CommonPickerViewBean.WheelBean>();
        List<CommonPickerViewBean.WheelBean> twoList = new ArrayList<CommonPickerViewBean.WheelBean>();
        List<CommonPickerViewBean.WheelBean> threeList = new ArrayList<CommonPickerViewBean.WheelBean>();
        List<CommonPickerViewBean.WheelBean> fourList = new ArrayList<CommonPickerViewBean.WheelBean>();
        // Builds the values 0 to 20 inclusive. The first wheel skips 0, so a layout has at least
        // one room, while the other three wheels allow 0. The same WheelBean objects are shared by
        // all four lists.
        for (int i = 0; i < 21; i++) {
            CommonPickerViewBean.WheelBean wheelBean = new CommonPickerViewBean.WheelBean();
            wheelBean.setKey("" + i);
            wheelBean.setValue("" + i);
            if (i > 0) firstList.add(wheelBean);
            twoList.add(wheelBean);
            threeList.add(wheelBean);
            fourList.add(wheelBean);
        }
        commonPickerViewBean.setFirstList(firstList);
        commonPickerViewBean.setSecondList(twoList);
        commonPickerViewBean.setThreeList(threeList);
        commonPickerViewBean.setThirdList(fourList);
        fourWheelPickerView = new FourWheelPickerView.Builder(PutPropertyActivity.this, new FourWheelPickerView.OnSelectListener() {
            @Override
            public void OnSelected(CommonPickerViewBean.WheelBean firstBean, CommonPickerViewBean.WheelBean secondBean,
                                   CommonPickerViewBean.WheelBean threeBean, CommonPickerViewBean.WheelBean fourBean) {
                String firstFloor = firstBean.getValue();
                String second = secondBean.getValue();
                String three = threeBean.getValue();
                String four = fourBean.getValue();
                // For example, 3, 1, 2 and 1 give "3房 1厅 2卫 1阳台". The four counts are stored as
                // the picked strings.
                String string = firstFloor + "房 " + second + "厅 " + three + "卫 " + four + "阳台";
                putPropertyDetailBean.getPutProperty().setCountF(firstFloor);
                putPropertyDetailBean.getPutProperty().setCountT(second);
                putPropertyDetailBean.getPutProperty().setCountW(three);
                putPropertyDetailBean.getPutProperty().setCountY(four);
                // The layout text is written only if a view with the id hxTextView is found. The
                // counts are stored in the bean either way.
                TextView hxTV = findViewById(hxTextView);
                if (hxTV != null)
                    hxTV.setText(string);
                changeSave(true);
            }
        }).setContentSize(18)
                .viewBean(commonPickerViewBean).build();
    }

}
