/*
 * Gson-mapped fields of an enterprise invite payload, filled by
 * EnterpriseInvitePresenter.parseModel. The name and logo are displayed, enterpriseId drives the
 * join and reject calls, and the message id is used for the status update.
 */
package app.enterprise;

import com.google.gson.annotations.SerializedName;

/**
 * 企业用户被添加为账号组账号的，弹出通知窗
 */
public class EnterpriseInviteModel {

    @SerializedName("enterprise_name")//企业名称
    public String enterpriseName;

    @SerializedName("enterprise_logo")//企业logo
    public String enterpriseLogo;

    @SerializedName("enterprise_id")//企业id
    public String enterpriseId;

    @SerializedName("submit_student_id")//申请该消息的用户id
    public String submitStudentId;

    @SerializedName("invite_status")//邀请状态
    public String inviteStatus;

    /**
     * Maps the JSON key "id". The presenter sends it back when setting the message status.
     */
    @SerializedName("id")//message id
    public String messageId;

    /**
     * The logo field is left out of this text.
     */
    @Override
    public String toString() {
        return "EntAddAccountNotifyModel{" +
                "enterpriseName='" + enterpriseName + '\'' +
                ", enterpriseId='" + enterpriseId + '\'' +
                ", submitStudentId='" + submitStudentId + '\'' +
                ", inviteStatus='" + inviteStatus + '\'' +
                ", messageId='" + messageId + '\'' +
                '}';
    }
}
