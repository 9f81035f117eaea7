/*
 * Lets the user search for a place by name through Baidu's suggestion search, limited to the city
 * saved in preferences, and lists the matches with the query highlighted. Tapping a match stores
 * its name and coordinates locally, sends it to the server as a customer destination, and opens
 * MapNavigatorActivity with the origin coordinates this screen received plus the chosen point. An
 * empty query shows the search history kept by SearchDao under the tag "NEARBYMAPSEARCH" as stack
 * labels; tapping a label refills the box and searches again. poiInfoList backs the adapter and is
 * shared by the result listener, getHistory and onBack. content holds the last submitted query and
 * drives the highlighting. The activity's own loading dialog is opened in fetch and closed when a
 * suggestion result arrives.
 */
package com.brarinor.znzf.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionResult.SuggestionInfo;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.SearchHistoryBean;
import com.brarinor.znzf.category.entry.bean.CustomerDestinationBean;
import com.brarinor.znzf.dao.SearchDao;
import com.brarinor.znzf.mvvm.http.HttpResultCallBack;
import com.brarinor.znzf.mvvm.http.RetrofitClient;
import com.brarinor.znzf.mvvm.model.bean.BaseZT;
import com.brarinor.znzf.mvvm.service.ApiService;
import com.brarinor.znzf.mvvm.view.widget.stacklabelview.StackLabel;
import com.brarinor.znzf.mvvm.view.widget.stacklabelview.interfaces.OnBindView;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.JumpUtils;
import com.brarinor.znzf.utils.KeyBoardUtils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.view.ProgressDialog;
import com.brarinor.znzf.view.RefreshListView_Style2;
import com.brarinor.znzf.view.SortListView.ClearEditText;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.utils.RxUtils;

/**
 * Implements OnBindView<String> so the activity itself binds each history label created by the
 * StackLabel.
 */
public class NearByMapSearchActivity extends StatusBarActivity implements OnBindView<String> {

