/*
 * Presenter for the center screens of a piecework app. Each public method asks CenterMdl for one
 * server operation and handles the reply in a callback: the callback checks rspCode, runs the
 * payload through ThreeDES.getValue, parses the JSON with Gson (or org.json in countPiecework) and
 * hands the result to the view in mView. Paged list queries keep their rows in fields
 * (receiptBeans, pieceworks, messageBeans), so tab switches, refreshes and load-more pages can
 * replace or extend them. Receipt and grab actions remove rows from receiptBeans, and contract
 * image uploads collect into contractImages. onDestory drops the model, so it has to be the last
 * call.
 */
package cn.vallarix.piecework.shop.android.contract.presenter;

import android.util.Base64;

import cn.vallarix.piecework.shop.android.bean.AllowReceiptBean;
import cn.vallarix.piecework.shop.android.bean.BannerListBean;
import cn.vallarix.piecework.shop.android.bean.ManagerCommentBean;
import cn.vallarix.piecework.shop.android.bean.MenuListBean;
import cn.vallarix.piecework.shop.android.bean.MessageCountBean;
import cn.vallarix.piecework.shop.android.bean.MessageListBean;
import cn.vallarix.piecework.shop.android.bean.ModelListBean;
import cn.vallarix.piecework.shop.android.bean.ModelTagListBean;
import cn.vallarix.piecework.shop.android.bean.PieceworkDetailsBean;
import cn.vallarix.piecework.shop.android.bean.PieceworkListBean;
import cn.vallarix.piecework.shop.android.bean.ReceiptDetailsBean;
import cn.vallarix.piecework.shop.android.bean.ResultBean;
import cn.vallarix.piecework.shop.android.bean.UploadResultBean;
import cn.vallarix.piecework.shop.android.bean.UserCommentBean;
import cn.vallarix.piecework.shop.android.bean.UserListBean;
import cn.vallarix.piecework.shop.android.comm.Constants;
import cn.vallarix.piecework.shop.android.contract.CenterContract;
import cn.vallarix.piecework.shop.android.contract.model.CenterMdl;
import cn.vallarix.piecework.shop.android.imagepick.bean.ImageItem;
import cn.vallarix.piecework.shop.android.util.ThreeDES;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the view as mView through BasePreImpl and its own model. Every server call goes through
 * centerMdl and every result goes back through mView, so the presenter never touches widgets
 * itself.
 */
public class CenterPre extends BasePreImpl<CenterContract.View> implements CenterContract.Presenter {

    /**
     * Rows of the accepted-work list. queryUserAllowReceiptList fills it, pieceworkReceipt and
     * pieceworkGrab shrink it, and the same list object is handed to the view each time. It has no
     * access modifier, so classes in this package can reach it too.
     */
    List<AllowReceiptBean.ReceiptBean> receiptBeans = new ArrayList<>();
    /**
     * Shared by queryUserPieceworkList and queryPieceworkList. Both clear or append here and
     * report through the same setPieceWork and onLoadUserPiece calls, so calling one after the
     * other replaces or extends rows the other put there.
     */
    private List<PieceworkListBean.Piecework> pieceworks = new ArrayList<>();
    /**
     * Rows of the message list; only queryUserMessageList changes it.
     */
    private List<MessageListBean.MessageBean> messageBeans = new ArrayList<>();
    /**
     * Contract images whose upload came back with resultCode "00", each carrying the url the
     * server returned. setContractImage adds to it and clears it only when called with clearList
     * true.
     */
    private List<ImageItem> contractImages = new ArrayList<>();
    /**
     * Set in the constructor and nulled in onDestory. Every request method dereferences it without
     * a check.
     */
    private CenterContract.Model centerMdl;//Model层的接口

    /**
     * Builds its own CenterMdl rather than receiving one, so the presenter can send requests as
     * soon as the view passes itself in.
     */
    public CenterPre(CenterContract.View view) {
        super(view);
        centerMdl = new CenterMdl();
    }

    /**
     * Every request method reaches through centerMdl, so after this runs no request method may be
     * called; the view should call it only once it is finished with the presenter.
     */
    @Override
    public void onDestory() {
        if (centerMdl != null) {
            centerMdl = null;
        }
    }

