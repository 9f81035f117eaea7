/*
 * Renders one of three tabs of a new-house project detail, chosen by the type argument: an
 * overview text ("first"), an advantage text ("second"), or six facility rows ("third"), each with
 * an optional image. onCreateView inflates the layout, injects the annotated views, shows the
 * section for the type and calls renderView, which starts an asynchronous Glide image load and
 * fills in the texts. The two text tabs go through limitStringTo140, which cuts long text to three
 * lines behind a clickable expand label; that label swaps in the full text with a collapse label.
 * The resulting pixel heights (text or rows, plus the scaled image height and a 12 dp top padding)
 * are passed with the type to the OnTextHeight listener. setUserVisibleHint repeats that report
 * each time the tab becomes visible and, once an image height is known, fixes the image view's
 * size.
 */
package com.brarinor.znzf.mvvm.view.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.brarinor.znzf.R;
import com.brarinor.znzf.category.newHouseDetail.bean.NewHouseInfoBean;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.ScreenUtil;
import com.brarinor.znzf.utils.StringUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import me.goldze.mvvmhabit.utils.ImageUtils;

/**
 * The views below are only bound by ViewUtils.inject in onCreateView, so any method that touches
 * them needs the view to have been created first.
 */
public class HouseProjectInfoFragment extends Fragment {
    private static final String TAG = "HouseProjectInfoFragmen";

    @ViewInject(R.id.iv_house_overview)
    private ImageView iv_house_overview;

    @ViewInject(R.id.tv_advantage)
    private TextView tv_advantage;

    @ViewInject(R.id.tv_business)
    private TextView tv_business;

    @ViewInject(R.id.tv_school)
    private TextView tv_school;

    @ViewInject(R.id.tv_supermarket)
    private TextView tv_supermarket;

    @ViewInject(R.id.tv_bank)
    private TextView tv_bank;

    @ViewInject(R.id.tv_park)
    private TextView tv_park;

    @ViewInject(R.id.tv_hospital)
    private TextView tv_hospital;
    /**
     * Used only as the view that the third tab's height calculation is posted to.
     */
    @ViewInject(R.id.ll_top_info_root)
    private LinearLayout ll_top_info_root;
    /**
     * Comes from the "data" argument or from setNewHouseForDetail. When it is null, renderView
     * does nothing.
     */
    private NewHouseInfoBean.DataBean.NewHouseForDetailBean newHouseForDetail;
    private View mContentView;
    /**
     * Sum of the six facility rows' estimated heights, recomputed each time the third tab becomes
     * visible.
     */
    private int infoRootHeight;
    @ViewInject(R.id.tv_read_more)
    TextView tv_read_more;
    @ViewInject(R.id.ll_house_introduce_root)
    LinearLayout ll_house_introduce_root;
    @ViewInject(R.id.ll_tab2)
    LinearLayout ll_tab2;
    @ViewInject(R.id.ll_tab3)
    LinearLayout ll_tab3;
    /**
     * Collapsed (three-line) and expanded text heights for the first tab, taken from
     * measureTextViewHeight in limitStringTo140.
     */
    private int readMoreText1;
    private int readMoreText2;
    /**
     * The same collapsed and expanded pair for the second tab's advantage text.
     */
    private int advantageText1;
    private int advantageText2;
    /**
     * Expected to be "first", "second" or "third". Any other value shows no section and reports no
     * text height.
     */
    String type = "";
    /**
     * Both stay 0 until a Glide callback sets them, so heights reported before the image arrives
     * leave the image out.
     */
    private int imageHeight = 0;
    private int imageWidth = 0;

    /**
     * Ensures the image view's layout params are replaced only once, the first time
     * setUserVisibleHint sees a nonzero imageHeight.
     */
    private boolean setHeight = false;
    /**
     * True while the full text with the collapse label is shown. This makes setUserVisibleHint
     * report the expanded height rather than the collapsed one.
     */
    private boolean isShowRead = false;
    private boolean isShowAdvantage = false;

    /**
     * Added to every height passed to the listener.
     */
    private int paddingTop = DensityUtil.dip2px(12);

    OnTextHeight onTextHeight;

