/*
 * Runs the main screen as four panels switched by a bottom bar: open tasks to grab or accept, the
 * manager's own task list filtered by state, a paged message list, and a user menu. Every fetch
 * goes through the CenterContract presenter, which answers through the View callbacks further
 * down. Those callbacks fill adapters, stop refresh and load-more indicators, and open one of
 * three full-screen popups: task details, worker assignment or feedback. Fields such as
 * pieceworkBean, commentId, workState and the per-list page counters carry context from a tap to
 * its later callback. init must run before anything else, because it creates the presenter and
 * every popup view used later.
 */
package cn.vallarix.piecework.shop.android.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.vallarix.piecework.shop.android.R;
import cn.vallarix.piecework.shop.android.app.PrefsMdl;
import cn.vallarix.piecework.shop.android.bean.AllowReceiptBean;
import cn.vallarix.piecework.shop.android.bean.BannerListBean;
import cn.vallarix.piecework.shop.android.bean.ManagerCommentBean;
import cn.vallarix.piecework.shop.android.bean.ManagerInfoBean;
import cn.vallarix.piecework.shop.android.bean.MenuListBean;
import cn.vallarix.piecework.shop.android.bean.MessageListBean;
import cn.vallarix.piecework.shop.android.bean.ModelListBean;
import cn.vallarix.piecework.shop.android.bean.ModelTagListBean;
import cn.vallarix.piecework.shop.android.bean.PieceworkDetailsBean;
import cn.vallarix.piecework.shop.android.bean.PieceworkListBean;
import cn.vallarix.piecework.shop.android.bean.ReceiptDetailsBean;
import cn.vallarix.piecework.shop.android.bean.UserCommentBean;
import cn.vallarix.piecework.shop.android.bean.UserListBean;
import cn.vallarix.piecework.shop.android.comm.Constants;
import cn.vallarix.piecework.shop.android.contract.CenterContract;
import cn.vallarix.piecework.shop.android.contract.presenter.CenterPre;
import cn.vallarix.piecework.shop.android.imagepick.ImagePicker;
import cn.vallarix.piecework.shop.android.imagepick.bean.ImageItem;
import cn.vallarix.piecework.shop.android.imagepick.ui.ImageGridActivity;
import cn.vallarix.piecework.shop.android.imagepick.ui.ImagePreviewDelActivity;
import cn.vallarix.piecework.shop.android.imagepick.util.GlideImageLoader;
import cn.vallarix.piecework.shop.android.imagepick.view.CropImageView;
import cn.vallarix.piecework.shop.android.ui.adapter.CenterModelAdapter;
import cn.vallarix.piecework.shop.android.ui.adapter.CenterTaskAdapter;
import cn.vallarix.piecework.shop.android.ui.adapter.CommentModelTypeAdp;
import cn.vallarix.piecework.shop.android.ui.adapter.DispatchAdapter;
import cn.vallarix.piecework.shop.android.ui.adapter.ImagePickerAdapter;
import cn.vallarix.piecework.shop.android.ui.adapter.MenuListAdapter;
import cn.vallarix.piecework.shop.android.ui.adapter.ModelTypeAdp;
import cn.vallarix.piecework.shop.android.ui.adapter.MyMsgAdapter;
import cn.vallarix.piecework.shop.android.ui.adapter.MyTaskAdapter;
import cn.vallarix.piecework.shop.android.ui.adapter.PopImageAdapter;
import cn.vallarix.piecework.shop.android.ui.widget.CustomDialog;
import cn.vallarix.piecework.shop.android.ui.widget.LoadMoreListener;
import cn.vallarix.piecework.shop.android.ui.widget.ProgressView;
import cn.vallarix.piecework.shop.android.ui.widget.RefreshRecyclerView;
import cn.vallarix.piecework.shop.android.util.DateUtils;

import com.idlestar.ratingstar.RatingStarView;
import com.jakewharton.rxbinding.view.RxView;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页Activity
 */
public class CenterAct extends BaseAct<CenterContract.Presenter> implements CenterContract.View, ImagePickerAdapter.OnRecyclerViewItemClickListener {
    @BindView(R.id.iv_center)
    ImageView iv_center;

    /**
     * Holds the panel last picked from the bottom bar. onClick sets it to one of the four listed
     * values, and initBottom has a switch case for each of them.
     */
    private String bottomType = "center";//center,task,msg,user
    /**
     * Caps the images in the feedback grid. onItemClick subtracts the images already shown to get
     * the picker's limit, so with 4 shown the picker may add 5 more.
     */
    private int maxImgCount = 9;

    @BindView(R.id.sl_center)
    ScrollView sl_center;

    @BindView(R.id.iv_heard_default)
    ImageView iv_heard_default;
    @BindView(R.id.iv_user_back)
    ImageView iv_user_back;
    @BindView(R.id.iv_user_msg)
    ImageView iv_user_msg;
    @BindView(R.id.rl_bank_card)
    RelativeLayout rl_bank_card;
    @BindView(R.id.rl_bottom_center)
    RelativeLayout rl_bottom_center;
    @BindView(R.id.rl_bottom_msg)
    RelativeLayout rl_bottom_msg;
    @BindView(R.id.rl_bottom_task)
    RelativeLayout rl_bottom_task;
    @BindView(R.id.rl_bottom_user)
    RelativeLayout rl_bottom_user;
    @BindView(R.id.rl_contract)
    RelativeLayout rl_contract;
    @BindView(R.id.rl_hearth_card)
    RelativeLayout rl_hearth_card;
    @BindView(R.id.rl_identity_card)
    RelativeLayout rl_identity_card;
    @BindView(R.id.rl_logout)
    RelativeLayout rl_logout;
    @BindView(R.id.rl_mid_password)
    RelativeLayout rl_mid_password;
    @BindView(R.id.rl_person)
    RelativeLayout rl_person;
    @BindView(R.id.rl_phone)
    RelativeLayout rl_phone;
    @BindView(R.id.tv_bank_card)
    TextView tv_bank_card;
    @BindView(R.id.tv_bottom_my_msg)
    TextView tv_bottom_my_msg;
    @BindView(R.id.tv_bottom_my_task)
    TextView tv_bottom_my_task;
    @BindView(R.id.tv_bottom_task)
    TextView tv_bottom_task;
    @BindView(R.id.tv_bottom_user)
    TextView tv_bottom_user;
    @BindView(R.id.tv_clear)
    TextView tv_clear;
    @BindView(R.id.tv_clear_num)
    TextView tv_clear_num;
    @BindView(R.id.tv_contract)
    TextView tv_contract;
    @BindView(R.id.tv_health_card)
    TextView tv_health_card;
    @BindView(R.id.tv_identity)
    TextView tv_identity;
    @BindView(R.id.tv_income_num)
    TextView tv_income_num;
    @BindView(R.id.tv_revenue_num)
    TextView tv_revenue_num;
    @BindView(R.id.tv_sweep)
    TextView tv_sweep;
    @BindView(R.id.tv_sweep_num)
    TextView tv_sweep_num;
    @BindView(R.id.tv_user_name)
    TextView tv_user_name;
    @BindView(R.id.tv_user_phone)
    TextView tv_user_phone;

    /**
     * Shared picker instance, configured once in initImagePicker. onItemClick fetches it again
     * through getInstance to set the selection limit.
     */
    private ImagePicker imagePicker;

    /**
     * Backs the feedback grid adapter. onActivityResult appends picks to it or swaps in the
     * preview's list, clearPop2 empties it, and setUploadResult filters uploads against it.
     */
    private ArrayList<ImageItem> selImageList; //当前选择的图片
    /**
     * Request codes given to startActivityForResult in onItemClick. onActivityResult only reads
     * extras when one of these matches the picker's own result code.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;
    private RecyclerView rv_work_image;
    private RecyclerView rv_work_type;
    private RecyclerView rv_comment_image;
    private RecyclerView rv_comment_type;
    private ImagePickerAdapter adapter;
    private TextView tv_comment_type;
    private TextView tv_time_context;
    private TextView tv_location_context;
    private TextView tv_cost_comment;
    private TextView tv_start_time;
    private TextView tv_end_time;
    private TextView tv_details_user_name;
    private TextView tv_details_user_type;
    private TextView tv_details_user_yourself;
    private TextView tv_details_context;
    private TextView tv_confirm;
    @BindView(R.id.rv_message)
    RefreshRecyclerView rv_message;
    @BindView(R.id.rv_user_menu)
    RecyclerView rv_user_menu;
    /**
     * Position the image adapter reports for its add cell. onItemClick tests it to choose between
     * opening the picker and previewing a tapped image.
     */
    public static final int IMAGE_ITEM_ADD = -1;

