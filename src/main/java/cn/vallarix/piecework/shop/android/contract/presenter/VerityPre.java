/*
 * Backs the verification screen. It reads local images, Base64-encodes them, uploads them through
 * VerityMdl, and passes the returned URLs to the view. It also submits the personal, health and
 * contract forms. Contract images build up in contractImages across calls unless clearList is set,
 * and the whole list is sent to the view after each successful upload. Responses count as
 * successful only with rspCode "0000" and resultCode "00".
 */
package cn.vallarix.piecework.shop.android.contract.presenter;

import android.util.Base64;

import cn.vallarix.piecework.shop.android.bean.ResultBean;
import cn.vallarix.piecework.shop.android.bean.UploadResultBean;
import cn.vallarix.piecework.shop.android.contract.VerityContract;
import cn.vallarix.piecework.shop.android.contract.model.VerityMdl;
import cn.vallarix.piecework.shop.android.imagepick.bean.ImageItem;
import cn.vallarix.piecework.shop.android.util.ThreeDES;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

public class VerityPre extends BasePreImpl<VerityContract.View> implements VerityContract.Presenter {

    private VerityContract.Model verityMdl;
    private boolean onceConect=true;
    /**
     * Holds the contract images uploaded successfully so far, each carrying its server URL. The
     * same list instance is passed to the view on every update.
     */
    private List<ImageItem> contractImages=new ArrayList<>();

    public VerityPre(VerityContract.View view) {
        super(view);
        verityMdl=new VerityMdl();
    }

    @Override
    public void onDestory() {
        verityMdl.onDestory();
    }

    @Override
    public void uploadFile(String imageName, String imagePath, String imageType) {
        // Reads the whole file into a buffer sized by file.length(), then encodes it. With
        // Base64.DEFAULT the output is wrapped with line breaks.
        File file = new File(imagePath);
        String result = "";
        byte[] buffer = null;
        try {
            FileInputStream inputFile = new FileInputStream(file);
            buffer = new byte[(int) file.length()];
            inputFile.read(buffer);
            inputFile.close();
            result = Base64.encodeToString(buffer, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result != null) {
            // imageType is passed back unchanged with the URL, so the view can tell which image
            // the upload was for.
            verityMdl.uploadFile(result, data -> {
                if("0000".equals(data.rspCode)) {
                    String resultJson = ThreeDES.getValue(data.getData());
                    Gson gson = new Gson();
                    UploadResultBean resultBean = gson.fromJson(resultJson, UploadResultBean.class);
                    String code = resultBean.resultCode;
                    if ("00".equals(code)) {
                        // A resultCode other than "00" is dropped without any message to the user.
                        mView.setImageUrl(resultBean.imgUrl,imageType);
                    }
                }else {
                    mView.showMsg("请求失败！");
                }
            });
        }
    }

    @Override
    public void saveUserPersonal(String cardName, String general, String cardNo, String cardDate, String backSideUrl, String frontSideUrl) {
        verityMdl.saveUserPersonal(cardName,general,cardNo,cardDate,backSideUrl,frontSideUrl, data -> {
            // Here the payload is decrypted before rspCode is checked, but the result is used only
            // inside the success branch.
            String resultJson = ThreeDES.getValue(data.getData());
            if("0000".equals(data.rspCode)) {
                Gson gson = new Gson();
                ResultBean resultBean = gson.fromJson(resultJson, ResultBean.class);
                String code = resultBean.resultCode;
                if ("00".equals(code)) {
                    // The string tag tells the view which form was committed: "id" here, "health"
                    // and "contract" in the methods below.
                    mView.setCommitResult("id");
                }
            }else {
                mView.showMsg("请求失败！");
            }
        });
    }

    @Override
    public void saveUserHealth(String workType, String workNo, String workDate, String backSideUrl, String frontSideUrl) {
        verityMdl.saveUserHealth(workType,workNo,workDate,backSideUrl,frontSideUrl, data -> {
            String resultJson = ThreeDES.getValue(data.getData());
            if("0000".equals(data.rspCode)) {
                Gson gson = new Gson();
                ResultBean resultBean = gson.fromJson(resultJson, ResultBean.class);
                String code = resultBean.resultCode;
                if ("00".equals(code)) {
                    mView.setCommitResult("health");
                }
            }else {
                mView.showMsg("请求失败！");
            }
        });
    }

    @Override
    public void saveUserContractInfo(String contractDate, String contractList) {
        verityMdl.saveUserContractInfo(contractDate,contractList, data -> {
            String resultJson = ThreeDES.getValue(data.getData());
            if("0000".equals(data.rspCode)) {
                Gson gson = new Gson();
                ResultBean resultBean = gson.fromJson(resultJson, ResultBean.class);
                String code = resultBean.resultCode;
                if ("00".equals(code)) {
                    mView.setCommitResult("contract");
                }
            }else {
                mView.showMsg("请求失败！");
            }
        });
    }

    @Override
    public void setContractImage(ImageItem contractImage,boolean clearList) {
        // Commit is disabled while an upload is pending, so the contract cannot be submitted with
        // an image list that is still changing.
        mView.setCanCommitContract(false);
        if(clearList){
            // When clearList is true, a new set of images starts. Otherwise this upload is
            // appended to earlier ones.
            contractImages.clear();
        }
        File file = new File(contractImage.path);
        String result = "";
        byte[] buffer = null;
        try {
            FileInputStream inputFile = new FileInputStream(file);
            buffer = new byte[(int) file.length()];
            inputFile.read(buffer);
            inputFile.close();
            result = Base64.encodeToString(buffer, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result != null) {
            verityMdl.uploadFile(result, data -> {
                // Commit is re-enabled on any response, successful or not, before the result is
                // checked.
                mView.setCanCommitContract(true);
                if("0000".equals(data.rspCode)) {
                    String resultJson = ThreeDES.getValue(data.getData());
                    Gson gson = new Gson();
                    UploadResultBean resultBean = gson.fromJson(resultJson, UploadResultBean.class);
                    String code = resultBean.resultCode;
                    if ("00".equals(code)) {
                        //保存图片信息
                        contractImage.url=resultBean.imgUrl;
                        contractImages.add(contractImage);
                        mView.setUploadResult(contractImages);
                    }
                }else {
                    mView.showMsg("请求失败！");
                }
            });
        }
    }
}
