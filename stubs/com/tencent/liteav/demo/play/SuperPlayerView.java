// Stand-in for the Tencent SuperPlayer UI kit (customised demo source; com.tencent.liteav.demo.play.SuperPlayerView):
// a plain player view with the kit's panels (controls, like, related houses, consult, writer) in window and
// full-screen mode. The LiteAV engine is not here, so it plays nothing: playWithModel shows that the video cannot
// be played, ends in PLAYSTATE_END and tells the play-end listener; switching the play mode tells the view callback.
package com.tencent.liteav.demo.play;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.liteav.demo.play.controller.SuperPlayerIds;
import com.tencent.liteav.demo.play.controller.TCControllerFullScreen;
import com.tencent.liteav.demo.play.controller.TCControllerWindow;
import com.tencent.liteav.demo.play.utils.TCDensityUtil;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * No call here sets PLAYSTATE_PLAYING, PLAYSTATE_PAUSE or PLAYSTATE_LOADING, so getPlayState only
 * ever returns PLAYSTATE_IDLE or PLAYSTATE_END. A mode change only swaps which controller and side
 * panel are visible, because there is no video surface to resize.
 */
public class SuperPlayerView extends FrameLayout {
    public static final int PLAYMODE_WINDOW = 1;
    public static final int PLAYMODE_FULLSCREEN = 2;
    public static final int PLAYMODE_FLOAT = 3;

    public static final int PLAYSTATE_IDLE = 0;
    public static final int PLAYSTATE_PLAYING = 1;
    public static final int PLAYSTATE_PAUSE = 2;
    public static final int PLAYSTATE_LOADING = 3;
    public static final int PLAYSTATE_END = 4;

    public interface OnSuperPlayerViewCallback {
        void onStartFullScreenPlay();

        void onStopFullScreenPlay();

        void onClickFloatCloseBtn();

        void onClickSmallReturnBtn();

        void onStartFloatWindowPlay();
    }

    /** Told when playback is over. */
    public interface OnPlayConstants {
        void onPlayEnd();
    }

    private TXCloudVideoView mTXCloudVideoView;
    private TextView mTvState;
    private TCControllerWindow mControllerWindow;
    private TCControllerFullScreen mControllerFullScreen;
    private LinearLayout mLayoutWindowSide;
    private LinearLayout mLayoutFullSide;
    private LinearLayout mLayoutWriter;
    private LinearLayout mLayoutLike;
    private LinearLayout mLayoutCorrelation;
    private LinearLayout mLayoutConsult;
    private LinearLayout mLlFullWriter;
    private LinearLayout mSuperplayerLlFullLike;
    private LinearLayout mSuperplayerLlcorrelation;
    private LinearLayout mSuperplayerLlfullconsult;
    private TextView mSuperplayerTvColl;

    private OnSuperPlayerViewCallback mPlayerViewCallback;
    private OnPlayConstants mOnPlayConstants;
    private SuperPlayerModel mCurrentModel;
    private int mType;
    private int mPlayMode = PLAYMODE_WINDOW;
    private int mPlayState = PLAYSTATE_IDLE;

    public SuperPlayerView(Context context) {
        this(context, null);
    }

