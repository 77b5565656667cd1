/*
 * Shows a list of image addresses as rows in a RecyclerView, loading each one into its row's
 * ImageView through Glide. The list is given at construction and can be replaced with
 * setActivityData, which redraws every row. The row count equals the size of whichever list is
 * held at the time.
 */
package cn.vallarix.piecework.shop.android.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.vallarix.piecework.shop.android.R;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class PopImageAdapter extends RecyclerView.Adapter<PopImageAdapter.ActivityViewHolder> {
    private List<String> mData = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mInflater;
    private OnItemClickListener onItemClickListener;

    /**
     * Keeps the given list object itself rather than a copy; changes made to it later appear only
     * after the next redraw.
     */
    public PopImageAdapter(Context context,List<String> imgUrl) {
        this.mContext = context;
        this.mData = imgUrl;
        this.mInflater = LayoutInflater.from(mContext);
    }

    public void setActivityData(List<String> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    public void setOnClickListener(OnItemClickListener onClickListener) {
        this.onItemClickListener = onClickListener;
    }

    /**
     * 创建ViewHolder
     */
    @Override
    public ActivityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ActivityViewHolder(mInflater.inflate(R.layout.item_layout_center_model, parent, false));
    }

    /**
     * 数据的绑定
     */
    @Override
    public void onBindViewHolder(ActivityViewHolder holder, int position) {
        holder.bind(position);
    }


    @Override
    public int getItemCount() {
        return mData.size();
    }


    public class ActivityViewHolder extends RecyclerView.ViewHolder{
        private String imgUrl;
        private ImageView iv_model;
        private int position;
        public ActivityViewHolder(View itemView) {
            super(itemView);

        }

        public void bind(int position) {
            this.position = position;
            // Reads the address at this position from the current list.
            imgUrl = mData.get(position);

            iv_model = itemView.findViewById(R.id.iv_model);
            // While loading and when loading fails the row shows the same placeholder drawable,
            // and a loaded image fades in over 500 milliseconds.
            Glide.with(mContext)
                    .load(imgUrl)
                    .placeholder(R.drawable.bg_btn_pre)
                    .error(R.drawable.bg_btn_pre)
                    .crossFade(500)
                    .into(iv_model);

        }

    }

    public interface OnItemClickListener {
        void onItemClick(String imgUrl);
    }
}
