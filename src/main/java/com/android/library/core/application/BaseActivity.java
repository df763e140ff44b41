/*
 * Base activity that builds its helpers in onCreate, locking phones to portrait and creating the
 * window status, fragment and permission helpers, then offers shortcuts for fragments, intent
 * extras, permissions and the toolbar. Each lifecycle step reports its status code to
 * WindowStatusHelper, and runOnResumedStatus passes work to the same helper. Both the back key and
 * the toolbar home button go through onFragmentBackPressed, which pops the fragment back stack
 * while more than one entry is left and finishes the activity otherwise. Any helper-based method
 * called before onCreate throws NullPointerException.
 */
package com.android.library.core.application;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.android.library.core.R;
import com.android.library.core.helper.DeviceHelper;
import com.android.library.core.helper.FragmentHelper;
import com.android.library.core.helper.WindowStatusHelper;
import com.android.library.core.permission.PermissionManager;

/**
 * 退出当前activity使用finish，因为父类已经处理了onDestroy()，这里没必要再去处理onDestroy()
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Set by initToolBar; stays null until then or when the layout lacks the ids.
     */
    protected Toolbar toolbar;
    protected TextView toolbarTitle;
    private PermissionManager mPermissionManager;
    private FragmentHelper fragmentHelper;
    private WindowStatusHelper windowStatusHelper;

    /**
     * 添加Fragment到回退栈
     */
    public void addBackStackFragment(Fragment fragment, int layoutId, final String tag) {
        // The tag is passed on so the fragment can be found again by it.
        fragmentHelper.addBackStackFragment(fragment, layoutId, tag);
    }

    /**
     * 添加Fragment(不添加到回退栈)
     */
    public void addFragment(Fragment fragment, int layoutId, final String tag) {
        fragmentHelper.addFragment(fragment, layoutId, tag);
    }

    /**
     * 检测权限
     */
    protected boolean checkAppPermissions(String[] permissions) {
        // Only checks the permissions; requesting them is a separate call to
        // requestAppPermissions.
        return mPermissionManager.checkPermissions(BaseActivity.this, permissions);
    }

    /**
     * 强制更改界面强制为竖屏
     */
    public void forcePortraitForPhone() {
        DeviceHelper.forcePortraitForPhone(this);
    }

    /**
     * 获得当前Fragment标题
     */
    public String getCurrentTitle() {
        return fragmentHelper.getTitle();
    }

    /**
     * 获取从其它Activity传递过来的int参数
     */
    public int getInt(String key, int defaultValue) {

        // Falls back to the default when there is no intent, no extras or no such key, so
        // getInt("page", 1) with no extra gives 1.
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null && bundle.containsKey(key)) {
                return bundle.getInt(key, defaultValue);
            }

        }

        return defaultValue;
    }

    /**
     * 获取从其它Activity传递过来的Serializable参数
     */
    public <T> T getSerializable(String key) {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null && bundle.containsKey(key)) {
                // The cast is unchecked, so a stored value of another type fails only where the
                // caller assigns it.
                return (T) bundle.getSerializable(key);
            }
        }

        return null;
    }

    /**
     * 获取从其它Activity传递过来的String参数
     */
    public String getString(String key, String defaultValue) {

        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null && bundle.containsKey(key)) {
                // Also returns the default when the key is present but its stored value is null.
                return bundle.getString(key, defaultValue);
            }

        }

        return defaultValue;
    }

    /**
     * 处理返回结果
     */
    public void handleAppPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The two hooks are empty here, so a subclass must override them to react to the result.
        if (mPermissionManager.handlePermissionsResult(requestCode, permissions, grantResults)) {
            onRequestPermissionSuccess();
        } else {
            onRequestPermissionFailure();
        }
    }

    /**
     * 初始化工具栏（需配置）
     */
    protected void initToolBar(String title) {
        // Needs setContentView first with a layout holding these ids; missing ids are skipped, not
        // errors.
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        if (toolbar != null) {
            // Empty title so only the custom title view shows text.
            toolbar.setTitle("");
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        if (toolbarTitle != null) {
            toolbarTitle.setText(title);
        }

    }

    @Override
    public void onBackPressed() {
        // The framework back handling is not called, so back is decided only by the fragment back
        // stack.
        onFragmentBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the helpers are created, so it must not depend on them.
        forcePortraitForPhone();

        windowStatusHelper = new WindowStatusHelper();
        // 1: 创建
        windowStatusHelper.onStatusChanged(1);
        fragmentHelper = new FragmentHelper(this);
        mPermissionManager = new PermissionManager();

    }

    /**
     * 因为BaseActivity已经做了处理，没必要在子类Activity再去处理onDestroy()
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 0: 销毁
        windowStatusHelper.onStatusChanged(0);
    }

    /**
     * Fragment回退处理
     */
    public void onFragmentBackPressed() {
        // Example: with two entries the top fragment is popped and the title refreshed; with one
        // entry the activity finishes instead of leaving an empty container.
        if (fragmentHelper.getBackStackEntryCount() > 1) {
            fragmentHelper.popBackStack();
            setTitle(fragmentHelper.getTitle());
        } else {
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onFragmentBackPressed();
            return true;
        }

        // Other menu items are not handled here and go on to other handlers.
        return false;
    }

    /**
     * 因为BaseActivity已经做了处理，没必要在子类Activity再去处理onPause()
     */
    @Override
    protected void onPause() {
        super.onPause();
        // 4: 暂停
        windowStatusHelper.onStatusChanged(4);
    }

    /**
     * 权限错误处理
     */
    protected void onRequestPermissionFailure() {
    }

    /**
     * 权限回调处理
     */
    protected void onRequestPermissionSuccess() {
    }

    /**
     * 因为BaseActivity已经做了处理，没必要在子类Activity再去处理onResume()
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 3: 恢复
        windowStatusHelper.onStatusChanged(3);
    }

    /**
     * 因为BaseActivity已经做了处理，没必要在子类Activity再去处理onStart()
     */
    @Override
    protected void onStart() {
        super.onStart();
        // 2: 启动
        windowStatusHelper.onStatusChanged(2);
    }

    /**
     * 打开Activity
     */
    public void openActivity(Class<?> tClass) {
        openActivity(tClass, null);
    }

    /**
     * 携带参数打开Activity
     */
    public void openActivity(Class<?> tClass, Bundle bundle) {
        Intent intent = new Intent(this, tClass);
        // A null bundle starts the activity with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * 替换Fragment(不添加到回退栈)
     */
    protected void replaceFragment(Fragment fragment, int layoutId) {
        fragmentHelper.replaceFragment(fragment, layoutId);
    }

    /**
     * 请求权限
     */
    public void requestAppPermissions(String[] permissions, int requestCode) {
        mPermissionManager.requestPermissions(this, permissions, requestCode);
    }

    /**
     * 在设置的状态下运行
     */
    protected void runOnResumedStatus(int state, Runnable request) {
        windowStatusHelper.runOnResumedStatus(state, request);
    }

    /**
     * 设置工具栏的标题
     */
    protected void setTitle(String title) {
        // An overload taking String, so Activity's own setTitle(CharSequence) is not called and
        // only the custom title view changes.
        if (toolbarTitle != null) {
            toolbarTitle.setText(title);
        }
    }
}
