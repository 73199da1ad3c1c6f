/*
 * Fills an activity route table with every route the app registers here. Each route is keyed by
 * three strings and passes false as the fifth argument. Targets come in three kinds: activity
 * classes, activity class names given as strings, and handler objects. Handler entries use empty
 * first and second keys, with a dispatch path name as the third key. The main, message and group
 * routes also leave the first key empty. Every other entry uses "umu" as the first key, a
 * host-like second key and a slash-prefixed path.
 */
package app.route;

import com.melsanor.account.reset.PasswordResetActivity;
import com.melsanor.activity.expand.set.score.ScoreSettingMouldActivity;
import com.melsanor.activity.home.GroupMainActivity;
import com.melsanor.activity.home.MessageMainActivity;
import com.melsanor.activity.session.normal.edit.enroll.invalid.EnrollInvalidActivity;
import com.melsanor.activity.session.normal.edit.homework.AiReportPreviewActivity;
import com.melsanor.activity.session.normal.edit.homework.expressive.AIExpressiveSettingActivity;
import com.melsanor.activity.session.normal.edit.homework.gesture.add.RallaRenAddActivity;
import com.melsanor.activity.session.normal.edit.homework.gesture.setting.RallaRenSettingActivity;
import com.melsanor.activity.session.normal.edit.homework.scorelimit.AILimitScoreSettingActivity;
import com.melsanor.activity.session.normal.show.homework.student.gesture.end.MinoTraEndActivity;
import com.melsanor.activity.session.normal.show.homework.student.gesture.record.RallaRenRecordActivity;
import com.melsanor.activity.session.normal.show.homework.student.video.end.VideoRecordEndActivity;
import com.melsanor.activity.session.normal.show.homework.student.video.end.withoutasr.VideoRecordEndWithoutAsrActivity;
import com.melsanor.activity.session.normal.show.homework.student.video.record.MivoViaLandscapeRecordActivity;
import com.melsanor.activity.session.normal.show.homework.student.video.record.MivoViaPortraitRecordActivity;
import com.melsanor.activity.session.tiny.edit.galmero.GalmeRoCreateActivity;
import com.melsanor.business.gsa.activity.GsaPreviewVideoActivity;
import com.melsanor.business.gsa.activity.GsaRecordActivity;
import com.melsanor.course.repeat.RepeatLearningCourseListActivity;
import com.melsanor.debug.ErrorActivity;
import com.melsanor.element.common.ElementAutoOpenCloseActivity;
import com.melsanor.main.MainActivity;

import app.dispatch.DispatchRouteHandler;
import app.dispatch2.DefaultRouteHandler;
import app.dispatch2.DispatchInterceptor;
import app.dispatch2.NativePageInterceptor;
import app.dispatch2.WebViewInterceptor;
import app.gsa.params.GsaUriRouterHandler;
import app.router.DebugRouteHandler;
import app.router.HomeworkRouteHandler;
import dispatch.PasswordResetDispatcher;
import router.ActivityRegistry;
import router.ActivityRouteTable;

public class ActivityRouteRegistry implements ActivityRegistry {

