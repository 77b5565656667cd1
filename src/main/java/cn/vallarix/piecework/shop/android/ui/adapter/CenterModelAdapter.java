/*
 * Lists model entries as an image with a name, and reports the modelCode of the tapped entry to a
 * listener. setActivityData replaces the list and refreshes it. On each bind the holder fetches
 * its ModelBean, finds its two views, loads the image through Glide, sets the name and registers
 * itself for clicks on the whole row.
 */
package cn.vallarix.piecework.shop.android.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.vallarix.piecework.shop.android.R;
import cn.vallarix.piecework.shop.android.bean.ModelListBean;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class CenterModelAdapter extends RecyclerView.Adapter<CenterModelAdapter.ActivityViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<ModelListBean.ModelBean> mData = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public CenterModelAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setActivityData(List<ModelListBean.ModelBean> data) {
        // The list reference is kept as given, so later changes to it show only after another
        // refresh; a null list makes getItemCount throw.
        mData = data;
        notifyDataSetChanged();
    }

    public void setOnClickListener(OnItemClickListener onClickListener) {
        onItemClickListener = onClickListener;
    }

    @Override
    public ActivityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ActivityViewHolder(mInflater.inflate(R.layout.item_layout_center_model, parent, false));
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
        private ModelListBean.ModelBean modelBean;
        private ImageView iv_model;
        private TextView tv_model;

        public ActivityViewHolder(View itemView) {
            super(itemView);
        }

        public void bind(int pos) {
            position = pos;
            itemView.setOnClickListener(this);
            modelBean = mData.get(position);
            // The views are looked up again on every bind instead of once in the constructor.
            iv_model = itemView.findViewById(R.id.iv_model);
            tv_model = itemView.findViewById(R.id.tv_model);

            // Glide shows bg_btn_pre while the image loads and also when the load fails, then
            // fades the image in over 500 ms. Because into targets the recycled iv_model, a new
            // bind takes over the ImageView from the previous load.
            Glide.with(mContext)
                    .load(modelBean.modelImgUrl)
                    .placeholder(R.drawable.bg_btn_pre)
                    .error(R.drawable.bg_btn_pre)
                    .crossFade(500)
                    .into(iv_model);
            tv_model.setText(modelBean.modelName);
        }

        @Override
        public void onClick(View view) {
            if (onItemClickListener != null) {
                // Only the code string leaves the adapter, not the whole bean.
                onItemClickListener.onItemClick(modelBean.modelCode);
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(String model);
    }
}
