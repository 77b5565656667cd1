/*
 * Task comment answer held in private fields that only have getters, so nothing in this class can
 * change them once filled.
 */
package cn.vallarix.piecework.shop.android.bean;

import java.util.List;

/**
 * The executor's feedback on a task. Tags arrive as their names, images as URLs.
 */
public class UserCommentBean {
    private String resultCode;
    private String resultMesg;
    private String commentId;
    private String userName;
    private String description;
    private List<String> commentImgList;
    private List<String> commentTagList;

    /**
     * Each getter returns its field as held, null when it was never set.
     */
    public String getResultCode() {
        return resultCode;
    }

    public String getResultMesg() {
        return resultMesg;
    }

    public String getCommentId() {
        return commentId;
    }

    public String getUserName() {
        return userName;
    }

    public String getDescription() {
        return description;
    }

    /**
     * The list itself is returned, not a copy, so a caller's changes show in the bean.
     */
    public List<String> getCommentImgList() {
        return commentImgList;
    }

    public List<String> getCommentTagList() {
        return commentTagList;
    }
}
