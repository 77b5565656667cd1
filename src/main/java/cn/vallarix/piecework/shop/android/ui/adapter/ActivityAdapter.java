/*
 * Shows a list of BaseBean items in a RecyclerView, one ImageView per row, and hands the tapped
 * row's bean to a listener. setActivityData swaps in a new list and refreshes the view. Each bind
 * stores the bean for its position in the holder, and the holder acts as its own click handler.
 */
package cn.vallarix.piecework.shop.android.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.vallarix.piecework.shop.android.R;
import cn.vallarix.piecework.shop.android.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class ActivityAdapter extends RecyclerView.Adapter<ActivityAdapter.ActivityViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<BaseBean> mData = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public ActivityAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setActivityData(List<BaseBean> data) {
        // The given list is stored as it is, and a null list makes getItemCount throw.
        mData = data;
        notifyDataSetChanged();
    }

    public void setOnClickListener(OnItemClickListener onClickListener) {
        onItemClickListener = onClickListener;
    }

    @Override
    public ActivityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The root of the inflated layout must itself be an ImageView, because the holder casts
        // itemView to that type.
        return new ActivityViewHolder(mInflater.inflate(R.layout.layout_basepickerview, parent, false));
    }

    @Override
    public void onBindViewHolder(ActivityViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class ActivityViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private int position;
        private ImageView iv_activity;
        private BaseBean activityDetails;

        public ActivityViewHolder(View itemView) {
            super(itemView);
            iv_activity = (ImageView) itemView;
        }

        public void bind(int pos) {
            position = pos;
            iv_activity.setOnClickListener(this);
            // No image or text is set here; the bean is only stored so that a later click can
            // report it.
            activityDetails = mData.get(position);
        }

        @Override
        public void onClick(View view) {
            // Taps made before a listener is set are ignored.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(activityDetails);
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(BaseBean details);
    }
}
