/*
 * Shows album images as swipeable full-screen pages in one of three modes: read-only preview, a
 * deletable list (isDirect), or a selection screen kept in step with the rest of the app through
 * broadcasts on the album action. onCreate reads the intent extras, builds imageItems (optionally
 * merged with the album loaded by id), and picks the starting page. Page changes update currentPos
 * and redraw the select badge and counter. In select mode a tap sends "changeSelected", and a
 * later "changeResult" caught by ablumReceiver rewrites every item's isSelected and selectedCount.
 * Back, the left title button and deleting the last image all return the current list via
 * setResult before closing.
 */
package com.brarinor.znzf.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.AlbumInfo;
import com.brarinor.znzf.bean.AlbumInfo.ImageItem;
import com.brarinor.znzf.utils.AlbumBitmapUtils;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.view.IndicatorCircleView;
import com.brarinor.znzf.view.photo.PhotoViewAttacher;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择页的预览和编辑
 */
public class PhotoPreviewActivity extends StatusBarActivity implements View.OnClickListener {
	/**
	 * Backs the pager pages and is indexed by currentPos. It may be replaced while onCreate merges
	 * by id, and the delete dialog removes rows from it.
	 */
	private ArrayList<AlbumInfo.ImageItem> imageItems;
	private ViewPager viewPager;
	private AlbumBitmapUtils bitmapUtils;
	private PagerAdapter adapter;
	private View tv_affirm, tv_select_state, title_bar_right_delete, tv_dialog_cancel, tv_dialog_confirm, rel_dialog;
	private ablumReceiver mAblumReceiver;
	private IndicatorCircleView indicator;
	private boolean isDirect;// 是否直接输出图片
	/**
	 * selectedCount plus antherCount is checked against maxCount, where 0 means no limit. For
	 * example, maxCount 9, antherCount 3 and selectedCount 6 give 9 >= 9, so a further pick is
	 * refused with a toast.
	 */
	private int selectedCount = 0, currentPos = 0, antherCount = 0, maxCount = 0;
	private String type;

