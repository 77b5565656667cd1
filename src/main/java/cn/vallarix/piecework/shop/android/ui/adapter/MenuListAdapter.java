/*
 * Shows a list of menu entries, each with a name and an icon loaded from its image URL, and hands
 * the tapped entry to a listener. Views are found once per holder in the constructor, and bind
 * only fills them in, so a recycled holder just gets new text, a new image and a new bean.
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
import cn.vallarix.piecework.shop.android.bean.MenuListBean;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class MenuListAdapter extends RecyclerView.Adapter<MenuListAdapter.ViewHolder>  {
    private List<MenuListBean.MenuBean> mData = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mInflater;

    public MenuListAdapter(Context context, List<MenuListBean.MenuBean> data) {
        mContext = context;
        // The caller's list is kept as it is. getItemCount reads its size, so the list must not be
        // null.
        mData = data;
        mInflater = LayoutInflater.from(mContext);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private int position;
        private MenuListBean.MenuBean selectBean;
        private TextView tv_menu_name, tv_menu_context;
        private ImageView iv_menu_icon;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_menu_name = itemView.findViewById(R.id.tv_menu_name);
            tv_menu_context = itemView.findViewById(R.id.tv_menu_context);
            iv_menu_icon = itemView.findViewById(R.id.iv_menu_icon);
        }

        public void bind(int position) {
            this.position = position;
            // The whole row is the click target. The holder is its own listener and reads
            // selectBean at tap time, so after a rebind it reports the newly bound entry.
            itemView.setOnClickListener(this);
            selectBean = mData.get(position);
            tv_menu_name.setText(selectBean.menuName);
            // Glide scales the image to fit inside the view. Loading into the same ImageView
            // replaces any load still pending from the row's previous binding.
            Glide.with(mContext).load(selectBean.menuImgUrl).fitCenter().into(iv_menu_icon);
        }

        @Override
        public void onClick(View view) {
            if (onClickListener != null) {
                onClickListener.OnClick(selectBean);
            }
        }
    }

    private OnClickListener onClickListener;

    public interface OnClickListener {
        void OnClick(MenuListBean.MenuBean menuBean);
    }

    public void setOnClickListener(OnClickListener listener) {
        onClickListener = listener;
    }

    /**
     * Replaces the list reference and redraws every row.
     */
    public void setData(List<MenuListBean.MenuBean> orderList) {
        mData = orderList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_user_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