    /**
     * 查询主页配置的所有banner
     */
    @Override
    public void queryBannerList() {
        // Sends the app id from Constants. On rspCode "0000" the payload is turned into JSON text
        // by ThreeDES.getValue and parsed into a BannerListBean, which reaches the view only when
        // its resultCode is "00". Any other rspCode shows the generic failure message, while a
        // "0000" reply with another resultCode shows nothing.
        centerMdl.queryBannerList(Constants.APP_ID, (data) -> {
            if ("0000".equals(data.rspCode)) {
                String resultJson = ThreeDES.getValue(data.getData());
                Gson gson = new Gson();
                BannerListBean resultBean = gson.fromJson(resultJson, BannerListBean.class);
                String code = resultBean.resultCode;
                if ("00".equals(code)) {
                    mView.setBannerListBean(resultBean);
                }
            } else {
                mView.showMsg("请求失败！");
            }
        });
    }

    /**
     * 查询所有应用
     */
    @Override
    public void queryAppModelList() {
        // Same flow as the banner query, but with ModelListBean; a resultCode other than "00" is
        // dropped without any message.
        centerMdl.queryAppModelList(Constants.APP_ID, (data) -> {
            if ("0000".equals(data.rspCode)) {
                String resultJson = ThreeDES.getValue(data.getData());
                Gson gson = new Gson();
                ModelListBean resultBean = gson.fromJson(resultJson, ModelListBean.class);
                String code = resultBean.resultCode;
                if ("00".equals(code)) {
                    mView.setAppModelList(resultBean);
                }
            } else {
                mView.showMsg("请求失败！");
            }
        });
    }

    /**
     * 查询用户可接业务
     */
    @Override
    public void queryUserAllowReceiptList(boolean isTab, boolean isRefresh, String modelCode, String perPage, String currentPage) {
        // Three modes, checked in order: isTab wins over isRefresh, and when both are false the
        // page is appended as load-more. perPage and currentPage are passed through unchanged, but
        // the end-of-list tests below compare with a fixed 20 whatever perPage holds.
        centerMdl.queryUserAllowReceiptList(modelCode, perPage, currentPage, (data) -> {
            if ("0000".equals(data.rspCode)) {
                String resultJson = ThreeDES.getValue(data.getData());
                Gson gson = new Gson();
                AllowReceiptBean resultBean = gson.fromJson(resultJson, AllowReceiptBean.class);
                String code = resultBean.resultCode;
                if ("00".equals(code)) {
                    // A tab switch clears the rows before looking at the reply, so an empty reply
                    // leaves the list empty and calls showUserAllowNull.
                    if (isTab) {
                        this.receiptBeans.clear();
                        if (resultBean.getPieceworkList().size() > 0) {
                            this.receiptBeans.addAll(resultBean.getPieceworkList());
                            mView.setUserAllowReceipt(this.receiptBeans);
                            // A short page ends paging. For example, 13 rows fill the list with 13
                            // and call onLoadUserAllow(true), the same call made for an empty
                            // page, while exactly 20 rows leave paging open.
                            if (resultBean.getPieceworkList().size() < 20) {
                                mView.onLoadUserAllow(true);
                            }
                        } else {
                            mView.showUserAllowNull(true);
                            mView.onLoadUserAllow(true);
                        }
                    } else if (isRefresh) {
                        // Unlike the tab case, a refresh clears old rows only when new rows
                        // arrived. An empty reply keeps the previous rows in receiptBeans while
                        // still calling showUserAllowNull(true).
                        if (resultBean.pieceworkList.size() > 0) {
                            this.receiptBeans.clear();
                            this.receiptBeans.addAll(resultBean.getPieceworkList());
                            mView.setUserAllowReceipt(this.receiptBeans);
                            mView.onRefreshUserAllow();
                            if (resultBean.getPieceworkList().size() < 20) {
                                mView.onLoadUserAllow(true);
                            }
                        } else {
                            mView.showUserAllowNull(true);
                            mView.onLoadUserAllow(true);
                        }
                    } else {
                        // Load-more appends. With 20 rows held and 7 arriving, the list becomes
                        // 27, onLoadUserAllow(false) is called, and then onLoadUserAllow(true)
                        // follows because 7 is under 20. An empty page only calls
                        // onLoadUserAllow(true) and keeps the rows.
                        if (resultBean.getPieceworkList().size() > 0) {
                            this.receiptBeans.addAll(resultBean.getPieceworkList());
                            mView.setUserAllowReceipt(this.receiptBeans);
                            mView.onLoadUserAllow(false);
                            if (resultBean.getPieceworkList().size() < 20) {
                                mView.onLoadUserAllow(true);
                            }
                        } else {
                            mView.onLoadUserAllow(true);
                        }
                    }
                }
            } else {
                mView.showMsg("请求失败！");
            }
        });
    }

