/*
 * Shows one signed contract's details. The intent's serialized MySignBean.DataBean supplies the
 * contract id, sign status and file URL, and initData asks the view model for the detail bean. Its
 * observer fills the header texts and the message timeline, and sorts the attachments by voucher
 * type into four single slots plus an R list. A tap on the detail row or the download button sets
 * PDFTo and calls getPDF, and the one PDF observer then either opens the preview screen or, after
 * storage permission is granted, downloads the file with xUtils. The pay button appears only for a
 * void sign status with pay status W and opens PayInfoActivity for a result.
 */
package com.brarinor.znzf.mvvm.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.belvazo.chat.utils.ChatPermissionMatchingDataUtils;
import cn.universaltools.permission.PermissionEnum;
import cn.universaltools.permission.PermissionGrantedCallback;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.PayInfoActivity;
import com.brarinor.znzf.activity.PdfPrewEleActivity;
import com.brarinor.znzf.activity.PreviewPicActivity;
import com.brarinor.znzf.bean.EntryInfoBean;
import com.brarinor.znzf.bean.MySignBean;
import com.brarinor.znzf.bean.PictureList;
import com.brarinor.znzf.enums.PermissionFunction;
import com.brarinor.znzf.mvvm.app.AppViewModelFactory;
import com.brarinor.znzf.mvvm.model.bean.EleContractDocMessageBean;
import com.brarinor.znzf.mvvm.model.bean.PdfFlowBean;
import com.brarinor.znzf.mvvm.viewmodel.EleContractDocMessageViewModel;
import com.brarinor.znzf.utils.CheckAesInfoUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.utils.rxResult.AvoidOnResult;
import com.brarinor.znzf.view.ProgressDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseActivity;

/**
 * Fields are filled in stages: initParam sets the contract fields before any view exists, initView
 * binds the widgets, and the detail observer sets the file beans and lists that onClick and the
 * adapters read later.
 */
