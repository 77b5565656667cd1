/*
 * Drives the three-step verification form through VerityPre. Picked photos come back in
 * onActivityResult and each is handed to the presenter for upload at once; answers come back
 * through setImageUrl, setUploadResult, setCanCommitContract and setCommitResult. Single photos
 * keep their URLs in imageUrls, indexed by their request code, while contract photos live in two
 * lists, those shown and those uploaded, matched by path. A commit is sent only when its step's
 * photos have URLs, and setCommitResult moves the form to the next step.
 */
package cn.vallarix.piecework.shop.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.vallarix.piecework.shop.android.R;
import cn.vallarix.piecework.shop.android.contract.VerityContract;
import cn.vallarix.piecework.shop.android.contract.presenter.VerityPre;
import cn.vallarix.piecework.shop.android.imagepick.ImagePicker;
import cn.vallarix.piecework.shop.android.imagepick.bean.ImageItem;
import cn.vallarix.piecework.shop.android.imagepick.ui.ImageGridActivity;
import cn.vallarix.piecework.shop.android.imagepick.ui.ImagePreviewDelActivity;
import cn.vallarix.piecework.shop.android.imagepick.util.GlideImageLoader;
import cn.vallarix.piecework.shop.android.ui.adapter.ImagePickerAdapter;

import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;

/**
 * 资料认证: identity card, then health certificate, then labour contract. Each photo is uploaded as
 * soon as it is picked; a step is committed with the uploaded URLs, and a saved step moves on to
 * the next one. The screen closes once the contract is saved.
 */
public class VerityAct extends BaseAct<VerityContract.Presenter> implements VerityContract.View, ImagePickerAdapter.OnRecyclerViewItemClickListener {
    @BindView(R.id.v_1)
    View v_1;
    @BindView(R.id.v_2)
    View v_2;
    @BindView(R.id.tv_verity1)
    TextView tv_verity1;
    @BindView(R.id.tv_verity2)
    TextView tv_verity2;
    @BindView(R.id.tv_verity3)
    TextView tv_verity3;
    @BindView(R.id.tv_identity)
    TextView tv_identity;
    @BindView(R.id.tv_health)
    TextView tv_health;
    @BindView(R.id.tv_contract)
    TextView tv_contract;
    @BindView(R.id.ll_identity)
    LinearLayout ll_identity;
    @BindView(R.id.iv_identity1)
    ImageView iv_identity1;
    @BindView(R.id.iv_identity2)
    ImageView iv_identity2;
    @BindView(R.id.tv_identity_commit)
    TextView tv_identity_commit;
    @BindView(R.id.et_user_name)
    EditText et_user_name;
    @BindView(R.id.et_user_identity)
    EditText et_user_identity;
    @BindView(R.id.ll_health)
    LinearLayout ll_health;
    @BindView(R.id.iv_health)
    ImageView iv_health;
    @BindView(R.id.iv_health1)
    ImageView iv_health1;
    @BindView(R.id.tv_health_commit)
    TextView tv_health_commit;
    @BindView(R.id.et_health_code)
    EditText et_health_code;
    @BindView(R.id.et_health_num)
    EditText et_health_num;
    @BindView(R.id.et_health_date)
    EditText et_health_data;
    @BindView(R.id.ll_contract)
    LinearLayout ll_contract;
    @BindView(R.id.rv_contract)
    RecyclerView rv_contract;
    @BindView(R.id.tv_contract_hint1)
    TextView tv_contract_hint1;
    @BindView(R.id.tv_contract_hint2)
    TextView tv_contract_hint2;
    @BindView(R.id.et_contract_date)
    EditText et_contract_date;
    @BindView(R.id.tv_contract_commit)
    TextView tv_contract_commit;

    /**
     * Request codes of the picker, one per photo slot; the upload's flag names the same slot.
     */
    private static final int REQUEST_IDENTITY_FRONT = 1;
    private static final int REQUEST_IDENTITY_BACK = 2;
    private static final int REQUEST_HEALTH_FRONT = 3;
    private static final int REQUEST_HEALTH_BACK = 4;
    private static final int REQUEST_CONTRACT = 5;
    /**
     * Used for the preview screen only, so it has no entry in imageUrls.
     */
    private static final int REQUEST_PREVIEW = 6;
    /**
     * Passed to the contract grid adapter as the most photos it takes.
     */
    private static final int MAX_CONTRACT_IMAGES = 9;

    /**
     * Index 0 is unused; indexes 1 to 4 belong to REQUEST_IDENTITY_FRONT through
     * REQUEST_HEALTH_BACK, and "" means that slot has no uploaded URL yet.
     */
    private String[] imageUrls = {"", "", "", "", ""};
    /**
     * Contract photos in the order picked; the grid adapter is given this same list.
     */
    private ArrayList<ImageItem> contractImages = new ArrayList<>();
    /**
     * Contract photos whose upload finished and whose url is set, kept to the photos still in
     * contractImages.
     */
    private List<ImageItem> contractUrl = new ArrayList<>();
    /**
     * Starts true; the presenter turns it off and on around uploads, and the contract commit waits
     * while it is false.
     */
    private boolean canCommitContract = true;
    private ImagePickerAdapter contractAdapter;