    /**
     * 查询用户可做任务详情
     */
    @Override
    public void queryShopPieceworkDetail(final String storePieceworkId) {
        // Fetches one store piecework by id into a ReceiptDetailsBean. Only resultCode "00"
        // reaches setShopPieceworkDetail, and no message is shown otherwise.
        centerMdl.queryShopPieceworkDetail(storePieceworkId, (data) -> {
            if ("0000".equals(data.rspCode)) {
                String resultJson = ThreeDES.getValue(data.getData());
                Gson gson = new Gson();
                ReceiptDetailsBean resultBean = gson.fromJson(resultJson, ReceiptDetailsBean.class);
                String code = resultBean.resultCode;
                if ("00".equals(code)) {
                    mView.setShopPieceworkDetail(resultBean);
                }
            } else {
                mView.showMsg("请求失败！");
            }
        });
    }

    /**
     * 接单
     */
    @Override
    public void pieceworkReceipt(final AllowReceiptBean.ReceiptBean receiptBean) {
        // Sends only the bean's storePieceworkId. On "00" that bean is removed from receiptBeans
        // (List.remove matches by equals) and the shortened list is pushed to the view. The
        // server's resultMesg is shown whatever the resultCode, so refusals surface through it.
        centerMdl.pieceworkReceipt(receiptBean.storePieceworkId, (data) -> {
            if ("0000".equals(data.rspCode)) {
                String resultJson = ThreeDES.getValue(data.getData());
                Gson gson = new Gson();
                ResultBean resultBean = gson.fromJson(resultJson, ResultBean.class);
                String code = resultBean.resultCode;
                if ("00".equals(code)) {
                    receiptBeans.remove(receiptBean);
                    mView.setUserAllowReceipt(receiptBeans);
                }
                mView.showMsg(resultBean.resultMesg);
            } else {
                mView.showMsg("请求失败！");
            }
        });
    }

    /**
     * 抢工
     */
    @Override
    public void pieceworkGrab(final AllowReceiptBean.ReceiptBean receiptBean) {
        // Same handling as pieceworkReceipt but through the grab request: "00" removes the row,
        // and the server message is shown for every parsed reply.
        centerMdl.pieceworkGrab(receiptBean.storePieceworkId, (data) -> {
            if ("0000".equals(data.rspCode)) {
                String resultJson = ThreeDES.getValue(data.getData());
                Gson gson = new Gson();
                ResultBean resultBean = gson.fromJson(resultJson, ResultBean.class);
                String code = resultBean.resultCode;
                if ("00".equals(code)) {
                    receiptBeans.remove(receiptBean);
                    mView.setUserAllowReceipt(receiptBeans);
                }
                mView.showMsg(resultBean.resultMesg);
            } else {
                mView.showMsg("请求失败！");
            }
        });
    }

    /**
     * 获得用户任务列表
     */
    @Override
    public void queryUserPieceworkList(boolean isTab, boolean isRefresh, String workState, String perPage, String currentPage) {
        // The only request here that shows a loading indicator. The callback hides it first,
        // before any branch, so it goes away on every reply the callback receives.
        mView.showLoading(true);
        centerMdl.queryUserPieceworkList(workState, perPage, currentPage, (data) -> {
            mView.hideLoading();
            if ("0000".equals(data.rspCode)) {
                String resultJson = ThreeDES.getValue(data.getData());
                Gson gson = new Gson();
                PieceworkListBean resultBean = gson.fromJson(resultJson, PieceworkListBean.class);
                String code = resultBean.resultCode;
                if ("00".equals(code)) {
                    // Same three-mode paging as queryUserAllowReceiptList, applied to pieceworks
                    // and the onLoadUserPiece and showUserPieceNull view calls, with the same
                    // fixed threshold of 20.
                    if (isTab) {

                        this.pieceworks.clear();
                        if (resultBean.getPieceworkList().size() > 0) {
                            this.pieceworks.addAll(resultBean.getPieceworkList());
                            mView.setPieceWork(this.pieceworks);
                            if (resultBean.getPieceworkList().size() < 20) {
                                mView.onLoadUserPiece(true);
                            }
                        } else {
                            mView.showUserPieceNull(true);
                            mView.onLoadUserPiece(true);
                        }
                    } else if (isRefresh) {
                        // A refresh with an empty reply calls showUserPieceNull but keeps the
                        // earlier rows in pieceworks, because clear runs only inside the non-empty
                        // branch.
                        if (resultBean.getPieceworkList().size() > 0) {
                            this.pieceworks.clear();
                            this.pieceworks.addAll(resultBean.getPieceworkList());
                            mView.setPieceWork(this.pieceworks);
                            mView.onRefreshUserPiece();
                            if (resultBean.getPieceworkList().size() < 20) {
                                mView.onLoadUserPiece(true);
                            }
                        } else {
                            mView.showUserPieceNull(true);
                            mView.onLoadUserPiece(true);
                        }
                    } else {
                        // Load-more example: 40 rows held and 20 arriving gives 60, with only
                        // onLoadUserPiece(false) called, since 20 is not below 20. The next empty
                        // page then calls onLoadUserPiece(true).
                        if (resultBean.getPieceworkList().size() > 0) {
                            this.pieceworks.addAll(resultBean.getPieceworkList());
                            mView.setPieceWork(this.pieceworks);
                            mView.onLoadUserPiece(false);
                            if (resultBean.getPieceworkList().size() < 20) {
                                mView.onLoadUserPiece(true);
                            }
                        } else {
                            mView.onLoadUserPiece(true);
                        }
                    }
                }
            } else {
                mView.showMsg("请求失败！");
            }
        });
    }