	/**
	 * 初始化广播接收器
	 */
	public void registerAblumReceiver() {
		mAblumReceiver = new ablumReceiver();
		IntentFilter mFilter = new IntentFilter();
		mFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		mFilter.addAction("android.intent.action.album");
		// RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app, which matches the
		// setPackage call on every sender in this class.
		ContextCompat.registerReceiver(this, mAblumReceiver, mFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_preview);
		type = getIntent().getStringExtra("type");
		String title = getIntent().getStringExtra("title");
		// A missing or empty title falls back to the default album title.
		if(title == null || title.equals("")) {
			title = "相册";
		}
		isDirect = getIntent().getBooleanExtra("isDirect", false);
		boolean isJustPreview = getIntent().getBooleanExtra("isJustPreview", false);
		boolean hiddenTitle = getIntent().getBooleanExtra("hiddenTitle", false);
		antherCount = getIntent().getIntExtra("antherCount", 0);
		maxCount = getIntent().getIntExtra("maxCount", 0);
		selectedCount = getIntent().getIntExtra("selectedCount", 0);
		/************************** 初始化titlebar部分 *****************************/
		View title_bar = findViewById(R.id.rel_title_bar);
		title_bar.setVisibility(hiddenTitle ? View.GONE : View.VISIBLE);
		TextView centreText = (TextView) findViewById(R.id.title_bar_centre);
		centreText.setText(title);

		View title_bar_left = findViewById(R.id.title_bar_left);
		title_bar_left.setVisibility(View.VISIBLE);
		title_bar_left.setOnClickListener(this);
		
		/* 初始化dialog */
		rel_dialog = findViewById(R.id.rel_dialog);

		tv_dialog_cancel = findViewById(R.id.tv_dialog_cancel);
		tv_dialog_confirm = findViewById(R.id.tv_dialog_confirm);
		tv_dialog_cancel.setOnClickListener(this);
		tv_dialog_confirm.setOnClickListener(this);

		tv_select_state = findViewById(R.id.title_bar_right_select);
		/* 初始化选择指示圆形 */
		indicator = (IndicatorCircleView) findViewById(R.id.indicator);
		tv_affirm = findViewById(R.id.tv_affirm);
		View ll_bottom = findViewById(R.id.ll_bottom);
		title_bar_right_delete = findViewById(R.id.title_bar_right_delete);
		// isJustPreview wins over isDirect and hides every control. Direct mode shows only delete,
		// and select mode shows the badge, counter and affirm button.
		if (isJustPreview) {
			title_bar_right_delete.setVisibility(View.GONE);
			tv_select_state.setVisibility(View.GONE);
			ll_bottom.setVisibility(View.GONE);
			indicator.setVisibility(View.GONE);
			tv_affirm.setVisibility(View.GONE);
		} else {
			if (isDirect) {
				title_bar_right_delete.setVisibility(View.VISIBLE);
				title_bar_right_delete.setOnClickListener(this);
				tv_select_state.setVisibility(View.GONE);
				ll_bottom.setVisibility(View.GONE);
				indicator.setVisibility(View.GONE);
				tv_affirm.setVisibility(View.GONE);
			} else {
				title_bar_right_delete.setVisibility(View.GONE);
				ll_bottom.setVisibility(View.VISIBLE);
				tv_affirm.setVisibility(View.VISIBLE);
				indicator.setVisibility(View.VISIBLE);
				tv_select_state.setVisibility(View.VISIBLE);
				tv_select_state.setOnClickListener(this);// 选择时的点击事件
				tv_affirm.setOnClickListener(this);
			}
		}
		if (getIntent().getExtras() != null) {
			// The extra must hold an ArrayList of ImageItem, otherwise this cast throws.
			imageItems = (ArrayList<AlbumInfo.ImageItem>) getIntent().getExtras().get("imageItems");
		}
		String id = getIntent().getStringExtra("id");
		// With neither a list nor an album id there is nothing to show, so the screen closes at
		// once.
		if ((imageItems == null || imageItems.size() == 0) && (id == null || id.equals(""))) {
			finish();
			return;
		}
		// 根据id对imageItems进行重置，以保证selected状态的正确显示
		if (id != null && !id.equals("")) {
			// Guarantees a non-null list before the merge so the album items can be appended.
			imageItems = imageItems == null ? new ArrayList<ImageItem>() : imageItems;
			ArrayList<ImageItem> albumItems = AppUtils.getImageItems(this, id);
			if (albumItems != null) {
				if (albumItems.size() == 0) {
					finish();
					return;
				} else {
					// 遍历进行比对，刷新数据，对选中状态的图片进行处理
					if (imageItems == null || imageItems.size() == 0) {
						imageItems = albumItems;
					} else {
						// 倒序遍历imageItems，路径在albumItems中存在的项从imageItems中删除，并把albumItems中对应的项设为选中
						for (int i = imageItems.size() - 1; i >= 0; i--) {
							ImageItem selectItem = imageItems.get(i);// 遍历imageItems中的item
							for (int j = 0; j < albumItems.size(); j++) {
								ImageItem albumItem = albumItems.get(j);// 遍历albumItems中的item
								
								if (albumItem.path.equals(selectItem.path)) {// 真实路径相等的时候
									// Removal is by object, and because i runs backward, earlier
									// indices are not shifted. For example, imageItems [a,b] with
									// album [b,c] leaves [a], marks the album's b selected, and
									// the final list becomes [a, b(selected), c].
									imageItems.remove(selectItem);// 从原选择集合中删除
									albumItem.isSelected = true;// 应将albumItems对应item中选择状态设置为true
								}
							}
						}
						// 将处理过的albumItems加入到imageItems中
						for (int i = 0; i < albumItems.size(); i++) {
							imageItems.add(albumItems.get(i));
						}
					}
				}
			} else {
				finish();
				return;
			}
		}
		// 初始化currentPos
		String currentPath = getIntent().getStringExtra("currentPath");
		// The loop does not break, so the last matching path wins. If nothing matches, currentPos
		// stays 0.
		if (currentPath != null) {
			for (int i = 0; i < imageItems.size(); i++) {
				if (imageItems.get(i).path.equals(currentPath)) {
					currentPos = i;
				}
			}
		} else {
			// The position extra is not range-checked, and changeCheckState later reads imageItems
			// at this index.
			currentPos = getIntent().getIntExtra("position", 0);
		}
		bitmapUtils = new AlbumBitmapUtils(this);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		// Each callback reads imageItems directly, so removals show up once notifyDataSetChanged
		// runs.
		adapter = new MyPagerAdapter() {
			@Override
			public int getCount() {
				return imageItems == null ? 0 : imageItems.size();
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				View item = View.inflate(getApplicationContext(), R.layout.item_photo_preview, null);
				ImageView touchview = (ImageView) item.findViewById(R.id.img);

				PhotoViewAttacher attacher = new PhotoViewAttacher(touchview, false);
				bitmapUtils.display(imageItems.get(position).path, touchview, attacher, false);
				container.addView(item);
				return item;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}
		};
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int i, float v, int i2) {
			}

