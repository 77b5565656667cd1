/*
 * Shows piecework tasks in a RecyclerView, one card per task, and turns taps on a card's four
 * action buttons or on the card itself into callbacks that carry the task and an action code. The
 * caller fills the list with setActivityData and may shrink it with removeData; both redraw the
 * whole list. For each row, bind reads the task at that position and fills its text fields. It
 * then picks which buttons show from the status code together with the rework count, and picks a
 * marker icon from the abnormal status code. The callback is optional, and taps are ignored while
 * none is set.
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
import cn.vallarix.piecework.shop.android.bean.PieceworkListBean;
import cn.vallarix.piecework.shop.android.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class MyTaskAdapter extends RecyclerView.Adapter<MyTaskAdapter.CenterTaskHolder> {

    /**
     * Starts empty so getItemCount returns 0 before any data is set; setActivityData replaces it
     * with the caller's own list object, not a copy, so removeData changes that same list.
     */
    private List<PieceworkListBean.Piecework> mData = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mInflater;
    private OnItemClickListener onItemClickListener;
    public MyTaskAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Keeps the given list by reference and redraws every row rather than only changed ones.
     */
    public void setActivityData(List<PieceworkListBean.Piecework> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }
    /**
     * List.remove(Object) removes only the first element equal to the task; if none matches, the
     * list is unchanged but every row is still redrawn.
     */
    public void removeData(PieceworkListBean.Piecework pieceworkBean) {
        mData.remove(pieceworkBean);
        notifyDataSetChanged();
    }

    public void setOnClickListener(OnItemClickListener onClickListener) {
        this.onItemClickListener = onClickListener;
    }

    /**
     * 创建ViewHolder
     */
    @Override
    public CenterTaskHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row view itself.
        return new CenterTaskHolder(mInflater.inflate(R.layout.item_layout_task, parent, false));
    }

    /**
     * 数据的绑定
     */
    @Override
    public void onBindViewHolder(CenterTaskHolder holder, int position) {
        holder.bind(position);
    }


    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Holds one row and implements the click listener itself for taps on the card outside the
     * buttons.
     */
    public class CenterTaskHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * The task last bound to this holder; the click handlers read this field at tap time, so a
         * recycled holder reports the task it shows now.
         */
        private PieceworkListBean.Piecework pieceworkBean;
        private TextView tv_hint, tv_type, tv_time_context, tv_location_context, tv_cost, tv_bt_1, tv_bt_2, tv_bt_3, tv_bt_4, tv_user_name;
        private ImageView iv_work_type;
        private int position;

        public CenterTaskHolder(View itemView) {
            super(itemView);
        }

        public void bind(int position) {
            this.position = position;
            pieceworkBean = mData.get(position);
            // Views are looked up again on every bind rather than once in the constructor; for the
            // same itemView each lookup returns the same views.
            tv_type = itemView.findViewById(R.id.tv_type);
            tv_time_context = itemView.findViewById(R.id.tv_time_context);
            tv_location_context = itemView.findViewById(R.id.tv_location_context);
            iv_work_type = itemView.findViewById(R.id.iv_work_type);
            tv_hint = itemView.findViewById(R.id.tv_hint);
            tv_cost = itemView.findViewById(R.id.tv_cost);
            tv_bt_1= itemView.findViewById(R.id.tv_bt_1);
            tv_bt_2= itemView.findViewById(R.id.tv_bt_2);
            tv_bt_3= itemView.findViewById(R.id.tv_bt_3);
            tv_bt_4= itemView.findViewById(R.id.tv_bt_4);
            tv_user_name= itemView.findViewById(R.id.tv_user_name);

            tv_type.setText(pieceworkBean.pieceworkModelName);
            // Shown down to the minute, with the pattern year-month-day then 24-hour hour:minute.
            tv_time_context.setText(DateUtils.formatDate(pieceworkBean.pieceworkDate, "yyyy-MM-dd HH:mm"));
            tv_location_context.setText(pieceworkBean.pieceworkStoreName);
            tv_cost.setText(pieceworkBean.pieceworkPrice);
            tv_hint.setText(pieceworkBean.remark);
            // An empty user name hides the label with GONE, so it takes no space in the card.
            if(pieceworkBean.userName.isEmpty()){
                tv_user_name.setVisibility(View.GONE);
            }else{
                tv_user_name.setVisibility(View.VISIBLE);
                tv_user_name.setText(pieceworkBean.userName);
            }
            // reworkCount arrives as a string and must hold a decimal integer; Integer.parseInt
            // throws NumberFormatException otherwise, which aborts this bind.
            int reworkCount=Integer.parseInt(pieceworkBean.reworkCount);
            // Each listed status branch sets the visibility of all four buttons, since a recycled
            // holder may still show the buttons of another task.
            switch (pieceworkBean.pieceworkStatus) {
                case "00":
                case "01":
                    tv_bt_1.setVisibility(View.VISIBLE);
                    // Button 1's label is set in every branch that shows it, because the three
                    // statuses that use it give it different text.
                    tv_bt_1.setText("指派");
                    tv_bt_2.setVisibility(View.GONE);
                    tv_bt_3.setVisibility(View.GONE);
                    tv_bt_4.setVisibility(View.GONE);
                    break;
                case "02":
                case "04":
                    tv_bt_1.setVisibility(View.GONE);
                    tv_bt_2.setVisibility(View.GONE);
                    tv_bt_3.setVisibility(View.GONE);
                    tv_bt_4.setVisibility(View.GONE);
                    // Here one rework shows button 3 alone and more than one shows buttons 2 and
                    // 3; zero leaves all four hidden, e.g. status "02" with reworkCount "0" shows
                    // no buttons.
                    switch (reworkCount){
                        case 1:
                            tv_bt_3.setVisibility(View.VISIBLE);
                            break;
                        default:
                            if(reworkCount>1){
                                tv_bt_2.setVisibility(View.VISIBLE);
                                tv_bt_3.setVisibility(View.VISIBLE);
                            }
                    }
                    break;
                case "03":
                    tv_bt_1.setVisibility(View.VISIBLE);
                    tv_bt_1.setText("变更");
                    tv_bt_2.setVisibility(View.GONE);
                    tv_bt_3.setVisibility(View.GONE);
                    tv_bt_4.setVisibility(View.GONE);
                    break;
                case "05":
                    tv_bt_1.setVisibility(View.VISIBLE);
                    tv_bt_1.setText("验收");
                    tv_bt_2.setVisibility(View.GONE);
                    tv_bt_3.setVisibility(View.GONE);
                    tv_bt_4.setVisibility(View.GONE);
                    // The threshold is one lower than for statuses 02 and 04: zero reworks shows
                    // button 3 beside button 1, and one or more adds button 2, e.g. reworkCount
                    // "1" shows buttons 1, 2 and 3.
                    switch (reworkCount){
                        case 0:
                            tv_bt_3.setVisibility(View.VISIBLE);
                            break;
                        default:
                            if(reworkCount>=1){
                                tv_bt_2.setVisibility(View.VISIBLE);
                                tv_bt_3.setVisibility(View.VISIBLE);
                            }
                    }
                    break;
                case "06":
                    tv_bt_1.setVisibility(View.GONE);
                    tv_bt_2.setVisibility(View.GONE);
                    tv_bt_3.setVisibility(View.GONE);
                    tv_bt_4.setVisibility(View.GONE);
                    // Same rework rule as status 05 but without button 1: zero shows only button
                    // 3, one or more shows buttons 2 and 3.
                    switch (reworkCount){
                        case 0:
                            tv_bt_3.setVisibility(View.VISIBLE);
                            break;
                        default:
                            if(reworkCount>=1){
                                tv_bt_2.setVisibility(View.VISIBLE);
                                tv_bt_3.setVisibility(View.VISIBLE);
                            }
                    }
                    break;
                default:
                    break;
            }
            // Listeners are attached whether or not a button is visible; a GONE view receives no
            // taps, so only shown buttons can fire.
            tv_bt_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(pieceworkBean, 1);
                    }
                }
            });
            tv_bt_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(pieceworkBean, 2);
                    }
                }
            });
            tv_bt_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(pieceworkBean, 3);
                    }
                }
            });
            tv_bt_4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(pieceworkBean, 4);
                    }
                }
            });
            // The holder handles taps on the rest of the card, reported as type 5.
            itemView.setOnClickListener(this);

            // Maps the two-digit abnormal status to a small number, then the next switch picks the
            // icon: codes 01 and 03 show their own icon, while 00 and 02 hide it.
            int taskState=-1;
            switch (pieceworkBean.pieceworkAbnormalStatus){
                case "00":
                    taskState=0;
                    break;
                case "01":
                    taskState=1;
                    break;
                case "02":
                    taskState=2;
                    break;
                case "03":
                    taskState=3;
                    break;
            }
            switch (taskState) {
                case 0:
                    iv_work_type.setVisibility(View.GONE);
                    break;
                case 1:
                    iv_work_type.setVisibility(View.VISIBLE);
                    iv_work_type.setImageResource(R.drawable.icon_back_work);
                    break;
                case 2:
                    iv_work_type.setVisibility(View.GONE);
                    break;
                case 3:
                    iv_work_type.setVisibility(View.VISIBLE);
                    iv_work_type.setImageResource(R.drawable.icon_vacate);
                    break;
            }
        }

        @Override
        public void onClick(View view) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(pieceworkBean, 5);
            }
        }
    }

    public interface OnItemClickListener {
        // type: 1-4 for the action buttons, 5 for the whole item
        void onItemClick(PieceworkListBean.Piecework pieceworkBean, int type);
    }
}