    /**
     * 获得用户任务详情
     */
    @Override
    public void queryUserPieceworkDetail(String storePieceworkId) {
        // Parses the reply into a PieceworkDetailsBean and hands it to setUserPieceDetails on
        // "00". queryPieceworkInfo feeds the same view method.
        centerMdl.queryUserPieceworkDetail(storePieceworkId, (data) -> {
            if ("0000".equals(data.rspCode)) {
                String resultJson = ThreeDES.getValue(data.getData());
                Gson gson = new Gson();
                PieceworkDetailsBean resultBean = gson.fromJson(resultJson, PieceworkDetailsBean.class);
                String code = resultBean.resultCode;
                if ("00".equals(code)) {
                    mView.setUserPieceDetails(resultBean);
                }
            } else {
                mView.showMsg("请求失败！");
            }
        });
    }

    /**
     * 根据任务模板编码获得对应标签列表
     */
    @Override
    public void queryModelTagList(String pieceworkModelCode) {
        // Looks up the tags for one model code. The view gets the whole ModelTagListBean on "00"
        // and nothing otherwise.
        centerMdl.queryModelTagList(pieceworkModelCode, (data) -> {
            if ("0000".equals(data.rspCode)) {
                String resultJson = ThreeDES.getValue(data.getData());
                Gson gson = new Gson();
                ModelTagListBean resultBean = gson.fromJson(resultJson, ModelTagListBean.class);
                String code = resultBean.resultCode;
                if ("00".equals(code)) {
                    mView.setModelTagList(resultBean);
                }
            } else {
                mView.showMsg("请求失败！");
            }
        });
    }

    /**
     * 完成任务
     */
    @Override
    public void pieceworkFinish(String userPieceworkId, String description, String commentImgList, String commentTagList) {
        // The image and tag lists travel as strings the caller has already prepared. On "00"
        // dismissPop2 is called, and resultMesg is shown for every parsed reply.
        centerMdl.pieceworkFinish(userPieceworkId, description, commentImgList, commentTagList, (data) -> {
            if ("0000".equals(data.rspCode)) {
                String resultJson = ThreeDES.getValue(data.getData());
                Gson gson = new Gson();
                ResultBean resultBean = gson.fromJson(resultJson, ResultBean.class);
                String code = resultBean.resultCode;
                if ("00".equals(code)) {
                    mView.dismissPop2();
                }
                mView.showMsg(resultBean.getResultMesg());
            } else {
                mView.showMsg("请求失败！");
            }
        });
    }

