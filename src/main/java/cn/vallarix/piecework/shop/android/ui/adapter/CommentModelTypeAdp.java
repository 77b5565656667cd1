/*
 * Shows a list of strings as check boxes and marks a row checked when its text equals the selected
 * id, or marks every row checked when built with isAction set. setSelect stores the id and posts a
 * full refresh, while setData replaces the list. All selection state lives in the adapter, and
 * each bind restyles its row from that state.
 */
package cn.vallarix.piecework.shop.android.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import cn.vallarix.piecework.shop.android.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentModelTypeAdp extends RecyclerView.Adapter<CommentModelTypeAdp.FaultTypeViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<String> mData = new ArrayList<>();
    private OnClickListener onClickListener;
    private Map<Integer, Boolean> select = new HashMap<>();
    private String Id = "";
    private String selectId = "";
    private boolean isAll = false;

    /**
     * The list is stored as given; isAction true makes every row show as checked whatever
     * setSelect receives.
     */
    public CommentModelTypeAdp(Context context, List<String> results, boolean isAction) {
        mContext = context;

        mData = results;
        mInflater = LayoutInflater.from(mContext);
        isAll = isAction;
    }

    public void setSelect(String id) {
        this.selectId = id;
        // new Handler() uses the calling thread's Looper, so the refresh runs later on that thread
        // after the current work ends, and calling from a thread without a Looper throws.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    public void setOnClickListener(OnClickListener onListener) {
        onClickListener = onListener;
    }

    public void setData(List<String> results) {
        mData = results;
        Id = "";
        notifyDataSetChanged();

    }

    @Override
    public FaultTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FaultTypeViewHolder(mInflater.inflate(R.layout.item_model_half, parent, false));
    }


    @Override
    public void onBindViewHolder(FaultTypeViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class FaultTypeViewHolder extends RecyclerView.ViewHolder {

        private CheckBox faultBox;
        private String selectBean;
        private int position;

        public FaultTypeViewHolder(View itemView) {
            super(itemView);
        }

        public void bind(int pos) {
            position = pos;
            faultBox = itemView.findViewById(R.id.faultBox);
            // The colour is reset to grey on every bind so that a recycled row that was checked
            // before does not keep its yellow.
            faultBox.setTextColor(ContextCompat.getColor(mContext, R.color.color_text_666666));
            selectBean = mData.get(position);

            // Joining with "" turns a null entry into the text null instead of failing in setText.
            faultBox.setText("" + selectBean);

            faultBox.setSelected(true);
            // The match is exact string equality: with selectId A, only rows whose text is A turn
            // checked and yellow, unless isAll checks them all.
            if (isAll || selectId.equals(selectBean)) {
                faultBox.setChecked(true);
                faultBox.setTextColor(ContextCompat.getColor(mContext, R.color.color_bg_yellow));
            } else {
                faultBox.setChecked(false);
            }

        }
    }

    public interface OnClickListener {
        /**
         * The listener receives a string id and a boolean.
         */
        void OnClick(String id,boolean pos);
    }
}
