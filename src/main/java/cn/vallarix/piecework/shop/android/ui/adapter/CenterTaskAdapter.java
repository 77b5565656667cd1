/*
 * Shows receipt tasks as rows with model name, date, store, remark and price. Each row reports its
 * ReceiptBean to one listener with a flag that tells a tap on the get-task view from a tap
 * elsewhere on the row. setActivityData replaces the list and refreshes it. bind looks up all six
 * text views, fills them from the bean at that position, and registers both click handlers.
 */
package cn.vallarix.piecework.shop.android.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.vallarix.piecework.shop.android.R;
import cn.vallarix.piecework.shop.android.bean.AllowReceiptBean;
import cn.vallarix.piecework.shop.android.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class CenterTaskAdapter extends RecyclerView.Adapter<CenterTaskAdapter.CenterTaskHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<AllowReceiptBean.ReceiptBean> mData = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public CenterTaskAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setActivityData(List<AllowReceiptBean.ReceiptBean> data) {
        // The list is stored as given; a null list makes getItemCount throw.
        mData = data;
        notifyDataSetChanged();
    }

    public void setOnClickListener(OnItemClickListener onClickListener) {
        onItemClickListener = onClickListener;
    }

    @Override
    public CenterTaskHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CenterTaskHolder(mInflater.inflate(R.layout.item_layout_center, parent, false));
    }

    @Override
    public void onBindViewHolder(CenterTaskHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class CenterTaskHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private int position;
        private TextView tv_type;
        private TextView tv_time_context, tv_location_context, tv_hint, tv_cost, tv_get_task;
        private AllowReceiptBean.ReceiptBean receiptBean;

        public CenterTaskHolder(View itemView) {
            super(itemView);
        }

        public void bind(int pos) {
            position = pos;
            // The bean is kept in the holder so that both click paths report the item this holder
            // shows now.
            receiptBean = mData.get(position);
            tv_type = itemView.findViewById(R.id.tv_type);
            tv_time_context = itemView.findViewById(R.id.tv_time_context);
            tv_location_context = itemView.findViewById(R.id.tv_location_context);
            tv_hint = itemView.findViewById(R.id.tv_hint);
            tv_cost = itemView.findViewById(R.id.tv_cost);
            tv_get_task = itemView.findViewById(R.id.tv_get_task);
            tv_type.setText(receiptBean.pieceworkModelName);
            // The date is turned into text by DateUtils with the pattern yyyy-MM-dd instead of
            // being shown raw.
            tv_time_context.setText(DateUtils.formatDate(receiptBean.pieceworkDate, "yyyy-MM-dd"));
            tv_location_context.setText(receiptBean.pieceworkStoreName);
            tv_hint.setText(receiptBean.remark);
            tv_cost.setText(receiptBean.pieceworkPrice);
            // The get-task view gets its own listener that reports true. It reads the receiptBean
            // field when clicked, so after the holder is rebound it reports the new item. A new
            // listener object is made on every bind.
            tv_get_task.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(receiptBean, true);
                    }
                }
            });
            // A tap anywhere else on the row reports false; a tap on the get-task view goes only
            // to the listener above.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(receiptBean, false);
            }
        }
    }

    public interface OnItemClickListener {
        /**
         * isGetTask is true for the get-task view and false for a tap on the rest of the row.
         */
        void onItemClick(AllowReceiptBean.ReceiptBean receiptBean, boolean isGetTask);
    }
}