    /**
     * Set by setCanCommitContract, and set true by onActivityResult when uploads existed before a
     * preview edit.
     */
    private boolean contractCanCommit = false;
    /**
     * Uploaded images whose url fields go into the feedback request. Only entries still shown in
     * the grid are kept, both in setUploadResult and in the preview branch of onActivityResult.
     */
    private List<ImageItem> contractUrl = new ArrayList<>();
    /**
     * Scratch list that initUploadUrl rebuilds just before each submit; it is then turned into a
     * JSON array string.
     */
    private List<String> urlStr = new ArrayList<>();

    @Override
    protected void setRoot() {
        super.setRoot();
        setContentView(R.layout.act_center);
    }

    @Override
    protected void setToolbar() {
    }

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // The presenter is created before any init step, because initMyTask, initMyMsg and
        // initCenter already call it while setting up.
        mPresenter = new CenterPre(this);
        // Must run first: it inflates pop_comment and assigns rv_work_type, rv_work_image,
        // rv_comment_type and rv_comment_image, which initMyTask and initWidget then configure.
        initPop2();
        initMyTask();
        initMyMsg();
        // Fills the user name from Constants.managerInfoBean and wires the user panel rows.
        initUser(Constants.managerInfoBean);
        initPop();
        // The image adapter built by initWidget is used later by onActivityResult, clearPop2 and
        // onItemClick, so it must exist before any popup is shown.
        initImagePicker();
        initWidget();
        initPopUser();
        initUserMenu();
        // Creates centerModelAdapter before initCenter asks for the model list, since
        // setAppModelList writes the answer into that adapter.
        initCenterModel();
        initCenter();
        // The banner and menu answers arrive through setBannerListBean and setMenuList.
        mPresenter.queryBannerList();
        // The activity itself listens to all four tabs, and onClick tells them apart by view
        // identity.
        rl_bottom_center.setOnClickListener(this);
        rl_bottom_task.setOnClickListener(this);
        rl_bottom_msg.setOnClickListener(this);
        rl_bottom_user.setOnClickListener(this);

