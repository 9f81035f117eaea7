/*
 * Manages one video control (MyMeida_Control) and its MyMeida_player, moving the control between
 * an inline list item, a small bottom-right "mini" window inside big_view, and full screen inside
 * big_view. setView(View,int,String) or setMiniView builds a fresh player and control and attaches
 * the four listeners created in the constructor. The flags isAdded, isMini, isFullScreen and
 * scrolling are shared between those callbacks and the scroll-driven miniView and
 * removeView(int,int). The video size captured in onPrepared is reused on every screen switch to
 * fit the video inside either the screen or the item. addIcon must follow setView or setMiniView,
 * because small_SurfaceView is null until then.
 */
package com.brarinor.znzf.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brarinor.znzf.R;
import com.brarinor.znzf.view.MyMeida_Control;
import com.brarinor.znzf.view.MyMeida_player;
import com.brarinor.znzf.view.TitleMenu;

public class MeidaPlayUtils {
    /**
     * Current control view; it is replaced on each setView or setMiniView and set to null by
     * removeView, so every public method except addIcon checks it for null first.
     */
    public MyMeida_Control small_SurfaceView;
    /**
     * Container the control was taken from when entering full screen; the non-mini exit path adds
     * the control back to it.
     */
    public RelativeLayout small_parent;
    /**
     * Root container that holds the control in full screen and in mini mode, and also holds the
     * replay button.
     */
    public RelativeLayout big_view;
    /**
     * False only while full screen is active; set back to true on exiting full screen, on
     * completion in full screen, and in XiangQing.
     */
    public boolean scrolling = true;
    /**
     * True once a control is attached by setView or setMiniView and false after removeView; it
     * gates the scroll-driven mini switch and removal.
     */
    public boolean isAdded = false;
    private MyMeida_player player;
    private Activity myActivity;
    /**
     * Size of the item container measured in setView; its ratio decides whether the inline video
     * is fitted to width or to height.
     */
    private int viewHeight, viewWidth;
    public boolean isFullScreen = false;
    private RelativeLayout view_tmp;
    private RelativeLayout.LayoutParams params;
    /**
     * width and height are the video size from onPrepared and stay 0 until then, which skips
     * resizing; hight is the fixed inline height from a dimension resource; fWidth and fHeight are
     * the screen width and the item height scaled to that width.
     */
    private int width, height, hight, fWidth, fHeight;
    /**
     * Index of the item hosting the current video, compared against the visible range passed to
     * miniView and removeView.
     */
    private int position = 0;
    private boolean isMini = false;
    /**
     * When false, full-screen change callbacks from the control are ignored completely.
     */
    private boolean canChangeScreen = true;

