/*
 * Maps an integer message type to the default MsgBase instance for that type, with one switch that
 * covers every supported code. Any code not listed, including values outside the
 * @MessageConstants.Type set, falls through to MsgUnRecognize's default. Most branches call a
 * getDefault() on the concrete message class. Codes 332, 333 and 334 all return the same
 * MsgEnterpriseExpire.INSTANCE object. The method is static and package-private, so only code in
 * the com.melsanor.model.msg package can ask it for a default.
 */
package com.melsanor.model.msg;

import androidx.annotation.NonNull;

import com.melsanor.model.msg.certificate.course.MsgEnterpriseCertificateExpire;
import com.melsanor.model.msg.certificate.course.MsgEnterpriseCertificateGet;
import com.melsanor.model.msg.certificate.program.MsgProgramEnterpriseCertificateExpire;
import com.melsanor.model.msg.certificate.program.MsgProgramEnterpriseCertificateGet;
import com.melsanor.model.msg.enterpriselink.MsgEnterpriseLinkMembersApply;
import com.melsanor.model.msg.enterpriselink.MsgEnterpriseLinkMembersPass;
import com.melsanor.model.msg.enterpriselink.MsgEnterpriseLinkMembersRefuse;
import com.melsanor.model.msg.expire.MsgEnterpriseExpire;

/**
 * Holds no state; its one method is a pure lookup from type code to message object.
 */
public class MessageFactory {

