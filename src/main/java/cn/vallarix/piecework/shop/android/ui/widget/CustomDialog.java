/*
 * Builds a dialog from one layout holding a title, a message, a hint line, an optional row of two
 * image choices and two text buttons. Callers chain Builder setters to record texts, image
 * resources and DialogInterface listeners, then call create. create inflates the layout, applies
 * only the parts that were set, and wires each click to its listener with the dialog and a button
 * constant. Nothing here shows or dismisses the dialog: callers show the result and dismiss it
 * from their listeners.
 */
package cn.vallarix.piecework.shop.android.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.vallarix.piecework.shop.android.R;

public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
    }

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {

        private Context mContext;
        /**
         * Texts default to empty strings so create can test them with isEmpty; an empty text means
         * that part of the layout is kept as is or hidden.
         */
        private String title="";
        private String msg="";
        private String msgHint="";
        private String liftStr="";
        private String rightStr="";
        private String liftImgStr="";
        private String rightImgStr="";
        private TextView tv_title,tv_msg,tv_msg_hint,tv_liftImgStr,tv_rightImgStr,tv_liftStr,tv_rightStr;
        private ImageView iv_lift,iv_right;
        private View v_lane;
        /**
         * -1 means no image was given, so create keeps whatever image the layout defines.
         */
        private int liftImgId=-1;
        private int rightImgId=-1;
        private LinearLayout ll_lift,ll_right,ll_image;
        private boolean showImgContext=false;
        private DialogInterface.OnClickListener liftClickListener;
        private DialogInterface.OnClickListener rightClickListener;
        private DialogInterface.OnClickListener liftImgClick;
        private DialogInterface.OnClickListener rightImgClick;

        public Builder(Context context) {
            this.mContext = context;
        }
        public Builder setTitle(String title)
        {
            this.title=title;
            return this;
        }
        public Builder setShowImg(boolean isShowImg)
        {
            this.showImgContext=isShowImg;
            return this;
        }
        public Builder setMsg(String msg)
        {
            this.msg=msg;
            return this;
        }
        public Builder setMsgHint(String msgHint)
        {
            this.msgHint=msgHint;
            return this;
        }
        /**
         * The image row uses these values only when setShowImg(true) is also called.
         */
        public Builder setLiftImg(String liftImgStr,int imgId,DialogInterface.OnClickListener liftClick){
            this.liftImgStr=liftImgStr;
            this.liftImgId=imgId;
            this.liftImgClick=liftClick;
            return this;
        }
        public Builder setRightImg(String rightImgStr,int imgId,DialogInterface.OnClickListener rightClick){
            this.rightImgStr=rightImgStr;
            this.rightImgId=imgId;
            this.rightImgClick=rightClick;
            return this;
        }
        public Builder setLiftClickListener(String liftStr,DialogInterface.OnClickListener liftClickListener){
            this.liftStr=liftStr;
            this.liftClickListener=liftClickListener;
            return this;
        }
        public Builder setRightClickListener(String rightStr,DialogInterface.OnClickListener rightClickListener){
            this.rightClickListener=rightClickListener;
            this.rightStr=rightStr;
            return this;
        }

        public CustomDialog create(){
            // Uses the DialogTheme style rather than the default theme of the one-argument
            // constructor.
            final CustomDialog dialog=new CustomDialog(mContext,R.style.DialogTheme);
            LayoutInflater inflater=(LayoutInflater)mContext.getSystemService(Context.
                    LAYOUT_INFLATER_SERVICE);
            // Touching outside the content does not cancel the dialog, so a tap outside it leaves
            // it open.
            dialog.setCanceledOnTouchOutside(false);
            View layout=inflater.inflate(R.layout.dialog_custom,null);

            dialog.addContentView(layout,new ViewGroup.LayoutParams(
               ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            tv_title=layout.findViewById(R.id.title);
            tv_msg=layout.findViewById(R.id.msg);
            tv_msg_hint=layout.findViewById(R.id.msgHint);
            tv_liftImgStr=layout.findViewById(R.id.liftStr);
            tv_rightImgStr=layout.findViewById(R.id.rightStr);
            tv_liftStr=layout.findViewById(R.id.liftBtnStr);
            tv_rightStr=layout.findViewById(R.id.rightBtnStr);
            iv_lift=layout.findViewById(R.id.liftImg);
            iv_right=layout.findViewById(R.id.rightImg);
            v_lane=layout.findViewById(R.id.line_stock);
            ll_right=layout.findViewById(R.id.ll_right);
            ll_lift=layout.findViewById(R.id.ll_lift);
            ll_image=layout.findViewById(R.id.ll_image_show);
            // With setShowImg(true) both image listeners are called without a null check, so
            // setLiftImg and setRightImg must both be used before create.
            if(showImgContext){
                ll_image.setVisibility(View.VISIBLE);
                if(liftImgId!=-1)
                    iv_lift.setImageResource(liftImgId);
                if(rightImgId!=-1)
                    iv_right.setImageResource(rightImgId);
                tv_liftImgStr.setText(""+liftImgStr);
                tv_rightImgStr.setText(""+rightImgStr);
                ll_right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The right image reports BUTTON_NEGATIVE and the left one
                        // BUTTON_POSITIVE, the reverse of the text buttons below, where left is
                        // NEGATIVE and right is POSITIVE.
                        rightImgClick.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    }
                });
                ll_lift.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        liftImgClick.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                });
            }else
                ll_image.setVisibility(View.GONE);

            // An empty title leaves the layout's own title text in place instead of hiding the
            // view.
            if(!title.isEmpty())
                tv_title.setText(""+title);
            if(!msg.isEmpty())
                tv_msg.setText(""+msg);
            else
                tv_msg.setVisibility(View.GONE);
            if(!msgHint.isEmpty())
                tv_msg_hint.setText(""+msgHint);
            else
                tv_msg_hint.setVisibility(View.GONE);

            // The left button and its divider stay shown if either a text or a listener was given;
            // e.g. a text with a null listener shows a button that does nothing when tapped.
            if(liftStr.isEmpty()&&liftClickListener==null){
                tv_liftStr.setVisibility(View.GONE);
                v_lane.setVisibility(View.GONE);
            }else {
                tv_liftStr.setVisibility(View.VISIBLE);
                v_lane.setVisibility(View.VISIBLE);
                tv_liftStr.setText(liftStr);
                tv_liftStr.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // the button is also shown with text but no listener
                        if(liftClickListener!=null)
                            liftClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    }
                });
            }
            // The right button needs both text and listener; otherwise its visibility is left as
            // is, and it keeps the layout's text with no click handler.
            if(!rightStr.isEmpty()&&rightClickListener!=null){
                tv_rightStr.setText(rightStr);
                tv_rightStr.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rightClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                });
            }
            return dialog;
        }
    }


}