    public void setOnTextHeight(OnTextHeight onTextHeight) {
        this.onTextHeight = onTextHeight;
    }

    /**
     * Receives the pixel height this tab needs, together with the tab's type, so the receiver can
     * tell which of the three tabs is reporting.
     */
    public interface OnTextHeight {
        void onTextHeight(int height, String type);
    }

    /**
     * Both values travel in the arguments bundle, so the bean has to be Serializable. onCreate
     * reads them back.
     */
    public static HouseProjectInfoFragment newInstance(String type, NewHouseInfoBean.DataBean.NewHouseForDetailBean newHouseForDetail) {
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putSerializable("data", newHouseForDetail);
        HouseProjectInfoFragment fragment = new HouseProjectInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, type stays "" and the data stays null, so renderView returns at once.
        if (getArguments() != null) {
            type = getArguments().getString("type");
            newHouseForDetail = (NewHouseInfoBean.DataBean.NewHouseForDetailBean) getArguments().getSerializable("data");
        }


    }

    /**
     * Only stores the bean. renderView runs from onCreateView, so a new bean appears only when the
     * view is created again.
     */
    public void setNewHouseForDetail(NewHouseInfoBean.DataBean.NewHouseForDetailBean newHouseForDetail) {
        this.newHouseForDetail = newHouseForDetail;
    }

    public String getIndex() {
        return type;
    }

    boolean hasPic = false;