    /**
     * Marked non-null because every branch returns, and the default branch catches any int that no
     * case matches. A new message type needs a case here and a class with its own getDefault().
     * Otherwise it is shown as MsgUnRecognize.
     */
    @NonNull
    static MsgBase getDefault(@MessageConstants.Type int type) {
        switch (type) {
            // Codes 31 to 35 pick the homework score and message variants. The 4Student and
            // 4Teacher suffixes each get their own code.
            case 31:
                return MsgHomeworkScore4Student.getDefault();
            case 32:
                return MsgHomeworkMessage4Student.getDefault();
            case 33:
                return MsgHomeworkMessageWithReply.getDefault();

            case 34:
                return MsgHomeworkScore4Teacher.getDefault();
            case 35:
                return MsgHomeworkMessage4Teacher.getDefault();
            case 36:
                return MsgAssessmentNewForAssessee.getDefault();
            case 37:
                return MsgAssessmentNewForDepartmentHead.getDefault();
            case 38:
                return MsgAssessmentNewForAssessor.getDefault();
            case 39:
                return MsgAssessmentNewForEvaluator.getDefault();
            case 40:
                return MsgAssessmentCompleteForAssessee.getDefault();
            case 41:
                return MsgAssessmentCompleteForDepartmentHead.getDefault();
            // Case 43 is listed before 42. Switch matching ignores source order, so reordering
            // these labels changes nothing.
            case 43:
                return MsgOjtGetMentorEvaluationExercise.getDefault();
            case 42:
                return MsgOjtGetMentorEvaluationPhaseEvaluation.getDefault();

            // Codes 410 and 412, along with 42, also get extra group and session fields filled by
            // MessageInfo.jsonToObj. Keep the two places in step when these codes change.
            case 413:
                return MsgOjtAskMentorEvaluationExercise.getDefault();
            case 412:
                return MsgOjtAskMentorEvaluationPhaseEvaluation.getDefault();
            case 410:
                return MsgOjtAssignMentorshipTaskForMentor.getDefault();
            // Program certificates use 325 and 326, and course certificates use 321 and 322. The
            // classes come from two sibling packages with the same short names but different
            // prefixes.
            case 325:
                return MsgProgramEnterpriseCertificateExpire.getDefault();
            case 326:
                return MsgProgramEnterpriseCertificateGet.getDefault();
            case 321:
                return MsgEnterpriseCertificateExpire.getDefault();
            case 322:
                return MsgEnterpriseCertificateGet.getDefault();
            case 112:
                return MsgHomeworkMessageEndorse.getDefault();
            case 207:
                return MsgHomeworkMessageReply.getDefault();

            case 205:
                return MsgHomeworkJudge4Student.getDefault();
            case 22:
                return MsgHomeworkJudge4Teacher.getDefault();

            case 310:
                return MsgQuestionBankApproved.getDefault();

            case 311:
                return MsgQuestionBankCooperate.getDefault();
            case 312:
                return MsgQuestionBankPermissionOn.getDefault();
            case 315:
                return MsgEnterpriseLinkMembersApply.getDefault();
            case 316:
                return MsgEnterpriseLinkMembersPass.getDefault();
            case 317:
                return MsgEnterpriseLinkMembersRefuse.getDefault();
            case 313:
                return MsgOjtBecomeMentor.getDefault();
            case 314:
                return MsgOjtStudentGetMentor.getDefault();
            // Codes 332, 333 and 334 fall through to one shared instance rather than a fresh
            // default each time. Every caller receiving any of the three codes gets the same
            // object reference, so any state set on it is seen by all of them.
            case 332:
            case 333:
            case 334:
                return MsgEnterpriseExpire.INSTANCE;
            // Class-related codes run from 700 to 711 but are not in numeric order (711 sits after
            // 707). Check the whole block for duplicates before adding a code, because the
            // compiler rejects a repeated case label.
            case 700:
                return MsgClazzJoinApply4Teacher.getDefault();
            case 701:
                return MsgClazzQuit4Teacher.getDefault();
            case 705:
                return MsgClazzDelete4Student.getDefault();
            case 706:
                return MsgClazzJoin4Teacher.getDefault();

            case 702:
                return MsgClazzJoin4Student.getDefault();
            case 704:
                return MsgClazzQuit4Student.getDefault();
            case 703:
                return MsgClazzJoinAuditResult4Student.getDefault();
            case 707:
                return MsgClazzInviteAgree4Student.getDefault();
            case 711:
                return MsgClazzInviteRefuse4Student.getDefault();
            case 708:
                return MsgClazzNotification4Student.getDefault();

            case 709:
                return MsgClazzJoinApply4Student.getDefault();
            case 710:
                return MsgClazzCooperate4Student.getDefault();
            // Exam notices use 901 and 902.
            case 901:
                return MsgExamDailyNotice.getDefault();
            case 902:
                return MsgExamUncompletedNotice.getDefault();
            // Codes 801 to 823 cover planet enrollment, topics, comments, questions,
            // leave-messages and check-in tasks. Each code maps to its own class.
            case 801:
                return MsgPlanetManagerEnrollSuccess.getDefault();
            case 802:
                return MsgPlanetManagerEnrollPaySuccess.getDefault();
            case 803:
                return MsgPlanetManagerEnrollToBeAudited.getDefault();
            case 804:
                return MsgPlanetManagerEnrollPaidToBeAudited.getDefault();
            case 805:
                return MsgPlanetStudentEnrollPaySuccess.getDefault();
            case 806:
                return MsgPlanetStudentEnrollSuccess.getDefault();
            case 807:
                return MsgPlanetStudentEnrollAudited.getDefault();
            case 808:
                return MsgPlanetStudentEnrollReject.getDefault();
            case 809:
                return MsgPlanetRoleBecomeManager.getDefault();
            case 810:
                return MsgPlanetNewTopic.getDefault();
            case 811:
                return MsgPlanetCommentorWhenCommentBeLiked.getDefault();
            case 812:
                return MsgPlanetCommentorWhenCommentReplied.getDefault();
            case 813:
                return MsgPlanetTopicCreatorWhenTopicBeLiked.getDefault();
            case 814:
                return MsgPlanetTopicCreatorWhenTopicReplied.getDefault();
            case 815:
                return MsgPlanetQuestionReceiverWhenQuestionCreated.getDefault();
            case 816:
                return MsgPlanetAskWhenQuestionBeAnswered.getDefault();
            case 817:
                return MsgPlanetForwardCreatorWhenCommentReplied.getDefault();
            case 818:
                return MsgLeaveMessageNew.getDefault();
            case 819:
                return MsgLeaveMessageUpvote.getDefault();
            case 820:
                return MsgLeaveMessageRecommend.getDefault();
            case 821:
                return MsgPlanetCreateCheckInTask.getDefault();
            case 822:
                return MsgPlanetCheckInTaskNotice.getDefault();
            case 823:
                return MsgPlanetExpired.getDefault();
            // Fallback for unknown or future codes, so callers never receive null from this
            // method.
            default:
                return MsgUnRecognize.getDefault();
        }
    }
}