    public SuperPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        int icon = TCDensityUtil.dp2px(context, 36);
        mTXCloudVideoView = new TXCloudVideoView(context);
        addView(mTXCloudVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mTvState = new TextView(context);
        mTvState.setTextColor(Color.WHITE);
        mTvState.setVisibility(GONE);
        addView(mTvState, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        mControllerWindow = new TCControllerWindow(context);
        mControllerWindow.setOnFullScreenClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPlayMode(PLAYMODE_FULLSCREEN);
            }
        });
        addView(mControllerWindow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mControllerFullScreen = new TCControllerFullScreen(context);
        mControllerFullScreen.setOnBackClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPlayMode(PLAYMODE_WINDOW);
            }
        });
        addView(mControllerFullScreen, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        // window mode: writer, like, related houses and consult down the right side
        mLayoutWindowSide = side(context);
        mLayoutWriter = panel(context, null);
        mLayoutLike = panel(context, null);
        mLayoutLike.addView(image(context, "superplayer_share", android.R.drawable.ic_menu_share), new LinearLayout.LayoutParams(icon, icon));
        mLayoutLike.addView(image(context, "iv_likes", android.R.drawable.btn_star_big_off), new LinearLayout.LayoutParams(icon, icon));
        mLayoutLike.addView(text(context, "superplayer_tv_likes", "0"));
        mLayoutCorrelation = panel(context, "superplayer_ll_correlation");
        mLayoutCorrelation.addView(text(context, null, "相关房源"));
        mLayoutConsult = panel(context, "superplayer_ll_consult");
        mLayoutConsult.addView(text(context, null, "咨询"));
        mLayoutWindowSide.addView(mLayoutWriter);
        mLayoutWindowSide.addView(mLayoutLike);
        mLayoutWindowSide.addView(mLayoutCorrelation);
        mLayoutWindowSide.addView(mLayoutConsult);
        addView(mLayoutWindowSide, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.BOTTOM));

        // full-screen mode: the same panels plus the collect count
        mLayoutFullSide = side(context);
        mLlFullWriter = panel(context, null);
        mSuperplayerLlFullLike = panel(context, null);
        mSuperplayerLlFullLike.addView(image(context, "superplayer_full_likes_false", android.R.drawable.btn_star_big_off), new LinearLayout.LayoutParams(icon, icon));
        mSuperplayerLlFullLike.addView(text(context, "superplayer_full_tv_likes", "0"));
        mSuperplayerLlcorrelation = panel(context, "superplayer_ll_full_correlation");
        mSuperplayerLlcorrelation.addView(text(context, null, "相关房源"));
        mSuperplayerLlfullconsult = panel(context, "superplayer_ll_full_consult");
        mSuperplayerLlfullconsult.addView(text(context, null, "咨询"));
        mSuperplayerTvColl = text(context, null, "");
        mLayoutFullSide.addView(mLlFullWriter);
        mLayoutFullSide.addView(mSuperplayerLlFullLike);
        mLayoutFullSide.addView(mSuperplayerLlcorrelation);
        mLayoutFullSide.addView(mSuperplayerLlfullconsult);
        mLayoutFullSide.addView(mSuperplayerTvColl);
        addView(mLayoutFullSide, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.BOTTOM));

        showMode();
    }

    private static LinearLayout side(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        return layout;
    }

    private static LinearLayout panel(Context context, String idName) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        if (idName != null) {
            layout.setId(SuperPlayerIds.id(context, idName));
        }
        return layout;
    }

    private static ImageView image(Context context, String idName, int res) {
        ImageView view = new ImageView(context);
        view.setId(SuperPlayerIds.id(context, idName));
        view.setImageResource(res);
        return view;
    }

    private static TextView text(Context context, String idName, String text) {
        TextView view = new TextView(context);
        if (idName != null) {
            view.setId(SuperPlayerIds.id(context, idName));
        }
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        return view;
    }

    private void showMode() {
        boolean full = mPlayMode == PLAYMODE_FULLSCREEN;
        mControllerWindow.setVisibility(full ? GONE : VISIBLE);
        mLayoutWindowSide.setVisibility(full ? GONE : VISIBLE);
        mControllerFullScreen.setVisibility(full ? VISIBLE : GONE);
        mLayoutFullSide.setVisibility(full ? VISIBLE : GONE);
    }

    // ---- playback ----

    public void playWithModel(SuperPlayerModel model) {
        // The kit starts a player for model.url at this point. This stub instead moves straight to
        // PLAYSTATE_END and calls onPlayEnd synchronously, before playWithModel returns. A null
        // model is accepted and shows the no-address text.
        mCurrentModel = model;
        String title = model == null ? "" : model.title;
        mControllerWindow.setTitle(title);
        mControllerFullScreen.setTitle(title);
        mTvState.setText(model == null || TextUtils.isEmpty(model.url) ? "没有视频地址" : "视频无法播放");
        mTvState.setVisibility(VISIBLE);
        mPlayState = PLAYSTATE_END;
        if (mOnPlayConstants != null) {
            mOnPlayConstants.onPlayEnd();
        }
    }

    /**
     * This clears only the model, the state label and the state. There is no player to stop or
     * release here, whereas the kit's reset stops playback.
     */
    public void resetPlayer() {
        mCurrentModel = null;
        mTvState.setVisibility(GONE);
        mPlayState = PLAYSTATE_IDLE;
    }

    public void onPause() {
        // Nothing here sets PLAYSTATE_PLAYING, so this method and onResume never change the state.
        // No player is paused or resumed, as the kit would do.
        if (mPlayState == PLAYSTATE_PLAYING) {
            mPlayState = PLAYSTATE_PAUSE;
        }
    }

    public void onResume() {
        if (mPlayState == PLAYSTATE_PAUSE) {
            mPlayState = PLAYSTATE_PLAYING;
        }
    }

    public void onDestroy() {
        resetPlayer();
    }

    public int getPlayState() {
        return mPlayState;
    }

    /** 1 window, 2 full screen, 3 float (shown as window). */
    public void requestPlayMode(int playMode) {
        if (playMode == mPlayMode) {
            return;
        }
        int oldMode = mPlayMode;
        mPlayMode = playMode;
        showMode();
        if (mPlayerViewCallback == null) {
            return;
        }
        if (playMode == PLAYMODE_FULLSCREEN) {
            mPlayerViewCallback.onStartFullScreenPlay();
        } else {
            if (oldMode == PLAYMODE_FULLSCREEN) {
                mPlayerViewCallback.onStopFullScreenPlay();
            }
            if (playMode == PLAYMODE_FLOAT) {
                mPlayerViewCallback.onStartFloatWindowPlay();
            }
        }
    }

    // ---- setters ----

    public void setPlayerViewCallback(OnSuperPlayerViewCallback callback) {
        mPlayerViewCallback = callback;
    }

    public void setOnPlayConstants(OnPlayConstants onPlayConstants) {
        mOnPlayConstants = onPlayConstants;
    }

    public void setmType(int type) {
        mType = type;
    }

    public int getmType() {
        return mType;
    }

    public void isHasConsult(boolean hasConsult) {
        mLayoutConsult.setVisibility(hasConsult ? VISIBLE : GONE);
        mSuperplayerLlfullconsult.setVisibility(hasConsult ? VISIBLE : GONE);
    }

    public void isHasHouse(boolean hasHouse) {
        mLayoutCorrelation.setVisibility(hasHouse ? VISIBLE : GONE);
        mSuperplayerLlcorrelation.setVisibility(hasHouse ? VISIBLE : GONE);
    }

    // ---- getters ----

    public TCControllerWindow getmControllerWindow() {
        return mControllerWindow;
    }

    public TCControllerFullScreen getmControllerFullScreen() {
        return mControllerFullScreen;
    }

    public ViewGroup getmLayoutConsult() {
        return mLayoutConsult;
    }

    public ViewGroup getmLayoutCorrelation() {
        return mLayoutCorrelation;
    }

    public ViewGroup getmLayoutLike() {
        return mLayoutLike;
    }

    public ViewGroup getmLayoutWriter() {
        return mLayoutWriter;
    }

    public ViewGroup getmLlFullWriter() {
        return mLlFullWriter;
    }

    public ViewGroup getmSuperplayerLlFullLike() {
        return mSuperplayerLlFullLike;
    }

    public ViewGroup getmSuperplayerLlcorrelation() {
        return mSuperplayerLlcorrelation;
    }

    public ViewGroup getmSuperplayerLlfullconsult() {
        return mSuperplayerLlfullconsult;
    }

    public TextView getmSuperplayerTvColl() {
        return mSuperplayerTvColl;
    }

    public TXCloudVideoView getmTXCloudVideoView() {
        return mTXCloudVideoView;
    }
}