    @Override
    protected void setRoot() {
        super.setRoot();
        setContentView(R.layout.act_verity);
    }

    @Override
    protected void setToolbar() {
    }

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Created before any handler is wired, since every handler below calls mPresenter.
        mPresenter = new VerityPre(this);
        // These settings change the shared picker for the whole app: single mode without crop, so
        // each pick returns exactly one original image, and the loader is set here because the
        // picker screens use it unchecked.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setMultiMode(false);
        imagePicker.setCrop(false);

        contractAdapter = new ImagePickerAdapter(this, contractImages, MAX_CONTRACT_IMAGES);
        contractAdapter.setOnItemClickListener(this);
        rv_contract.setLayoutManager(new GridLayoutManager(this, 3));
        rv_contract.setAdapter(contractAdapter);

        // throttleFirst drops repeated taps within 500 ms; bindToLifecycle ends each subscription
        // with the screen.
        RxView.clicks(tv_identity).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe(aVoid -> showStep(1));
        RxView.clicks(tv_health).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe(aVoid -> showStep(2));
        RxView.clicks(tv_contract).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe(aVoid -> showStep(3));
        RxView.clicks(iv_identity1).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe(aVoid -> pickImage(REQUEST_IDENTITY_FRONT));
        RxView.clicks(iv_identity2).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe(aVoid -> pickImage(REQUEST_IDENTITY_BACK));
        RxView.clicks(iv_health).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe(aVoid -> pickImage(REQUEST_HEALTH_FRONT));
        RxView.clicks(iv_health1).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe(aVoid -> pickImage(REQUEST_HEALTH_BACK));

