/*
 * Shows the images of the open grid one per page and lets the user select or unselect the image
 * shown. It pages through the same ImageItem list that ImageGridActivity.instance holds, starting
 * at the "firstIndex" extra. Each page is inflated at once and its bitmap is decoded on a worker
 * thread. The bitmap then goes to a main-thread handler, which shows it, draws the selection marks
 * and attaches a tap listener. A tap toggles the selection by updating the grid adapter's
 * selectTotal, map and count callback directly, within maxNumber minus Bimp.drr.size(). Confirm
 * returns ImageGridActivity.RESULT so the grid runs its style 3 confirm.
 */
package com.brarinor.znzf.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.brarinor.znzf.R;
import com.brarinor.znzf.picoperation.Bimp;
import com.brarinor.znzf.picoperation.ImageItem;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 这个是用于进行图片浏览时的界面
 */
public class ImageLargerPreviewActivity extends StatusBarActivity implements View.OnClickListener {

    private ViewPager viewpager;
    private MyPageAdapter myPageAdapter;//对应的viewPager适配器
    private ArrayList<View> listViews = null;// 每个Item中的view
    private List<ImageItem> dataList;
    /**
     * Stays -1 when the extra is missing, and the pager then opens on page 0.
     */
    private int firstIndex=-1;
    /**
     * Zero-based index of the selected page, updated by pageChangeListener.
     */
    private int currentIndex=-1;
    private TextView title_bar_leftback,title_bar_right_confirm, title_bar_centre;
    @Override
    protected void onCreate(Bundle onCreate){
        super.onCreate(onCreate);
        setContentView(R.layout.activity_image_larger_preview);
        // The same list object as the grid's, so selection flags set here show in the grid after
        // its onResume.
        dataList=ImageGridActivity.instance.dataList;
        firstIndex=getIntent().getIntExtra("firstIndex",-1);
        InitView();
    }

