/*
 * Holds a message list with a result code and message; each MessageBean carries id, title,
 * content, status, type, creation date and remark as strings.
 */
package cn.vallarix.piecework.shop.android.bean;

import java.util.List;

public class MessageListBean {
    public List<MessageBean> messageList;
    public String resultCode;
    public String resultMesg;
    /**
     * Has no equals override, so two MessageBeans with the same messageId count as different in
     * list lookups.
     */
    public class MessageBean {
        public String messageStatus;
        public String messageId;
        public String messageTitle;
        public String createDate;
        public String messageType;
        public String remark;

        public String messageContent;
    }

    public List<MessageBean> getMessageList() {
        return messageList;
    }

    public void setMessageList(List<MessageBean> messageList) {
        this.messageList = messageList;
    }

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
}
