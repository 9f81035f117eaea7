/*
 * Shows AskQuestionDialogBean items as radio buttons, with one checked at a time. The choice is
 * tracked by mCheckedPosition rather than by the buttons themselves. A click records its position,
 * informs the optional listener with the item's content and id, and redraws all rows so the old
 * choice is cleared. getCheckedItem and getCheckedId read the current choice back.
 */
package com.brarinor.znzf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.AskQuestionDialogBean;

import java.util.List;

public class AskQuestionDialogAdapter extends mBaseAdapter<AskQuestionDialogBean> {

    private LayoutInflater inflater;
    private Context context;
    /**
     * Index of the chosen row. It starts at 0, so the first item counts as checked until another
     * is picked.
     */
    private int mCheckedPosition;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void OnItemClick(View view, String title, String id, int position);
    }

    public AskQuestionDialogAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * New data resets the choice to the first row, so the previous index is not carried over to
     * the new list.
     */
    public void setNewData(List<AskQuestionDialogBean> data) {
        mCheckedPosition = 0;
        setmList(data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_gridview_askquestion, null);
            viewHolder = new ViewHolder();
            viewHolder.radioButton = (RadioButton) convertView.findViewById(R.id.gridview_item);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final AskQuestionDialogBean bean = getItem(position);

        viewHolder.radioButton.setText(bean.getContent());

        // The checked state and text colour are set on every bind because recycled buttons keep
        // whatever the previous row left.
        viewHolder.radioButton.setChecked((position == mCheckedPosition ? true : false));

        if (position == mCheckedPosition) {
            viewHolder.radioButton.setTextColor(context.getResources().getColor(R.color.new_house_type_expense_view_color2));
        } else {
            viewHolder.radioButton.setTextColor(context.getResources().getColor(R.color.black22));
        }

        viewHolder.radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click stores the position captured by this row's listener, so every rebind
                // installs a new listener carrying the row's current position and item.
                mCheckedPosition = position;
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.OnItemClick(v, bean.getContent(), bean.getId(), position);
                }
                notifyDataSetChanged();//刷新界面
            }
        });

        return convertView;
    }

    class ViewHolder {
        RadioButton radioButton;
    }

    //将选择的CheckBox的Text返回
    public String getCheckedItem() {
        // Needs a non-empty list and an index within it; after setNewData the index is row 0.
        return getItem(mCheckedPosition).getContent();
    }

    //将选择的CheckBox的ID返回
    public String getCheckedId() {
        return getItem(mCheckedPosition).getId();
    }

    //设置选中的位置
    public void setCheckedPos(int index) {
        // Only stores the index, so callers must refresh the view themselves before the radio
        // state changes on screen.
        mCheckedPosition = index;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
}
