/*
 * Holds a comment answer: text, reply date, manager name, star value, image and tag lists, plus
 * result code and message. Unlike most beans here its fields are private, so anything that fills
 * it must use the setters or reflection.
 */
package cn.vallarix.piecework.shop.android.bean;

import java.util.List;

public class ManagerCommentBean {
    private String resultCode;
    private String resultMesg;
    private String description;
    private String replayDate;
    private String managerName;
    /**
     * Kept as a String; any numeric use needs parsing by the caller.
     */
    private String star;
    private List<String> commentImgList;
    private List<String> commentTagList;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMesg() {
        return resultMesg;
    }

    public void setResultMesg(String resultMesg) {
        this.resultMesg = resultMesg;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getReplayDate() {
        return replayDate;
    }

    public void setReplayDate(String replayDate) {
        this.replayDate = replayDate;
    }

    public String getManagerName() {
        return managerName;
    }

    public void setManagerName(String managerName) {
        this.managerName = managerName;
    }

    public String getStar() {
        return star;
    }

    public void setStar(String star) {
        this.star = star;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this bean; it
     * is null until set.
     */
    public List<String> getCommentImgList() {
        return commentImgList;
    }

    public void setCommentImgList(List<String> commentImgList) {
        this.commentImgList = commentImgList;
    }

    public List<String> getCommentTagList() {
        return commentTagList;
    }

    public void setCommentTagList(List<String> commentTagList) {
        this.commentTagList = commentTagList;
    }
}
