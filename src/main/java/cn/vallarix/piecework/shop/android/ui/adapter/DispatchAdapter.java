/*
 * Shows a list of workers, each row with a name, an optional type tag, three time-slot buttons and
 * an image, and reports taps to one listener. The host fills the list with setActivityData. After
 * a tap it calls setSelectPosition with the row and the slot number, and the full rebind that
 * follows highlights that one slot. Every bind reads the adapter-wide selectPosition and
 * clickPosition pair, so at most one slot in the whole list is highlighted at a time.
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
import cn.vallarix.piecework.shop.android.bean.UserListBean;
import cn.vallarix.piecework.shop.android.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class DispatchAdapter extends RecyclerView.Adapter<DispatchAdapter.ActivityViewHolder> {

    /**
     * Starts empty, so getItemCount returns 0 before setActivityData is called. setActivityData
     * keeps the caller's list reference rather than copying it.
     */
    private List<UserListBean.UserBean> mData = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Row index whose slot is highlighted. The value -1 matches no row, so nothing is highlighted
     * until setSelectPosition is called.
     */
    private int selectPosition = -1;

    public DispatchAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setActivityData(List<UserListBean.UserBean> orderList) {
        mData = orderList;
        notifyDataSetChanged();
    }

    /**
     * Stores the row and the slot (1, 2 or 3) together, then rebinds every row so the old
     * highlight is cleared and the new one is drawn. For example, (4, 2) highlights the middle
     * button of row 4 only.
     */
    public void setSelectPosition(int position, int click) {
        selectPosition = position;
        clickPosition = click;
        notifyDataSetChanged();
    }

    public class ActivityViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private int position;
        private UserListBean.UserBean userBean;
        private TextView tv_user_name, tv_user_type, tv_bt_1, tv_bt_2, tv_bt_3;
        private ImageView iv_img;

        public ActivityViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Looks the views up on every bind, then sets each slot from its own busy flag. The value
         * "01" shows the busy label and disables the button; any other value enables it and shows
         * that slot's time as HH:mm.
         */
        public void bind(int position) {
            this.position = position;
            userBean = mData.get(position);
            tv_user_name = itemView.findViewById(R.id.tv_user_name);
            tv_user_type = itemView.findViewById(R.id.tv_user_type);
            tv_bt_1 = itemView.findViewById(R.id.tv_bt_1);
            tv_bt_2 = itemView.findViewById(R.id.tv_bt_2);
            tv_bt_3 = itemView.findViewById(R.id.tv_bt_3);
            iv_img = itemView.findViewById(R.id.iv_img);
            tv_user_name.setText(userBean.userName);
            // The type tag is shown only when initExecutor is exactly "01"; null or any other
            // value hides it.
            if ("01".equals(userBean.initExecutor)) {
                tv_user_type.setVisibility(View.VISIBLE);
            } else {
                tv_user_type.setVisibility(View.GONE);
            }
            if ("01".equals(userBean.busyStatusFront)) {
                tv_bt_1.setText("繁忙");
                tv_bt_1.setEnabled(false);
            } else {
                tv_bt_1.setEnabled(true);
                tv_bt_1.setText(DateUtils.formatDate(userBean.pieceworkDateFront, "HH:mm"));
            }

            // The middle slot can also be blocked by leave. When both flags are "01", the leave
            // label takes priority over the busy label.
            if ("01".equals(userBean.busyStatusNow) || "01".equals(userBean.leaveStatus)) {
                if("01".equals(userBean.leaveStatus)){
                    tv_bt_2.setText("请假");
                }else{
                    tv_bt_2.setText("繁忙");
                }
                tv_bt_2.setEnabled(false);
                tv_bt_2.setTextColor(mContext.getResources().getColor(R.color.base_bg));
            } else {
                tv_bt_2.setEnabled(true);
                tv_bt_2.setText(DateUtils.formatDate(userBean.pieceworkDateNow, "HH:mm"));

            }

            if ("01".equals(userBean.busyStatusAfter)) {
                tv_bt_3.setText("繁忙");
                tv_bt_3.setEnabled(false);
                tv_bt_3.setTextColor(mContext.getResources().getColor(R.color.base_bg));
            } else {
                tv_bt_3.setEnabled(true);
                tv_bt_3.setText(DateUtils.formatDate(userBean.pieceworkDateAfter, "HH:mm"));
            }
            // Selection state and text colour are reset on every bind because holders are reused;
            // without the reset, a recycled row would keep another row's highlight.
            tv_bt_1.setSelected(false);
            tv_bt_1.setTextColor(mContext.getResources().getColor(R.color.color_text_000000));
            tv_bt_2.setTextColor(mContext.getResources().getColor(R.color.color_text_000000));
            tv_bt_3.setTextColor(mContext.getResources().getColor(R.color.color_text_000000));
            tv_bt_2.setSelected(false);
            tv_bt_3.setSelected(false);
            // Only the row equal to selectPosition gets a highlight, and only for clickPosition 1
            // to 3. A value of -1 or anything else highlights nothing.
            if (position == selectPosition) {
                if (clickPosition == 1) {
                    tv_bt_1.setSelected(true);
                    tv_bt_1.setTextColor(mContext.getResources().getColor(R.color.base_bg));
                } else if (clickPosition == 2) {
                    tv_bt_2.setSelected(true);
                    tv_bt_2.setTextColor(mContext.getResources().getColor(R.color.base_bg));
                } else if (clickPosition == 3) {
                    tv_bt_3.setTextColor(mContext.getResources().getColor(R.color.base_bg));
                    tv_bt_3.setSelected(true);
                }
            }

            // Listeners are set again on each bind. A disabled button does not deliver clicks, so
            // busy or on-leave slots never reach onClick.
            tv_bt_1.setOnClickListener(this);
            tv_bt_2.setOnClickListener(this);
            tv_bt_3.setOnClickListener(this);
            iv_img.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_bt_1:
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(userBean.userCode, position, 1);
                    }
                    break;
                case R.id.tv_bt_2:
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(userBean.userCode, position, 2);
                    }
                    break;
                case R.id.tv_bt_3:
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(userBean.userCode, position, 3);
                    }
                    break;
                case R.id.iv_img:
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(userBean.userPhone, position, 4);
                    }
                    break;
            }
        }
    }

    /**
     * Slot number paired with selectPosition; -1 means no slot.
     */
    private int clickPosition = -1;

    public interface OnItemClickListener {
        void onItemClick(String phone, int position, int timePosition);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnClickListener(OnItemClickListener onClickListener) {
        this.onItemClickListener = onClickListener;
    }

    @Override
    public ActivityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ActivityViewHolder(mInflater.inflate(R.layout.item_list_user, parent, false));
    }

    @Override
    public void onBindViewHolder(ActivityViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
