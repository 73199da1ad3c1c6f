/*
 * Shows one class's details. onCreate reads the class id and manager flag from the intent,
 * registers with EventBus and loads the class through ApiAgent; showClazz then fills the cover,
 * name, the two join-rule check boxes and the space button from the result. A
 * ClazzDetailRefreshEvent for the same id loads the class again, and the manager menu opens the
 * edit, member-add and cooperation screens through ActivityNavigator.
 */
package clazz.manage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.library.base.BaseActivity;
import com.melsanor.R;
import com.melsanor.activity.web.activity.UmuWebActivity;
import com.melsanor.bean.Clazz;
import com.melsanor.http.api.body.clazz.ApiClazzGet;
import com.melsanor.support.networklib.api.ApiAgent;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;
import com.melsanor.util.ActivityNavigator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.image3.ImageRequestBuilder;
import app.resource.LanguageResources;
import app.source.auth.SourceServiceFactory;
import events.ClazzDetailRefreshEvent;

/**
 * 班级详情: cover, name and join rules of the class "clazz_id"; Open shows the class space. With
 * "as_manager" the menu edits the class, adds members and opens its collaborators.
 */
public class ClazzDetailActivity extends BaseActivity {
    /**
     * Menu item ids. These items are added only when the screen was opened as manager, so for
     * other users onOptionsItemSelected never sees them.
     */
    private static final int MENU_EDIT = 1;
    private static final int MENU_ADD_MEMBER = 2;
    private static final int MENU_COOPERATE = 3;

    private String clazzId;
    private boolean asManager;
    /**
     * Null until the first successful load; showClazz replaces it on each reload.
     */
    private Clazz clazz;
    private ImageView coverView;
    private TextView nameView;
    private CheckBox autoCheckView;
    private CheckBox forbidExitView;
    private View spaceButton;

    /**
     * The extra keys set here are the ones onCreate reads back.
     */
    public static void start(Activity activity, String clazzId, boolean asManager) {
        Intent intent = new Intent(activity, ClazzDetailActivity.class);
        intent.putExtra("clazz_id", clazzId);
        intent.putExtra("as_manager", asManager);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        clazzId = getIntent().getStringExtra("clazz_id");
        asManager = getIntent().getBooleanExtra("as_manager", false);
        setContentView(R.layout.activity_clazz_detail);
        // Registered here and unregistered in onDestroy, so reload events reach the activity for
        // its whole life.
        EventBus.getDefault().register(this);
        loadClazz();
    }

    @Override
    protected void initView() {
        Toolbar toolbar = findViewById(R.id.tb_clazz_detail);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(LanguageResources.getString(R.string.clazz));
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(v -> finish());
        coverView = findViewById(R.id.iv_clazz_cover);
        nameView = findViewById(R.id.tv_clazz_name);
        autoCheckView = findViewById(R.id.cb_clazz_auto_check);
        autoCheckView.setText(LanguageResources.getString(R.string.clazz_auto_check));
        forbidExitView = findViewById(R.id.cb_clazz_forbid_exit);
        forbidExitView.setText(LanguageResources.getString(R.string.clazz_forbid_learner_exit));
        spaceButton = findViewById(R.id.btn_clazz_space);
        ((TextView) spaceButton).setText(LanguageResources.getString(R.string.open));
        // Opens the class space as a web page with the loaded class's share link and name.
        // showClazz enables the button only when that link is not empty.
        spaceButton.setOnClickListener(v -> new UmuWebActivity.Builder(activity, clazz.share_url).setTitle(clazz.name).start());
    }

    private void loadClazz() {
        ApiClazzGet get = new ApiClazzGet();
        get.clazz_id = clazzId;
        // Every call sends a new ApiClazzGet; on success the loaded class is read from that
        // request object's clazz field.
        ApiAgent.request(get.buildApiObj(), new ApiCallback() {
            @Override
            protected void start() {
                showProgressBar();
            }

            @Override
            public void success(String code, String message, ApiObj apiObj) {
                // The result is dropped if the activity is already closing or no class came back.
                if (!isFinishing() && get.clazz != null) {
                    showClazz(get.clazz);
                }
            }

            // A failed load leaves the screen as it was; end still hides the progress bar.
            @Override
            public void failure(String code, String message, String result) {
            }

            @Override
            public void end() {
                hideProgressBar();
            }
        });
    }

    private void showClazz(Clazz data) {
        clazz = data;
        nameView.setText(data.name);
        if (!TextUtils.isEmpty(data.cover_img)) {
            SourceServiceFactory.create().load(new ImageRequestBuilder().context(this).url(data.cover_img).into(coverView));
        }
        // A box is ticked only when the setup value is the string "0". For example, auto_check "0"
        // ticks it, while "1", null or a missing setup leave it unticked.
        autoCheckView.setChecked(data.setup != null && "0".equals(data.setup.auto_check));
        forbidExitView.setChecked(data.setup != null && "0".equals(data.setup.forbidLearnerExit));
        spaceButton.setEnabled(!TextUtils.isEmpty(data.share_url));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClazzChanged(ClazzDetailRefreshEvent event) {
        // Only events for this class reload it; TextUtils.equals also counts two nulls as equal.
        if (TextUtils.equals(clazzId, event.clazzId)) {
            loadClazz();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (asManager) {
            menu.add(Menu.NONE, MENU_EDIT, Menu.NONE, LanguageResources.getString(R.string.Edit));
            menu.add(Menu.NONE, MENU_ADD_MEMBER, Menu.NONE, LanguageResources.getString(R.string.add_member));
            menu.add(Menu.NONE, MENU_COOPERATE, Menu.NONE, LanguageResources.getString(R.string.cooperate));
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Ids not added by this screen go to the base class.
        switch (item.getItemId()) {
            case MENU_EDIT:
                ActivityNavigator.startClazzEditById(this, clazzId);
                return true;
            case MENU_ADD_MEMBER:
                ActivityNavigator.startClazzMemberAdd(this, clazzId, false);
                return true;
            case MENU_COOPERATE:
                ActivityNavigator.openClassCooperation(this, clazzId);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onDestroy() {
        // Ends the EventBus registration made in onCreate before the activity goes away.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
