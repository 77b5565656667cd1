/*
 * Shows a list of messages with a title, content, an unread marker and the creation date, and
 * reports the tapped message to a listener. While binding, getHighlight pulls the first bracketed
 * 【...】 segment out of the content and changeStr colours that segment yellow. If either step
 * fails, the row falls back to the plain content text.
 */
package cn.vallarix.piecework.shop.android.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.vallarix.piecework.shop.android.R;
import cn.vallarix.piecework.shop.android.bean.MessageListBean;
import cn.vallarix.piecework.shop.android.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class MyMsgAdapter extends RecyclerView.Adapter<MyMsgAdapter.ActivityViewHolder> {

    private List<MessageListBean.MessageBean> mData = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mInflater;

    public MyMsgAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setActivityData(List<MessageListBean.MessageBean> orderList) {
        mData = orderList;
        notifyDataSetChanged();
    }

    public class ActivityViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private int position;
        private MessageListBean.MessageBean msgBean;
        private TextView tv_msg_type, tv_msg_context, tv_msg_details, tv_msg_time;
        private View v_msg_state;

        public ActivityViewHolder(View itemView) {
            super(itemView);
        }

        public void bind(int position) {
            this.position = position;
            msgBean = mData.get(position);
            itemView.setOnClickListener(this);
            tv_msg_type = itemView.findViewById(R.id.tv_msg_type);
            tv_msg_context = itemView.findViewById(R.id.tv_msg_context);
            tv_msg_details = itemView.findViewById(R.id.tv_msg_details);
            v_msg_state = itemView.findViewById(R.id.v_msg_state);
            tv_msg_time = itemView.findViewById(R.id.tv_msg_time);
            // The marker is shown for status "01" and hidden for "02"; any other value leaves the
            // view as a previous bind set it.
            if ("01".equals(msgBean.messageStatus)) {
                v_msg_state.setVisibility(View.VISIBLE);
            } else if ("02".equals(msgBean.messageStatus)) {
                v_msg_state.setVisibility(View.GONE);
            }

            String highlight = getHighlight(msgBean.messageContent);
            tv_msg_type.setText(msgBean.messageTitle);
            // If building the styled text throws, the row still shows the raw content.
            try {
                // String concatenation turns a null content into the text "null", so changeStr
                // always receives a non-null string.
                tv_msg_context.setText(changeStr("" + msgBean.messageContent, highlight));
            } catch (Exception e) {
                tv_msg_context.setText(msgBean.messageContent);
            }

            // Shows the creation date as year-month-day only.
            tv_msg_time.setText(DateUtils.formatDate(msgBean.createDate, "yyyy-MM-dd"));
        }

        @Override
        public void onClick(View view) {
            // Passes the bean bound most recently, so a tap reports the message the row currently
            // shows.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(msgBean);
            }
        }
    }

    /**
     * Returns the text between the first 【 and the first 】, wrapped back in both brackets; for
     * example, "【Notice】 store closed" gives "【Notice】". If 】 is missing, comes before 【, or
     * content is null, the exception is swallowed and the result is empty. If only 】 is present,
     * everything before it is wrapped, so "abc】" gives "【abc】".
     */
    public String getHighlight(String content) {
        String highlight = "";
        try {
            highlight = "【" + content.substring(content.indexOf("【") + 1, content.indexOf("】")) + "】";
        } catch (Exception e) {

        }
        return highlight;
    }

    /**
     * Colours only the first occurrence of markString. An empty marker, or one not found in msg,
     * leaves the text unstyled, and an empty msg is returned at once.
     */
    private SpannableStringBuilder changeStr(String msg, String markString) {
        SpannableStringBuilder spb = new SpannableStringBuilder(msg);
        if (msg.isEmpty()) {
            return spb;
        }
        ForegroundColorSpan yellowSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_bg_yellow));
        if (markString.length() > 0 && msg.contains(markString)) {
            int indexStart = msg.indexOf(markString);

            if (indexStart < 0) indexStart = 0;
            spb.setSpan(yellowSpan, indexStart, indexStart + markString.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        return spb;
    }

    public interface OnItemClickListener {
        void onItemClick(MessageListBean.MessageBean messageBean);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnClickListener(OnItemClickListener onClickListener) {
        this.onItemClickListener = onClickListener;
    }

    @Override
    public ActivityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ActivityViewHolder(mInflater.inflate(R.layout.item_layout_msg, parent, false));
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
