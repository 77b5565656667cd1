/*
 * Shows tags as check boxes and keeps each row's checked state in a map keyed by row index, so the
 * state survives view recycling. The constructor and setData reset the map to all false. The
 * check-box handler writes into the map and passes the tag code to the listener, and getSelectId
 * and getSelectSize read the map back. While binding, isAll or a tag code equal to selectId
 * overrides the stored state on screen.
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
import android.widget.CompoundButton;

import cn.vallarix.piecework.shop.android.R;
import cn.vallarix.piecework.shop.android.bean.ModelTagListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModelTypeAdp extends RecyclerView.Adapter<ModelTypeAdp.FaultTypeViewHolder> {

    private List<ModelTagListBean.ModelBean> mData = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Maps row index to checked flag. initState fills keys 0 to size-1 with false, and bind,
     * getSelectId and getSelectSize expect every index to be present.
     */
    private Map<Integer, Boolean> select = new HashMap<>();
    private String Id = "";
    private String selectId = "";
    /**
     * Set once in the constructor; when true, every row is drawn checked.
     */
    private boolean isAll = false;

    /**
     * getSelectId clears and refills this list on each call, so callers receive the same list
     * object every time.
     */
    List<String> tagList = new ArrayList<>();

    public ModelTypeAdp(Context context, List<ModelTagListBean.ModelBean> data, boolean isAll) {
        mContext = context;
        mData = data;
        mInflater = LayoutInflater.from(mContext);
        this.isAll = isAll;
        initState(mData);
    }

    /**
     * Posting the refresh through a Handler on the calling thread's looper runs it after the
     * current message finishes, not inside this call.
     */
    public void setSelect(String id) {
        selectId = id;
        Handler mHandler = new Handler();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });

    }

    public class FaultTypeViewHolder extends RecyclerView.ViewHolder implements CompoundButton.OnCheckedChangeListener  {
        private int position;
        private ModelTagListBean.ModelBean selectBean;
        private CheckBox faultBox;

        public FaultTypeViewHolder(View itemView) {
            super(itemView);
        }

        public void bind(int position) {
            this.position = position;
            faultBox = itemView.findViewById(R.id.faultBox);
            faultBox.setTextColor(ContextCompat.getColor(mContext, R.color.color_text_666666));
            // The listener is attached before the setChecked calls below, and CompoundButton fires
            // it whenever the checked state changes. Those calls therefore also write into select
            // and notify the listener for this row's position.
            faultBox.setOnCheckedChangeListener(this);
            selectBean = mData.get(position);
            faultBox.setText("" + selectBean.tagName);
            // setChecked takes a primitive, so the stored Boolean is unboxed here; this row's
            // index must already have been seeded by initState.
            faultBox.setChecked(select.get(position));
            // The order of priority is: isAll checks every row, then a tagCode equal to selectId,
            // otherwise the row keeps its stored state.
            if (isAll) {
                faultBox.setChecked(true);
                faultBox.setTextColor(ContextCompat.getColor(mContext, R.color.color_bg_yellow));
            } else if (selectId.equals(selectBean.tagCode)) {
                faultBox.setChecked(true);
                faultBox.setTextColor(ContextCompat.getColor(mContext, R.color.color_bg_yellow));
            } else {
                faultBox.setChecked(select.get(position));
                faultBox.setTextColor(ContextCompat.getColor(mContext, select.get(position) ? R.color.color_bg_yellow : R.color.color_text_666666));
            }
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Text colour follows the checked state: yellow when checked, grey otherwise.
            if (isChecked) {
                select.put(position, true);
                faultBox.setTextColor(ContextCompat.getColor(mContext, R.color.color_bg_yellow));
            } else {
                select.put(position, false);
                faultBox.setTextColor(ContextCompat.getColor(mContext, R.color.color_text_666666));
            }
            faultBox.setSelected(select.get(position));
            if (onClickListener != null) {
                // Reports the tag code rather than the row index, along with the new state.
                onClickListener.OnClick(selectBean.tagCode, isChecked);
            }

        }
    }

    public void setOnClickListener(OnClickListener listener) {
        onClickListener = listener;
    }

    private OnClickListener onClickListener;

    public interface OnClickListener {
        void OnClick(String faultID, boolean isSelect);
    }

    public void setData(List<ModelTagListBean.ModelBean> orderList) {
        mData = orderList;
        Id = "";
        initState(mData);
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


    /**
     * Called by the constructor and setData so the map always matches the list length. For
     * example, a 3-item list yields {0:false, 1:false, 2:false}.
     */
    public void initState(List<ModelTagListBean.ModelBean> list) {
        // drop entries left over from a longer previous list
        select.clear();
        for (int i = 0; i < list.size(); i++) {
            select.put(i, false);
        }
    }

    public List<String> getSelectId() {
        tagList.clear();
        // Walks indexes 0 to select.size()-1 in order, so tag codes come back in list order. With
        // rows 0 and 2 checked, it returns those two codes.
        for (int i = 0; i < select.size(); i++) {
            if (select.get(i)) {
                tagList.add(mData.get(i).tagCode);
            }
        }
        return tagList;
    }

    public int getSelectSize() {
        int selectSize = 0;
        for (int i = 0; i < select.size(); i++) {
            if (select.get(i)) {
                selectSize += 1;
            }
        }
        return selectSize;
    }
}
