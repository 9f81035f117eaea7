/*
 * Shows a section of tappable tags that are fetched from a server endpoint chosen by listing type.
 * fetch sets the icon and title, clears and hides the current tags, then sends a GET whose
 * callback parses the JSON into a bean class chosen by the same type. setTagView then hands the
 * list to an AutoTagManager bound to layout_tag. A tapped tag's bean is passed to the
 * OnItemListener. fetchSeq makes sure only the newest request's response reaches the view.
 */
package com.brarinor.znzf.module;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.WebViewActivity;
import com.brarinor.znzf.bean.Constant;
import com.brarinor.znzf.bean.EsfTagBean;
import com.brarinor.znzf.bean.HotHouseBean;
import com.brarinor.znzf.bean.HotTagBean;
import com.brarinor.znzf.bean.NewTagBean;
import com.brarinor.znzf.bean.ShopHotTagBean;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.view.autoTag.AutoTagItemClickListener;
import com.brarinor.znzf.view.autoTag.AutoTagManager;
import com.brarinor.znzf.view.autoTag.AutoTagStyle;
import com.brarinor.znzf.view.autoTag.AutoTagTextAdapter;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class HotTagModule extends RelativeLayout {
    private Context context;
    @ViewInject(R.id.layout_root)
    private View layout_root;
    @ViewInject(R.id.text)
    private TextView tv_title;
    @ViewInject(R.id.layout_tag)
    private RelativeLayout layout_tag;
    @ViewInject(R.id.iv_icon)
    private ImageView iv_icon;

    private HttpUtils httpUtils = new HttpUtils();
    private Gson gson = new Gson();
    private OnItemListener onItemListener;
    /**
     * Bumped on each fetch and captured per request; e.g. fetch A takes 1 and fetch B takes 2, so
     * when A answers late 1 != 2 and its result is dropped.
     */
    private int fetchSeq;

    private  AutoTagManager autoTagManager;
    public HotTagModule(Context context) {
        this(context, null);
    }

    public HotTagModule(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public HotTagModule(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        View contentView = View.inflate(context, R.layout.layout_search_engines_hot, null);
        ViewUtils.inject(this, contentView);
        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        addView(contentView, rp);
        initTagManager();
    }
/**
 * Tags get a gray rounded outline and 10dp horizontal and 5dp vertical padding. Both adapters
 * treat HotHouseBean specially and cast anything else to HotTagBean, so other bean types would
 * throw ClassCastException.
 */
private void initTagManager(){
    AutoTagStyle autoTagStyle = new AutoTagStyle();
    autoTagStyle.setTextViewBackgroundResource(R.drawable.shape_stroke_gray_round);
    autoTagStyle.setTextPaddingLeft(DensityUtil.dip2px(10));
    autoTagStyle.setTextPaddingRight(DensityUtil.dip2px(10));
    autoTagStyle.setTextPaddingTop(DensityUtil.dip2px(5));
    autoTagStyle.setTextPaddingBottom(DensityUtil.dip2px(5));

    autoTagManager = new AutoTagManager<>(context)
            .setAutoTagItemClickListener(new AutoTagItemClickListener() {
                @Override
                public void onItemClick(Object bean) {
                    if (onItemListener!=null){
                        // Passing a HotHouseBean to OnItemClick compiles only because HotHouseBean
                        // is a HotTagBean subtype; the separate check just picks the cast.
                        if (bean instanceof HotHouseBean){
                            onItemListener.OnItemClick((HotHouseBean) bean);
                        }else {
                            onItemListener.OnItemClick((HotTagBean) bean);
                        }

                    }
                }
            }).setAutoTagTextAdapter(new AutoTagTextAdapter() {
                @Override
                public String getShowText(Object bean) {
                    if (bean instanceof HotHouseBean){
                        return ((HotHouseBean)bean).getRecommendTitle();
                    }
                    return ((HotTagBean)bean).getCodeValue();
                }
            })
            .setAutoTagStyle(autoTagStyle)
            .setTagList(null)
            .bind(layout_tag);
}


    /**
     * Both null and empty lists hide the whole section, and the manager is rebuilt if it is
     * missing before the list is handed over.
     */
    private void setTagView(final List<? extends HotTagBean> list){
        layout_root.setVisibility(list != null && list.size() != 0 ? VISIBLE : GONE);

        if (autoTagManager==null)
            initTagManager();
        autoTagManager.setTagList(list);
    }

    public void fetch(Constant.types types){
        // Only NEW gets the building icon and its own title; every other type shares the search
        // icon and title.
        iv_icon.setImageResource(types.equals(Constant.types.NEW)?R.drawable.icon_hot_buidling:R.drawable.icon_hot_search);
        tv_title.setText(types.equals(Constant.types.NEW)?"热门项目":"热门搜索");
        // The ESF endpoint is the default, so SECOND and any type not named in the switch below
        // use it.
        String url = IP.getEsfHotTagsList;
        switch (types){
            case SHOP_SALE:
            case SHOP_RENT:
                url = IP.getShopHotTagsList;
                break;
            case OFFICE_RENT:
            case OFFICE_SALE:
                url = IP.getOfficeHotTagsList;
                break;
            case RENT:
                url = IP.getZufangHotTagsList;
                break;
            case NEW:
                url = IP.getHotHouseListAndTags;
                break;
        }

        url = WebViewActivity.urlparam(url);
        LogUtils.i(url);
        // Clearing first means a failed request, a result other than 10000, or a parse error
        // leaves the section hidden instead of showing old tags.
        setTagView(null);
        final int seq = ++fetchSeq;
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (seq != fetchSeq) return;
                String json = responseInfo.result;
                LogUtils.i(json);
                try {

                    switch (types){
                        case NEW:
                            NewTagBean newTagBean = gson.fromJson(responseInfo.result, NewTagBean.class);
                            if (newTagBean != null && newTagBean.getResult() == 10000) {
                                // getData is null-checked, but the hot-house list itself is
                                // assumed non-null before size is read.
                                if (newTagBean.getData() != null && newTagBean.getData().getNewHotHouse().size()>0) {
                                    setTagView(newTagBean.getData().getNewHotHouse());
                                }
                            }
                            break;
                        case SECOND:
                        case RENT:
                            EsfTagBean esfHotTagBean = gson.fromJson(responseInfo.result, EsfTagBean.class);
                            if (esfHotTagBean != null && esfHotTagBean.getResult() == 10000) {
                                setTagView(esfHotTagBean.getData());
                            }
                            break;
                        case SHOP_RENT:
                        case SHOP_SALE:
                        case OFFICE_RENT:
                        case OFFICE_SALE:
                        // The default branch sends every type not handled above through the
                        // shop/office bean.
                        default:
                            ShopHotTagBean shopHotTagBean = gson.fromJson(responseInfo.result, ShopHotTagBean.class);
                            if (shopHotTagBean != null && shopHotTagBean.getResult() == 10000) {
                                if (shopHotTagBean.getData() != null) {
                                    // Sale types take the SALE list; every other type reaching
                                    // here, including rent types, takes RENT.
                                    if (types.equals(Constant.types.SHOP_SALE)||types.equals(Constant.types.OFFICE_SALE))
                                        setTagView(shopHotTagBean.getData().getSALE());
                                    else {
                                        setTagView(shopHotTagBean.getData().getRENT());
                                    }
                                }
                            }
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                LogUtils.i(msg);
            }
        });
    }

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }


    /**
     * Listeners get HotHouseBean items through this same HotTagBean-typed method, so they must
     * check the runtime type themselves if they need it.
     */
    public interface OnItemListener {
        void OnItemClick(HotTagBean hotTagBean);
    }

}