        RxView.clicks(tv_identity_commit).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe(aVoid -> {
            String name = et_user_name.getText().toString().trim();
            String cardNo = et_user_identity.getText().toString().trim();
            // Photos are checked before the typed fields, so a missing upload is reported first.
            if (imageUrls[REQUEST_IDENTITY_FRONT].isEmpty() || imageUrls[REQUEST_IDENTITY_BACK].isEmpty()) {
                showMsg("请上传身份证正反面照片！");
            } else if (name.isEmpty() || cardNo.isEmpty()) {
                showMsg("请填写姓名和身份证号！");
            } else {
                // Two arguments go as empty strings, and the back photo URL is passed before the
                // front one.
                mPresenter.saveUserPersonal(name, "", cardNo, "", imageUrls[REQUEST_IDENTITY_BACK], imageUrls[REQUEST_IDENTITY_FRONT]);
            }
        });
        RxView.clicks(tv_health_commit).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe(aVoid -> {
            // Only the two health photos are checked; the three text fields are sent even when
            // empty.
            if (imageUrls[REQUEST_HEALTH_FRONT].isEmpty() || imageUrls[REQUEST_HEALTH_BACK].isEmpty()) {
                showMsg("请上传健康证正反面照片！");
                return;
            }
            mPresenter.saveUserHealth(et_health_code.getText().toString().trim(), et_health_num.getText().toString().trim(),
                    et_health_data.getText().toString().trim(), imageUrls[REQUEST_HEALTH_BACK], imageUrls[REQUEST_HEALTH_FRONT]);
        });
        RxView.clicks(tv_contract_commit).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe(aVoid -> {
            String years = et_contract_date.getText().toString().trim();
            // A running upload is reported before anything else, since contractUrl may still be
            // missing photos.
            if (!canCommitContract) {
                showMsg("图片上传中，请稍候！");
            } else if (contractUrl.isEmpty()) {
                showMsg("请上传劳务合同照片！");
            } else if (years.isEmpty()) {
                showMsg("请填写合同期限！");
            } else {
                // Turns the uploaded URLs into a JSON array string, e.g. two photos give
                // ["u1","u2"] in pick order.
                List<String> urls = new ArrayList<>();
                for (ImageItem imageItem : contractUrl) {
                    urls.add(imageItem.url);
                }
                mPresenter.saveUserContractInfo(years, new JSONArray(urls).toString());
            }
        });
        showStep(1);
    }

    /**
     * Shows one step's form; the step marks and lines up to it turn yellow.
     */
    private void showStep(int step) {
        // Worked example for step 2: the health form shows, tv_verity1, v_1 and tv_verity2 turn
        // yellow, v_2 and tv_verity3 stay grey, and only tv_health's text is yellow.
        ll_identity.setVisibility(step == 1 ? View.VISIBLE : View.GONE);
        ll_health.setVisibility(step == 2 ? View.VISIBLE : View.GONE);
        ll_contract.setVisibility(step == 3 ? View.VISIBLE : View.GONE);
        int reached = getResourceColor(R.color.color_bg_yellow);
        int open = getResourceColor(R.color.color_text_666666);
        tv_verity1.setBackgroundColor(reached);
        v_1.setBackgroundColor(step >= 2 ? reached : open);
        tv_verity2.setBackgroundColor(step >= 2 ? reached : open);
        v_2.setBackgroundColor(step >= 3 ? reached : open);
        tv_verity3.setBackgroundColor(step >= 3 ? reached : open);
        tv_identity.setTextColor(step == 1 ? reached : getResourceColor(R.color.color_text_title));
        tv_health.setTextColor(step == 2 ? reached : getResourceColor(R.color.color_text_title));
        tv_contract.setTextColor(step == 3 ? reached : getResourceColor(R.color.color_text_title));
    }

    private void pickImage(int requestCode) {
        // The request code comes back with the result and tells which slot the photo fills.
        startActivityForResult(new Intent(this, ImageGridActivity.class), requestCode);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Leaving the picker with its back icon sets no result, so data is null and nothing
        // changes.
        if (data == null) {
            return;
        }
        if (resultCode == ImageGridActivity.RESULT_CODE_ITEMS) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImageGridActivity.EXTRA_RESULT_ITEMS);
            // The picker is in single mode, so the list holds one image.
            ImageItem image = images.get(0);
            // A contract photo is added to the grid and handed to the presenter for upload; its
            // URL arrives later through setUploadResult.
            if (requestCode == REQUEST_CONTRACT) {
                contractImages.add(image);
                contractAdapter.setImages(contractImages);
                mPresenter.setContractImage(image, false);
                return;
            }
            // Laid out like imageUrls so the request code picks the view; index 0 has no slot.
            ImageView[] slots = {null, iv_identity1, iv_identity2, iv_health, iv_health1};
            // Emptying the old URL blocks that step's commit until the new photo's upload answers,
            // e.g. re-picking the identity front empties imageUrls[1].
            imageUrls[requestCode] = "";
            ImagePicker.getInstance().getImageLoader().displayImage(this, image.path, slots[requestCode], 0, 0);
            // The request code goes along as text and comes back as the flag of setImageUrl.
            mPresenter.uploadFile("", image.path, String.valueOf(requestCode));
        } else if (resultCode == ImagePreviewDelActivity.RESULT_CODE_BACK && requestCode == REQUEST_PREVIEW) {
            // The list is refilled in place rather than replaced, keeping the same object the
            // adapter was built with.
            contractImages.clear();
            contractImages.addAll((ArrayList<ImageItem>) data.getSerializableExtra(ImagePreviewDelActivity.EXTRA_IMAGE_ITEMS));
            contractAdapter.setImages(contractImages);
            // Drops uploaded entries for photos deleted in the preview; ImageItem equality
            // compares paths, ignoring case.
            contractUrl.retainAll(contractImages);
        }
    }

    /**
     * The add tile opens the picker for one more contract photo; a photo opens the preview, where
     * photos can be deleted.
     */
    @Override
    public void onItemClick(View view, int position) {
        if (position == CenterAct.IMAGE_ITEM_ADD) {
            pickImage(REQUEST_CONTRACT);
        } else {
            Intent intent = new Intent(this, ImagePreviewDelActivity.class);
            // A copy is sent, so deletions in the preview reach this screen only through the
            // returned list.
            intent.putExtra(ImagePreviewDelActivity.EXTRA_IMAGE_ITEMS, new ArrayList<>(contractImages));
            intent.putExtra(ImagePreviewDelActivity.EXTRA_SELECTED_IMAGE_POSITION, position);
            startActivityForResult(intent, REQUEST_PREVIEW);
        }
    }

    @Override
    public void setUploadResult(List<ImageItem> imageItems) {
        // The presenter's list replaces the old one and is then cut to the photos still shown, so
        // a photo deleted while its upload ran is not committed.
        contractUrl.clear();
        contractUrl.addAll(imageItems);
        contractUrl.retainAll(contractImages);
    }

    /**
     * flag is the request code of the photo slot the URL belongs to.
     */
    @Override
    public void setImageUrl(String imageUrl, String flag) {
        // The flag is the slot's request code as text, e.g. "4" stores the health back photo's
        // URL.
        imageUrls[Integer.parseInt(flag)] = imageUrl;
    }

    @Override
    public void setCanCommitContract(boolean canCommit) {
        canCommitContract = canCommit;
    }

    @Override
    public void setCommitResult(String result) {
        showMsg("提交成功");
        // Each saved step opens the next one and the contract closes the screen; any other result
        // only shows the toast.
        if ("id".equals(result)) {
            showStep(2);
        } else if ("health".equals(result)) {
            showStep(3);
        } else if ("contract".equals(result)) {
            finishAct();
        }
    }
}