    /**
     * Fills the views from the bean. It must run after ViewUtils.inject, because it writes to the
     * injected views directly.
     */
    private void renderView() {
        if (newHouseForDetail == null) {
            return;
        }
        String imgUrl = "";
        // Each type needs its own image URL. If that URL is blank, imgUrl stays empty and the
        // image is hidden, while the tab's texts are still filled in.
        if (type.equals("first")) {
            if (!StringUtils.isTrimEmpty(newHouseForDetail.getProjectScaleImg())) {
                imgUrl = newHouseForDetail.getProjectScaleImg();
            }
        } else if (type.equals("second")) {
            if (!StringUtils.isTrimEmpty(newHouseForDetail.getProjectAdavertageImg())) {
                imgUrl = newHouseForDetail.getProjectAdavertageImg();
            }
        } else if (type.equals("third")) {
            if (!StringUtils.isTrimEmpty(this.newHouseForDetail.getProjectSupportingImg())) {
                imgUrl = this.newHouseForDetail.getProjectSupportingImg();
            }
        }
        // imgUrl is empty here when the tab's image URL is blank or type is none of the three
        // known values.
        if (!StringUtils.isTrimEmpty(imgUrl)) {
            // The image view is shown with a placeholder at once, and the callbacks below later
            // set the real bitmap and the size values.
            hasPic = true;
            iv_house_overview.setVisibility(View.VISIBLE);

            Glide.with(this.getActivity()).load(imgUrl)
                    .placeholder(R.drawable.icon_default_deal).error(R.drawable.icon_default_deal)
                    .into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {

                            Log.i("width", "resourceWidth:" + resource.getIntrinsicWidth() + "  ScreenWidth:" + ScreenUtil.getScreenWidth());
                            // Scales the image to the screen width minus 24 dp while keeping its
                            // aspect ratio. If a 1000x500 image meets a 1080 px screen and 24 dp
                            // comes to 72 px, then width = 1008 and height = 500 * 1008 / 1000 =
                            // 504.
                            imageHeight = resource.getIntrinsicHeight() * (ScreenUtil.getScreenWidth() - DensityUtil.dip2px(24))
                                    / resource.getIntrinsicWidth();
                            imageWidth = ScreenUtil.getScreenWidth() - DensityUtil.dip2px(24);

                            // Very wide images are redrawn at twice the display size. For example,
                            // a 3000 px wide image on a 1080 px screen passes 3000 > 2160 and
                            // becomes 2016x1008 in the example above.
                            if (resource.getIntrinsicWidth() > ScreenUtil.getScreenWidth() * 2) {
                                //压缩bitmap
                                Bitmap bitmap = Bitmap.createScaledBitmap(ImageUtils.drawableToBitmap(resource), imageWidth * 2,
                                        imageHeight * 2, false);
                                iv_house_overview.setImageBitmap(bitmap);
                            } else {
                                iv_house_overview.setImageDrawable(resource);
                            }

                            // Calling it again while the tab is visible applies the new image size
                            // to the view and reports a height that now includes the image.
                            if (getUserVisibleHint()) {
                                setUserVisibleHint(true);
                            }


                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            LogUtils.d(TAG, "图片加载失败 " + (e != null ? e.getMessage() : null));
                            super.onLoadFailed(e, errorDrawable);

                            // On failure the placeholder resource is shown at its own pixel
                            // height, with the full screen width, and that size goes into the
                            // height reports.
                            Bitmap bitmap = BitmapFactory.decodeResource(HouseProjectInfoFragment.this.getResources(),
                                    R.drawable.icon_default_deal);
                            imageHeight = bitmap.getHeight();
                            imageWidth = ScreenUtil.getScreenWidth();
                            iv_house_overview.setImageBitmap(bitmap);
                            if (getUserVisibleHint()) {
                                setUserVisibleHint(true);
                            }
                        }
                    });
        } else {
            // A hidden image adds no height. The height formulas also add imageHeight only when
            // the tab's image URL is non-empty.
            iv_house_overview.setVisibility(View.GONE);
        }

        // An empty overview is cleared and greyed. A non-empty one is laid out only on the first
        // tab, where it is visible.
        if (StringUtils.isTrimEmpty(newHouseForDetail.getPropertyOverview())) {
            tv_read_more.setText("");
            tv_read_more.setTextColor(Color.parseColor("#AAAAAA"));
        } else {
            if (type.equals("first")) {
                limitStringTo140(newHouseForDetail.getPropertyOverview(), tv_read_more, null);
            }
        }
        // The advantage text gets the dark colour whenever it is non-empty, but its content is set
        // only on the second tab.
        if (StringUtils.isTrimEmpty(newHouseForDetail.getProductAdvantage())) {
            tv_advantage.setText("");
            tv_advantage.setTextColor(Color.parseColor("#AAAAAA"));
        } else {
            if (type.equals("second")) {
                limitStringTo140(newHouseForDetail.getProductAdvantage(), tv_advantage, null);
            }
            tv_advantage.setTextColor(Color.parseColor("#222222"));
        }

        // All six facility fields are filled on every tab. checkEmpty turns blank values into a
        // dash placeholder.
        tv_business.setText(checkEmpty(newHouseForDetail.getStore()));
        tv_school.setText(checkEmpty(newHouseForDetail.getEducation()));
        tv_supermarket.setText(checkEmpty(newHouseForDetail.getSupermarket()));
        tv_bank.setText(checkEmpty(newHouseForDetail.getBank()));
        tv_park.setText(checkEmpty(newHouseForDetail.getPark()));
        tv_hospital.setText(checkEmpty(newHouseForDetail.getHospital()));
        if (type.equals("third")) {
            // measure(0, 0) passes unspecified specs, so this is the section's unconstrained
            // natural height. It gives a first estimate that setUserVisibleHint later replaces
            // with a line-count based sum.
            ll_tab3.measure(0, 0);
            LogUtils.d(TAG, "third:" + (ll_tab3.getMeasuredHeight()));
            if (onTextHeight != null) {
                // imageHeight here is whatever the image callbacks have set so far, which is 0
                // until one of them has run.
                onTextHeight.onTextHeight((ll_tab3.getMeasuredHeight() +
                        (!TextUtils.isEmpty(this.newHouseForDetail.getProjectSupportingImg()) ? imageHeight : 0)) + paddingTop, type);
            }

        }
    }

    /**
     * Null or whitespace-only input gives "- -". Otherwise newlines are removed, so "a\nb" becomes
     * "ab".
     */
    private String checkEmpty(String content) {
        return (content == null || content.trim().isEmpty()) ? "- -" : content.replace("\n", "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without a parent, so the layout's root params are not resolved
        // against the container.
        mContentView = inflater.inflate(R.layout.item_of_project_info, null);
        // Binds every @ViewInject field from the inflated view. This is why it comes before the
        // visibility changes and renderView.
        ViewUtils.inject(this, mContentView);
        // Only the section for this tab is made visible. The other sections keep the visibility
        // set in the layout.
        if (type.equals("first")) {
            ll_house_introduce_root.setVisibility(View.VISIBLE);
        } else if (type.equals("second")) {
            ll_tab2.setVisibility(View.VISIBLE);
        } else if (type.equals("third")) {
            ll_tab3.setVisibility(View.VISIBLE);
        }
        renderView();
        return mContentView;
    }

    // Index of the last character shown within maxLine lines, or -1 if the whole text fits
    public static int getLastCharIndexForLimitTextView(TextView tv,
                                                       String content, int width, int maxLine) {

        // Lays the text out with the TextView's own paint, so the line breaks match what the view
        // would draw at the given width.
        TextPaint textPaint = tv.getPaint();
        StaticLayout staticLayout = new StaticLayout(content, textPaint,
                width,
                Layout.Alignment.ALIGN_NORMAL, 1F, 0F, false);

        if (staticLayout.getLineCount() > maxLine) {
            // getLineStart(maxLine) is the first character of the line after the limit, so one
            // less is the last character that fits. For maxLine 3 and line starts 0, 20, 41, 60,
            // it returns 59.
            int lastCharIndex = staticLayout.getLineStart(maxLine);
            return lastCharIndex - 1;
        } else {
            return -1;
        }
    }

    // Returns the collapsed height (at most maxLine lines) and the expanded height including the collapse label
    public static int[] measureTextViewHeight(TextView tv,
                                              String tvContent, int maxWidth, int maxLine) {

        TextPaint textPaint = tv.getPaint();
        // Index 0 holds the collapsed height and index 1 holds the expanded height.
        int[] three_hight = new int[2];
        StaticLayout staticLayout = new StaticLayout(tvContent.trim(), textPaint,
                maxWidth,
                Layout.Alignment.ALIGN_NORMAL, 1F, 0F, false);
        if (staticLayout.getLineCount() > maxLine) {
            // Points at the last character of line maxLine. The collapsed height is measured from
            // the text up to (not including) that index.
            int tvEllipsisStartEndCharIndex = staticLayout.getLineStart(maxLine) - 1;

            String oneString = tvContent.substring(0,
                    tvEllipsisStartEndCharIndex);

            StaticLayout oneStaticLayout = new StaticLayout(oneString,
                    textPaint, maxWidth, Layout.Alignment.ALIGN_NORMAL, 1F, 0F, false);
            three_hight[0] = oneStaticLayout.getHeight();
        } else {

            // Text that already fits in maxLine lines has the same collapsed height as its full
            // layout.
            three_hight[0] = staticLayout.getHeight();
        }

        // The expanded height is measured with the collapse label appended, because that is how
        // the expanded text is shown.
        StaticLayout taillayout = new StaticLayout(tvContent.trim() + "收起", textPaint, maxWidth,
                Layout.Alignment.ALIGN_NORMAL, 1F, 0F, false);
        // Adds 5 px for each line of that layout. For example, a 4-line layout 200 px tall gives
        // 220.
        three_hight[1] = taillayout.getHeight() + taillayout.getLineCount() * 5;

        LogUtils.d(TAG, "three_hight:" + three_hight[0] + " h:" + three_hight[1] + ":" + staticLayout.getLineCount());


        return three_hight;
    }

    // Shows the text collapsed to three lines with an expand/collapse link and reports the resulting height
    public void limitStringTo140(final String finalSummerize, final TextView tv, View.OnClickListener on) {
        if (tv == null) {
            return;
        }
        // Before layout the view's width is 0, so the screen width minus 12 dp on each side is
        // used as the wrapping width instead.
        int mContentWidth = tv.getWidth();
        if (mContentWidth == 0) {
            mContentWidth = ScreenUtil.getScreenWidth() - DensityUtil.dip2px(12) * 2;
        }
        // check whether we need the ellipsis button
        int ellipsisStartIndex = getLastCharIndexForLimitTextView(tv,
                finalSummerize, mContentWidth, 3);
        // Text that fits in three lines and is at most 300 characters is shown as it is. Heights
        // are still measured so the listener gets the collapsed height, and the method returns
        // early.
        if (ellipsisStartIndex < 0 && finalSummerize.length() <= 300) {

            tv.setText(finalSummerize);

            int[] three_hight = measureTextViewHeight(tv, finalSummerize, mContentWidth,
                    3);
            iv_house_overview.measure(0, 0);
            // The full and collapsed heights are both kept, and isShowRead is reset, so later
            // visibility reports use the collapsed height.
            if (type.equals("first")) {
                readMoreText1 = three_hight[0];
                readMoreText2 = three_hight[1];
                if (onTextHeight != null) {
                    onTextHeight.onTextHeight(
                            readMoreText1 + (TextUtils.isEmpty(newHouseForDetail.getProjectScaleImg())
                                    ? 0 : imageHeight) + paddingTop, type);
                }
                isShowRead = false;
            } else if (type.equals("second")) {
                advantageText1 = three_hight[0];
                advantageText2 = three_hight[1];
                if (onTextHeight != null) {
                    onTextHeight.onTextHeight(
                            advantageText1 + (TextUtils.isEmpty(newHouseForDetail.getProjectAdavertageImg())
                                    ? 0 : imageHeight) + paddingTop, type);
                }
                isShowAdvantage = false;
            }
            return;
        }
        // Needed for the ClickableSpan below to receive taps.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        // The cut point is capped at 300 characters. A negative index, meaning the text fits in
        // three lines but is over 300 characters, is set to 300 as well.
        if (ellipsisStartIndex > 300 || ellipsisStartIndex < 0) {
            ellipsisStartIndex = 300;
        }
        String _temp_tail = "...";
        String tail = "全文";
        // The ellipsis plus expand label add up to 5 characters. The text is shortened by that
        // much so that the label fits where the cut text ended.
        int taillength = (_temp_tail + tail).length();
        String summerizeString;
        // If the cut falls on a newline, the text is kept up to that newline unshortened, since
        // the line break already leaves room for the label. For example, a cut at 150 gives 150
        // characters; otherwise 145 characters plus the label.
        if (finalSummerize.charAt(ellipsisStartIndex) == '\n') {
            summerizeString = finalSummerize.substring(0,
                    ellipsisStartIndex);
        } else
            summerizeString = ellipsisStartIndex > 12 ? finalSummerize
                    .substring(0, ellipsisStartIndex - taillength)
                    : null;

        // Records where the label starts, so the clickable span covers only the ellipsis and
        // label.
        int summerizelength = summerizeString.length();
        summerizeString = summerizeString + "...全文";
        final SpannableString mSpan = new SpannableString(summerizeString);
        // Clicking the label reports the expanded height and swaps the text for the full text with
        // a collapse label. The span's own click then restores this collapsed span.
        mSpan.setSpan(new ClickableSpan() {
                          @Override
                          public void updateDrawState(TextPaint ds) {
                              super.updateDrawState(ds);
                              // Draws the label in the app's red colour without an underline, so
                              // it stands apart from the body text.
                              ds.setColor(tv.getResources().getColor(R.color.red_main));
                              ds.setAntiAlias(true);
                              ds.setUnderlineText(false);
                          }

                          @Override
                          public void onClick(View widget) {
                              // The height is reported before the text is replaced, using the
                              // expanded value stored below in this method.
                              iv_house_overview.measure(0, 0);
                              if (onTextHeight != null) {
                                  if (type.equals("first")) {
                                      onTextHeight.onTextHeight(
                                              readMoreText2 + (TextUtils.isEmpty(newHouseForDetail.getProjectScaleImg())
                                                      ? 0 : imageHeight) + paddingTop, type);
                                      isShowRead = true;
                                  } else if (type.equals("second")) {
                                      LogUtils.i("advantageText2::" + advantageText2);
                                      onTextHeight.onTextHeight(
                                              advantageText2 + (TextUtils.isEmpty(newHouseForDetail.getProjectAdavertageImg())
                                                      ? 0 : imageHeight) + paddingTop, type);
                                      isShowAdvantage = true;
                                  }
                              }
                              String _temp_tail = "收起";

                              // The full original text plus the collapse label. The span below
                              // covers just the label, from finalSummerize.length() to the end.
                              String finalStr = finalSummerize + _temp_tail;
                              final SpannableString mSpan2 = new SpannableString(finalStr);
                              mSpan2.setSpan(new ClickableSpan() {
                                  @Override
                                  public void updateDrawState(TextPaint ds) {
                                      super.updateDrawState(ds);
                                      ds.setColor(tv.getResources().getColor(R.color.red_main));
                                      ds.setAntiAlias(true);
                                      ds.setUnderlineText(false);
                                  }

                                  @Override
                                  public void onClick(View widget) {
                                      iv_house_overview.measure(0, 0);
                                      // Collapsing reports the stored collapsed height again and
                                      // clears the expanded flag before putting the shortened span
                                      // back.
                                      if (type.equals("first")) {
                                          onTextHeight.onTextHeight(
                                                  readMoreText1 + (TextUtils.isEmpty(newHouseForDetail.getProjectScaleImg())
                                                          ? 0 : imageHeight) + paddingTop, type);
                                          isShowRead = false;
                                      } else if (type.equals("second")) {
                                          onTextHeight.onTextHeight(
                                                  advantageText1 + (TextUtils.isEmpty(newHouseForDetail.getProjectAdavertageImg())
                                                          ? 0 : imageHeight) + paddingTop, type);
                                          isShowAdvantage = false;
                                      }
                                      // Reuses the span built in the outer call, so expanding and
                                      // collapsing can repeat without recomputing the cut.
                                      tv.setText(mSpan);
                                  }
                              }, finalSummerize.length(), finalStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                              tv.setText(mSpan2);
                          }
                      }

                , summerizelength, mSpan.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The shortened text is shown first. The heights below are always measured from the full
        // text, so the expanded value is ready before any click.
        tv.setText(mSpan);
        if (onTextHeight != null) {
            // 计算此文字所需要的高度
            int[] three_hight = measureTextViewHeight(tv, finalSummerize, mContentWidth,
                    3);
            iv_house_overview.measure(0, 0);
            // Same bookkeeping as the early-return branch: store both heights, report the
            // collapsed one, and mark the text as collapsed.
            if (type.equals("first")) {
                readMoreText1 = three_hight[0];
                readMoreText2 = three_hight[1];
                onTextHeight.onTextHeight(
                        readMoreText1 + (TextUtils.isEmpty(newHouseForDetail.getProjectScaleImg())
                                ? 0 : imageHeight) + paddingTop, type);
                isShowRead = false;
            } else if (type.equals("second")) {
                advantageText1 = three_hight[0];
                advantageText2 = three_hight[1];
                onTextHeight.onTextHeight(
                        advantageText1 + (TextUtils.isEmpty(newHouseForDetail.getProjectAdavertageImg())
                                ? 0 : imageHeight) + paddingTop, type);
                isShowAdvantage = false;
            }
        }


    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Besides the framework's own calls, this is also called by the image callbacks once the
        // image size is known.
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.d(TAG, "setUserVisibleHint " + isVisibleToUser + "   " + type);

        // The first call after an image height is set fixes the image view to the scaled size.
        // Later calls leave the layout params alone.
        if (imageHeight != 0 && !setHeight) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageWidth, imageHeight);
            iv_house_overview.setLayoutParams(params);
            setHeight = true;
        }

        // Only a visible tab reports, so the listener hears from the tab the user is looking at.
        if (isVisibleToUser) {

            if (type.equals("first")) {
                iv_house_overview.measure(0, 0);
                // Reports the expanded height if the user had expanded the text; otherwise it
                // reports the collapsed height.
                if (isShowRead) {
                    onTextHeight.onTextHeight(readMoreText2 + (!TextUtils.isEmpty(newHouseForDetail.getProjectScaleImg()) ?
                            imageHeight : 0) + paddingTop, type);
                } else {
                    if (onTextHeight != null) {
                        // The collapsed report here adds 8 dp more than the one sent from
                        // limitStringTo140.
                        onTextHeight.onTextHeight(paddingTop + (!TextUtils.isEmpty(newHouseForDetail.getProjectScaleImg()) ?
                                imageHeight : 0) + DensityUtil.dip2px(8) + readMoreText1, type);
                    }
                }
            } else if (type.equals("second")) {
                iv_house_overview.measure(0, 0);
                if (isShowAdvantage) {
                    onTextHeight.onTextHeight(advantageText2 + (!TextUtils.isEmpty(newHouseForDetail.getProjectAdavertageImg()) ?
                            imageHeight : 0) + paddingTop, type);
                } else {
                    // Mirrors the first tab: the collapsed advantage height plus 8 dp, the image
                    // height if the URL is set, and the padding.
                    onTextHeight.onTextHeight(DensityUtil.dip2px(8) + advantageText1 +
                            (!TextUtils.isEmpty(newHouseForDetail.getProjectAdavertageImg()) ?
                                    imageHeight : 0) + paddingTop, type);
                }
            }


            if (type.equals("third")) {
                // Posting defers the sum until after this call returns, so the line counts are
                // read once the text views have had a chance to lay out their wrapped text.
                ll_top_info_root.post(new Runnable() {
                    @Override
                    public void run() {

                        // With unspecified specs each view measures its text unwrapped. The larger
                        // of the two heights is used as the height of one text line.
                        tv_business.measure(0, 0);
                        tv_school.measure(0, 0);
                        int oneLine = Math.max(tv_business.getMeasuredHeight(), tv_school.getMeasuredHeight());
                        LogUtils.d(TAG, "run: oneLine:" + oneLine);
                        // getLineCount reflects the wrapped text from the last layout, so a row
                        // whose text wraps counts more than one line.
                        int tv_business_line = tv_business.getLineCount();
                        int tv_school_line = tv_school.getLineCount();
                        int tv_supermarket_line = tv_supermarket.getLineCount();
                        int tv_bank_line = tv_bank.getLineCount();
                        int tv_park_line = tv_park.getLineCount();
                        int tv_hospital_line = tv_hospital.getLineCount();
                        LogUtils.d(TAG, "run: oneLine:" + oneLine + "  dip:" + DensityUtil.dip2px(8) + "  lineCount:" + tv_business_line + "," + tv_school_line + ","
                                + tv_supermarket_line + "," + tv_bank_line + "," + tv_park_line + "," + tv_hospital_line);
                        // Each of the six rows adds 8 dp, plus its lines times oneLine, plus 5 dp
                        // for each gap between lines. With oneLine 40, 8 dp = 24, 5 dp = 15 and
                        // line counts 1, 2, 1, 1, 1, 1, the sum is 6*24 + 7*40 + 15 = 439.
                        infoRootHeight = DensityUtil.dip2px(8) + tv_business_line * oneLine + ((tv_business_line - 1) * DensityUtil.dip2px(5)) +
                                DensityUtil.dip2px(8) + tv_school_line * oneLine + ((tv_school_line - 1) * DensityUtil.dip2px(5)) +
                                DensityUtil.dip2px(8) + tv_supermarket_line * oneLine + ((tv_supermarket_line - 1) * DensityUtil.dip2px(5)) +
                                DensityUtil.dip2px(8) + tv_bank_line * oneLine + ((tv_bank_line - 1) * DensityUtil.dip2px(5)) +
                                DensityUtil.dip2px(8) + tv_park_line * oneLine + ((tv_park_line - 1) * DensityUtil.dip2px(5)) +
                                DensityUtil.dip2px(8) + oneLine * tv_hospital_line + (tv_hospital_line - 1) * DensityUtil.dip2px(5);

                        LogUtils.d(TAG, "infoRootHeight " + infoRootHeight);


                        if (onTextHeight != null) {
                            // The reported height adds the image height only when the supporting
                            // image URL is non-empty, and the top padding is added in every case.
                            onTextHeight.onTextHeight(infoRootHeight + (!TextUtils.isEmpty(newHouseForDetail.getProjectSupportingImg()) ? imageHeight : 0) + paddingTop, type);
                        }

                    }
                });
            }

        }


    }


}
