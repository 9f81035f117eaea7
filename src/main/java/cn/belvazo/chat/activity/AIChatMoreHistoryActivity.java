/*
 * Search screen over a two-page ViewPager: page 0 is a history list fragment built from the search
 * text, and page 1 is a detail fragment built from an optional target bean. Both start methods
 * pass the text and the target as Intent extras, which config reads before the pages are created.
 * Clearing the box, the IME search action and the clear button act on the pages through the
 * IChatHistoryPage interface. gotoDetail stores the chosen bean in selectBean and switches to page
 * 1, whose onPageSelected callback hands that bean on. Cancel and back go from page 1 to page 0
 * before closing the screen.
 */
package cn.belvazo.chat.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.belvazo.chat.R;
import cn.belvazo.chat.category.search.bean.ChatHistoryCountBean;
import cn.belvazo.chat.fragment.AIChatMoreHistoryDetailFragment;
import cn.belvazo.chat.fragment.AIChatMoreHistoryFragment;
import cn.belvazo.chat.interfaces.IChatHistoryPage;

import java.io.Serializable;

/**
 * ai聊天更多历史记录界面
 */
public class AIChatMoreHistoryActivity extends FragmentActivity {

    /**
     * Seeded from the Intent, then overwritten on every text change of the search box.
     */
    private String searchText;
    /**
     * Bean passed in at launch; when it is set, onResume opens its detail page once the main
     * thread goes idle.
     */
    private ChatHistoryCountBean target;
    private EditText etSearch;
    private ImageView iv_clear_content;
    private ViewPager viewpager;
    private TextView tv_search_key;
    /**
     * Indexes 0 and 1 match ViewPager positions; each element is cast to Fragment for the adapter.
     */
    private IChatHistoryPage[] fragments;
    /**
     * Bean last passed to gotoDetail, handed to whichever page gets selected; it stays null until
     * gotoDetail runs.
     */
    private ChatHistoryCountBean selectBean;

    /**
     * Only the first varargs string is used; no target extra is set here, so onResume opens no
     * detail page.
     */
    public static void startInstance(Activity activity, String... searchText) {
        Intent intent = new Intent(activity, AIChatMoreHistoryActivity.class);
        if (searchText != null && searchText.length > 0) {
            intent.putExtra("searchText", searchText[0]);
        }
        activity.startActivity(intent);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a Context that is not an Activity.
     */
    public static void startInstance(Context context, ChatHistoryCountBean target, String... searchText) {
        Intent intent = new Intent(context, AIChatMoreHistoryActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("target", target);
        if (searchText != null && searchText.length > 0) {
            intent.putExtra("searchText", searchText[0]);
        }
        context.startActivity(intent);
    }

    private void config() {
        Intent intent = getIntent();
        if (intent != null) {
            searchText = intent.getStringExtra("searchText");
            // An extra that is missing or not a ChatHistoryCountBean leaves target null.
            Serializable target = intent.getSerializableExtra("target");
            if (target instanceof ChatHistoryCountBean) {
                this.target = (ChatHistoryCountBean) target;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ihk_chat_activity_ai_chat_more_history);
        // config must run before initViewPager, since both fragments are created from searchText
        // and target.
        config();

        etSearch = (EditText) findViewById(R.id.et_search);
        iv_clear_content = (ImageView) findViewById(R.id.iv_clear_content);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        tv_search_key = (TextView) findViewById(R.id.tv_search_key);

        findViewById(R.id.tv_cancel).setOnClickListener(this::onClick);
        findViewById(R.id.iv_clear_content).setOnClickListener(this::onClick);

        initEditText();
        initViewPager();
        // Focus is taken away while the preset text is set and restored afterwards, and the
        // keyboard is then hidden, so a prefilled query does not pop the keyboard up.
        if (!TextUtils.isEmpty(searchText)) {
            etSearch.clearFocus();
            etSearch.setFocusable(false);
            etSearch.setText(searchText);
            etSearch.setFocusable(true);
            etSearch.setFocusableInTouchMode(true);
            closeKeyBord();//隐藏软键盘
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The idle handler runs once pending main-thread work is done, so the pager and adapter
        // are ready before the page switch; returning false removes it after one run. It is added
        // on every onResume, so with a target set, each return to this screen reopens the detail
        // page.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {//主线程空闲时跳转到详情
                if (target != null) {
                    Fragment fragment = (Fragment) fragments[1];
                    fragment.getChildFragmentManager().beginTransaction().attach(fragment);

                    gotoDetail(target);
                }
                return false;
            }
        });
    }

    /**
     * 初始化view pager
     */
    private void initViewPager() {
        fragments = new IChatHistoryPage[2];
        fragments[0] = AIChatMoreHistoryFragment.newInstance(searchText);
        fragments[1] = AIChatMoreHistoryDetailFragment.newInstance(target);
        // A limit of 2 keeps both pages alive, so neither fragment is torn down when swiping
        // between them.
        viewpager.setOffscreenPageLimit(2);
        viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return (Fragment) fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }
        });
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The chat name label shows only on the detail page.
                tv_search_key.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
                // The page receives selectBean, which is still null if gotoDetail has not run yet.
                fragments[position].onPageSelected(selectBean);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 初始化编辑框
     */
    private void initEditText() {
        etSearch.setFocusable(true);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                searchText = s.toString();
                // The clear button is shown only while the box has text.
                if (TextUtils.isEmpty(searchText)) {
                    iv_clear_content.setVisibility(View.GONE);
                } else {
                    iv_clear_content.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    // Emptying the box clears only the page currently shown, by passing null as
                    // its data.
                    fragments[viewpager.getCurrentItem()].setListData(null);
                }
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action starts a search, and only for non-empty text;
                // returning false keeps the editor's default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchText = v.getText().toString();
                    if (!TextUtils.isEmpty(searchText)) {
                        fragments[viewpager.getCurrentItem()].search(searchText);
                    }
                }
                return false;
            }
        });

        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter only hides the keyboard; returning false leaves the key to the EditText's
                // own handling.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    closeKeyBord();
                }
                return false;
            }
        });

        etSearch.clearFocus();
        etSearch.setFocusable(true);
        etSearch.setFocusableInTouchMode(true);
    }

    /**
     * 隐藏键盘
     */
    private void closeKeyBord() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }


    /**
     * 跳转详情
     */
    public void gotoDetail(ChatHistoryCountBean bean) {
        // Nothing happens before initViewPager has created the pager; bean must be non-null, since
        // its chat name is read.
        if (viewpager != null) {
            selectBean = bean;
            tv_search_key.setText(bean.getChatName());
            viewpager.setCurrentItem(1);
        }
    }

    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
            // Cancel on the detail page goes back to the list; on the list it closes the screen.
            if (viewpager.getCurrentItem() == 1) {
                viewpager.setCurrentItem(0);
            } else {
                finish();
            }
        } else if (v.getId() == R.id.iv_clear_content) {
            etSearch.setText(null);
            // Every page drops its keyword, not only the one on screen.
            for (IChatHistoryPage fragment : fragments) {
                fragment.clearSearchKeyword();
            }
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back on the detail page is consumed on key release and returns to the list; otherwise
        // the default back handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && viewpager.getCurrentItem() == 1) {
            viewpager.setCurrentItem(0);
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

}
