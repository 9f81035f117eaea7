/*
 * A list dialog anchored at the bottom of the screen, for items of any type. Subclasses supply
 * each row's text through getShowText and handle taps in onItemSelect. The dialog and adapter are
 * built on the first show. Tapping an item dismisses the dialog and drops it, so the next show
 * builds a new one.
 */
package com.brarinor.znzf.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brarinor.znzf.R;

import java.util.List;

public abstract class OpenMapSelectDialog<T> {
  private Context context;
  private Dialog dialog;
  private List<T> selectItems;
  private BaseAdapter adapter;

  public OpenMapSelectDialog(Context context) {
    this.context = context;
  }

  public void show(List<T> items) {
    // A null or empty list hides any open dialog and shows a toast instead of an empty list.
    if (items == null || items.size() == 0) {
      hide();
      ToastUtils.showShort("暂无数据");
      return;
    }
    if (dialog == null) {
      createDialog();
    }
    selectItems = items;
    adapter.notifyDataSetChanged();

    // Window attributes are set after show(). The dialog fills the screen width and a third of its
    // height, for example 640px on a 1920px-tall screen.
    dialog.show();
    dialog.getWindow().setGravity(Gravity.BOTTOM);
    WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
    layoutParams.width = ScreenUtils.getScreenWidth(context);
    layoutParams.height = ScreenUtils.getScreenHeight(context) / 3;
    dialog.getWindow().setAttributes(layoutParams);
  }

  public void hide() {
    // Hiding keeps the dialog for reuse. Only an item tap discards it.
    if (dialog != null) dialog.hide();
  }

  public boolean isShowing() {
    return dialog != null && dialog.isShowing();
  }

  private void createDialog() {
    View listView = View.inflate(context, R.layout.layout_open_map_select_list, null);
    ListView lvSelect = (ListView) listView.findViewById(R.id.lv_select);
    adapter = new BaseAdapter() {
      @Override
      public int getCount() {
        return selectItems == null ? 0 : selectItems.size();
      }

      @Override
      public Object getItem(int position) {
        return null;
      }

      @Override
      public long getItemId(int position) {
        return 0;
      }

      @Override
      public View getView(int position, View convertView, final ViewGroup parent) {
        View item = View.inflate(context, R.layout.item_open_map_select, null);
        TextView tvShow = (TextView) item.findViewById(R.id.tv_show);
        // A null display text appears as an empty row.
        String showText = getShowText(selectItems.get(position));
        tvShow.setText(showText == null ? "" : showText);
        return item;
      }
    };
    lvSelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // onItemSelect runs after dismiss but before the field is cleared. Clearing it makes the
        // next show() rebuild the dialog and adapter.
        dialog.dismiss();
        onItemSelect(position, selectItems.get(position));
        dialog = null;
      }
    });
    lvSelect.setAdapter(adapter);
    dialog = new Dialog(context, R.style.open_map_select_dialog);
    dialog.setContentView(listView);
    dialog.setCancelable(true);
  }

  public abstract void onItemSelect(int index, T item);

  public abstract String getShowText(T item);

  public void dismiss() {
    if (dialog != null) dialog.dismiss();
  }
}
