package cn.vallarix.piecework.shop.android.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.vallarix.piecework.shop.android.R;
import cn.vallarix.piecework.shop.android.imagepick.ImagePicker;
import cn.vallarix.piecework.shop.android.imagepick.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of chosen images followed by an add tile while fewer than maxImgCount are chosen. A tap on
 * the add tile is reported as position -1, a tap on an image as its index.
 */
public class ImagePickerAdapter extends RecyclerView.Adapter<ImagePickerAdapter.SelectedPicViewHolder> {
    private int maxImgCount;
    private Activity mContext;
    private List<ImageItem> mData;
    private LayoutInflater mInflater;
    private OnRecyclerViewItemClickListener listener;

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public ImagePickerAdapter(Activity context, List<ImageItem> data, int maxImgCount) {
        this.mContext = context;
        this.maxImgCount = maxImgCount;
        this.mInflater = LayoutInflater.from(context);
        setImages(data);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps a copy, so later changes to the caller's list show only after the next setImages.
     */
    public void setImages(List<ImageItem> data) {
        mData = new ArrayList<>(data);
        notifyDataSetChanged();
    }

    /**
     * The chosen images, without the add tile, as an ArrayList.
     */
    public List<ImageItem> getImages() {
        return new ArrayList<>(mData);
    }

    @Override
    public int getItemCount() {
        return mData.size() < maxImgCount ? mData.size() + 1 : mData.size();
    }

    @Override
    public SelectedPicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectedPicViewHolder(mInflater.inflate(R.layout.list_item_image, parent, false));
    }

    @Override
    public void onBindViewHolder(SelectedPicViewHolder holder, int position) {
        holder.bind(position);
    }

    public class SelectedPicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView iv_img;
        private TextView tv_add;
        private int clickPosition;

        public SelectedPicViewHolder(View itemView) {
            super(itemView);
            iv_img = itemView.findViewById(R.id.iv_img);
            tv_add = itemView.findViewById(R.id.tv_add);
        }

        public void bind(int position) {
            itemView.setOnClickListener(this);
            if (position >= mData.size()) {
                iv_img.setImageResource(R.drawable.bg_btn_pre);
                tv_add.setVisibility(View.VISIBLE);
                clickPosition = -1;
            } else {
                ImagePicker.getInstance().getImageLoader().displayImage(mContext, mData.get(position).path, iv_img, 0, 0);
                tv_add.setVisibility(View.GONE);
                clickPosition = position;
            }
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(v, clickPosition);
            }
        }
    }
}