    /**
     * 获得用户消息列表
     */
    @Override
    public void queryUserMessageList(boolean isTab, boolean isRefresh, String perPage, String currentPage) {
        // Pages like the other list queries, but over messageBeans and getMessageList and with no
        // filter argument. A tab switch empties the list first, a refresh replaces it only when
        // rows arrive, and anything else appends.
        centerMdl.queryUserMessageList(perPage, currentPage, (data) -> {
            if ("0000".equals(data.rspCode)) {
                String resultJson = ThreeDES.getValue(data.getData());
                Gson gson = new Gson();
                MessageListBean resultBean = gson.fromJson(resultJson, MessageListBean.class);
                String code = resultBean.resultCode;
                if ("00".equals(code)) {
                    if (isTab) {
                        this.messageBeans.clear();
                        if (resultBean.getMessageList().size() > 0) {
                            this.messageBeans.addAll(resultBean.getMessageList());
                            mView.setMessageList(this.messageBeans);
                            // A page of fewer than 20 messages, say 5, calls onLoadMessage(true)
                            // right after setMessageList.
                            if (resultBean.getMessageList().size() < 20) {
                                mView.onLoadMessage(true);
                            }
                        } else {
                            mView.showMsgNull(true);
                            mView.onLoadMessage(true);
                        }
                    } else if (isRefresh) {
                        if (resultBean.getMessageList().size() > 0) {
                            this.messageBeans.clear();
                            this.messageBeans.addAll(resultBean.getMessageList());
                            mView.setMessageList(this.messageBeans);
                            mView.onRefreshMessage();
                            if (resultBean.getMessageList().size() < 20) {
                                mView.onLoadMessage(true);
                            }
                        } else {
                            mView.showMsgNull(true);
                            mView.onLoadMessage(true);
                        }
                    } else {
                        // Load-more calls onLoadMessage(false) and, when the page is short,
                        // onLoadMessage(true) straight after, so the view sees both calls in that
                        // order.
                        if (resultBean.getMessageList().size() > 0) {
                            this.messageBeans.addAll(resultBean.getMessageList());
                            mView.setMessageList(this.messageBeans);
                            mView.onLoadMessage(false);
                            if (resultBean.getMessageList().size() < 20) {
                                mView.onLoadMessage(true);
                            }
                        } else {
                            mView.onLoadMessage(true);
                        }
                    }
                }
            } else {
                mView.showMsg("请求失败！");
            }
        });
    }

    /**
     * 放弃任务
     */
    @Override
    public void pieceworkLeave(String userPieceworkId) {
        // On "00" the view is asked to reload its piecework data through refreshUserPieceData; the
        // presenter does not edit pieceworks itself. The server message is shown for every parsed
        // reply.
        centerMdl.pieceworkLeave(userPieceworkId, (data) -> {
            if ("0000".equals(data.rspCode)) {
                String resultJson = ThreeDES.getValue(data.getData());
                Gson gson = new Gson();
                ResultBean resultBean = gson.fromJson(resultJson, ResultBean.class);
                String code = resultBean.resultCode;
                if ("00".equals(code)) {
                    mView.refreshUserPieceData();
                }
                mView.showMsg(resultBean.getResultMesg());
            } else {
                mView.showMsg("请求失败！");
            }
        });
    }

    /**
     * 查询用户点评
     */
    @Override
    public void queryUserComment(String storePieceworkId, String commentType) {
        // Reads resultCode through the getter. On "00" the full UserCommentBean goes to
        // setUserComment, and the server message is shown in all parsed cases.
        centerMdl.queryUserComment(storePieceworkId, commentType, (data) -> {
            if ("0000".equals(data.rspCode)) {
                String resultJson = ThreeDES.getValue(data.getData());
                Gson gson = new Gson();
                UserCommentBean resultBean = gson.fromJson(resultJson, UserCommentBean.class);
                String code = resultBean.getResultCode();
                if ("00".equals(code)) {
                    mView.setUserComment(resultBean);
                }
                mView.showMsg(resultBean.getResultMesg());
            } else {
                mView.showMsg("请求失败！");
            }
        });
    }

    /**
     * 查询管理员点评
     */
    @Override
    public void queryManagerComment(String commentId) {
        // Same shape as queryUserComment, for a manager comment looked up by commentId.
        centerMdl.queryManagerComment(commentId, (data) -> {
            if ("0000".equals(data.rspCode)) {
                String resultJson = ThreeDES.getValue(data.getData());
                Gson gson = new Gson();
                ManagerCommentBean resultBean = gson.fromJson(resultJson, ManagerCommentBean.class);
                String code = resultBean.getResultCode();
                if ("00".equals(code)) {
                    mView.setManagerComment(resultBean);
                }
                mView.showMsg(resultBean.getResultMesg());
            } else {
                mView.showMsg("请求失败！");
            }
        });
    }

    /**
     * 开始执行任务
     */
    @Override
    public void pieceworkBegin(String userPieceworkId) {
        // Like pieceworkLeave: "00" triggers refreshUserPieceData, and the server message is shown
        // either way.
        centerMdl.pieceworkBegin(userPieceworkId, (data) -> {
            if ("0000".equals(data.rspCode)) {
                String resultJson = ThreeDES.getValue(data.getData());
                Gson gson = new Gson();
                ResultBean resultBean = gson.fromJson(resultJson, ResultBean.class);
                String code = resultBean.resultCode;
                if ("00".equals(code)) {
                    mView.refreshUserPieceData();
                }
                mView.showMsg(resultBean.resultMesg);
            } else {
                mView.showMsg("请求失败！");
            }
        });
    }

