/*
 * A row that shows a visit permission state and, when tapped, opens the group or session
 * visit-permission settings screen for a result. Callers first configure it with setGroupSource,
 * setSessionSource or setSessionInfo, which store the activity, the ids and a group or session
 * type. The screen's result returns through handleActivityResult, which updates the shown label,
 * notifies the optional callback and keeps the chosen code list for the next open. For a session
 * without an id, a tap first saves the session and opens the screen with the id the server
 * returns.
 */
package com.melsanor.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.library.util.Res;
import com.melsanor.R;
import com.melsanor.constants.SessionDisplayHelper;
import com.melsanor.http.HttpRequestData;
import com.melsanor.model.GroupData;
import com.melsanor.model.SessionData;
import com.melsanor.support.ui.IFrameLayout;
import com.melsanor.util.CourseNavigator;

import java.util.ArrayList;

import app.media4.SupportContact;
import app.dialog3.DialogHelper;
import app.net.JsonResponseCallback;
import app.resource.LanguageResources;

import org.json.JSONObject;

public class VisitPermissionView extends IFrameLayout implements View.OnClickListener {

    private TextView stateText;
    private RelativeLayout visitLayout;

    private String sessionId,groupId;
    private SessionData sessionData;
    private GroupData groupData;
    /**
     * Either "group" or "session", taken from the setter that ran last. It is null until then,
     * which setPermissionState does not tolerate.
     */
    private @Res.ObjType  String permissionType;
    private int sessionType;
    private Activity activity;
    /**
     * The last state applied through setPermissionState, 0 until then. It is sent to the settings
     * screen on each open.
     */
    private int permissionState;
    /**
     * Used both to launch the settings screen and to recognise its result, so a change between
     * those two steps stops the result from matching.
     */
    private int requestCode = 2201;
    /**
     * Null until a settings result arrives, then passed back to the screen on the next open.
     */
    private ArrayList<Integer> permissionCodeList;
    private PermissionStateCallback stateCallback;


    public VisitPermissionView(Context context) {
        super(context);
    }

    public VisitPermissionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VisitPermissionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListeners() {
        visitLayout.setOnClickListener(this);
    }

    @Override
    protected void findViews() {
        stateText = findViewById(R.id.tv_permission_visit_state);
        visitLayout = findViewById(R.id.rl_permission_visit);
        TextView descriptionText = findViewById(R.id.visit_permission_description_tv);
        descriptionText.setText(LanguageResources.getString(R.string.visit_permission_description));
    }

    @Override
    protected int getInflateLayoutId() {
        return R.layout.include_fl_visit_permission;
    }

    public int getPermissionState() {
        return permissionState;
    }