    private void InitView() {
        title_bar_leftback=(TextView) findViewById(R.id.title_bar_leftback);
        title_bar_right_confirm=(TextView) findViewById(R.id.title_bar_right_confirm);
        title_bar_centre=(TextView) findViewById(R.id.title_bar_centre);

        title_bar_leftback.setOnClickListener(this);
        title_bar_right_confirm.setOnClickListener(this);

        viewpager= (ViewPager) findViewById(R.id.viewpager_pic_view);
        viewpager.setOnPageChangeListener(pageChangeListener);
        myPageAdapter=new MyPageAdapter(dataList);
        viewpager.setAdapter(myPageAdapter);/**加载适配器**/
        if(firstIndex!=-1)
          viewpager.setCurrentItem(firstIndex);/**设置viewpager的第几个item**/
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_leftback:
                finish();
                break;
            case R.id.title_bar_right_confirm:
               // Sets only the result code, with no data Intent; the grid checks the code alone.
               setResult(ImageGridActivity.RESULT);
                finish();
                break;
        }
    }

    /**
     * size is read once in the constructor, so getCount does not follow later changes to the list.
     */
    class MyPageAdapter extends PagerAdapter {
        private List<ImageItem> dataList;
        private int size;
        public MyPageAdapter(List<ImageItem> dataList) {
            this.dataList = dataList;
            size=(dataList==null)?0:dataList.size();
        }
        @Override
        public int getItemPosition(Object object)
        {
            // POSITION_NONE makes notifyDataSetChanged rebuild every page instead of keeping
            // existing ones.
            return POSITION_NONE;//这个方法重在于notifyDataSetChanged更新UI
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
        @Override
        public int getCount() {
            return  size;
        }
        @Override
        public Object instantiateItem(ViewGroup container, int position){
            View view=null;
            try {
                view = InitListViews(position);
                container.addView(view);
                // Sets the title for the first page, which no page change may report. With 5
                // images it shows "图片(1/5)".
                if(position==0 && viewpager.getCurrentItem()==0)
                    title_bar_centre.setText("图片(1/" + dataList.size() + ")");
            } catch (Exception e) {

            }
            return view;
        }
        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return (arg0 == arg1);
        }

        @Override
        public void finishUpdate(View arg0) {

        }
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int arg0) {
            LogUtils.d("arg=="+arg0);
            currentIndex=arg0;
            // The index is shown one-based. Example: index 2 of 5 gives "图片(3/5)".
            title_bar_centre.setText("图片(" + (currentIndex+1) + "/" + dataList.size() +")");
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    };

    /**
     * Same toggle rule as the page tap listener, taking the state and index as arguments. Below
     * the limit the flag flips either way; at the limit only an unselect happens, and otherwise a
     * toast shows. Example: drr 3, selectTotal 5, max 9 gives 8 < 9, so a toggle is allowed.
     */
    private void DealPic(boolean isChosed,int position){
        String path=dataList.get(position).imagePath;
        if (Bimp.drr.size()+ImageGridActivity.instance.adapter.selectTotal < ImageGridActivity.maxNumber&&position!=-1) {
            isChosed = isChosed ? false : true;
            dataList.get(position).isSelected=isChosed;
            if (isChosed) {
                ImageGridActivity.instance.adapter.selectTotal++;
                if(ImageGridActivity.instance.adapter.textcallback != null)
                    //如果callback不为空
                    ImageGridActivity.instance.adapter.textcallback.onListen(ImageGridActivity.instance.adapter.selectTotal);//回调
                ImageGridActivity.instance.adapter.map.put(path,path);
            } else {
                ImageGridActivity.instance.adapter.selectTotal--;

                if(ImageGridActivity.instance.adapter.textcallback != null)
                    //如果callback不为空
                    ImageGridActivity.instance.adapter.textcallback.onListen(ImageGridActivity.instance.adapter.selectTotal);//回调
                ImageGridActivity.instance.adapter.map.remove(path);
            }
        } else if((Bimp.drr.size()+ImageGridActivity.instance.adapter.selectTotal) >=ImageGridActivity.maxNumber) {
            if (isChosed) {
                isChosed = isChosed ? false : true;
                dataList.get(position).isSelected=isChosed;
                ImageGridActivity.instance.adapter.selectTotal--;

                if(ImageGridActivity.instance.adapter.textcallback != null)
                    //如果callback不为空
                    ImageGridActivity.instance.adapter.textcallback.onListen(ImageGridActivity.instance.adapter.selectTotal);//回调
                ImageGridActivity.instance.adapter.map.remove(path);
            } else {
                ToastUtils.showShort("最多选" + ImageGridActivity.maxNumber + "张！");
            }
        }
    }

    /**
     * Draws the underline and check icon for the given selection state.
     */
    private void SwitchStyle(boolean isChosed,TextView tv_image_line,ImageView isselected){
        if(isChosed){
            //good
            tv_image_line.setBackgroundResource(R.drawable.bgd_select_line);
            isselected.setImageResource(R.drawable.icon_image_selected);
        }else{
            //no good
            tv_image_line.setBackgroundResource(R.drawable.bgd_unselect_line);
            isselected.setImageResource( R.drawable.icon_image_normal);
        }
    }

    /**
     * Returns the page view at once; the image arrives later through handler. If decoding returns
     * null, no message is sent and the page stays blank with no tap listener.
     */
    private View InitListViews(int position) {
        View view = View.inflate(this,R.layout.childview_of_viewpager_image,null);
        final Holder holder=new Holder();
        holder.iv_display=(ImageView) view.findViewById(R.id.iv_display);
        holder.tv_image_line=(TextView) view.findViewById(R.id.tv_image_line);
        holder.isselected=(ImageView) view.findViewById(R.id.isselected);
        // The state and path are copied into the holder so the worker and the later listener do
        // not read dataList to find them.
        holder.isChosed=dataList.get(position).isSelected;
        holder.path=dataList.get(position).imagePath;
        holder.position=position;


        new Thread(){
            public void run(){
                try {
                    holder.bitmap=Bimp.revitionImageSize(holder.path);
                    if(holder.bitmap!=null){
                        Message message=new Message();
                        message.obj=holder;
                        message.what=1;
                        // handler was created on the main thread, so the view updates in
                        // handleMessage run there.
                        handler.sendMessage(message);
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();

        return view;
    }


    /**
     * Carries one page's views and state from the worker to handler. isChosed is the page's own
     * copy and is written back to dataList on every tap.
     */
    public class Holder{
        private TextView tv_image_line;
        private ImageView  iv_display,isselected;
        private boolean isChosed;
        private int position;
        private String path;
        private Bitmap bitmap;
    }

    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                  final Holder holder= (Holder) msg.obj;
                holder.iv_display.setImageBitmap(holder.bitmap);
                // The holder drops its reference after display; the ImageView keeps the bitmap.
                holder.bitmap=null;
                SwitchStyle(holder.isChosed, holder.tv_image_line, holder.isselected);
                holder.iv_display.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        // drr plus the pending selections must be under maxNumber for a free
                        // toggle. Example: drr 2, selectTotal 6, max 9 gives 8 < 9, so the tap may
                        // select or unselect.
                        if (Bimp.drr.size()+ImageGridActivity.instance.adapter.selectTotal < ImageGridActivity.maxNumber&&holder.position!=-1) {
                            holder.isChosed = holder.isChosed ? false : true;
                            dataList.get(holder.position).isSelected=holder.isChosed;
                            if (holder.isChosed) {
                                ImageGridActivity.instance.adapter.selectTotal++;
                                if(ImageGridActivity.instance.adapter.textcallback != null)
                                    //如果callback不为空
                                    ImageGridActivity.instance.adapter.textcallback.onListen(ImageGridActivity.instance.adapter.selectTotal);//回调
                                // The map is keyed by path, so selecting the same path again
                                // replaces its entry instead of adding a second one.
                                ImageGridActivity.instance.adapter.map.put(holder.path,holder.path);
                            } else {
                                ImageGridActivity.instance.adapter.selectTotal--;

                                if(ImageGridActivity.instance.adapter.textcallback != null)
                                    //如果callback不为空
                                    ImageGridActivity.instance.adapter.textcallback.onListen(ImageGridActivity.instance.adapter.selectTotal);//回调
                                ImageGridActivity.instance.adapter.map.remove(holder.path);
                            }
                        } else if((Bimp.drr.size()+ImageGridActivity.instance.adapter.selectTotal) >=ImageGridActivity.maxNumber) {
                            if (holder.isChosed) {
                                holder.isChosed = holder.isChosed ? false : true;
                                dataList.get(holder.position).isSelected=holder.isChosed;
                                ImageGridActivity.instance.adapter.selectTotal--;

                                if(ImageGridActivity.instance.adapter.textcallback != null)
                                    //如果callback不为空
                                    ImageGridActivity.instance.adapter.textcallback.onListen(ImageGridActivity.instance.adapter.selectTotal);//回调
                                ImageGridActivity.instance.adapter.map.remove(holder.path);
                            } else {
                                ToastUtils.showShort("最多选" + ImageGridActivity.maxNumber + "张！");
                            }
                        }
                        // Redraws after every tap, including when the state did not change.
                        SwitchStyle(holder.isChosed, holder.tv_image_line, holder.isselected);
                    }
                });
            }
        }
    };
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