			@Override
			public void onPageSelected(int i) {
				// currentPos always follows the visible page, and check(false) only redraws
				// without broadcasting.
				currentPos = i;
				if (!isDirect) {
					check(false);// 滑动的时候不发送广播
				}
			}

			@Override
			public void onPageScrollStateChanged(int i) {
			}
		});
		// Set after the adapter so the page exists. changeCheckState then draws the badge for this
		// starting page.
		viewPager.setCurrentItem(currentPos);
		changeCheckState();
		if (!isDirect) {
			// Only select mode listens for results, which is why onDestroy unregisters only when
			// the receiver exists.
			registerAblumReceiver();
		}
	}

	private void updateSelectedCount() {
		indicator.setCount(selectedCount);
	}

	private void changeCheckState() {
		// Reads the visible item's flag, so currentPos must be within imageItems.
		if (imageItems.get(currentPos).isSelected) {
			tv_select_state.setBackgroundResource(R.drawable.sale_pic_selected);
		} else {
			tv_select_state.setBackgroundResource(R.drawable.sale_pic_unselected);
		}
		/* 更改指示圆形 */
		updateSelectedCount();
	}

	/**
	 * The item's own isSelected is not changed here; the toggle is requested through the
	 * broadcast, and ablumReceiver later rewrites the flags and redraws. With false it only
	 * redraws from the current flags.
	 */
	private void check(boolean isSendBroadCast) {
		if (isSendBroadCast) {
			ImageItem imageItem = imageItems.get(currentPos);
			if (!imageItem.isSelected) {// 选中状态
				// Only an unselected item is checked against the limit; deselecting is never
				// blocked.
				if (maxCount > 0 && (selectedCount + antherCount) >= maxCount) {
					ToastUtils.showShort("最多可选" + maxCount+ "张图片");
				} else {
					tv_select_state.setBackgroundResource(R.drawable.sale_pic_selected);
				}
			} else {
				tv_select_state.setBackgroundResource(R.drawable.sale_pic_unselected);
			}
			Intent intent = new Intent("android.intent.action.album");
			// setPackage keeps the broadcast inside this app.
			intent.setPackage(getPackageName());
			intent.putExtra("action", "changeSelected");
			intent.putExtra("imageItem", imageItem);
			intent.putExtra("type", type);
			sendBroadcast(intent);
		}
		// Redraws from imageItems, which can replace the badge drawn just above until the result
		// broadcast arrives.
		changeCheckState();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_bar_left:// 返回按钮
				checkForRefresh();
				break;
			case R.id.title_bar_right_select:
				check(true);
				break;
			case R.id.title_bar_right_delete:
				if(null != imageItems && imageItems.size() != 0) {
					rel_dialog.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.tv_dialog_cancel:
				rel_dialog.setVisibility(View.GONE);
				break;
			case R.id.tv_dialog_confirm:
				// Removes the visible page. MyPagerAdapter's override then forces the pager to
				// rebuild its pages instead of keeping the stale view.
				imageItems.remove(currentPos);
				adapter.notifyDataSetChanged();
				rel_dialog.setVisibility(View.GONE);
				// Deleting the last image returns the now empty list and closes the screen.
				if (imageItems.size() == 0) {
					checkForRefresh();
				}
				break;
			case R.id.tv_affirm:
				// The affirm button broadcasts and then closes. In select mode it sends
				// "getFinalPic" with type so the listener can produce the final selection.
				Intent mIntent = new Intent("android.intent.action.album");
				mIntent.setPackage(getPackageName());
				if (isDirect) {
					mIntent.putExtra("action", "finalPic");
					List<ImageItem> imageItemsTemp = new ArrayList<>();
					for (int i = 0; i < imageItems.size(); i++) {
						ImageItem item = imageItems.get(i);
						if (item.isSelected) {
							imageItemsTemp.add(item);
						}
					}
					mIntent.putExtra("imageItems", (Serializable) imageItemsTemp);
					mIntent.putExtra("type", type);
				} else {
					mIntent.putExtra("action", "getFinalPic");
					mIntent.putExtra("type", type);
				}
				sendBroadcast(mIntent);
				finish();
				break;
		}
	}

	/**
	 * 返回当前图片列表并关闭页面
	 */
	private void checkForRefresh() {
		Intent mIntent = new Intent();
		mIntent.putExtra("items", imageItems);
		// Result code 1 carries the possibly edited list under "items".
		setResult(1, mIntent);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key takes the same path as the title bar's back button, so the list is
		// always returned.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			checkForRefresh();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		if(mAblumReceiver != null) {
			unregisterReceiver(mAblumReceiver);
		}
		super.onDestroy();
	}

	/**
	 * The PagerAdapter default reports existing pages as unchanged, so a plain
	 * notifyDataSetChanged would keep old views after a delete. This subclass reports
	 * POSITION_NONE for a while after each refresh, forcing every page to be recreated.
	 */
	private abstract class MyPagerAdapter extends PagerAdapter {
		/************* 重写adapter以实现强制刷新 ***************/
		private int mChildCount = 0;

		@Override
		public void notifyDataSetChanged() {
			// Arms the counter with the current page count. For example, a count of 3 makes
			// getItemPosition return POSITION_NONE for four calls (3, 2, 1, 0) before it falls
			// back to the default.
			mChildCount = getCount();
			super.notifyDataSetChanged();
		}

		@Override
		public int getItemPosition(Object object) {
			if (mChildCount >= 0) {
				mChildCount--;
				return POSITION_NONE;
			}
			return super.getItemPosition(object);
		}
	}

	public class ablumReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getStringExtra("action");
			// Only "changeResult" is handled. Other actions on the same filter, including this
			// screen's own "changeSelected", are ignored.
			if (action.equals("changeResult")) {
				@SuppressWarnings("unchecked")
				ArrayList<AlbumInfo.ImageItem> selectedItems = (ArrayList<AlbumInfo.ImageItem>) intent.getExtras().get("selectedItems");
				// Each item becomes selected exactly when its path appears in selectedItems, and a
				// missing or empty list clears all flags. For example, items [a,b,c] with selected
				// [c] end as a false, b false, c true.
				if (selectedItems != null && selectedItems.size() != 0) {
					for (int i = 0; i < imageItems.size(); i++) {
						boolean isFind = false;
						for (int j = 0; j < selectedItems.size(); j++) {
							if (imageItems.get(i).path.equals(selectedItems.get(j).path)) {
								isFind = true;
							}
						}
						if (isFind) {
							imageItems.get(i).isSelected = true;
						} else {
							imageItems.get(i).isSelected = false;
						}
					}
				} else {
					for (int i = 0; i < imageItems.size(); i++) {
						imageItems.get(i).isSelected = false;
					}
				}
				// The count comes from the sender rather than being recounted from the flags, then
				// the badge and indicator are redrawn for the current page.
				selectedCount = intent.getIntExtra("selectedCount", 0);
				changeCheckState();
			}
		}
	}
}