        mPresenter.queryMenuList();
    }

    /**
     * 底部导航栏: the tapped tab becomes bottomType, and its panel is shown.
     */
    @Override
    public void onClick(View v) {
        // Any view that matches none of the first three maps to "user". canBack is set true
        // because the tab was picked directly, so a later back press goes to the exit prompt
        // rather than to the task panel.
        bottomType = v == rl_bottom_center ? "center" : v == rl_bottom_task ? "task" : v == rl_bottom_msg ? "msg" : "user";
        canBack = true;
        initBottom(bottomType);
    }

    private MenuListAdapter menuListAdapter;

    /**
     * The menu starts empty and is filled by setMenuList. Tapping a row opens BridgeWebAct with
     * extra "data" set to "menu" and the tapped MenuBean as "bean".
     */
    private void initUserMenu() {
        LinearLayoutManager ms = new LinearLayoutManager(this);
        ms.setOrientation(LinearLayoutManager.VERTICAL);
        rv_user_menu.setLayoutManager(ms);
        menuListAdapter = new MenuListAdapter(this, new ArrayList<>());
        menuListAdapter.setOnClickListener(new MenuListAdapter.OnClickListener() {
            @Override
            public void OnClick(MenuListBean.MenuBean result) {
                Intent intent = new Intent(CenterAct.this, BridgeWebAct.class);
                intent.putExtra("data", "menu");
                intent.putExtra("bean", result);
                startActivity(intent);
            }
        });
        rv_user_menu.setAdapter(menuListAdapter);
    }

    /**
     * Sets the shared picker to single picks with a rectangular crop. The crop box is 1000×750 px
     * and the saved file 800×600 px, both in a 4:3 ratio.
     */
    private void initImagePicker() {
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(true);                            //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(false);                   //是否按矩形区域保存
        imagePicker.setMultiMode(false);//是否为多选
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(1000);                      //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(750);                     //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(800);                         //保存文件的宽度。单位像素
        imagePicker.setOutPutY(600);                         //保存文件的高度。单位像素
    }

    /**
     * Binds the feedback image grid to selImageList in three columns, with maxImgCount as the
     * adapter's cap. The activity is the item listener (see onItemClick).
     */
    private void initWidget() {
        selImageList = new ArrayList<>();
        adapter = new ImagePickerAdapter(this, selImageList, maxImgCount);
        adapter.setOnItemClickListener(this);
        rv_work_image.setLayoutManager(new GridLayoutManager(this, 3));
        rv_work_image.setHasFixedSize(true);
        rv_work_image.setAdapter(adapter);
    }


    /**
     * The picker reports selection with ImageGridActivity.RESULT_CODE_ITEMS and preview edits with
     * ImagePreviewDelActivity.RESULT_CODE_BACK. Each is only handled when the request code
     * matches, so a stray result with the other code is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == ImageGridActivity.RESULT_CODE_ITEMS) {
            //添加图片返回
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                // The picker returns its picks as a serializable ArrayList, and all of them are
                // appended to the images already shown.
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImageGridActivity.EXTRA_RESULT_ITEMS);
                selImageList.addAll(images);
                adapter.setImages(selImageList);
                // Only the first returned image goes to the presenter, which fits the single-pick
                // mode set in initImagePicker.
                mPresenter.setContractImage(images.get(0), false);
            } else {
                // Shown when data is missing or the request code is not REQUEST_CODE_SELECT.
                showMsg("没有数据");
            }
        } else if (resultCode == ImagePreviewDelActivity.RESULT_CODE_BACK) {
            //预览图片返回
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                // The preview returns the whole list that remains, so the grid list is replaced
                // rather than appended to.
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePreviewDelActivity.EXTRA_IMAGE_ITEMS);
                selImageList.clear();
                selImageList.addAll(images);
                adapter.setImages(selImageList);
                // Drops uploads for images deleted in the preview. For example, with contractUrl
                // [a, b, c] and the grid now [a, c], b is removed and a and c stay.
                // contractCanCommit becomes true whenever any upload existed before this pruning.
                int contractSize = contractUrl.size();
                if (contractSize > 0) {
                    contractCanCommit = true;
                    // 从后向前遍历，删除元素时不会越界
                    for (int i = contractSize - 1; i >= 0; i--) {
                        ImageItem imageItem = contractUrl.get(i);
                        if (!selImageList.contains(imageItem)) {
                            contractUrl.remove(imageItem);
                        }
                    }
                }
            }
        }
    }


    private TextView tv_type;
    private TextView tv_cost;
    private TextView tv_details_state;
    private TextView tv_details_time;
    private TextView tv_details_location;
    private TextView tv_details_my_location;
    private TextView tv_details_presion;
    private TextView tv_details_remark;
    private TextView tv_get;
    private TextView tv_cancel;

    /**
     * Last answer from allowAssignUserList. setAllowAssignUser stores it here and shows its
     * assignUserList in the dispatch popup.
     */
    private UserListBean userListBean;
    /**
     * rb_start shows a manager's stored rating when a comment is reviewed. rb_start_commit takes
     * the new rating in the feedback form.
     */
    private RatingStarView rb_start;
    private RatingStarView rb_start_commit;
    private TextView tv_next;
    private TextView tv_cancel_comment;
    private EditText et_details_context;
    private LinearLayout ll_operation_bottom;
    private LinearLayout ll_progress;
    private LinearLayout ll_progress_commit;
    private LinearLayout ll_comment_details;
    private LinearLayout ll_commit_task;

    /**
     * Builds the feedback popup once. It has two sections that swap: ll_comment_details shows an
     * existing comment and ll_commit_task holds the form for a new one. The confirm, rework and
     * next buttons are wired here, each limited to one click per 500 ms and tied to the activity
     * lifecycle through bindToLifecycle.
     */
    private void initPop2() {
        View popupView = getLayoutInflater().inflate(R.layout.pop_comment, null);
        mPopupWindow2 = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // 设置PopupWindow获取焦点
        mPopupWindow2.setFocusable(true);
        // 设置PopupWindow是否能响应点击事件
        mPopupWindow2.setTouchable(true);
        // 设置PopupWindow以外部分的点击是否有响应
        mPopupWindow2.setOutsideTouchable(true);
        tv_comment_type = popupView.findViewById(R.id.tv_comment_type);
        tv_time_context = popupView.findViewById(R.id.tv_time_context);
        tv_location_context = popupView.findViewById(R.id.tv_location_context);
        tv_cost_comment = popupView.findViewById(R.id.tv_cost_comment);
        tv_start_time = popupView.findViewById(R.id.tv_start_time);
        tv_end_time = popupView.findViewById(R.id.tv_end_time);
        tv_details_user_name = popupView.findViewById(R.id.tv_details_user_name);
        tv_details_user_type = popupView.findViewById(R.id.tv_details_user_type);
        tv_details_user_yourself = popupView.findViewById(R.id.tv_details_user_yourself);
        tv_details_context = popupView.findViewById(R.id.tv_details_context);
        tv_confirm = popupView.findViewById(R.id.tv_confirm);
        tv_cancel_comment = popupView.findViewById(R.id.tv_cancel_comment);
        tv_next = popupView.findViewById(R.id.tv_next);
        et_details_context = popupView.findViewById(R.id.et_details_context);
        ll_progress = popupView.findViewById(R.id.ll_progress);
        ll_progress_commit = popupView.findViewById(R.id.ll_progress_commit);
        ll_operation_bottom = popupView.findViewById(R.id.ll_operation_bottom);
        ll_comment_details = popupView.findViewById(R.id.ll_comment_details);
        ll_commit_task = popupView.findViewById(R.id.ll_commit_task);
        rv_work_image = popupView.findViewById(R.id.rv_work_image);
        rv_work_type = popupView.findViewById(R.id.rv_work_type);
        rv_comment_image = popupView.findViewById(R.id.rv_comment_image);
        rv_comment_type = popupView.findViewById(R.id.rv_comment_type);
        rb_start = popupView.findViewById(R.id.rb_start);
        rb_start_commit = popupView.findViewById(R.id.rb_start_commit);


        //确定提交
        RxView.clicks(tv_confirm).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe(aVoid -> {
            // Selected tag ids come from modelTypeAdp, which setModelTagList builds after the task
            // details arrive. They are sent as a JSON array string.
            List<String> modelType = modelTypeAdp.getSelectId();
            JSONArray jsonObjectModel = new JSONArray(modelType);
            String contextStr = et_details_context.getText().toString();
            // initUploadUrl runs before the array is built, so urlStr holds only the uploads that
            // are still shown.
            initUploadUrl();
            JSONArray jsonObject = new JSONArray(urlStr);
            // Math.round turns the star value into an integer. 0.4 gives 0 and is rejected, 0.5
            // gives 1, and 4.5 gives 5; the result is sent as a string.
            int rating = Math.round(rb_start_commit.getRating());
            if (rating == 0) {
                showMsg("请对本次任务进行评分！");
                return;
            }
            // commentId is the id that setUserComment stored for the comment now shown.
            mPresenter.pieceworkCheck(commentId, contextStr, jsonObject.toString(), jsonObjectModel.toString(), rating + "");
        });
        //返工提交
        RxView.clicks(tv_cancel_comment).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe(aVoid -> {
            // Same payload and rating check as the confirm button; only the presenter call,
            // pieceworkRework, differs.
            List<String> modelType = modelTypeAdp.getSelectId();
            JSONArray jsonObjectModel = new JSONArray(modelType);
            String contextStr = et_details_context.getText().toString();
            initUploadUrl();
            JSONArray jsonObject = new JSONArray(urlStr);
            int rating = Math.round(rb_start_commit.getRating());
            if (rating == 0) {
                showMsg("请对本次任务进行评分！");
                return;
            }
            mPresenter.pieceworkRework(commentId, contextStr, jsonObject.toString(), jsonObjectModel.toString(), rating + "");
        });
        //开始评价、查看评价或关闭
        RxView.clicks(tv_next).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe(aVoid -> {
            // The button's label picks the action; initMyTask sets a "开始" or "查看" label when it
            // opens the popup. From "开始", the form opens with the manager as author. From "查看",
            // the label becomes "完成" and the manager's comment loads, so a third tap closes the
            // popup.
            String str = tv_next.getText().toString();
            if(str.startsWith("开始")){
                ll_comment_details.setVisibility(View.GONE);
                ll_commit_task.setVisibility(View.VISIBLE);
                tv_details_user_name.setText(Constants.managerInfoBean.managerName);
                tv_details_user_type.setText("管理者");
                tv_details_user_yourself.setVisibility(View.VISIBLE);

            }else if(str.startsWith("查看")){
                tv_next.setText("完成");
                mPresenter.queryManagerComment(commentId);
            }else{
                mPopupWindow2.dismiss();
            }
        });
        // Runs on every close, whatever the path. It clears the form and reloads the task list for
        // workState at the current piecePage.
        mPopupWindow2.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                clearPop2();
                mPresenter.queryPieceworkList(true, false, workState, perPage, piecePage + "");
            }
        });
    }

    /**
     * Resets the form so the next task starts empty: text, picked images, uploads and both
     * ratings. The adapter gets a new empty list rather than selImageList itself.
     */
    private void clearPop2() {
        et_details_context.setText("");
        selImageList.clear();
        adapter.setImages(new ArrayList<>());
        mPresenter.setContractImage(null, true);
        contractUrl.clear();
        rb_start.setRating(0);
        rb_start_commit.setRating(0);
    }

    /**
     * Copies the uploaded URLs out of contractUrl, which setUploadResult replaces as uploads
     * finish, keeping only the images still in the grid.
     */
    private void initUploadUrl() {
        urlStr.clear();
        for (ImageItem imageItem : contractUrl) {
            urlStr.add(imageItem.url);
        }
    }


    /**
     * mPopupWindow shows task details from the center list or from a type "03" message.
     * mPopupWindow2 is the feedback popup, and mPopupWindowUser assigns a worker.
     */
    private PopupWindow mPopupWindow;
    private PopupWindow mPopupWindow2;
    private PopupWindow mPopupWindowUser;

    /**
     * Builds the task details popup and keeps its text views. Its button listeners are attached in
     * setShopPieceworkDetail, where the shown task is known.
     */
    private void initPop() {
        View popupView = getLayoutInflater().inflate(R.layout.pop_details, null);
        mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // 设置PopupWindow获取焦点
        mPopupWindow.setFocusable(true);
        // 设置PopupWindow是否能响应点击事件
        mPopupWindow.setTouchable(true);
        // 设置PopupWindow以外部分的点击是否有响应
        mPopupWindow.setOutsideTouchable(true);
        tv_type = popupView.findViewById(R.id.tv_type);
        tv_cost = popupView.findViewById(R.id.tv_cost);
        tv_details_state = popupView.findViewById(R.id.tv_details_state);
        tv_details_time = popupView.findViewById(R.id.tv_details_time);
        tv_details_location = popupView.findViewById(R.id.tv_details_location);
        tv_details_my_location = popupView.findViewById(R.id.tv_details_my_location);
        tv_details_presion = popupView.findViewById(R.id.tv_details_presion);
        tv_details_remark = popupView.findViewById(R.id.tv_details_remark);
        tv_get = popupView.findViewById(R.id.tv_get);
        tv_cancel = popupView.findViewById(R.id.tv_cancel);
    }

    /**
     * 底部导航栏点击
     *
     * @param bottomType
     */
    private void initBottom(String bottomType) {
        // All four panels are hidden and all icons reset first, so after the switch exactly one
        // panel and one checked icon remain for a known type. An unknown type leaves every panel
        // hidden.
        sl_center.setVisibility(View.GONE);
        ll_user.setVisibility(View.GONE);
        ll_my_task.setVisibility(View.GONE);
        rl_message.setVisibility(View.GONE);

        iv_center.setImageResource(R.drawable.icon_taskcenter_unchecked);
        iv_my_task.setImageResource(R.drawable.icon_my_task_unchecked);
        iv_my_msg.setImageResource(R.drawable.icon_my_message_unchecked);
        iv_my_user.setImageResource(R.drawable.icon_personal_center_unchecked);

        switch (bottomType) {
            case "center":
                sl_center.setVisibility(View.VISIBLE);
                iv_center.setImageResource(R.drawable.icon_taskcenter_checked);

                // Each list panel restarts at page 1 and asks for it with flags (true, false).
                // Pull-to-refresh sends (false, true) and load-more sends (false, false).
                centerPage = 1;
                mPresenter.queryUserAllowReceiptList(true, false, modelCode, perPage, centerPage + "");

                break;
            case "task":
                // Refreshes the badge count of status "01" tasks shown in tv_task_count.
                mPresenter.countPiecework("01");
                ll_my_task.setVisibility(View.VISIBLE);
                iv_my_task.setImageResource(R.drawable.icon_my_task_checked);
                piecePage = 1;
                mPresenter.queryPieceworkList(true, false, workState, perPage, piecePage + "");
                break;
            case "msg":
                rl_message.setVisibility(View.VISIBLE);
                iv_my_msg.setImageResource(R.drawable.icon_my_massage_checked);
                msgPage = 1;
                mPresenter.queryUserMessageList(true, false, perPage, msgPage + "");
                // An empty id asks for the overall unread count, which setMsgCount receives.
                mPresenter.countUnreadMessage("");

                break;
            case "user":
                // The user panel needs no query, because its rows are fixed and its menu was
                // loaded during init.
                ll_user.setVisibility(View.VISIBLE);
                iv_my_user.setImageResource(R.drawable.icon_personal_center_checked);
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled entirely by isConsumeBackKey; other keys go to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return isConsumeBackKey();
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * False only while the message or user panel was opened from the task panel's icons. In that
     * case back returns to the task panel instead of starting the exit prompt.
     */
    private boolean canBack = true;

    /**
     * Either returns to the task panel, when the panel was opened from it, or runs the two-press
     * exit check.
     */
    private boolean isConsumeBackKey() {
        if (!canBack) {
            canBack = true;
            initBottom("task");
        } else {
            exit();
        }
        // In both branches canBack is true when this line runs, so the value handed to onKeyDown
        // is false.
        return !canBack;
    }

    long mExitTime = 0;

    /**
     * Two back presses within 2000 ms close the app. A first press at 10000 ms shows the toast and
     * stores 10000. A second press at 11500 (gap 1500) finishes and ends the process, while one at
     * 12500 (gap 2500) only shows the toast again. With mExitTime starting at 0, the first press
     * shows the toast.
     */
    public void exit() {
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            Toast.makeText(this, "再按一次退出小件件", Toast.LENGTH_SHORT).show();
            mExitTime = System.currentTimeMillis();
        } else {
            finish();
            System.exit(0);
        }
    }

    /**
     * 初始化 用户
     *
     * @param userInfoBean
     */
    private void initUser(ManagerInfoBean userInfoBean) {
        // When managerInfoBean is null, the name keeps whatever the layout shows.
        if (userInfoBean != null) {
            tv_user_name.setText(userInfoBean.managerName);
        }
        // Each row opens a web or details activity with a fixed tag. Logout first asks for
        // confirmation in showDelDialog.
        RxView.clicks(rl_identity_card).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe(aVoid -> startAct(BridgeWebAct.class, "weihu"));
        RxView.clicks(rl_hearth_card).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe(aVoid -> startAct(BridgeWebAct.class, "baobiao"));
        RxView.clicks(rl_person).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe(aVoid -> startAct(BridgeWebAct.class, "person"));
        RxView.clicks(rl_contract).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe(aVoid -> startAct(DetailsAct.class, "contract"));
        RxView.clicks(rl_logout).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe(aVoid -> showDelDialog());
        // Shows the task panel directly instead of through initBottom, so the task list is not
        // reloaded and only the pending count is refreshed.
        RxView.clicks(iv_user_back).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe(aVoid -> {
            canBack = true;
            ll_user.setVisibility(View.GONE);
            ll_my_task.setVisibility(View.VISIBLE);
            mPresenter.countPiecework("01");
        });

        // Switches to the message panel without initBottom, so no list query is sent and the tab
        // icons stay as they were.
        RxView.clicks(iv_user_msg).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe(aVoid -> {
            ll_user.setVisibility(View.GONE);
            rl_message.setVisibility(View.VISIBLE);
        });
    }

    CustomDialog.Builder delBuilder;
    Dialog delDialog;

    private void showDelDialog() {
        // Dims the window to 0.6 while the dialog is up, and the cancel button restores 1.0.
        // Because the dialog is not cancelable, only its two buttons close it.
        setWindowTranslucent(0.6f);
        delBuilder = new CustomDialog.Builder(this);
        delBuilder.setTitle("确定要退出登录吗？")
                .setLiftClickListener(getString(R.string.operate_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        setWindowTranslucent(1.0f);
                    }
                })
                .setRightClickListener(getString(R.string.operate_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Tells the server first, then clears the stored session key and the
                        // in-memory token before opening the login screen and finishing.
                        mPresenter.userLogout();
                        PrefsMdl.setSessionKey("");
                        Constants.TOKEN = "";
                        startAct(LoginAct.class, null);
                        finishAct();
                    }
                });
        delDialog = delBuilder.create();
        delDialog.setCancelable(false);
        delDialog.show();
    }

    /**
     * 初始化 消息
     */
    private void initMyMsg() {
        initMyMsgView();
        // Sends an empty id, and only when setMsgCount last reported unread messages.
        RxView.clicks(tv_all_read).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe(aVoid -> {
            if(newMsgCount > 0){
                mPresenter.messageRead("");
            }
        });
        myMsgAdapter = new MyMsgAdapter(this);
        myMsgAdapter.setOnClickListener(new MyMsgAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(MessageListBean.MessageBean result) {
                clickMsg(result);
            }
        });
        rv_message.setAdapter(myMsgAdapter);

        // The first unread count sets newMsgCount and the color of the mark-all-read button.
        mPresenter.countUnreadMessage("");
    }

    /**
     * Every tapped message is marked read first. Its remark is parsed as JSON; if parsing fails,
     * a type "03" or "04" message, which needs it, is reported as faulty.
     */
    public void clickMsg(MessageListBean.MessageBean result) {
        if (result == null) {
            showMsg("该消息异常，请联系管理员！");
            return;
        }
        mPresenter.messageRead(result.messageId);
        // object stays null when parsing fails. Only types "03" and "04" read it below, and those
        // two return early in that case.
        JSONObject object = null;
        try {
            object = new JSONObject(result.remark);
        } catch (JSONException e) {
            e.printStackTrace();
            if ("03".equals(result.messageType) || "04".equals(result.messageType)) {
                showMsg("该消息异常，请联系管理员！");
                return;
            }
        }

        // A type "03" message carries a storePieceworkId and opens the task details popup through
        // setShopPieceworkDetail.
        if ("03".equals(result.messageType)) {
            String storePieceworkId = object.optString("storePieceworkId");
            mPresenter.queryShopPieceworkDetail(storePieceworkId);

        } else if ("04".equals(result.messageType)) {
            // A type "04" message opens the feedback popup in review mode for the task in
            // storePieceworkId. It loads the task details and the executor's comment of the
            // carried commentType, and anchors the popup on ll_my_task.
            String commentType = object.optString("commentType");
            userPieceworkId = object.optString("storePieceworkId");
            tv_details_user_yourself.setVisibility(View.GONE);
            mPresenter.queryUserPieceworkDetail(userPieceworkId);
            ll_comment_details.setVisibility(View.VISIBLE);
            ll_commit_task.setVisibility(View.GONE);
            mPresenter.queryUserComment(userPieceworkId, commentType);
            mPopupWindow2.showAtLocation(ll_my_task, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Task row last tapped in the task list. setAllowAssignUser, the assign button and removeWork
     * all read it.
     */
    private PieceworkListBean.Piecework pieceworkBean;
    private DispatchAdapter dispatchAdapter;
    private RecyclerView rv_dispatch;
    private TextView tv_work_type;
    private TextView tv_time_context_user;
    private TextView tv_confirm_user;
    private TextView tv_cancel_user;


    /**
     * Builds the assignment popup. Its tv_time_context, tv_confirm and tv_cancel ids also occur in
     * the other popups, so these views are kept in separate _user fields.
     */
    private void initPopUser() {
        View popupView = getLayoutInflater().inflate(R.layout.pop_dispatch, null);
        mPopupWindowUser = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // 设置PopupWindow获取焦点
        mPopupWindowUser.setFocusable(true);
        // 设置PopupWindow是否能响应点击事件
        mPopupWindowUser.setTouchable(true);
        // 设置PopupWindow以外部分的点击是否有响应
        mPopupWindowUser.setOutsideTouchable(true);
        tv_work_type = popupView.findViewById(R.id.tv_work_type);
        tv_time_context_user = popupView.findViewById(R.id.tv_time_context);
        tv_confirm_user = popupView.findViewById(R.id.tv_confirm);
        tv_cancel_user = popupView.findViewById(R.id.tv_cancel);
        rv_dispatch = popupView.findViewById(R.id.rv_dispatch);


        //取消指派
        RxView.clicks(tv_cancel_user).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe(aVoid -> {
            mPopupWindowUser.dismiss();
        });
        //确定指派
        RxView.clicks(tv_confirm_user).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe(aVoid -> {
            // The task date is sent with seconds, in yyyy-MM-dd HH:mm:ss.
            String time = DateUtils.formatDate(pieceworkBean.pieceworkDate, "yyyy-MM-dd HH:mm:ss");
            // A worker must be picked first, and the dismiss listener below resets userIdStr to
            // empty on every close.
            if (userIdStr.isEmpty()) {
                showMsg("请选择指派人！");
                return;
            }
            if(pieceworkBean == null){
                return;
            }
            mPresenter.pieceworkAssign(userIdStr, pieceworkBean.storePieceworkId, time);
            mPopupWindowUser.dismiss();
        });
        // Assignable workers come later from setAllowAssignUser; the list here only gets its
        // vertical layout.
        LinearLayoutManager ms = new LinearLayoutManager(this);
        ms.setOrientation(LinearLayoutManager.VERTICAL);
        rv_dispatch.setLayoutManager(ms);

        dispatchAdapter = new DispatchAdapter(this);
        dispatchAdapter.setOnClickListener(new DispatchAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String result, int position, int timePosition) {
                // timePosition 4 marks a phone tap on a row: result is then a number to dial and
                // the selection does not change. Any other value selects a worker, with result as
                // the worker id stored in userIdStr.
                if (timePosition == 4) {
                    callPhone(result);
                } else {
                    userIdStr = result;
                    dispatchAdapter.setSelectPosition(position, timePosition);
                }
            }
        });
        // Clears the row highlight and the picked worker on close.
        mPopupWindowUser.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                userIdStr = "";
                dispatchAdapter.setSelectPosition(-1, 0);
            }
        });
        rv_dispatch.setAdapter(dispatchAdapter);
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in, so no call permission is needed
     * and no call starts until the user confirms.
     */
    private void callPhone(String tel) {
        //用intent启动拨打电话
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + tel);
        intent.setData(data);
        startActivity(intent);
    }

    @BindView(R.id.tv_title)
    TextView tv_title;
    private MyMsgAdapter myMsgAdapter;
    /**
     * Page size sent with every list query next to the per-list page index. msgPage, piecePage
     * and centerPage each start at 1.
     */
    private String perPage = "20";
    /**
     * Message page index: reset to 1 by tab switches, refresh and reloadMsg, and advanced by
     * load-more.
     */
    private int msgPage = 1;

    private void initMyMsgView() {
        // Tapping the title returns to the task panel, just as back does from this panel.
        RxView.clicks(tv_title).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe(aVoid -> {
            canBack = true;
            initBottom("task");
        });

        LinearLayoutManager ms = new LinearLayoutManager(this);
        ms.setOrientation(LinearLayoutManager.VERTICAL);
        rv_message.setLayoutManager(ms);

        // Pull-to-refresh uses one yellow for every spinner color. The loading footer shows while
        // the next page loads, and the text footer appears once onLoadMessage reports the last
        // page.
        srl_message.setColorSchemeResources(R.color.color_bg_yellow, R.color.color_bg_yellow, R.color.color_bg_yellow);
        ProgressView progressView = new ProgressView(this);
        progressView.setIndicatorId(14);
        progressView.setIndicatorColor(Color.parseColor("#F3B033"));
        rv_message.setFootLoadingView(progressView);
        TextView footer = new TextView(this);
        footer.setText("--  这是我的底线  --");
        rv_message.setFootEndView(footer);
        srl_message.setEnabled(true);
        srl_message.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1. Load-more increments first, so after page 1 it asks
                // for page 2.
                msgPage = 1;
                mPresenter.queryUserMessageList(false, true, perPage, msgPage + "");
            }
        });
        rv_message.setLoadMoreListener(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                msgPage++;
                mPresenter.queryUserMessageList(false, false, perPage, msgPage + "");
            }
        });
    }

    /**
     * State filter for the task list, one of "01" to "04", which taskStateChange maps to labels.
     * Starting at "01" matches the pending tab.
     */
    private String workState = "01";
    /**
     * Task id taken from the last type "04" message.
     */
    private String userPieceworkId = "";
    /**
     * Set on a type 1 tap: false for status "01", true for "00" or "03".
     */
    private boolean isChangeUser = false;

    /**
     * 初始化 任务
     */
    private void initMyTask() {
        initMyTaskView();
        // Each state tab ignores a tap when its state is already active, so repeated taps send no
        // query.
        RxView.clicks(ll_doing).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe(aVoid -> {
            if ("02".equals(workState)) {
                return;
            }
            workState = "02";
            taskStateChange(workState);
        });
        RxView.clicks(ll_done).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe(aVoid -> {
            if ("03".equals(workState)) {
                return;
            }
            workState = "03";
            taskStateChange(workState);
        });
        RxView.clicks(ll_wait).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe(aVoid -> {
            if ("01".equals(workState)) {
                return;
            }
            workState = "01";
            taskStateChange(workState);
        });
        RxView.clicks(ll_test).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe(aVoid -> {
            if ("04".equals(workState)) {
                return;
            }
            workState = "04";
            taskStateChange(workState);
        });

        // These icons open the message or user panel with canBack false, so back leads here again.
        RxView.clicks(iv_msg).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe(aVoid -> {
            canBack = false;
            initBottom("msg");
        });
        RxView.clicks(iv_user).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe(aVoid -> {
            canBack = false;
            initBottom("user");
        });
        mPresenter.countPiecework("01");

        myTaskAdapter = new MyTaskAdapter(this);
        myTaskAdapter.setOnClickListener(new MyTaskAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(PieceworkListBean.Piecework result, int type) {
                // The tapped row is kept in pieceworkBean before any branch, because later
                // callbacks for the request sent here read it.
                pieceworkBean = result;
                if (type == 1) {
                    // Type 1 with status "01", "00" or "03" asks for assignable workers, and the
                    // answer opens the dispatch popup. Any other status opens the feedback popup
                    // at its new-feedback entry, showing the executor's comment of type "01".
                    if ("01".equals(result.pieceworkStatus) || "00".equals(result.pieceworkStatus) || "03".equals(result.pieceworkStatus)) {
                        if ("01".equals(result.pieceworkStatus)) {
                            isChangeUser = false;
                        } else {
                            isChangeUser = true;
                        }
                        mPresenter.allowAssignUserList(result.storePieceworkId);
                    } else {
                        mPresenter.queryUserComment(result.storePieceworkId, "01");
                        mPresenter.queryPieceworkInfo(result.storePieceworkId);
                        ll_comment_details.setVisibility(View.VISIBLE);
                        ll_commit_task.setVisibility(View.GONE);
                        tv_next.setText("开始任务反馈评价 >");
                        tv_next.setVisibility(View.VISIBLE);
                        mPopupWindow2.showAtLocation(ll_my_task, Gravity.CENTER, 0, 0);
                    }
                } else {
                    // For types 2 to 4, the label and the hidden progress row are set before
                    // branching. Type 2 loads comment type "02" and type 3 loads "01", both in
                    // review mode. Type 4 only calls pieceworkLeave and opens no popup.
                    tv_next.setText("查看反馈评价 >");
                    ll_progress.setVisibility(View.GONE);
                    tv_details_user_yourself.setVisibility(View.GONE);

                    if (type == 2) {
                        mPresenter.queryPieceworkInfo(result.storePieceworkId);
                        ll_comment_details.setVisibility(View.VISIBLE);
                        ll_commit_task.setVisibility(View.GONE);
                        mPresenter.queryUserComment(result.storePieceworkId, "02");
                        mPopupWindow2.showAtLocation(ll_my_task, Gravity.CENTER, 0, 0);
                    } else if (type == 3) {
                        mPresenter.queryPieceworkInfo(result.storePieceworkId);
                        ll_comment_details.setVisibility(View.VISIBLE);
                        ll_commit_task.setVisibility(View.GONE);
                        mPresenter.queryUserComment(result.storePieceworkId, "01");
                        mPopupWindow2.showAtLocation(ll_my_task, Gravity.CENTER, 0, 0);
                    } else if (type == 4) {
                        mPresenter.pieceworkLeave(result.storePieceworkId);
                    }
                }
            }
        });
        rv_my_task.setAdapter(myTaskAdapter);
        // The first page is loaded with the same flags as pull-to-refresh.
        mPresenter.queryPieceworkList(false, true, workState, perPage, piecePage + "");
    }

    @BindView(R.id.iv_my_msg)
    ImageView iv_my_msg;
    @BindView(R.id.iv_msg)
    ImageView iv_msg;
    @BindView(R.id.iv_my_user)
    ImageView iv_my_user;
    @BindView(R.id.iv_user)
    ImageView iv_user;
    @BindView(R.id.ll_user)
    LinearLayout ll_user;

    @BindView(R.id.tv_task_type)
    TextView tv_task_type;
    @BindView(R.id.ll_doing)
    LinearLayout ll_doing;
    @BindView(R.id.ll_done)
    LinearLayout ll_done;
    @BindView(R.id.ll_wait)
    RelativeLayout ll_wait;
    @BindView(R.id.ll_test)
    LinearLayout ll_test;

    @BindView(R.id.tv_wait)
    TextView tv_wait;
    @BindView(R.id.tv_doing)
    TextView tv_doing;
    @BindView(R.id.tv_done)
    TextView tv_done;
    @BindView(R.id.tv_test)
    TextView tv_test;
    @BindView(R.id.rl_message)
    RelativeLayout rl_message;
    @BindView(R.id.tv_all_read)
    TextView tv_all_read;

    @BindView(R.id.iv_my_task)
    ImageView iv_my_task;
    @BindView(R.id.ll_my_task)
    LinearLayout ll_my_task;
    @BindView(R.id.rv_my_task)
    RefreshRecyclerView rv_my_task;
    @BindView(R.id.srl_my_task)
    SwipeRefreshLayout srl_my_task;
    @BindView(R.id.srl_message)
    SwipeRefreshLayout srl_message;
    @BindView(R.id.tv_task_count)
    TextView tv_task_count;
    private MyTaskAdapter myTaskAdapter;
    /**
     * Task page index, kept alongside workState. Reset to 1 by tab and state changes, refresh and
     * refreshUserPieceData.
     */
    private int piecePage = 1;

    /**
     * Sets up the task list in the same pattern as the messages. It also lays out the feedback
     * popup's grids: four columns for tags, three for images. Nested scrolling is off so these
     * grids do not scroll on their own inside the popup.
     */
    private void initMyTaskView() {
        LinearLayoutManager ms = new LinearLayoutManager(this);
        ms.setOrientation(LinearLayoutManager.VERTICAL);
        rv_my_task.setLayoutManager(ms);

        srl_my_task.setColorSchemeResources(R.color.color_bg_yellow, R.color.color_bg_yellow, R.color.color_bg_yellow);
        ProgressView progressView = new ProgressView(this);
        progressView.setIndicatorId(14);
        progressView.setIndicatorColor(Color.parseColor("#F3B033"));
        rv_my_task.setFootLoadingView(progressView);
        TextView footer = new TextView(this);
        footer.setText("- 到底了 -");
        rv_my_task.setFootEndView(footer);

        srl_my_task.setEnabled(true);
        srl_my_task.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                piecePage = 1;
                mPresenter.queryPieceworkList(false, true, workState, perPage, piecePage + "");
            }
        });
        rv_my_task.setLoadMoreListener(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                piecePage++;
                mPresenter.queryPieceworkList(false, false, workState, perPage, piecePage + "");
            }
        });

        GridLayoutManager modelManager = new GridLayoutManager(this, 4);
        rv_work_type.setLayoutManager(modelManager);
        rv_work_type.setHasFixedSize(true);
        rv_work_type.setNestedScrollingEnabled(false);
        GridLayoutManager modelManager1 = new GridLayoutManager(this, 3);
        // initWidget runs later and sets another three-column manager on rv_work_image, which then
        // replaces this one.
        rv_work_image.setLayoutManager(modelManager1);
        rv_work_image.setHasFixedSize(true);
        rv_work_image.setNestedScrollingEnabled(false);
        GridLayoutManager modelManager2 = new GridLayoutManager(this, 4);
        rv_comment_type.setLayoutManager(modelManager2);
        rv_comment_type.setHasFixedSize(true);
        rv_comment_type.setNestedScrollingEnabled(false);
        GridLayoutManager modelManager3 = new GridLayoutManager(this, 3);
        rv_comment_image.setLayoutManager(modelManager3);
        rv_comment_image.setHasFixedSize(true);
        rv_comment_image.setNestedScrollingEnabled(false);
    }


    /**
     * The parameter shadows the field, and callers pass the field after updating it. The page
     * resets, all four labels turn gray and the first page is requested; the matching label then
     * turns yellow and the title is set. For example, "02" highlights tv_doing and shows "执行中".
     */
    private void taskStateChange(String workState) {
        piecePage = 1;
        tv_wait.setTextColor(getResourceColor(R.color.color_text_title));
        tv_doing.setTextColor(getResourceColor(R.color.color_text_title));
        tv_done.setTextColor(getResourceColor(R.color.color_text_title));
        tv_test.setTextColor(getResourceColor(R.color.color_text_title));
        mPresenter.queryPieceworkList(true, false, workState, perPage, piecePage + "");
        switch (workState) {
            case "01":
                tv_wait.setTextColor(getResourceColor(R.color.color_bg_yellow));
                tv_task_type.setText("待指派");
                break;
            case "02":
                tv_doing.setTextColor(getResourceColor(R.color.color_bg_yellow));
                tv_task_type.setText("执行中");
                break;
            case "03":
                tv_done.setTextColor(getResourceColor(R.color.color_bg_yellow));
                tv_task_type.setText("已完成");
                break;
            case "04":
                tv_test.setTextColor(getResourceColor(R.color.color_bg_yellow));
                tv_task_type.setText("待完成");
                break;
        }
    }

    /**
     * Model filter for the center list. It stays empty until setAppModelList picks the first model
     * or a model chip is tapped.
     */
    private String modelCode = "";
    @BindView(R.id.banner)
    Banner banner;
    private List<String> bannerList = new ArrayList<>();
    private List<BannerListBean.BannerBean> bannerBeans = new ArrayList<>();
    @BindView(R.id.rv_center_model)
    RecyclerView rv_center_model;
    @BindView(R.id.rv_center_task)
    RefreshRecyclerView rv_center_task;
    @BindView(R.id.srl_center)
    SwipeRefreshLayout srl_center;

    /**
     * Banner interval in seconds. At 3 the banner's own default delay is kept; any other value is
     * set in milliseconds, so 5 gives 5000.
     */
    private int showTime = 3;
    private CenterTaskAdapter centerTaskAdapter;
    private CenterModelAdapter centerModelAdapter;

    /**
     * Center page index, handled like msgPage and piecePage.
     */
    private int centerPage = 1;

    /**
     * 首页 初始化
     */
    private void initCenter() {
        // Asks for models first, and their answer sends the first center query from
        // setAppModelList. Tapping a task stores it in selectReceiptBean and loads its details for
        // the popup.
        mPresenter.queryAppModelList();
        initCenterRecycle();
        srl_center.setEnabled(true);
        srl_center.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                centerPage = 1;
                mPresenter.queryUserAllowReceiptList(false, true, modelCode, perPage, centerPage + "");
            }
        });
        rv_center_task.setLoadMoreListener(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                centerPage++;
                mPresenter.queryUserAllowReceiptList(false, false, modelCode, perPage, centerPage + "");
            }
        });
        centerTaskAdapter = new CenterTaskAdapter(this);
        centerTaskAdapter.setOnClickListener(new CenterTaskAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(AllowReceiptBean.ReceiptBean result, boolean isGetTask) {
                selectReceiptBean = result;
                mPresenter.queryShopPieceworkDetail(result.storePieceworkId);
            }
        });
        rv_center_task.setAdapter(centerTaskAdapter);
    }

    private void initCenterRecycle() {
        LinearLayoutManager ms = new LinearLayoutManager(this);
        ms.setOrientation(LinearLayoutManager.VERTICAL);
        rv_center_task.setLayoutManager(ms);

        srl_center.setColorSchemeResources(R.color.color_bg_yellow, R.color.color_bg_yellow, R.color.color_bg_yellow);
        ProgressView progressView = new ProgressView(this);
        progressView.setIndicatorId(14);
        progressView.setIndicatorColor(Color.parseColor("#F3B033"));
        rv_center_task.setFootLoadingView(progressView);
        TextView footer = new TextView(this);
        footer.setText("- 到底了 -");
        rv_center_task.setFootEndView(footer);
    }

    /**
     * 首页 轮播图
     *
     * @param bannerListBean
     */
    @Override
    public void setBannerListBean(BannerListBean bannerListBean) {
        // A null result hides the banner and stops here. Otherwise the URLs are collected in
        // order; an empty list hides the banner, but setImages and start still run.
        if (bannerListBean == null) {
            banner.setVisibility(View.GONE);
            return;
        } else {
            banner.setVisibility(View.VISIBLE);
        }
        bannerBeans.clear();
        bannerBeans.addAll(bannerListBean.getBannerList());
        bannerList.clear();
        for (int j = 0; j < bannerBeans.size(); j++) {
            String url = bannerBeans.get(j).url;
            bannerList.add(url);
        }

        if(bannerList.size() == 0){
            banner.setVisibility(View.GONE);
        }else{
            banner.setVisibility(View.VISIBLE);
        }
        banner.setImages(bannerList);
        if (showTime != 3) {
            banner.setDelayTime(showTime * 1000);
        }
        banner.start();
    }


    @Override
    public void setAppModelList(ModelListBean resultBean) {
        // With no models, modelCode keeps its previous value and no center query is sent from
        // here.
        if (resultBean == null || resultBean.getModelList().size() <= 0) {
            return;
        }
        // The first model becomes the default filter, and its list is requested with refresh flags
        // at the current centerPage.
        modelCode = resultBean.getModelList().get(0).modelCode;
        mPresenter.queryUserAllowReceiptList(false, true, modelCode, perPage, centerPage + "");
        modelBeans.clear();
        modelBeans.addAll(resultBean.getModelList());
        centerModelAdapter.setActivityData(modelBeans);

    }

    @Override
    public void setUserAllowReceipt(List<AllowReceiptBean.ReceiptBean> resultBean) {
        // The list and adapter are built here only if centerTaskAdapter is still null. The same
        // guard appears in setPieceWork and setMessageList.
        if(centerTaskAdapter == null){
            LinearLayoutManager ms = new LinearLayoutManager(this);
            ms.setOrientation(LinearLayoutManager.VERTICAL);
            rv_center_task.setLayoutManager(ms);
            centerTaskAdapter = new CenterTaskAdapter(this);
            rv_center_task.setAdapter(centerTaskAdapter);
        }
        centerTaskAdapter.setActivityData(resultBean);
    }

    @Override
    public void onRefreshUserAllow() {
        // Stops both the footer and pull-to-refresh indicators and resets the page to 1; the two
        // other lists have matching callbacks.
        rv_center_task.refreshComplete();
        srl_center.setRefreshing(false);
        centerPage = 1;
    }

    @Override
    public void showUserAllowNull(boolean b) {
        // An empty result clears the list, so the previous model's or page's rows do not stay
        // visible.
        centerTaskAdapter.setActivityData(new ArrayList<>());
        srl_center.setRefreshing(false);
        showMsg("数据为空");
    }

    @Override
    public void onLoadUserAllow(boolean isAll) {
        // true shows the "- 到底了 -" end footer; false only hides the loading footer so later pages
        // can load.
        if (isAll) {
            rv_center_task.loadMoreEnd();
        } else {
            rv_center_task.loadMoreComplete();
        }
    }

    @Override
    public void setPieceWork(List<PieceworkListBean.Piecework> receiptBeans) {
        if(myTaskAdapter == null){
            LinearLayoutManager ms = new LinearLayoutManager(this);
            ms.setOrientation(LinearLayoutManager.VERTICAL);
            rv_my_task.setLayoutManager(ms);
            myTaskAdapter = new MyTaskAdapter(this);
            rv_my_task.setAdapter(myTaskAdapter);
        }

        myTaskAdapter.setActivityData(receiptBeans);
    }

    @Override
    public void onRefreshUserPiece() {
        rv_my_task.refreshComplete();
        srl_my_task.setRefreshing(false);
        piecePage = 1;
    }

    @Override
    public void onLoadUserPiece(boolean b) {
        if (b) {
            rv_my_task.loadMoreEnd();
        } else {
            rv_my_task.loadMoreComplete();
        }
    }

    @Override
    public void showUserPieceNull(boolean b) {
        // Clears the rows of the previous state or page, following the same pattern as
        // showUserAllowNull.
        myTaskAdapter.setActivityData(new ArrayList<>());
        showMsg("已接单数据为空");
        srl_my_task.setRefreshing(false);
    }

    @Override
    public void setMessageList(List<MessageListBean.MessageBean> messageBeans) {
        if(myMsgAdapter == null){
            LinearLayoutManager ms = new LinearLayoutManager(this);
            ms.setOrientation(LinearLayoutManager.VERTICAL);
            rv_message.setLayoutManager(ms);
            myMsgAdapter = new MyMsgAdapter(this);
            rv_message.setAdapter(myMsgAdapter);
        }

        myMsgAdapter.setActivityData(messageBeans);
    }

    @Override
    public void onLoadMessage(boolean b) {
        if (b) {
            rv_message.loadMoreEnd();
        } else {
            rv_message.loadMoreComplete();
        }
    }

    @Override
    public void onRefreshMessage() {
        rv_message.refreshComplete();
        srl_message.setRefreshing(false);
        msgPage = 1;
    }

    @Override
    public void showMsgNull(boolean b) {
        myMsgAdapter.setActivityData(new ArrayList<>());
        showMsg("消息列表为空");
        srl_message.setRefreshing(false);
    }


    private int newMsgCount = 0;

    /**
     * 未读消息数
     *
     * @param count
     */
    @Override
    public void setMsgCount(int count) {
        // newMsgCount gates the mark-all-read button in initMyMsg. Yellow means unread messages
        // exist, gray means none.
        newMsgCount = count;
        if (count > 0) {
            tv_all_read.setTextColor(getResourceColor(R.color.color_bg_yellow));
        } else {
            tv_all_read.setTextColor(getResourceColor(R.color.color_text_666666));
        }
    }

    /**
     * 任务总数
     *
     * @param count
     */
    @Override
    public void setPieceworkCount(int count) {
        // The badge hides for zero or negative counts and shows the number otherwise.
        if (count <= 0) {
            tv_task_count.setVisibility(View.GONE);
            return;
        }
        tv_task_count.setText(count + "");
        tv_task_count.setVisibility(View.VISIBLE);
    }

    /**
     * 任务标签选择适配器
     */
    private ModelTypeAdp modelTypeAdp;

    /**
     * 显示任务详情弹窗
     *
     * @param receiptBean
     */
    @Override
    public void setShopPieceworkDetail(ReceiptDetailsBean receiptBean) {
        // The popup and its views are reused, so codes outside "01" to "06" keep the previous
        // state text. Likewise the action label is only set for "01" and "02".
        tv_type.setText(receiptBean.pieceworkModeName);
        if ("01".equals(receiptBean.pieceworkStatus)) {
            tv_details_state.setText("待抢单");
        } else if ("02".equals(receiptBean.pieceworkStatus)) {
            tv_details_state.setText("待接单");
        } else if ("03".equals(receiptBean.pieceworkStatus)) {
            tv_details_state.setText("待完成");
        } else if ("04".equals(receiptBean.pieceworkStatus)) {
            tv_details_state.setText("执行中");
        } else if ("05".equals(receiptBean.pieceworkStatus)) {
            tv_details_state.setText("待验收");
        } else if ("06".equals(receiptBean.pieceworkStatus)) {
            tv_details_state.setText("已完成");
        }
        tv_details_time.setText(DateUtils.formatDate(receiptBean.pieceworkDate, "yyyy-MM-dd"));
        tv_cost.setText(receiptBean.pieceworkPrice);
        tv_details_location.setText(receiptBean.pieceworkStoreName);
        tv_details_my_location.setText(receiptBean.pieceworkStoreAddress);
        tv_details_remark.setText(receiptBean.remark);
        tv_details_presion.setText(receiptBean.pieceworkAssignUser);
        if ("01".equals(receiptBean.pieceworkStatus)) {
            tv_get.setText("抢单");
        } else if ("02".equals(receiptBean.pieceworkStatus)) {
            tv_get.setText("接单");
        }

        // The request sends a new ReceiptBean that carries only the task id: status "01" grabs,
        // "02" accepts. The popup closes after each click.
        RxView.clicks(tv_get).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe(aVoid -> {
            AllowReceiptBean allowReceiptBean = new AllowReceiptBean();
            AllowReceiptBean.ReceiptBean requestBean = allowReceiptBean.new ReceiptBean();
            requestBean.storePieceworkId = receiptBean.storePieceworkId;
            if ("01".equals(receiptBean.pieceworkStatus)) {
                mPresenter.pieceworkGrab(requestBean);
            } else if ("02".equals(receiptBean.pieceworkStatus)) {
                mPresenter.pieceworkReceipt(requestBean);
            }
            mPopupWindow.dismiss();
        });
        RxView.clicks(tv_cancel).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe(aVoid -> {
            mPopupWindow.dismiss();
        });
        // Anchored on sl_center with Gravity.CENTER, so the popup sits in the middle of the
        // window.
        mPopupWindow.showAtLocation(sl_center, Gravity.CENTER, 0, 0);

    }

    @Override
    public void setUserPieceDetails(PieceworkDetailsBean resultBean) {
        // Fills the feedback header, then asks for the tag list of the task's model.
        // setModelTagList then builds the selectable tag grid that the confirm and rework buttons
        // read.
        tv_comment_type.setText(resultBean.pieceworkModelName);
        tv_time_context.setText(DateUtils.formatDate(resultBean.pieceworkDate, "yyyy-MM-dd"));
        tv_location_context.setText(resultBean.pieceworkStoreName);
        tv_cost_comment.setText(resultBean.pieceworkPrice);
        tv_start_time.setText(DateUtils.formatDate(resultBean.startTime, "HH:mm"));
        tv_end_time.setText(DateUtils.formatDate(resultBean.endTime, "HH:mm"));
        mPresenter.queryModelTagList(resultBean.getPieceworkModelCode());
    }

    /**
     * 评价图片适配器
     */
    private PopImageAdapter popImageAdapter;

    /**
     * 评价标签适配器
     */
    private CommentModelTypeAdp commentModelTypeAdp;
    /**
     * Id of the comment last loaded by setUserComment. It is sent with confirm and rework and used
     * to fetch the manager's comment.
     */
    private String commentId = "";

    @Override
    public void setUserComment(UserCommentBean resultBean) {
        // A missing image list becomes an empty one. New image and tag adapters are built on each
        // call, replacing those from earlier tasks.
        List<String> imageUrl = resultBean.getCommentImgList();
        if (imageUrl == null) {
            imageUrl = new ArrayList<>();
        }
        commentId = resultBean.getCommentId();
        popImageAdapter = new PopImageAdapter(this, imageUrl);
        rv_comment_image.setAdapter(popImageAdapter);
        List<String> tagType = resultBean.getCommentTagList();
        commentModelTypeAdp = new CommentModelTypeAdp(this, tagType, true);
        rv_comment_type.setAdapter(commentModelTypeAdp);


        // The author is shown as executor, and the marker that labels the manager's own entry is
        // hidden.
        tv_details_user_name.setText(resultBean.getUserName());
        tv_details_user_type.setText("执行者");
        tv_details_user_yourself.setVisibility(View.GONE);
        tv_details_context.setText(resultBean.getDescription());
    }

    @Override
    public void setManagerComment(ManagerCommentBean resultBean) {
        List<String> imageUrl = resultBean.getCommentImgList();
        popImageAdapter = new PopImageAdapter(this, imageUrl);
        rv_comment_image.setAdapter(popImageAdapter);
        List<String> tagType = resultBean.getCommentTagList();
        commentModelTypeAdp = new CommentModelTypeAdp(this, tagType, true);
        rv_comment_type.setAdapter(commentModelTypeAdp);


        tv_details_user_name.setText(resultBean.getManagerName());
        tv_details_user_type.setText("管理者");
        tv_details_user_yourself.setVisibility(View.GONE);
        tv_details_context.setText(resultBean.getDescription());
        ll_progress.setVisibility(View.VISIBLE);
        // The star value arrives as text and is parsed, so "4.5" gives 4.5f. Text that is not a
        // number throws NumberFormatException.
        float star = Float.parseFloat(resultBean.getStar());
        rb_start.setRating(star);
    }

    @Override
    public void refreshUserPieceData() {
        // Restarts the task list at page 1 with refresh flags.
        piecePage = 1;
        mPresenter.queryPieceworkList(false, true, workState, perPage, piecePage + "");
    }

    /**
     * 关闭弹窗并刷新数据
     */
    @Override
    public void dismissPop() {
        // Dismissing runs the feedback popup's dismiss listener, which clears the form and sends
        // its own list query. refreshUserPieceData then asks for page 1.
        mPopupWindow2.dismiss();
        refreshUserPieceData();
    }

    @Override
    public void reloadMsg() {
        // Restarts the message list at page 1 with refresh flags.
        msgPage = 1;
        mPresenter.queryUserMessageList(false, true, perPage, msgPage + "");
    }

    /**
     * Models shown as chips on the center panel, replaced by setAppModelList.
     */
    private List<ModelListBean.ModelBean> modelBeans = new ArrayList<>();

    /**
     * 首页 模式列表，点击切换模式
     */
    public void initCenterModel() {
        centerModelAdapter = new CenterModelAdapter(this);
        centerModelAdapter.setOnClickListener(new CenterModelAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String result) {
                // A tapped model becomes the filter, and its first page is requested with tab
                // flags.
                modelCode = result;
                centerPage = 1;
                mPresenter.queryUserAllowReceiptList(true, false, modelCode, perPage, centerPage + "");
            }
        });
        LinearLayoutManager ms = new LinearLayoutManager(this);
        ms.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_center_model.setLayoutManager(ms);
        rv_center_model.setAdapter(centerModelAdapter);
    }

    /**
     * selectReceiptBean is the center task last tapped. userIdStr is the worker picked in the
     * dispatch popup, and stays empty until one is picked.
     */
    private AllowReceiptBean.ReceiptBean selectReceiptBean;
    private String userIdStr = "";

    @Override
    public void removeWork() {
        // Removes the row last tapped in the task list.
        myTaskAdapter.removeData(pieceworkBean);
    }

    @Override
    public void setMenuList(List<MenuListBean.MenuBean> menuBeans) {
        // The adapter is created in initUserMenu; the null check covers an answer that arrives
        // before that.
        if(menuListAdapter != null){
            menuListAdapter.setData(menuBeans);
        }
    }

    @Override
    public void setModelTagList(ModelTagListBean resultBean) {
        // Built with false, whereas the comment adapters get true. Confirm and rework read its
        // selected ids.
        modelTypeAdp = new ModelTypeAdp(this, resultBean.getModelTagList(), false);
        rv_work_type.setAdapter(modelTypeAdp);
    }

    @Override
    public void setCanCommitContract(boolean b) {
        // Stores the presenter's flag in contractCanCommit.
        contractCanCommit = b;
    }

    /**
     * 单张图片上传成功
     *
     * @param imgUrl
     * @param imageType
     */
    @Override
    public void setImageUrl(String imgUrl, String imageType) {
    }

    /**
     * 设置多张图片上传结果
     *
     * @param uploadResult
     */
    @Override
    public void setUploadResult(List<ImageItem> uploadResult) {
        // Replaces the list and then keeps only images still in the grid. Uploads [a, b] with the
        // grid now [a] leave [a].
        contractUrl.clear();
        contractUrl.addAll(uploadResult);
        contractUrl.retainAll(selImageList);
    }

    @Override
    public void dismissPop2() {
        // Closing runs the same dismiss listener as any other close, so the form clears and the
        // task list reloads.
        mPopupWindow2.dismiss();
    }

    @Override
    public void setAllowAssignUser(UserListBean resultBean) {
        // Uses pieceworkBean from the tap that requested this worker list for the popup's type and
        // date.
        userListBean = resultBean;
        tv_work_type.setText(pieceworkBean.pieceworkModelName);
        tv_time_context_user.setText(DateUtils.formatDate(pieceworkBean.pieceworkDate, "yyyy-MM-dd HH:mm"));
        dispatchAdapter.setActivityData(userListBean.assignUserList);
        mPopupWindowUser.showAtLocation(ll_my_task, Gravity.CENTER, 0, 0);
    }

    /**
     * 点击图片预览，或点击添加按钮选择图片
     *
     * @param view
     * @param position
     */
    @Override
    public void onItemClick(View view, int position) {
        // Without camera permission, this tap only requests it with code 1 and does not open the
        // picker.
        if (position == IMAGE_ITEM_ADD) {
            //打开选择,本次允许选择的数量
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
            } else {
                // The limit is the remaining room: maxImgCount 9 with 4 images shown gives 5.
                ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                Intent intent = new Intent(this, ImageGridActivity.class);
                startActivityForResult(intent, REQUEST_CODE_SELECT);
            }
        } else {
            // Any other position is a shown image, so the preview starts at it.
            Intent intentPreview = new Intent(this, ImagePreviewDelActivity.class);
            // The preview receives the current list and the tapped index. It returns RESULT_CODE_BACK
            // with the images that remain.
            intentPreview.putExtra(ImagePreviewDelActivity.EXTRA_IMAGE_ITEMS, (ArrayList<ImageItem>) adapter.getImages());
            intentPreview.putExtra(ImagePreviewDelActivity.EXTRA_SELECTED_IMAGE_POSITION, position);
            startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW);
        }
    }

}
