/*
 * Runs a property search screen: every change to the search box either loads history (empty text)
 * or fetches suggestions (non-empty text), next to hot-tag and history modules. The entry intent's
 * "type" and "property" extras set the starting listing type, the hint and the selector labels.
 * With no "type" extra at creation, the screen acts as the home entry and lets the user pick any
 * type from a drop-down. The field type is the state every module reads: fetch sets it and reloads
 * tags and history, and search uses it for suggestions. Clicks on suggestions, history or tags
 * refill the box or start a list or detail screen whose extras mirror the type.
 */
package com.brarinor.znzf.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.zhouwei.library.CustomPopWindow;
import com.example.zhouwei.library.CustomPopWindow.PopupWindowBuilder;
import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.Constant.types;
import com.brarinor.znzf.bean.HotHouseBean;
import com.brarinor.znzf.bean.HotTagBean;
import com.brarinor.znzf.bean.SearchEnginesListBean;
import com.brarinor.znzf.bean.SearchHistoryBean;
import com.brarinor.znzf.category.newHouseDetail.activity.NewHouseDetailActivity;
import com.brarinor.znzf.module.HotTagModule;
import com.brarinor.znzf.module.SearchEnginesModule;
import com.brarinor.znzf.module.SearchHistoryModule;
import com.brarinor.znzf.utils.JumpUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.view.KeyboardConstraintLayout;
import com.brarinor.znzf.view.SortListView.ClearEditText;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.Arrays;
import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

import static com.brarinor.znzf.bean.Constant.Officerrs;
import static com.brarinor.znzf.bean.Constant.ShopArrs;
import static com.brarinor.znzf.bean.Constant.descriptionArrs;
import static com.brarinor.znzf.bean.Constant.typeArrs;

//搜索
public class SearchEnginesActivity extends StatusBarActivity {
    /**
     * The injected views are bound by ViewUtils.inject in onCreate, so no code may touch them
     * before that call.
     */
    @ViewInject(R.id.tv_selected_type)
    private TextView tv_selected_type;
    @ViewInject(R.id.edt_search)
    private ClearEditText edt_search;
    @ViewInject(R.id.hotTagModule)
    private HotTagModule hotTagModule;
    @ViewInject(R.id.searchEnginesModule)
    private SearchEnginesModule searchEnginesModule;
    @ViewInject(R.id.searchHistoryModule)
    private SearchHistoryModule searchHistoryModule;
    @ViewInject(R.id.kc_root)
    private KeyboardConstraintLayout kc_root;
    @ViewInject(R.id.layout_search_engines)
    private View layout_search_engines;