    /**
     * Claims the result only for a matching request code with non-null data. A missing
     * permission_code extra falls back to 1, and a missing list extra leaves permissionCodeList
     * null.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data){
        if(this.requestCode == requestCode && data != null){
            setPermissionState(data.getIntExtra("permission_code", 1));
            permissionCodeList = data.getIntegerArrayListExtra("visit_permission_code_list");
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // permissionType is set only by setGroupSource or setSessionInfo; if neither has run,
        // a click does nothing.
        if(v != visitLayout ||activity == null){
            return;
        }
        // A locked group or an expired outer course shows a message dialog and stops. Otherwise
        // the group screen opens and is told whether the group is enterprise-owned.
        if("group".equals(permissionType)){
            if(groupData != null && groupData.groupInfo != null && groupData.groupInfo.isLocked()){
                DialogHelper.showMessageDialog(activity, "", LanguageResources.getFormattedString(R.string.dialog_content_course_lock_change_access_permission, SupportContact.getSupportEmail()), LanguageResources.getString(R.string.all_right));
                return;
            }
            if (groupData != null && groupData.groupInfo != null && groupData.groupInfo.isOuterExpire()) {
                DialogHelper.showMessageDialog(activity, "", LanguageResources.getString(R.string.dialog_content_outer_course_expired_unable_open_permission), LanguageResources.getString(R.string.all_right));
                return;
            }
            CourseNavigator.openVisitGroupSettings(activity,groupId,permissionState,permissionCodeList,false, groupData!=null && groupData.groupInfo!=null && groupData.groupInfo.isEnterpriseOwn(), requestCode);
        }else if("session".equals(permissionType)){
            // An empty id with sessionData present means the session is saved first, and the
            // screen opens only after a successful response is parsed. With an empty id and null
            // sessionData, the else branch opens the screen with that empty id.
            if(TextUtils.isEmpty(sessionId) && sessionData != null){
                HttpRequestData.saveSession(groupData, sessionId, sessionData, new JsonResponseCallback() {
                    @Override
                    public void sendSuccess(boolean tag, String retCode, String result) {
                        if (result != null) {
                            try {
                                JSONObject response = new JSONObject(result);
                                Object sessionIdValue = response.opt("session_id");
                                String shortUrl = null, qRCodeUrl = null;
                                JSONObject sessionObj = response.optJSONObject("session_info");
                                if (sessionObj != null) {
                                    // getJSONObject throws when session_info lacks sessionInfo.
                                    // The catch below then skips storing the id, and the screen is
                                    // not opened.
                                    JSONObject infoObj = sessionObj.getJSONObject("sessionInfo");
                                    if (infoObj != null) {
                                        shortUrl = infoObj.optString("shareUrl");
                                        qRCodeUrl = infoObj.optString("shareQrc");
                                    }
                                }
                                // The id is kept on the view and in sessionData, so a later tap
                                // takes the else branch instead of saving again.
                                sessionId = sessionIdValue == null ? null : sessionIdValue.toString();
                                sessionData.sessionInfo.sessionId = sessionId;
                                sessionData.sessionInfo.shareUrl = shortUrl;
                                sessionData.sessionInfo.shareQrc = qRCodeUrl;
                                CourseNavigator.openVisitSession(activity,groupId,sessionId,sessionType,permissionState,permissionCodeList,requestCode);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void sendFailure(boolean tag, String retCode, String message, String e) {
                    }

                    @Override
                    public void onStart() {
                        CourseNavigator.showActivityProgressBar(activity);
                    }

                    @Override
                    public void onEnd() {
                        CourseNavigator.hideProgress(activity);
                    }
                });
            }else {
                CourseNavigator.openVisitSession(activity,groupId,sessionId,sessionType,permissionState,permissionCodeList,requestCode);
            }
        }
    }

    /**
     * Group mode changes only the activity, group id, group data and type. Session fields set
     * earlier stay as they were.
     */
    public void setGroupSource(Activity activity, String groupId, GroupData groupData){
        this.activity = activity;
        this.groupId = groupId;
        this.groupData = groupData;
        this.permissionType = "group";
    }

    /**
     * Session mode starts only when sessionInfo is present. With null sessionData or sessionInfo,
     * the type keeps its earlier value.
     */
    public void setSessionSource(Activity activity, GroupData groupData, SessionData sessionData){
        this.activity = activity;
        this.groupData = groupData;
        this.sessionData = sessionData;
        if(sessionData != null && sessionData.sessionInfo != null){
            setSessionInfo(activity, sessionData.sessionInfo.groupId, sessionData.sessionInfo.sessionId, sessionData.sessionInfo.sessionType);
        }
    }

    /**
     * Works without sessionData: a tap then opens the session screen directly, because the save
     * path needs sessionData.
     */
    public void setSessionInfo(Activity activity, String groupId, String sessionId, int sessionType){
        this.activity = activity;
        this.groupId = groupId;
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.permissionType = "session";
    }

    /**
     * Requires a type and the found stateText. In group mode, state 1 shows the open label, and
     * every other case uses SessionDisplayHelper's label. An empty label leaves the old text in
     * place, but the callback still fires on each call.
     */
    public void setPermissionState(int state){
        permissionState = state;
        String stateText = permissionType.equals("group") && state == 1 ? LanguageResources.getString(R.string.state_open) :SessionDisplayHelper.getClassStateLabel(context, state);
        if(!TextUtils.isEmpty(stateText)){
            this.stateText.setText(stateText);
        }
        if(stateCallback!= null){
            stateCallback.onPermissionStateChanged(state);
        }
    }
    //设置状态回调
    public void setPermissionStateBack(PermissionStateCallback callBack){
        this.stateCallback = callBack;
    }

    /**
     * Call this before a tap, so the launch and handleActivityResult use the same code.
     */
    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public interface PermissionStateCallback{
        void onPermissionStateChanged(int identity);
    }
}