    @ViewInject(R.id.edt_search)
    private ClearEditText editText;
    @ViewInject(R.id.listView)
    private RefreshListView_Style2 refreshListView;
    /**
     * Created in initHistory at the end of initView; getHistory dereferences it without a null
     * check, so it must run after that point.
     */
    private SearchDao dao;
    private ResultAdapter mAdapter;
    /**
     * Set only on Enter or on a label tap, not while typing, so highlighting in the adapter uses
     * the last submitted query rather than the live text.
     */
    private String content = "";
    @ViewInject(R.id.rv)
    RecyclerView mRecyclerView;
    @ViewInject(R.id.rl_results)
    RelativeLayout rl_results;
    private String plateName = "";
    /**
     * Backing list of the adapter; it is refilled from suggestion results and cleared by
     * getHistory and onBack.
     */
    List<SuggestionInfo> poiInfoList = new ArrayList<>();
    SuggestionSearch mSuggestionSearch;
    /**
     * Default to 0.0 when the launching intent carries no such extras, and are forwarded unchanged
     * to the navigation screen.
     */
    private Double targetLng = 0.0, targetLat = 0.0;
    @ViewInject(R.id.layout_empty)
    private RelativeLayout layout_empty;
    //搜索历史
    @ViewInject(R.id.ll_history)
    LinearLayout ll_history;
    /**
     * The instance injected here is replaced in initView and getHistory by the view with id
     * sl_search_history; only that view receives the labels.
     */
    @ViewInject(R.id.tv_check_hot_list)
    StackLabel<String> sl_search_history;
    @ViewInject(R.id.ll_hots)
    LinearLayout ll_hots;
    @ViewInject(R.id.sc)
    ScrollView sc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_residential_search);
        ViewUtils.inject(this);
        // The RecyclerView shows the results, so the layout's refresh list view is hidden.
        mRecyclerView.setHasFixedSize(true);
        refreshListView.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
        mSuggestionSearch = SuggestionSearch.newInstance();
        // The listener is registered before any request can be made; the search object is released
        // in onDestroy.
        mSuggestionSearch.setOnGetSuggestionResultListener(OnGetSuggestionListener);
        // May be null if the extra is absent; it is only passed through to MapNavigatorActivity.
        plateName = getIntent().getStringExtra("plateName");
        targetLng = getIntent().getDoubleExtra("targetLng", 0.0);
        targetLat = getIntent().getDoubleExtra("targetLat", 0.0);
        initView();
    }

    OnGetSuggestionResultListener OnGetSuggestionListener = new OnGetSuggestionResultListener() {
        @Override
        public void onGetSuggestionResult(SuggestionResult suggestionResult) {
            // Runs for every callback, including a null result, so the dialog opened in fetch
            // never stays open after a response.
            close_dialog(NearByMapSearchActivity.this);
            // A missing result hides the result panel but leaves the history scroll view as it
            // was.
            if (suggestionResult == null || suggestionResult.getAllSuggestions() == null) {
                rl_results.setVisibility(View.GONE);
                return;
            }
            // Here the list holds at least one entry, so layout_empty always ends up hidden and
            // the history scroll view is swapped for the results.
            if (suggestionResult.getAllSuggestions() != null && suggestionResult.getAllSuggestions().size() > 0) {
                poiInfoList.clear();
                poiInfoList.addAll(suggestionResult.getAllSuggestions());
                sc.setVisibility(View.GONE);
                rl_results.setVisibility(View.VISIBLE);
                layout_empty.setVisibility(poiInfoList.size() > 0 ? View.GONE : View.VISIBLE);
                mAdapter.notifyDataSetChanged();
            } else {
                poiInfoList.clear();
                sc.setVisibility(View.VISIBLE);
                rl_results.setVisibility(View.GONE);
                mAdapter.notifyDataSetChanged();
            }
        }
    };


    @Override
    public void onBindViewItem(View view, String label, int i) {
        //绑定搜索历史标签
        TextView textView  = (TextView) view.findViewById(R.id.tv_lab);
        // The label text is captured, so a tap puts it in the box, makes it the submitted query
        // and runs the same search as pressing Enter.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = label;
                editText.setText(s);
                content = editText.getText().toString();
                search(rl_results.getVisibility() != View.VISIBLE);
            }
        });
        textView.setText(label);
    }

    private void initView() {
        ll_hots.setVisibility(View.GONE);
        // Rebinds the field to the real label container and sets the item layout before labels are
        // added in getHistory.
        sl_search_history = (StackLabel) findViewById(R.id.sl_search_history);
        sl_search_history.setLayoutResource(R.layout.item_search_lab);
        sl_search_history.setOnBindView(this);
        editText.setHint("输入公司写字楼/地标名");
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(editText.getText().toString().trim())) {
                    rl_results.setVisibility(View.GONE);
                }
            }
        });
        editText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Only ACTION_DOWN is handled, so one Enter press triggers one search rather than
                // one for down and one for up.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {//回车时搜索
                    closeKeyBord();
                    content = editText.getText().toString();
                    search(rl_results.getVisibility() != View.VISIBLE);
                }
                // Returning false lets the key event continue to the view's default handling.
                return false;

            }
        });
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new ResultAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setmItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // The tag is the SuggestionInfo set in onBindViewHolder for this row.
                SuggestionInfo info = (SuggestionInfo) view.getTag();
                // A city or district suggestion has no point to navigate to.
                if (info == null || info.getPt() == null) {
                    return;
                }
                Intent intent = new Intent(NearByMapSearchActivity.this, MapNavigatorActivity.class);
                intent.putExtra("targetLat", targetLat);
                intent.putExtra("targetLng", targetLng);
                intent.putExtra("endLng", info.getPt().longitude);
                intent.putExtra("endLat", info.getPt().latitude);
                intent.putExtra("address", info.getAddress());
                intent.putExtra("name", info.getKey());
                intent.putExtra("plateName", plateName);
                // The chosen place's name and coordinates are kept in shared preferences as
                // strings.
                SharedPreferencesUtil.saveString("UserTongQinLoc", info.getKey());
                SharedPreferencesUtil.saveString("UserTongQinLat", String.valueOf(info.getPt().latitude));
                SharedPreferencesUtil.saveString("UserTongQinLng", String.valueOf(info.getPt().longitude));
                // The server save runs asynchronously; the navigation screen is started at once
                // without waiting for its outcome.
                savaUserAddress(info.getKey(), info.getAddress(), info.getPt().latitude, info.getPt().longitude, info.getCity());
                startActivity(intent);
            }
        });
        initHistory();
    }

    /**
     * 保存目的地
     */
    private void savaUserAddress(String name, String address, double latitude, double longitude, String city) {
        // The destination bean is wrapped in BaseZT as its reqVO before being sent.
        BaseZT<CustomerDestinationBean> baseZT = new BaseZT<>();
        CustomerDestinationBean customerDestinationBean = new CustomerDestinationBean();
        // The same stored USERID fills three id fields of the bean.
        customerDestinationBean.setBlendId(SharedPreferencesUtil.getString(this, "USERID"));
        customerDestinationBean.setClienteleUserId(SharedPreferencesUtil.getString(this, "USERID"));
        customerDestinationBean.setUsersId(SharedPreferencesUtil.getString(this, "USERID"));
        customerDestinationBean.setClienteleUserName(SharedPreferencesUtil.getString(this, "USERCODE"));
        customerDestinationBean.setDestination(name);
        customerDestinationBean.setLocation(address);
        customerDestinationBean.setLatitude(latitude);
        customerDestinationBean.setLongitude(longitude);
        customerDestinationBean.setCityName(city);
        baseZT.setReqVO(customerDestinationBean);
        // The request targets IP.ZT_URL and runs through the RxUtils scheduler and exception
        // transformers. AppUtils' loading dialog is shown on subscribe and closed in both
        // callbacks, separately from this activity's own loadingDialog.
        RetrofitClient.getInstance().setBaseUrl(IP.ZT_URL).create(ApiService.class)
                .saveCustomerDestinationTable(baseZT)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        AppUtils.loadingDialog_show(NearByMapSearchActivity.this);
                    }
                })
                .subscribe(new HttpResultCallBack() {
                    @Override
                    public void onResponse(Object json, int id) {
                        AppUtils.close_dialog(NearByMapSearchActivity.this);
                        ToastUtils.showShort("地址保存成功");
                    }

                    @Override
                    public void onErr(String errorMsg, int id) {
                        AppUtils.close_dialog(NearByMapSearchActivity.this);
                        ToastUtils.showShort("地址保存失败:" + errorMsg);
                    }

                });
    }

    private enum WHAT {
        refresh, more
    }

    /**
     * An empty query reloads the history; any other query goes to fetch, which records it and asks
     * for suggestions.
     */
    private void search(boolean reload) {
        if (content.isEmpty()) {
            getHistory();
        } else {
            fetch();
        }
    }

    /**
     * 初始化搜索历史
     */
    private void initHistory() {
        dao = new SearchDao(this);
        getHistory();
    }

    /**
     * 获取搜索历史
     */
    private void getHistory() {
        // Clearing the results here means returning to history also empties the result list.
        poiInfoList.clear();
        // History entries are read by the same tag that fetch writes and delHistory deletes.
        List<SearchHistoryBean> GetHouseSearchHistory = dao.GetSearchHouseAllHistory1("NEARBYMAPSEARCH");
        ArrayList<String> historys = new ArrayList<>();
        if (GetHouseSearchHistory != null) {
            for (SearchHistoryBean bean : GetHouseSearchHistory
                 ) {
                historys.add(bean.getHistroyText());
            }
            // Any exception while filling the labels is swallowed, leaving the label view as it
            // was.
            try {
                sl_search_history = (StackLabel) findViewById(R.id.sl_search_history);
                sl_search_history.setLayoutResource(R.layout.item_search_lab);
                sl_search_history.setLabels(historys);
            } catch (Exception e){
            }
        }

        mAdapter.notifyDataSetChanged();
        // The history block is hidden when the DAO returns null or no entries, for example right
        // after delHistory.
        ll_history.setVisibility(GetHouseSearchHistory == null || GetHouseSearchHistory.isEmpty() ? View.GONE : View.VISIBLE);
        layout_empty.setVisibility(View.GONE);
    }

    /**
     * Click handlers wired by the xUtils annotation for the delete icon, the cancel text and the
     * hot-list entry.
     */
    @OnClick({R.id.iv_delete, R.id.text_cancel,R.id.tv_check_hot_list})
    private void onclick(View v) {
        switch (v.getId()) {
            case R.id.iv_delete:
                showDialog();
                break;
            case R.id.text_cancel:
                // The keyboard is closed before finishing so it does not stay on screen over the
                // previous activity.
                KeyBoardUtils.closeKeybord(editText, this);
                KeyBoardUtils.hintKeyBoard(this);
                finish();
                break;
            case R.id.tv_check_hot_list:
                JumpUtils.jumpToRankingList(this, 3);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        KeyBoardUtils.closeKeybord(editText, this);
        KeyBoardUtils.hintKeyBoard(this);
        finish();
    }


    /**
     * The first call clears any shown results; only when the list is already empty does it hide
     * the keyboard and close the screen.
     */
    private void onBack() {
        if (poiInfoList.size() > 0) {
            poiInfoList.clear();
            mAdapter.notifyDataSetChanged();
            rl_results.setVisibility(View.GONE);
        } else {
            closeKeyBord();
            finish();
        }
    }

    /**
     * 关闭软键盘
     */
    private void closeKeyBord() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Uses the decor view's window token so the keyboard is hidden whichever view has
            // focus.
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    private void fetch() {
        // Checks the raw text, so whitespace-only input passes and is recorded and searched.
        if (TextUtils.isEmpty(editText.getText().toString())) {
            return;
        }
        // The query is stored in history with the current CityID before the request is made, even
        // if no suggestions come back.
        dao.insertHouseSearch2DB(content, "NEARBYMAPSEARCH", SharedPreferencesUtil.getString(NearByMapSearchActivity.this, "CityID"));
        loadingDialog_show(NearByMapSearchActivity.this);
        // The city name is trimmed and every "市" removed, so a stored " 杭州市 " is sent as "杭州"; the
        // keyword is the box's current text.
        mSuggestionSearch.requestSuggestion(new SuggestionSearchOption().city(SharedPreferencesUtil.getString(this, "city").trim().replace("市","")).keyword(editText.getText().toString()));

    }

    private void showDialog() {
        final AlertDialog dlg = new AlertDialog.Builder(this, R.style.lode_dialog_30).create();
        // The custom layout is installed on the dialog window only after show(), which replaces
        // the default AlertDialog content.
        dlg.show();
        Window window = dlg.getWindow();
        View view = View.inflate(this, R.layout.dialog_truefalse, null);
        TextView tv_title = (TextView) view.findViewById(R.id.textview_msg);
        tv_title.setTextSize(16);
        tv_title.setText("是否清除所有的搜索记录?");
        window.setGravity(Gravity.CENTER);
        window.setContentView(view);

        TextView tv_submit = (TextView) window.findViewById(R.id.textview_confirm);
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming deletes the history and reloads it, which hides the history block.
                delHistory();
                dlg.dismiss();
            }
        });
        TextView tv_cancel = (TextView) window.findViewById(R.id.textview_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.cancel();
            }
        });
        tv_submit.setTextSize(16);
        tv_cancel.setTextSize(16);
    }

    private void delHistory() {
        if (dao != null) {
            // The null check guards against being called before initHistory has created the DAO.
            dao.deleteSearchHistory("NEARBYMAPSEARCH");
        }
        getHistory();
    }

    /**
     * At most one loading dialog exists at a time; it is null whenever none is showing.
     */
    private Dialog loadingDialog;

    public void loadingDialog_show(Context mContext) {
        // A second call while a dialog is open does nothing, so repeated searches do not stack
        // dialogs.
        if (loadingDialog == null) {
            ProgressDialog pd = new ProgressDialog();
            loadingDialog = pd.reateLoadingDialogs(mContext, "加载中…");
            loadingDialog.show();
        }
    }

    public void close_dialog(Context mContext) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            // Resetting to null lets the next loadingDialog_show create a fresh dialog.
            loadingDialog = null;
        }
    }

    class ResultAdapter extends RecyclerView.Adapter<ResultAdapter.MyViewHolder> {

        private OnItemClickListener mItemClickListener;

        public void setmItemClickListener(OnItemClickListener mItemClickListener) {
            this.mItemClickListener = mItemClickListener;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_search_item, parent, false));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // The click is forwarded with the row view; the receiver reads the SuggestionInfo from
            // the tag set below.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(v);
                    }
                }
            });
            // The name is marked up with getText and rendered with Html.fromHtml, so matches of
            // the query appear in red.
            holder.text_estateName.setText(Html.fromHtml(getText(poiInfoList.get(position).getKey(), content)));
            // The row's tag, a "-", then the address with its own dashes removed, all run through
            // the same highlighting.
            holder.text_address.setText(Html.fromHtml(getText(poiInfoList.get(position).getTag() + "-" + poiInfoList.get(position).getAddress().replace("-",""), content)));
            holder.itemView.setTag(poiInfoList.get(position));
        }


        @Override
        public int getItemCount() {
            return poiInfoList.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView text_estateName, text_address;

            public MyViewHolder(View itemView) {
                super(itemView);
                text_estateName = itemView.findViewById(R.id.text_estateName);
                text_address = itemView.findViewById(R.id.text_address);
            }
        }

        /**
         * String.replace wraps every case-sensitive occurrence: with text "Central Park Tower" and
         * content "Park" it returns "Central <font color=#e82837>Park</font> Tower".
         */
        private String getText(String text, String content) {
            if (text.contains(content)) {
                return text.replace(content, "<font color=" + "#e82837" + ">" + content + "</font>");
            } else {
                return text;
            }
        }
    }


    /**
     * Receives the clicked row view; the data for that row is its tag.
     */
    public interface OnItemClickListener {
        void onItemClick(View view);
    }


    @Override
    protected void onDestroy() {
        // The suggestion search is released before the activity is torn down.
        mSuggestionSearch.destroy();
        super.onDestroy();
    }
}