    /**
     * 文件上传
     */
    @Override
    public void uploadFile(String imageName, String imagePath, final String imageType) {
        // The whole file is read into memory and sent as Base64 text. The buffer size comes from
        // file.length() cast to int, and a single read call fills it. Base64.DEFAULT also inserts
        // line breaks into the encoded text.
        File file = new File(imagePath);
        String result = "";
        try {
            // Any exception while opening or reading is printed and swallowed, and result keeps
            // its initial empty string.
            FileInputStream inputFile = new FileInputStream(file);
            byte[] buffer = new byte[(int) file.length()];
            inputFile.read(buffer);
            inputFile.close();
            result = Base64.encodeToString(buffer, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result != null) {
            // imageType is not sent to the server. The callback captures it and returns it with
            // the uploaded imgUrl, so the view can tell which image slot the url belongs to.
            centerMdl.uploadFile(result, (data) -> {
                if ("0000".equals(data.rspCode)) {
                    String resultJson = ThreeDES.getValue(data.getData());
                    Gson gson = new Gson();
                    UploadResultBean resultBean = gson.fromJson(resultJson, UploadResultBean.class);
                    String code = resultBean.resultCode;
                    if ("00".equals(code)) {
                        mView.setImageUrl(resultBean.imgUrl, imageType);
                    }
                } else {
                    mView.showMsg("请求失败！");
                }
            });
        }
    }

    /**
     * 查询任务列表
     */
    @Override
    public void queryPieceworkList(boolean isTab, boolean isRefresh, String pieceworkType, String perPage, String currentPage) {
        // Same list handling as queryUserPieceworkList, filtered by pieceworkType but without the
        // loading indicator. It writes into the same pieceworks list and uses the same
        // onLoadUserPiece and showUserPieceNull view calls.
        centerMdl.queryPieceworkList(pieceworkType, perPage, currentPage, (data) -> {
            if ("0000".equals(data.rspCode)) {
                String resultJson = ThreeDES.getValue(data.getData());
                Gson gson = new Gson();
                PieceworkListBean resultBean = gson.fromJson(resultJson, PieceworkListBean.class);
                String code = resultBean.resultCode;
                if ("00".equals(code)) {
                    if (isTab) {
                        this.pieceworks.clear();
                        // Example: a tab switch returning 3 rows leaves pieceworks at 3 and calls
                        // onLoadUserPiece(true), since 3 is under 20.
                        if (resultBean.getPieceworkList().size() > 0) {
                            this.pieceworks.addAll(resultBean.getPieceworkList());
                            mView.setPieceWork(this.pieceworks);
                            if (resultBean.getPieceworkList().size() < 20) {
                                mView.onLoadUserPiece(true);
                            }
                        } else {
                            mView.showUserPieceNull(true);
                            mView.onLoadUserPiece(true);
                        }
                    } else if (isRefresh) {
                        if (resultBean.getPieceworkList().size() > 0) {
                            this.pieceworks.clear();
                            this.pieceworks.addAll(resultBean.getPieceworkList());
                            mView.setPieceWork(this.pieceworks);
                            mView.onRefreshUserPiece();
                            if (resultBean.getPieceworkList().size() < 20) {
                                mView.onLoadUserPiece(true);
                            }
                        } else {
                            mView.showUserPieceNull(true);
                            mView.onLoadUserPiece(true);
                        }
                    } else {
                        if (resultBean.getPieceworkList().size() > 0) {
                            this.pieceworks.addAll(resultBean.getPieceworkList());
                            mView.setPieceWork(this.pieceworks);
                            mView.onLoadUserPiece(false);
                            if (resultBean.getPieceworkList().size() < 20) {
                                mView.onLoadUserPiece(true);
                            }
                        } else {
                            mView.onLoadUserPiece(true);
                        }
                    }
                }
            } else {
                mView.showMsg("请求失败！");
            }
        });
    }

    /**
     * 查询聚合任务详情
     */
    @Override
    public void queryPieceworkInfo(String storePieceworkId) {
        // Looks up a piecework by storePieceworkId through its own model request, then reuses
        // setUserPieceDetails, so the view gets the same bean type as from
        // queryUserPieceworkDetail.
        centerMdl.queryPieceworkInfo(storePieceworkId, (data) -> {
            if ("0000".equals(data.rspCode)) {
                String resultJson = ThreeDES.getValue(data.getData());
                Gson gson = new Gson();
                PieceworkDetailsBean resultBean = gson.fromJson(resultJson, PieceworkDetailsBean.class);
                String code = resultBean.resultCode;
                if ("00".equals(code)) {
                    mView.setUserPieceDetails(resultBean);
                }
            } else {
                mView.showMsg("请求失败！");
            }
        });
    }

    /**
     * 获得可指派用户列表
     */
    @Override
    public void allowAssignUserList(String storePieceworkId) {
        // On "00" a fixed notice is shown before the UserListBean reaches setAllowAssignUser.
        // Other result codes are dropped without a message.
        centerMdl.allowAssignUserList(storePieceworkId, (data) -> {
            if ("0000".equals(data.rspCode)) {
                String resultJson = ThreeDES.getValue(data.getData());
                Gson gson = new Gson();
                UserListBean resultBean = gson.fromJson(resultJson, UserListBean.class);
                String code = resultBean.resultCode;
                if ("00".equals(code)) {
                    mView.showMsg("获取用户列表");
                    mView.setAllowAssignUser(resultBean);
                }
            } else {
                mView.showMsg("请求失败！");
            }
        });
    }

    /**
     * 指派任务
     */
    @Override
    public void pieceworkAssign(String userCode, String storePieceworkId, String pieceworkDate) {
        // The reply is parsed as a PieceworkDetailsBean, but only resultCode is read. "00" calls
        // removeWork and then shows the assigned message, "01" gets its own message that the order
        // was already taken, and any other code shows nothing.
        centerMdl.pieceworkAssign(userCode, storePieceworkId, pieceworkDate, (data) -> {
            if ("0000".equals(data.rspCode)) {
                String resultJson = ThreeDES.getValue(data.getData());
                Gson gson = new Gson();
                PieceworkDetailsBean resultBean = gson.fromJson(resultJson, PieceworkDetailsBean.class);
                String code = resultBean.resultCode;
                if ("00".equals(code)) {
                    mView.removeWork();
                    mView.showMsg("派单成功");
                } else if ("01".equals(code)) {
                    mView.showMsg("此单已被抢，不能进行派单！");
                }
            } else {
                mView.showMsg("请求失败！");
            }
        });
    }

    /**
     * 任务点评-返工
     */
    @Override
    public void pieceworkRework(String commentId, String description, String commentImgList, String commentTagList, String star) {
        // Sends a rework review with its star value. Only resultCode of the parsed bean is used:
        // "00" calls dismissPop2, and no server message is shown.
        centerMdl.pieceworkRework(commentId, description, commentImgList, commentTagList, star, (data) -> {
            if ("0000".equals(data.rspCode)) {
                String resultJson = ThreeDES.getValue(data.getData());
                Gson gson = new Gson();
                PieceworkDetailsBean resultBean = gson.fromJson(resultJson, PieceworkDetailsBean.class);
                String code = resultBean.resultCode;
                if ("00".equals(code)) {
                    mView.dismissPop2();
                }
            } else {
                mView.showMsg("请求失败！");
            }
        });
    }

    /**
     * 任务点评-通过
     */
    @Override
    public void pieceworkCheck(String commentId, String description, String commentImgList, String commentTagList, String star) {
        // Identical flow to pieceworkRework; the two differ only in which model method they call.
        centerMdl.pieceworkCheck(commentId, description, commentImgList, commentTagList, star, (data) -> {
            if ("0000".equals(data.rspCode)) {
                String resultJson = ThreeDES.getValue(data.getData());
                Gson gson = new Gson();
                PieceworkDetailsBean resultBean = gson.fromJson(resultJson, PieceworkDetailsBean.class);
                String code = resultBean.resultCode;
                if ("00".equals(code)) {
                    mView.dismissPop2();
                }
            } else {
                mView.showMsg("请求失败！");
            }
        });
    }

    /**
     * 消息已读标记
     */
    @Override
    public void messageRead(String messageId) {
        // On "00" reloadMsg is called so the view fetches again; messageBeans is not edited here.
        centerMdl.messageRead(messageId, (data) -> {
            if ("0000".equals(data.rspCode)) {
                String resultJson = ThreeDES.getValue(data.getData());
                Gson gson = new Gson();
                ResultBean resultBean = gson.fromJson(resultJson, ResultBean.class);
                String code = resultBean.resultCode;
                if ("00".equals(code)) {
                    mView.reloadMsg();
                }
            } else {
                mView.showMsg("请求失败！");
            }
        });
    }

    /**
     * 查询app未读消息总数
     */
    @Override
    public void countUnreadMessage(String messageId) {
        // messageCount arrives as a string and is converted with Integer.parseInt before
        // setMsgCount, so "12" becomes 12. The server message is shown for any parsed reply.
        centerMdl.countUnreadMessage(messageId, (data) -> {
            if ("0000".equals(data.rspCode)) {
                String resultJson = ThreeDES.getValue(data.getData());
                Gson gson = new Gson();
                MessageCountBean resultBean = gson.fromJson(resultJson, MessageCountBean.class);
                String code = resultBean.resultCode;
                if ("00".equals(code)) {
                    int count = Integer.parseInt(resultBean.messageCount);
                    mView.setMsgCount(count);
                }
                mView.showMsg(resultBean.resultMesg);
            } else {
                mView.showMsg("请求失败！");
            }
        });
    }

    /**
     * 查询任务数量
     */
    @Override
    public void countPiecework(String pieceworkType) {
        // Parsed with org.json rather than a bean. On JSONException the error is printed,
        // resultObject stays null and nothing is shown at all. optString gives an empty string
        // when resultCode is missing, which skips the count, and optInt gives 0 when pieceworkNum
        // is missing.
        centerMdl.countPiecework(pieceworkType, (data) -> {
            if ("0000".equals(data.rspCode)) {
                String resultJson = ThreeDES.getValue(data.getData());
                Gson gson = new Gson();
                JSONObject resultObject = null;
                try {
                    resultObject = new JSONObject(resultJson);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (resultObject != null) {
                    String code = resultObject.optString("resultCode");
                    if ("00".equals(code)) {
                        int count = resultObject.optInt("pieceworkNum");
                        mView.setPieceworkCount(count);
                    }
                    mView.showMsg(resultObject.optString("resultMesg"));
                }
            } else {
                mView.showMsg("请求失败！");
            }
        });
    }

    /**
     * Sends the logout request and ignores the reply; the empty callback means no view update
     * follows.
     */
    @Override
    public void userLogout() {
        centerMdl.userLogout((data) -> {
        });

    }

    /**
     * On "00" only the inner menu list is passed, not the whole bean. resultMesg is shown for
     * every parsed reply.
     */
    @Override
    public void queryMenuList() {
        centerMdl.queryMenuList((data) -> {
            if ("0000".equals(data.rspCode)) {
                String resultJson = ThreeDES.getValue(data.getData());
                Gson gson = new Gson();
                MenuListBean resultBean = gson.fromJson(resultJson, MenuListBean.class);
                String code = resultBean.resultCode;
                if ("00".equals(code)) {
                    mView.setMenuList(resultBean.getMenuList());
                }
                mView.showMsg(resultBean.resultMesg);
            } else {
                mView.showMsg("请求失败！");
            }
        });
    }

    /**
     * 上传合同图片
     */
    @Override
    public void setContractImage(ImageItem contractImage, boolean clearList) {
        // Clearing happens before the null check, so setContractImage(null, true) only empties the
        // collected list and returns without uploading or calling the view.
        if (clearList) {
            contractImages.clear();
        }
        if (contractImage == null) {
            return;
        }
        // Commit is disabled before the read and upload. It is re-enabled as the first step of the
        // callback, so it comes back whatever rspCode arrives.
        mView.setCanCommitContract(false);
        File file = new File(contractImage.path);
        // The read and Base64 step mirrors uploadFile, with the path taken from the ImageItem.
        String result = "";
        try {
            FileInputStream inputFile = new FileInputStream(file);
            byte[] buffer = new byte[(int) file.length()];
            inputFile.read(buffer);
            inputFile.close();
            result = Base64.encodeToString(buffer, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result != null) {
            centerMdl.uploadFile(result, (data) -> {
                mView.setCanCommitContract(true);
                if ("0000".equals(data.rspCode)) {
                    String resultJson = ThreeDES.getValue(data.getData());
                    Gson gson = new Gson();
                    UploadResultBean resultBean = gson.fromJson(resultJson, UploadResultBean.class);
                    String code = resultBean.resultCode;
                    if ("00".equals(code)) {
                        // The item gets its server url before it is appended, and setUploadResult
                        // receives the whole list, not just this item. A resultCode other than
                        // "00" neither adds the item nor shows a message.
                        contractImage.url = resultBean.imgUrl;
                        contractImages.add(contractImage);
                        mView.setUploadResult(contractImages);
                    }
                } else {
                    mView.showMsg("请求失败！");
                }
            });
        }
    }
}