public class EleContractDocMessageActivity extends BaseActivity<EleContractDocMessageViewModel> implements View.OnClickListener {
    private TextView tvFixedTypeName;
    private TextView tvRegDate;
    private TextView tvComStatus;
    private RecyclerView rvMessageList;
    private GridView gvOther;
    /**
     * Preview entries for the R-type files, kept in the same order as rfileListBeans so that one
     * grid position indexes both lists.
     */
    private List<PictureList> picList = new ArrayList<>();
    private List<EleContractDocMessageBean.MessageListBean> messageListBeans = new ArrayList<>();
    /**
     * Files whose voucher type is R; ImageAdapter takes its count and its image URLs from this
     * list.
     */
    private List<EleContractDocMessageBean.FileListBean> rfileListBeans = new ArrayList<>();
    private String contractId;
    private String signStatusVal;
    private String fileUrl;
    private MySignBean.DataBean mDataBean;
    /**
     * Holds the last file of each single voucher type P, S, Z and F, and stays null until such a
     * file arrives; onClick checks for null before using any of them.
     */
    private EleContractDocMessageBean.FileListBean pFileListBean;
    private EleContractDocMessageBean.FileListBean sFileListBean;
    private EleContractDocMessageBean.FileListBean zFileListBean;
    private EleContractDocMessageBean.FileListBean fFileListBean;
    private Dialog loadingDialog;
    /**
     * Preview URL from the latest PDF response; download reads it when PDFTo is 1.
     */
    private String path;
    /**
     * onClick sets this before calling getPDF, and the PDF observer reads it when the response
     * arrives, so the most recent tap decides the action.
     */
    private int PDFTo = 0;    // 1.是下载  0.是查看合同详情PDF
    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_elecontract_doc_message;
    }

    @Override
    public EleContractDocMessageViewModel initViewModel() {
        // Built through the app's factory and scoped to this activity, so the LiveData observed
        // below belongs to this screen's view model.
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(getApplication())).get(EleContractDocMessageViewModel.class);
    }

    @Override
    public void initParam() {
        super.initParam();
       // The caller must pass a MySignBean.DataBean under "dataBean"; every later step reads the
       // contract id, status and URL copied here.
       mDataBean = (MySignBean.DataBean) getIntent().getSerializableExtra("dataBean");
        contractId = mDataBean.getId();
        signStatusVal = mDataBean.getSignStatusVal();
        fileUrl = mDataBean.getFileUrl();
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // Each detail response rewrites the header texts and the message list. It then walks the
        // file list once to sort the files by voucher type, and only after that does
        // initFileListBeans decide which sections to show, so the sorting has to finish first.
        viewModel.getEleContractDocMessageBean().observe(this, new Observer<EleContractDocMessageBean>() {
            @Override
            public void onChanged(EleContractDocMessageBean eleContractDocMessageBean) {
                tvFixedTypeName.setText(eleContractDocMessageBean.getFixedTypeName());
                tvRegDate.setText(eleContractDocMessageBean.getRegDate());
                tvComStatus.setText(eleContractDocMessageBean.getComStatus());
                // The list is replaced rather than copied, so MessageListAdapter's last-row check
                // reads the same list that it displays.
                messageListBeans = eleContractDocMessageBean.getMessageList();
                initList();
                // A later P, S, Z or F file replaces an earlier file of the same type, while every
                // R file is kept in order.
                for (int j = 0; j < eleContractDocMessageBean.getFileList().size(); j++) {
                    EleContractDocMessageBean.FileListBean fBean = eleContractDocMessageBean.getFileList().get(j);
                    if (fBean.getVoucherType().equals("P")) {
                        pFileListBean = fBean;
                    }
                    if (fBean.getVoucherType().equals("S")) {
                        sFileListBean = fBean;
                    }
                    if (fBean.getVoucherType().equals("Z")) {
                        zFileListBean = fBean;
                    }
                    if (fBean.getVoucherType().equals("F")) {
                        fFileListBean = fBean;
                    }
                    if (fBean.getVoucherType().equals("R")) {
                        rfileListBeans.add(fBean);
                        PictureList pl = new PictureList();
                        // The id records the file's index in the full server list, not its index
                        // among R files; for example, an R file that comes third overall gets "2".
                        pl.setId("" + j);
                        // Only setting the URL is wrapped, so the entry is still added on failure
                        // and picList stays aligned with rfileListBeans.
                        try {
                            pl.setPictureUrl(fBean.getRealPath());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        picList.add(pl);
                    }
                }
                initFileListBeans(eleContractDocMessageBean.getFileList());
            }
        });

        // Both PDF actions share this observer; PDFTo, set by the last tap, decides whether the
        // URL goes to the preview screen or to the download path.
        viewModel.getPdfFlowBeanMutableLiveData().observe(this, new Observer<PdfFlowBean>() {
            @Override
            public void onChanged(PdfFlowBean pdfFlowBean) {
                // The dialog is dismissed before the null check, so a null response still clears
                // it and then does nothing more.
                loadingDialog.dismiss();
                if(pdfFlowBean != null){
                    if(PDFTo == 0){  // 1.是下载  0.是查看合同详情PDF
                        toPdf(pdfFlowBean.getPreviewUrl());
                    }else {
                        // The URL is stored in a field because download runs later, after the
                        // permission callback and the key fetch.
                        path = pdfFlowBean.getPreviewUrl();
                        checkDownload();
                    }
                }
            }
	    });
    }

    @Override
    public void initData() {
        super.initData();
        initView();
        LogUtils.i(contractId + "");
        // Requests the detail for the id read in initParam; the result comes back through the
        // detail observer.
        viewModel.getEleContractDocMessage(contractId);
    }

    private void initView() {
        // The dialog must exist before any PDF response or download callback, because those
        // dismiss it without creating it.
        loadingDialog = new ProgressDialog().reateLoadingDialogs(this, "加载中");
        findViewById(R.id.iv_title_bar_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title_bar_title)).setText("合同详情");
        tvFixedTypeName = (TextView) findViewById(R.id.tv_fixed_type_name);
        tvRegDate = (TextView) findViewById(R.id.tv_reg_date);
        tvComStatus = (TextView) findViewById(R.id.tv_com_status);
        rvMessageList = (RecyclerView) findViewById(R.id.rv_message_list);
        gvOther = (GridView) findViewById(R.id.gv_other);
        findViewById(R.id.ll_detail).setOnClickListener(this);
        findViewById(R.id.image_p).setOnClickListener(this);
        findViewById(R.id.image_s).setOnClickListener(this);
        findViewById(R.id.image_z).setOnClickListener(this);
        findViewById(R.id.image_f).setOnClickListener(this);
        findViewById(R.id.btn_down).setOnClickListener(this);
        TextView btnPay = findViewById(R.id.btn_pay);
        btnPay.setOnClickListener(this);
        // The status is read again from the bean. The pay button keeps its layout visibility
        // unless the sign status is void and the pay status is W.
        String signStatusVal = mDataBean.getSignStatusVal();
        String payStatus = mDataBean.getPayStatus();
        if (signStatusVal != null && signStatusVal.equals("void")) {
            if(payStatus != null && "W".equals(payStatus)){
                btnPay.setVisibility(View.VISIBLE);

            }
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches every registered view; each of the four image ids opens a preview only when a
        // file of that type has arrived, so a tap before the detail loads does nothing.
        switch (view.getId()) {
            case R.id.iv_title_bar_back:
                finish();
                break;
            case R.id.ll_detail:
                PDFTo = 0; // 1.是下载  0.是查看合同详情PDF
                getPDF();  // 查看合同详情
                break;
            case R.id.btn_down:
                PDFTo = 1; // 1.是下载  0.是查看合同详情PDF
                getPDF();
                break;
            case R.id.btn_pay:
                // Passes the bean's amount, address and agent fields to the payment screen, tagged
                // as a sign client coming from MySignFragment.
                Intent intent = new Intent(this, PayInfoActivity.class);
                intent.putExtra("contractId", contractId);
                intent.putExtra("where", "MySignFragment");
                intent.putExtra("clientType", "sign");
                intent.putExtra("amount", mDataBean.getAmount());
                intent.putExtra("address", mDataBean.getAdress());
                intent.putExtra("amountWait", mDataBean.getAmountWait());
                intent.putExtra("amountPaid", mDataBean.getAmountPaid());
                intent.putExtra("agentAmount", mDataBean.getAmount());
                intent.putExtra("agentAmountDesc", mDataBean.getAgentAmountDesc());
                // The result code comes back through the callback passed here.
                AvoidOnResult avoidOnResult = new AvoidOnResult(this);
                avoidOnResult.startForResult(intent, new AvoidOnResult.Callback() {
                    @Override
                    public void onActivityResult(int resultCode, Intent data) {
                        // This page closes when the pay screen returns cancelled or sets no result.
                        if (resultCode == RESULT_CANCELED) {
                            finish();
                        }
                    }
                });
                break;
            case R.id.image_p:
                if (pFileListBean != null) {
                    toBigImage(pFileListBean.getRealPath());
                }
                break;
            case R.id.image_s:
                if (sFileListBean != null) {
                    toBigImage(sFileListBean.getRealPath());
                }
                break;
            case R.id.image_z:
                if (zFileListBean != null) {
                    toBigImage(zFileListBean.getRealPath());
                }
                break;
            case R.id.image_f:
                if (fFileListBean != null) {
                    toBigImage(fFileListBean.getRealPath());
                }
                break;
        }
    }
    /**
     * For a void sign status, getPDF first fetches an encrypted key for the contract and sends it
     * along with the status and the file URL. For any other status it sends empty strings and only
     * the contract id.
     */
    private void getPDF (){
        if(signStatusVal.equals("void")){
            // The request is sent from the encrypt callback that fetch triggers, not directly from
            // getPDF.
            new CheckAesInfoUtils() {
            @Override
            public void encrypt(String encrypt) {
                viewModel.getPdfFlow(signStatusVal, fileUrl,encrypt,contractId);
            }
        }.fetch(contractId);
        }else {
            viewModel.getPdfFlow("","","",contractId);
        }
    }
    /**
     * 跳转PDF
     *
     * @param url pdf路径
     */
    private void toPdf(String url) {
        // One URL serves as both the file URL and the HTTP URL of the preview bean, and the sign
        // bean goes along under "dataBean".
        Intent intent = new Intent();
        intent.setClass(this, PdfPrewEleActivity.class);
        EntryInfoBean.FileBean fileBean = new EntryInfoBean.FileBean();
        fileBean.setTitle("合同详情");
        fileBean.setFileUrl(url);
        fileBean.setHttpUrl(url);
        intent.putExtra("dataBean", mDataBean);
        intent.putExtra("current", fileBean);
        AvoidOnResult avoidOnResult = new AvoidOnResult(EleContractDocMessageActivity.this);
        avoidOnResult.startForResult(intent, new AvoidOnResult.Callback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                // An OK result from the preview is passed up to this screen's caller and closes
                // this screen too; any other result leaves it open.
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }

    /**
     * 跳转大图片
     *
     * @param url 图片地址
     */
    private void toBigImage(String url) {
        // A null or empty URL is ignored, so a file with no real path opens nothing.
        if (url == null || "".equals(url))
            return;
        // A one-item list at position 0 reuses the same preview screen that the grid uses for
        // several images.
        List<PictureList> listP = new ArrayList<>();
        PictureList picBean = new PictureList();
        picBean.setPictureUrl(url);
        listP.add(picBean);
        Intent intent = new Intent(this, PreviewPicActivity.class);
        intent.putExtra("picList", (Serializable) listP);
        intent.putExtra("position", 0);
        startActivity(intent);
    }
    /**
     * 初始化列表
     */
    private void initList() {
        // A new adapter is set on each detail update, so the list always shows the latest
        // messages.
        rvMessageList.setLayoutManager(new LinearLayoutManager(this));
        rvMessageList.setAdapter(new MessageListAdapter(messageListBeans));
    }
    private class MessageListAdapter extends BaseQuickAdapter<EleContractDocMessageBean.MessageListBean, BaseViewHolder> {
        public MessageListAdapter(List<EleContractDocMessageBean.MessageListBean> data) {
            super(R.layout.item_message_list, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, EleContractDocMessageBean.MessageListBean item) {
            // These are the timeline connectors. The first row hides its top line and the last row
            // hides its bottom line; with three messages, row 0 hides the top, row 2 hides the
            // bottom and row 1 shows both, and a single row hides both.
            if (helper.getLayoutPosition() == 0) {
                helper.getView(R.id.line_top).setVisibility(View.INVISIBLE);
            } else {
                helper.getView(R.id.line_top).setVisibility(View.VISIBLE);
            }
            if (helper.getLayoutPosition() == messageListBeans.size() - 1) {
                helper.getView(R.id.line_bottom).setVisibility(View.INVISIBLE);
            } else {
                helper.getView(R.id.line_bottom).setVisibility(View.VISIBLE);
            }
            helper.setText(R.id.tv_title, item.getMsg());
            helper.setText(R.id.tv_time, item.getTime());
        }
    }
    /**
     * Shows or hides each attachment section from the sorted beans. The whole file block hides
     * when the list is null or empty, the R grid hides when no R file exists, and each side's row
     * hides when neither of its two types arrived.
     */
    private void initFileListBeans(List<EleContractDocMessageBean.FileListBean> fileListBeans) {
        if (fileListBeans == null || fileListBeans.size() <= 0) {
            findViewById(R.id.ll_file).setVisibility(View.GONE);
            return;
        } else {
            findViewById(R.id.ll_file).setVisibility(View.VISIBLE);
        }
        if (rfileListBeans.size() < 1) {
            findViewById(R.id.tv_other).setVisibility(View.GONE);
            findViewById(R.id.gv_other).setVisibility(View.GONE);
        } else {
            // The transparent selector removes the default press highlight on grid cells.
            gvOther.setSelector(new ColorDrawable(Color.TRANSPARENT));
            gvOther.setAdapter(new ImageAdapter());
            gvOther.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // Sends the whole picList with the tapped position, so the preview starts at
                    // that image and can page through all R images; the positions match because
                    // picList and the grid share order.
                    Intent intent = new Intent(EleContractDocMessageActivity.this, PreviewPicActivity.class);
                    intent.putExtra("picList", (Serializable) picList);
                    intent.putExtra("position", position);
                    startActivity(intent);
                }
            });

        }
        // P and S share the ll_jia row, and Z and F share the ll_yi rows; a row is shown when at
        // least one file of its pair exists.
        if (pFileListBean == null && sFileListBean == null) {
            findViewById(R.id.ll_jia).setVisibility(View.GONE);
        } else {
            findViewById(R.id.ll_jia).setVisibility(View.VISIBLE);
            // A load that fails shows image_error, and an exception while building a request is
            // caught and logged so the rest of the method still runs.
            try {
                if (pFileListBean != null) {
                    Glide.with(this).load(pFileListBean.getRealPath()).error(R.drawable.image_error).into((ImageView) findViewById(R.id.image_p));
                }
                Glide.with(this).load(sFileListBean.getRealPath()).error(R.drawable.image_error).into((ImageView) findViewById(R.id.image_s));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (zFileListBean == null && fFileListBean == null) {
            findViewById(R.id.ll_yi).setVisibility(View.GONE);
            findViewById(R.id.ll_yi_pic).setVisibility(View.GONE);
        } else {
            findViewById(R.id.ll_yi).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_yi_pic).setVisibility(View.VISIBLE);
            try {
                if (zFileListBean != null) {
                    Glide.with(this).load(zFileListBean.getRealPath()).error(R.drawable.image_error).into((ImageView) findViewById(R.id.image_z));
                }
                Glide.with(this).load(fFileListBean.getRealPath()).error(R.drawable.image_error).into((ImageView) findViewById(R.id.image_f));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Grid adapter over rfileListBeans; getItem returns null, so cells are identified only by
     * their position.
     */
    private class ImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return rfileListBeans.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is reused when given, and item_pic is inflated only for new cells. The
            // image is loaded every time, because a recycled cell may still show another
            // position's picture.
            if (convertView == null) {
                convertView = LayoutInflater.from(EleContractDocMessageActivity.this).inflate(R.layout.item_pic,
                        null);
            }
            ImageView imageView = (ImageView) convertView.findViewById(R.id.image);
            try {
                Glide.with(EleContractDocMessageActivity.this).load(rfileListBeans.get(position).getRealPath()).error(R.drawable.image_error).into(imageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return convertView;
        }
    }

    /**
     * 检查权限
     */
    private void checkDownload(){
        // download runs only from the granted callback; the service tag and the matching-data
        // instance identify this screen's storage request to the permission helper.
        getPermission(new PermissionGrantedCallback() {
            @Override
            public void permissionGranted() {
                download();
            }
        }, PermissionFunction.EleContractDocMessageActivity_EXTERNAL_STORAGE.getServiceTag(), ChatPermissionMatchingDataUtils.getInstance(),
                PermissionEnum.EXTERNAL_STORAGE);
    }
    /**
     * 下载pdf到本地
     */
    private void download() {
        // The download starts inside the encrypt callback of a key fetch for this contract, and
        // only when the last PDF response gave a non-empty path.
        new CheckAesInfoUtils() {
            @Override
            public void encrypt(String encrypt) {
                if(path != null && !path.isEmpty()){
                    if(loadingDialog.isShowing()){
                        loadingDialog.dismiss();
                    }
                    // The name comes from the current time in milliseconds, so each download gets
                    // a new file rather than replacing an earlier one.
                    String pdfName = System.currentTimeMillis() + ".pdf";
                    HttpUtils http = new HttpUtils();
                    // Both directories are created before the download so that the target folder
                    // exists when xUtils writes the file.
                    File destDir1 = new File(MyApplication.getContext().getExternalFilesDir("").getAbsolutePath(),"ihkdata");
                    if (!destDir1.exists())
                        destDir1.mkdirs();
                    File file = new File(MyApplication.getContext().getExternalFilesDir("").getAbsolutePath(),"ihkdata/file");
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    // 保存到本地的路径
                    http.download(path, file + "/" + pdfName, true, false, new RequestCallBack<File>() {
                        @Override
                        public void onSuccess(ResponseInfo<File> responseInfo) {
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                            ToastUtils.showLong("成功下载到" + responseInfo.result.getPath());
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                            ToastUtils.showLong(msg);
                        }

                        @Override
                        public void onLoading(long total, long current, boolean isUploading) {
                            super.onLoading(total, current, isUploading);
                        }
                    });
                }
            }
        }.fetch(contractId);
    }


}