    @Override
    public void registerActivities(ActivityRouteTable table) {
        // The main, message and group routes use an empty first key with plain words rather than
        // slash paths.
        table.register("", "main", "index", MainActivity.class, false);
        // The dispatch handler path uses a default handler followed by the native page,
        // dispatch and web view interceptors, passed in that order.
        table.register("", "", "dispatch_handler_path",
                new DefaultRouteHandler(), false,
                new NativePageInterceptor(), new DispatchInterceptor(), new WebViewInterceptor());
        table.register("", "message", "index", MessageMainActivity.class, false);
        table.register("", "formal", "group", GroupMainActivity.class, false);
        // From here, routes with first and second keys "umu" map slash paths to activity classes.
        table.register("umu", "umu", "/app/score-setting", ScoreSettingMouldActivity.class, false);
        table.register("umu", "umu", "/course/course_ai_audio_slides_create_path", GalmeRoCreateActivity.class, false);
        // The h and v video paths are separate entries that reach the landscape and the portrait
        // record activities respectively.
        table.register("umu", "umu", "/app/ai_h_video_page", MivoViaLandscapeRecordActivity.class, false);
        table.register("umu", "umu", "/app/ai_v_video_page", MivoViaPortraitRecordActivity.class, false);
        // The end page reached after an ASR error and the normal end page are distinct paths to
        // distinct activities.
        table.register("umu", "umu", "/app/homework-video-record-end-asr-error", VideoRecordEndWithoutAsrActivity.class, false);
        table.register("umu", "umu", "/app/homework-video-record-end", VideoRecordEndActivity.class, false);
        table.register("umu", "umu", "/app/ai_gesture_record_page", RallaRenRecordActivity.class, false);
        table.register("umu", "umu", "/app/ai_gesture_record_end_page", MinoTraEndActivity.class, false);
        table.register("umu", "umu", "/app/enroll-invalid-list", EnrollInvalidActivity.class, false);
        table.register("umu", "umu", "/app/homework-ai-expressive-preview/setting", AiReportPreviewActivity.class, false);
        table.register("umu", "umu", "/app/homework-ai-expressive-setup/setting", AIExpressiveSettingActivity.class, false);
        table.register("umu", "umu", "/app/homework-ai-limit-score-setup/setting", AILimitScoreSettingActivity.class, false);
        table.register("umu", "umu", "/app/homework-ai-gesture-list/add", RallaRenAddActivity.class, false);
        table.register("umu", "umu", "/app/homework-ai-gesture-setup/setting", RallaRenSettingActivity.class, false);
        // The target is a class-name string rather than a class literal. The same string is
        // registered again for the words-setup path below, so two paths reach one activity.
        table.register("umu", "umu", "/app/homework-ai-kw-setup/setting", "com.melsanor.activity.session.normal.edit.homework.keyword.AIKeywordSettingActivity2", false);

        // 支持 umu dispatch 的路由方式 START
        table.register("", "", "dispatch_course_handler_path", new DispatchRouteHandler(), false);
        table.register("", "", "dispatch_debug_handler_path", new DebugRouteHandler(), false);
        table.register("", "", "dispatch_app_handler_path", new HomeworkRouteHandler(), false);
        // 支持 umu dispatch 的路由方式 END


        table.register("umu", "umu", "/course/course_repeat_learning_path", RepeatLearningCourseListActivity.class, false);

        // 以类名字符串注册
        table.register("umu", "umu", "/app/homework-ai-words-setup/setting", "com.melsanor.activity.session.normal.edit.homework.keyword.AIKeywordSettingActivity2", false);


        // The debug error page is an ordinary "umu" route, unlike DebugRouteHandler, which is
        // registered as a dispatch handler.
        table.register("umu", "umu", "/debug/error", ErrorActivity.class, false);


        // Password reset is reachable both as this activity path and through the account dispatch
        // handler on the next line.
        table.register("umu", "umu", "/account/password-reset", PasswordResetActivity.class, false);
        table.register("", "", "dispatch_account_handler_path", new PasswordResetDispatcher(), false);


        table.register("umu", "umu", "/gsa/jump_to_gsa_record", GsaRecordActivity.class, false);
        // From here the second key names a feature area (gsa, element, course, register and so
        // on), while the first key stays "umu".
        table.register("umu", "gsa", "/upload", GsaPreviewVideoActivity.class, false);
        table.register("umu", "element", "/auto-open-close", ElementAutoOpenCloseActivity.class, false);
        // Targets from here on are written as fully qualified class names instead of imports.
        table.register("umu", "course", "/detail/student", com.melsanor.biz.group.detail.GroupDetailStudentSkinActivity.class, false);
        table.register("umu", "course", "/skin/select", com.melsanor.biz.group.detail.GroupSkinSelectActivity.class, false);
        table.register("umu", "register", "/email/verify", com.melsanor.account.verifycode.EmailRegisterVerifyActivity.class, false);
        table.register("umu", "login", "/mfa", com.melsanor.account.mfa.MultiFactorAuthenticationActivity.class, false);
        table.register("umu", "homework", "/imgtxt/feedback", com.melsanor.flutter.activity.feedback.ImgtxtFeedbackEditActivity.class, false);
        table.register("umu", "video", "/clip", com.melsanor.flutter.activity.VideoClipActivity.class, false);
        table.register("umu", "exam", "/grade-book", com.melsanor.element.exam.ExaminationGradeBookActivity.class, false);
        // the leaderboard's display settings wait for RESULT_OK when the hidden members changed
        table.register("umu", "setting", "/group/rank-hide-member", com.melsanor.component.rank.RankSettingContainerActivity.class, false);
        // the homework editor waits for the associated practice as an ElementPayload
        table.register("umu", "sales-enablement", "/practice/associated/channel/list", com.melsanor.main.use.relation_channel.RelationChannelActivity.class, false);
        // the course search answers the home search box's placeholder
        table.register("umu", "search", "/course", com.melsanor.homepage.HomePageSearchActivity.class, false);
        // the email binding page answers the MFA sign-in result (MFAManager's analytics settings)
        table.register("umu", "profile", "/email/bindstate", com.melsanor.account.verifycode.EmailBindVerifyActivity.class, false);
        // The gsa dispatch handler is registered last, after the gsa record and upload activity
        // routes above.
        table.register("", "", "dispatch_gsa_handler_path", new GsaUriRouterHandler(), false);
    }
}