    /**
     * Written by the keyboard listener; while it is true, each text change also refreshes the
     * clear icon.
     */
    private boolean keyboardShowing = false;
    /**
     * Entries of the type drop-down: typeArrs by default, replaced with ShopArrs or Officerrs when
     * a sales screen is opened with a "type" extra.
     */
    private List<String> types_2 = Arrays.asList(typeArrs);
    private CustomPopWindow mCustomPopWindow;  //更多菜单
    private Context context = this;
    /**
     * Stays null when the intent carried no "type" extra; the popup then keeps full labels and
     * updates the hint on each pick.
     */
    private String typeStr; //入口类型
    /**
     * Current listing type shared by hot tags, history and suggestions; starts as SECOND until
     * initIntent or fetch changes it.
     */
    private types type = types.SECOND;
    /**
     * Last text given to search, so a type change in the popup can rerun the same query.
     */
    private String keyword = "";
    /**
     * Decided once in onCreate: false when launched with a "type" extra, true otherwise; later
     * intents keep it.
     */
    private boolean isHome = true;//是否是首页进入

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_engines);
        // Injection must come before initIntent, which writes to tv_selected_type and edt_search,
        // and initView ends with fetch using the type initIntent chose.
        ViewUtils.inject(this);
        initIntent(getIntent(), true);
        initView();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Passing false keeps isHome from the first launch; fetch then reloads tags and history
        // for the new type.
        initIntent(intent, false);
        fetch(type);
    }

    private void initIntent(Intent intent, boolean isCreate) {
        // An intent without extras changes nothing, so type keeps its previous value (SECOND on
        // first launch).
        if (intent.getExtras() != null) {
            if (intent.hasExtra("type")) {
                typeStr = intent.getStringExtra("type");
                String hint = "";
                // Only the first intent can switch to non-home mode, so a screen opened as home
                // keeps its full-name labels on later intents.
                if (isCreate)
                    isHome = false;
                // Shown on the home entry and hidden otherwise; the two sales cases below make it
                // visible again with a shorter label.
                tv_selected_type.setVisibility(isHome ? View.VISIBLE : View.GONE);
                // Example: "STORE_SALES" with a "type" extra gives SHOP_SALE, label "出售",
                // drop-down ShopArrs and hint descriptionArrs[3]. A string matching no case leaves
                // type unchanged and sets an empty hint.
                switch (typeStr) {
                    case "STORE_SALES":
                        type = types.SHOP_SALE;
                        if (!isHome) {
                            tv_selected_type.setText("出售");
                            tv_selected_type.setVisibility(View.VISIBLE);
                            types_2 = Arrays.asList(ShopArrs);
                        } else {
                            tv_selected_type.setText("商铺出售");
                            types_2 = Arrays.asList(typeArrs);
                        }
                        hint = descriptionArrs[3];
                        break;
                    case "OFFICE_SALES":
                        type = types.OFFICE_SALE;
                        if (!isHome) {
                            tv_selected_type.setText("出售");
                            tv_selected_type.setVisibility(View.VISIBLE);
                            types_2 = Arrays.asList(Officerrs);
                        } else {
                            tv_selected_type.setText("写字楼出售");
                            types_2 = Arrays.asList(typeArrs);
                        }
                        hint = descriptionArrs[5];
                        break;
                    case "RENT_PROPERTY_TYPE":
                        type = types.RENT;
                        hint = descriptionArrs[1];
                        break;
                    case "NEW_PROPERTY_TYPE":
                        type = types.NEW;
                        hint = descriptionArrs[0];
                        break;
                    case "SECOND_PROPERTY_TYPE":
                        type = types.SECOND;
                        hint = descriptionArrs[1];
                        break;
                }
                edt_search.setHint(hint);
                // A "property" of "出租" switches to the rent variant. Any typeStr containing
                // "STORE_" becomes SHOP_RENT, and every other typeStr becomes OFFICE_RENT. The
                // label is the bare "出租" unless the screen is the home entry.
                if (intent.hasExtra("property")) {
                    String property = intent.getStringExtra("property");
                    if (property.equals("出租")) {
                        tv_selected_type.setText(property);
                        if (typeStr.contains("STORE_")) {
                            type = types.SHOP_RENT;
                            if (isHome)
                                tv_selected_type.setText("商铺出租");
                        } else {
                            type = types.OFFICE_RENT;
                            if (isHome)
                                tv_selected_type.setText("写字楼出租");
                        }
                    }
                }
            } else {
                if (isCreate)
                    isHome = true;
            }
        }
    }

    @Override
    protected void onRestart() {
        // Each time the activity comes back from the stopped state, the cursor goes to the end and
        // the keyboard is forced open.
        if (edt_search != null)
            ShowKeyboard(edt_search);
        super.onRestart();
    }

    public void ShowKeyboard(EditText editText) {
        editText.setSelection(editText.getText().length());
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard state, so it shows the keyboard only if it is
        // currently hidden.
        imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
    }

    private void initView() {
        edt_search.setAutoClear(false);
        // On every keyboard show or hide, the clear icon is shown only if the box holds text.
        kc_root.setKeyboardListener(edt_search,
                new KeyboardConstraintLayout.KeyboardListener() {
                    @Override
                    public void onKeyboardVisibility(boolean isVisible) {
                        keyboardShowing = isVisible;
                        edt_search.showClearImg(!edt_search.getText().toString().isEmpty());
                    }
                });
        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // This local shadows the field; search copies it into the field.
                String keyword = charSequence.toString();
                LogUtils.d(keyword);
                // Runs on every keystroke, so each character cancels the previous suggestion
                // request and starts a new one.
                search(keyword);
                //软键盘显示的时候调整
                if (keyboardShowing)
                    edt_search.showClearImg(!keyword.isEmpty());
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });


        edt_search.setOnKeyListener(new View.OnKeyListener() {//输入完后按键盘上的搜索键
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter only hides the keyboard; returning false leaves the key to the EditText's
                // own handling, and this runs for both key-down and key-up events.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {//回车时关闭键盘
                    closeKeyBord();
                }
                return false;
            }
        });

        searchEnginesModule.setOnItemListener(new SearchEnginesModule.OnItemListener() {
            @Override
            public void OnItemClick(types type, SearchEnginesListBean bean) {
                // The clicked suggestion is stored in history for its type before navigating.
                searchHistoryModule.insertDb(type, bean);
                Intent intent = new Intent();
                String type2 = "";
                // For new houses, only a real house entry (id not -1 and type "HOUSEINFO") opens
                // the detail screen, with the id as a string (42 becomes "42"); anything else
                // opens the new-house list.
                if (type.equals(types.NEW)) {//点击进入新房搜索详情
                    if (bean.getId() != -1 && bean.getType().equals("HOUSEINFO")) {
                        intent.setClass(context, NewHouseDetailActivity.class);
                        intent.putExtra("houseId", bean.getId() + "");
                    } else {
                        intent.setClass(context, NewHouseActivity.class);
                        type2 = "NEW_PROPERTY_TYPE";
                    }
                } else {
                    // Shop and office types, sale or rent, collapse to the two sales strings; the
                    // rent or sale side travels separately as "defaultProperty".
                    intent.setClass(context, HouseListActivity.class);
                    if (type.equals(types.SECOND))//点击进入二手房搜索详情
                        type2 = "SECOND_PROPERTY_TYPE";
                    else if (type.equals(types.RENT))//点击进入租房搜索详情
                        type2 = "RENT_PROPERTY_TYPE";
                    else if (type.equals(types.SHOP_SALE) || type.equals(types.SHOP_RENT))//点击进入商铺办公搜索详情
                        type2 = "STORE_SALES";
                    else if (type.equals(types.OFFICE_SALE) || type.equals(types.OFFICE_RENT)) //点击进入商铺办公搜索详情
                        type2 = "OFFICE_SALES";
                }

                // Only store and office screens get "defaultProperty", taken from the clicked
                // item's type.
                if (type2.equals("STORE_SALES") || type2.equals("OFFICE_SALES"))
                    switch (type) {
                        case SHOP_SALE:
                        case OFFICE_SALE: {
                            intent.putExtra("defaultProperty", "出售");
                            break;
                        }
                        case SHOP_RENT:
                        case OFFICE_RENT: {
                            intent.putExtra("defaultProperty", "出租");
                            break;
                        }
                    }
                // On the detail path type2 is still "", so the "type" extra is an empty string
                // there.
                intent.putExtra("type", type2);
                // An id of -1 marks a free-text suggestion, sent as a keyword; any other id is
                // sent with its type, name and the whole bean.
                if (bean.getId() == -1) {
                    intent.putExtra("keyword", bean.getName());
                } else {
                    intent.putExtra("defaultId", bean.getId());
                    intent.putExtra("defaultType", bean.getType());
                    intent.putExtra("defaultName", bean.getName());
                    intent.putExtra("param", bean);
                }
                context.startActivity(intent);
            }
        });
        searchHistoryModule.setOnItemListener(new SearchHistoryModule.OnItemListener() {//点击历史重新搜索
            @Override
            public void OnItemClick(SearchHistoryBean bean) {
                // setText fires onTextChanged, so choosing a history entry reruns search with that
                // text; the selection then puts the cursor at the end.
                edt_search.setText(bean.getHistroyText());
                edt_search.setSelection(edt_search.getText().length());
            }
        });

        hotTagModule.setOnItemListener(new HotTagModule.OnItemListener() {
            @Override
            public void OnItemClick(HotTagBean bean) {
                // A HotHouseBean tag jumps straight to the house detail page, with its id passed
                // as a string.
                if (bean instanceof HotHouseBean) {//点击进入楼盘详情
                    JumpUtils.jumpToNewHouseDetail(context, ((HotHouseBean) bean).getHouseInfoId() + "");
                } else {
                    // The contains checks run in order NEW, RENT, STORE, OFFICE, then SECOND by
                    // default, so a codeType holding both "RENT" and "STORE" opens the rent list.
                    if (bean.getCodeType().contains("NEW")) {//点击进入新房页面
                        Intent intent = new Intent(context, NewHouseActivity.class);
                        intent.putExtra("type", "NEW_PROPERTY_TYPE");
                        intent.putExtra("keyword", "");
                        intent.putExtra("defaultTag", bean.getCodeValue());
                        context.startActivity(intent);
                    } else {
                        String type2;
                        if (bean.getCodeType().contains("RENT"))//点击进入租房页面
                            type2 = "RENT_PROPERTY_TYPE";
                        else if (bean.getCodeType().contains("STORE"))//点击进入商铺页面
                            type2 = "STORE_SALES";
                        else if (bean.getCodeType().contains("OFFICE"))//点击进入写字楼页面
                            type2 = "OFFICE_SALES";
                        else
                            type2 = "SECOND_PROPERTY_TYPE";//点击进入二手房页面
                        Intent intent = new Intent(context, HouseListActivity.class);
                        intent.putExtra("type", type2);
                        intent.putExtra("keyword", "");
                        intent.putExtra("defaultTag", bean.getCodeValue());
                        // "defaultProperty" here comes from the screen's current type field, not
                        // from the tag, so a store tag clicked while the type is SECOND gets none.
                        if (type2.equals("STORE_SALES") || type2.equals("OFFICE_SALES"))
                            switch (type) {
                                case SHOP_SALE:
                                case OFFICE_SALE: {
                                    intent.putExtra("defaultProperty", "出售");
                                    break;
                                }
                                case SHOP_RENT:
                                case OFFICE_RENT: {
                                    intent.putExtra("defaultProperty", "出租");
                                    break;
                                }
                            }
                        context.startActivity(intent);
                    }
                }
            }
        });
        // First load of hot tags and history for the type chosen in initIntent.
        fetch(type);
    }

    private void showPopBottom(View v) {
        // The menu is inflated and filled again on each tap, so it always reflects the current
        // types_2.
        final View more = View.inflate(this, R.layout.layout_search_menu, null);
        handleListView(more);
        mCustomPopWindow = new PopupWindowBuilder(this)
                .setView(more)
                .setFocusable(true)
                .setOutsideTouchable(true)
                .create();
        // The popup drops below the selector, shifted 30 pixels to the right.
        mCustomPopWindow.showAsDropDown(v, 30, 0);
    }

    private void handleListView(View more) {
        final RecyclerView recyclerView = (RecyclerView) more.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter uses whatever list types_2 points to when the popup is built.
        SuperAdapter<String> sa = new SuperAdapter<String>(this, types_2, R.layout.item_left_text) {
            @Override
            public void onBind(SuperViewHolder holder, int viewType, final int layoutPosition, final String item) {
                // With a "type" extra, shop and office prefixes are removed so only the sale or
                // rent part shows; for example "商铺出租" becomes "出租".
                holder.setText(R.id.tv_content, (typeStr != null && !isHome) ? item.replace("商铺", "").replace("写字楼", "") : item);
                holder.setOnClickListener(R.id.tv_content, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tv_selected_type.setText((typeStr != null && !isHome) ? item.replace("商铺", "").replace("写字楼", "") : item);
                        mCustomPopWindow.dissmiss();//关闭popwindow
                        // Without a "type" extra, the hint is descriptionArrs at the row position,
                        // so the rows must line up with descriptionArrs entries.
                        if (typeStr == null)
                            edt_search.setHint(descriptionArrs[layoutPosition]);
                        // getByKey gets the unstripped label; fetch switches type and reloads tags
                        // and history, then search reruns the current keyword under that type.
                        fetch(types.getByKey(item));
                        search(keyword);
                    }
                });
            }
        };
        recyclerView.setAdapter(sa);
    }

    private void fetch(types type) {
        // Set first so getHistory here and later suggestion fetches use the new type.
        this.type = type;
        hotTagModule.fetch(type);
        getHistory(this.type);
    }

    @OnClick({R.id.text_cancel, R.id.tv_selected_type})
    private void onClick(View view) {
        // Bound by the @OnClick annotation during ViewUtils.inject: cancel closes the screen, and
        // the type label opens the drop-down.
        switch (view.getId()) {
            case R.id.text_cancel:
                finish();
                break;
            case R.id.tv_selected_type:
                showPopBottom(view);
                break;
        }
    }

    //搜索
    private void search(String keyword) {
        LogUtils.d(keyword);
        this.keyword = keyword;
        // Any pending suggestion request is cancelled before the next one starts, on every call.
        cancelRequest();
        // Empty text shows the tags-and-history layout and hides suggestions; non-empty text does
        // the reverse.
        layout_search_engines.setVisibility(keyword.isEmpty() ? View.VISIBLE : View.GONE);
        searchEnginesModule.setVisibility(keyword.isEmpty() ? View.GONE : View.VISIBLE);
        if (keyword.isEmpty()) {
            getHistory(type);
        } else {
            fetchSearch(keyword);
        }

    }

    //获取搜索历史
    private void getHistory(types type) {
        searchHistoryModule.fetch(type);
    }

    private void cancelRequest() {
        if (searchEnginesModule != null)
            searchEnginesModule.cancelRequest();
    }

    //关闭键盘
    private void closeKeyBord() {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The decor view's window token lets this close the keyboard no matter which view has
            // focus.
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    //搜索栏数据
    private void fetchSearch(String keyword) {
        searchEnginesModule.fetch(type, keyword);
    }

    @Override
    public void finish() {
        super.finish();
        // Hides the keyboard after super.finish on every way the screen is closed through finish.
        closeKeyBord();
    }
}