    public MeidaPlayUtils(Activity activity, RelativeLayout view) {
        this.big_view = view;
        this.myActivity = activity;

        params = set_rLayoutParams();
        hight = myActivity.getResources().getDimensionPixelSize(R.dimen.frist_ViewPager_item_height);
        // The control is paused and its surface detached before it moves, because each branch
        // removes it from one parent and adds it to another.
        setOnFullScreenLister = new MyMeida_Control.setOnFullScreen() {

            @Override
            public void OnChange(boolean isFullScreen) {
                if (canChangeScreen) {
                    LogUtils.i("tttttt1111111111111");
                    small_SurfaceView.player.pause();
                    small_SurfaceView.player.setSurface(null);
                    if (isFullScreen) {
                        LogUtils.i("tttttt2222222222222");
                        small_SurfaceView.setMini(false);
                        MeidaPlayUtils.this.isFullScreen = true;
                        scrolling = false;
                        // Remembers where the control came from (the item or big_view in mini
                        // mode) so the exit path can put it back.
                        small_parent = (RelativeLayout) small_SurfaceView.getParent();
                        if (small_parent != null) {
                            small_parent.removeView(small_SurfaceView);
                        }

                        // Sets the fullscreen window flag and asks for landscape before resizing
                        // the video.
                        big_view.setSystemUiVisibility(View.VISIBLE);
                        WindowManager.LayoutParams attrs = myActivity.getWindow().getAttributes();
                        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                        myActivity.getWindow().setAttributes(attrs);
                        myActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                        myActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

                        //全屏下设置
                        if (small_SurfaceView != null && width > 0 && height > 0) {
                            RelativeLayout.LayoutParams lp = small_SurfaceView.getVideoLayout();
                            //比较宽高比和屏幕宽高比
                            if ((float) width / height > (float) ScreenUtil.getScreenWidth(myActivity) / ScreenUtil.getScreenHeight(myActivity)) {
                                lp.width = ScreenUtil.getScreenWidth(myActivity);
                                lp.height = (ScreenUtil.getScreenWidth(myActivity)) * height / width;
                            } else {
                                lp.width = ScreenUtil.getScreenHeight(myActivity) * width / height;
                                lp.height = ScreenUtil.getScreenHeight(myActivity);
                            }
                            small_SurfaceView.setVideoLayout(lp);
                            LogUtils.i("设置完成--" + ScreenUtil.getScreenWidth(myActivity) + " hei= " + ScreenUtil.getScreenHeight(myActivity));

                            // Same restart sequence as onPrepared, run after the new layout is
                            // set.
                            player.setWaitingFor(false);
                            player.goToStar();
                        }
                        big_view.addView(small_SurfaceView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    } else {
                        LogUtils.i("tttttt33333333333333");
                        MeidaPlayUtils.this.isFullScreen = false;
                        big_view.setSystemUiVisibility(View.VISIBLE);
                        WindowManager.LayoutParams attrs = myActivity.getWindow().getAttributes();
                        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        myActivity.getWindow().setAttributes(attrs);
                        myActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

                        myActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        scrolling = true;
                        // The control must leave big_view before it goes back to the mini window
                        // or to its old item.
                        big_view.removeView(small_SurfaceView);
                        // When mini mode was active, the control returns to the bottom-right mini
                        // window in big_view instead of its item.
                        if (isMini) {
                            small_SurfaceView.setMini(true);
                            small_SurfaceView.countdown = 0;
                            LogUtils.i("tttttt44444444444");
                            setView(big_view, params);
                        } else {
                            if (small_SurfaceView != null && width > 0 && height > 0) {
                                RelativeLayout.LayoutParams lp = small_SurfaceView.getVideoLayout();
                                // Compares video ratio with item ratio; for an item 1080 wide and
                                // fHeight 600 (1.8), a 640x480 video (1.33) gets width 600*640/480
                                // = 800 and height 600.
                                if ((float) width / height > (float) viewWidth / viewHeight) {
                                    lp.width = fWidth;
                                    lp.height = fWidth * height / width;
                                } else {
                                    lp.width = fHeight * width / height;
                                    lp.height = fHeight;
                                }
                                small_SurfaceView.setVideoLayout(lp);
                                LogUtils.i("设置完成");
                                player.setWaitingFor(false);
                                player.goToStar();

                                LogUtils.i("tttttt55555555555");
                            }
                            small_parent.addView(small_SurfaceView);
                        }
                    }
                }
            }
        };
        // When canChangeFullScreenOnPlayFinish is true (the default), playback end tears
        // everything down through XiangQing; otherwise a full-screen session shows a centred
        // replay image in place of the control.
        completionListener = new MyMeida_player.MysetonCompletionListener() {

            @Override
            public void onCompletionListener(MediaPlayer mp) {
                if (canChangeFullScreenOnPlayFinish) {
                    XiangQing();
                } else {
                    if (isFullScreen) {
                        big_view.setSystemUiVisibility(View.VISIBLE);
                        scrolling = true;
                        // 播放结束后在全屏中显示重播按钮
                        ImageView replay = new ImageView(myActivity);
                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                        replay.setImageResource(R.drawable.ioc21);
                        replay.setLayoutParams(lp);
                        replay.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // path_tmp is set by setView; when it is still null the click
                                // leaves the replay image in place.
                                if (path_tmp != null) {
                                    big_view.removeView(v);
                                    if (player != null) {
                                        player.reset();
                                    }
                                    player = null;
                                    // A new player replaces the finished one but is bound to the
                                    // same control, which is then put back into the last item
                                    // before full screen is requested again.
                                    player = new MyMeida_player(UIUtils.getContext());
                                    player.setonMyCompletionListener(completionListener);
                                    small_SurfaceView.set_Meida(player);
                                    player.set_Contorl(small_SurfaceView);
                                    player.set_path(path_tmp);
                                    view_tmp.addView(small_SurfaceView, ViewGroup.LayoutParams.MATCH_PARENT, hight);
                                    setFullScreen();
                                    hideChangeScreenBtn(true);
                                    // Keeps the replay behaviour for the next completion as well,
                                    // since playback end would otherwise call XiangQing.
                                    setCanChangeFullScreenOnPlayFinish(false);
                                }
                            }
                        });
                        big_view.addView(replay);
                        big_view.removeView(small_SurfaceView);
                    }
                    // In the full-screen branch the control is already detached, so removeView
                    // only clears isAdded and isMini and keeps player and small_SurfaceView for
                    // the replay click; otherwise it releases both.
                    removeView();
                }
            }
        };
        // Mini and close buttons on the control route to ChangeFullscreen and XiangQing
        // respectively.
        setOnMiniClickListener = new MyMeida_Control.setOnMiniClickListener() {

            @Override
            public void OnClick() {
                ChangeFullscreen();
            }
        };
        setOnCloseClickListener = new MyMeida_Control.setOnCloseClickListener() {

            @Override
            public void OnClick() {
                XiangQing();
            }
        };

    }

    /**
     * Moves the existing control into the given container with the given params and does nothing
     * when no control exists; the view must be a RelativeLayout or the cast throws
     * ClassCastException.
     */
    public void setView(View view, RelativeLayout.LayoutParams params) {
        RelativeLayout v_temp = (RelativeLayout) view;
        if (small_SurfaceView != null) {
            RelativeLayout v_parent = (RelativeLayout) small_SurfaceView.getParent();
            if (v_parent != null) {
                v_parent.removeView(small_SurfaceView);
            }
            v_temp.addView(small_SurfaceView, params);
        }
    }

    /**
     * Starts a new inline video: records the item size and position, discards any previous player
     * and control, builds new ones, and adds the control to the item at full width and hight tall.
     */
    public void setView(View view, int position, String path) {

        viewHeight = view.getHeight();
        viewWidth = view.getWidth();

        // A view not yet laid out reports 0, so it is measured unconstrained to get a size.
        if (viewWidth == 0 || viewHeight == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

            viewHeight = view.getMeasuredHeight();
            viewWidth = view.getMeasuredWidth();
            LogUtils.i("viewWidth = " + viewWidth);
        }
        fWidth = ScreenUtil.getScreenWidth(myActivity);
        // Example: screen width 1080 and item 720x400 give fHeight = 1080*400/720 = 600.
        fHeight = (ScreenUtil.getScreenWidth(myActivity)) * viewHeight / viewWidth;
        final RelativeLayout v_temp = (RelativeLayout) view;
        view_tmp = v_temp;
        path_tmp = path;

        this.position = position;
        if (small_SurfaceView != null) {
            // Pending handler messages on the old control are cleared so they cannot act after it
            // is discarded.
            small_SurfaceView.handler.removeCallbacksAndMessages(null);
            RelativeLayout v_parent = (RelativeLayout) small_SurfaceView.getParent();
            if (v_parent != null) {
                v_parent.removeView(small_SurfaceView);
            }

        }
        if (player != null) {
            player.reset();
        }
        player = null;
        small_SurfaceView = null;
        player = new MyMeida_player(UIUtils.getContext());
        player.setonMyCompletionListener(completionListener);

        small_SurfaceView = new MyMeida_Control(UIUtils.getContext());
        small_SurfaceView.setOnFullScreen(setOnFullScreenLister);
        small_SurfaceView.setOnMiniClick(setOnMiniClickListener);
        small_SurfaceView.setOnCloseClick(setOnCloseClickListener);


        small_SurfaceView.set_Meida(player);
        // Playback waits until onPrepared has sized the video layout.
        player.setWaitingFor(true);

        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {

                // Stored for later full-screen switches, which reuse these values instead of
                // asking the player.
                MeidaPlayUtils.this.width = mp.getVideoWidth();
                MeidaPlayUtils.this.height = mp.getVideoHeight();
                //小屏下设置
                if (small_SurfaceView != null) {
                    RelativeLayout.LayoutParams lp = small_SurfaceView.getVideoLayout();
                    if (width > 0 && height > 0) {
                        // The width-fitted branch uses the screen width; the height-fitted branch
                        // uses fHeight from setView.
                        if ((float) width / height > (float) viewWidth / viewHeight) {
                            lp.width = ScreenUtil.getScreenWidth(myActivity);
                            lp.height = (ScreenUtil.getScreenWidth(myActivity)) * height / width;
                        } else {
                            lp.width = fHeight * width / height;
                            lp.height = fHeight;
                        }
                        small_SurfaceView.setVideoLayout(lp);
                    }
                    LogUtils.i("设置完成");
                    player.setWaitingFor(false);
                    player.goToStar();
                }
            }
        });

        player.set_Contorl(small_SurfaceView);
        player.set_path(path);
        isAdded = true;
        v_temp.addView(small_SurfaceView, ViewGroup.LayoutParams.MATCH_PARENT, hight);
    }

    public void addIcon(TitleMenu menu) {
        small_SurfaceView.addIcon(menu);
    }

    /**
     * Only players created after this call get the new listener, because each player receives the
     * field's value when it is built.
     */
    public void setonMyCompletionListener(MyMeida_player.MysetonCompletionListener listener) {
        completionListener = listener;
    }


    /**
     * 设置为迷你播放
     *
     * @param path 视频地址
     */
    public void setMiniView(String path) {
        // Same teardown and rebuild as setView, but no prepared listener is set and the control
        // goes straight into the mini window in big_view.
        if (small_SurfaceView != null) {
            small_SurfaceView.handler.removeCallbacksAndMessages(null);
            RelativeLayout v_parent = (RelativeLayout) small_SurfaceView.getParent();
            if (v_parent != null) {
                v_parent.removeView(small_SurfaceView);
            }
        }
        if (player != null) {
            player.reset();
        }
        player = null;
        small_SurfaceView = null;

        player = new MyMeida_player(UIUtils.getContext());
        player.setonMyCompletionListener(completionListener);
        small_SurfaceView = new MyMeida_Control(UIUtils.getContext());

        small_SurfaceView.setOnFullScreen(setOnFullScreenLister);
        small_SurfaceView.setOnMiniClick(setOnMiniClickListener);
        small_SurfaceView.setOnCloseClick(setOnCloseClickListener);

        small_SurfaceView.set_Meida(player);
        player.set_Contorl(small_SurfaceView);
        player.set_path(path);
        isAdded = true;
        isMini = true;
        small_SurfaceView.setMini(true);
        small_SurfaceView.countdown = 0;
        setView(big_view, params);
    }

    /**
     * position1..position2 is an inclusive visible range; with position 5 and range 3..7, a mini
     * control has its mini state cleared on the control.
     */
    public void miniView(int position1, int position2) {
        if (position1 <= position && position <= position2) {
            if (isMini) {
                LogUtils.d("反迷你.............................");
                isMini = false;
                small_SurfaceView.setMini(isMini);
            }
        } else {
            // Outside the range the control goes mini only when it is attached, not full screen
            // and not already mini.
            if (isAdded && !isFullScreen && !isMini) {
                LogUtils.d("迷你............................");
                isMini = true;
                small_SurfaceView.setMini(isMini);
                setView(big_view, params);
            }
        }
    }

    /**
     * Builds the mini-window params: half the screen width, height scaled by 344/640, bottom-right
     * with a 200 dp bottom margin; a 1080 screen gives 540 by 290.
     */
    private RelativeLayout.LayoutParams set_rLayoutParams() {
        int x = ScreenUtil.getScreenWidth(UIUtils.getContext()) / 2;
        int y = x * 344 / 640;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(x, y);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        params.bottomMargin = DensityUtil.dip2px(UIUtils.getContext(), 200);
        return params;
    }

    /**
     * Removes the control once its position leaves the inclusive range, unless full screen;
     * position 5 with range 6..9 removes it.
     */
    public void removeView(int position1, int position2) {
        if ((position1 > position || position > position2) && isAdded && !isFullScreen) {
            removeView();
        }
    }

    /**
     * Flags are always cleared, but the player and control are released only while the control
     * still has a parent.
     */
    public void removeView() {
        isAdded = false;
        isMini = false;
        if (small_SurfaceView != null && small_SurfaceView.getParent() != null) {
            RelativeLayout v_parent = (RelativeLayout) small_SurfaceView.getParent();
            if (v_parent != null) {
                v_parent.removeView(small_SurfaceView);
            }
            if (player != null) {
                player.reset();
            }
            player = null;
            small_SurfaceView.handler.removeCallbacksAndMessages(null);
            small_SurfaceView = null;

        }
    }

    public void ChangeFullscreen() {
        if (small_SurfaceView != null)
            small_SurfaceView.ChangeFullscreen();
    }

    public void Pause() {
        if (small_SurfaceView != null)
            small_SurfaceView.Pause();
    }

    public void Start() {
        if (small_SurfaceView != null)
            small_SurfaceView.Start();
    }

    public void Start_Pause() {
        if (small_SurfaceView != null)
            small_SurfaceView.Start_and_Pause();
    }


    /**
     * Leaves full screen by clearing the fullscreen flag and returning to portrait, then releases
     * the player and control through removeView.
     */
    public void XiangQing() {
        if (isFullScreen) {
            isFullScreen = false;
            big_view.setSystemUiVisibility(View.VISIBLE);
            myActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            myActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            scrolling = true;
        }
        removeView();
    }

    private MyMeida_Control.setOnFullScreen setOnFullScreenLister;
    private MyMeida_player.MysetonCompletionListener completionListener;
    private MyMeida_Control.setOnMiniClickListener setOnMiniClickListener;
    private MyMeida_Control.setOnCloseClickListener setOnCloseClickListener;


    private String path_tmp;
    private boolean canChangeFullScreenOnPlayFinish = true;


    /**
     * When set to false, playback end in full screen shows the replay button instead of calling
     * XiangQing.
     */
    public void setCanChangeFullScreenOnPlayFinish(boolean canChangeFullScreenOnPlayFinish) {
        this.canChangeFullScreenOnPlayFinish = canChangeFullScreenOnPlayFinish;
    }

    /**
     * The flag is passed straight to the control; nothing happens when no control exists.
     */
    public void hideChangeScreenBtn(boolean visible) {
        if (small_SurfaceView != null) {
            small_SurfaceView.hideChangeScreenBtn(visible);
        }

    }

    /**
     * Asks the current control to enter full screen; the resulting change arrives through the
     * full-screen listener when the control reports it.
     */
    public void setFullScreen() {
        if (small_SurfaceView != null) {
            small_SurfaceView.setFullScreen();
        }
    }

    /**
     * Controls whether the full-screen listener reacts at all; it does not affect XiangQing or the
     * completion listener.
     */
    public void canChangeScreen(boolean canChangeScreen) {
        this.canChangeScreen = canChangeScreen;
    }
}
