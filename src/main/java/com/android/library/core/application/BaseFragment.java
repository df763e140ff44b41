/*
 * Base fragment that creates a DeviceHelper and a PermissionManager in onAttach and offers helpers
 * for reading arguments, checking and requesting permissions and adding back-stack fragments
 * through the host activity. Each argument getter returns the given default, or null for
 * Serializable, when there are no arguments or no such key. Permission results are routed to two
 * hooks that subclasses override, and every helper needs onAttach to have run.
 */
package com.android.library.core.application;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.android.library.core.helper.DeviceHelper;
import com.android.library.core.permission.PermissionManager;

/**
 * Fragment生命周期
 * setArguments()
 * onAttach()
 * onCreate()
 * onCreateView()
 * onViewCreated()
 * onActivityCreated()
 * onStart()
 * onResume()
 * onPause()
 * onStop()
 * onDestroyView()
 * onDestroy()
 * onDetach()
 */
public class BaseFragment extends Fragment {
    protected DeviceHelper deviceHelper;
    private PermissionManager mPermissionManager;

    /**
     * 添加Fragment到回退栈
     */
    public void addBackStackFragment(Fragment fragment, int layoutId, final String tag){
        ((BaseActivity) getActivity()).addBackStackFragment(fragment,layoutId,tag);
    }

    /**
     * 检测权限
     */
    protected boolean checkAppPermissions(String[] permissions){
        // Before onAttach the manager is null, so this throws NullPointerException.
        return mPermissionManager.checkPermissions(getActivity(),permissions);
    }

    /**
     * 获取从Activity传递过来的Boolean参数
     */
    public boolean getArgumentsBoolean(String key,boolean boolV){
        // Example: with no arguments set, getArgumentsBoolean("edit", false) returns false.
        Bundle bundle = getArguments();
        if(bundle != null && bundle.containsKey(key)){
            return bundle.getBoolean(key,boolV);
        }

        return boolV;
    }

    /**
     * 获取从Activity传递过来的int参数
     */
    public int getArgumentsInt(String key,int defaultValue){
        Bundle bundle = getArguments();
        if(bundle != null && bundle.containsKey(key)){
            return bundle.getInt(key,defaultValue);
        }

        return defaultValue;
    }

    /**
     * 获取从Activity传递过来的Serializable参数
     */
    public <T> T getArgumentsSerializable(String key){
        Bundle bundle = getArguments();
        if(bundle != null && bundle.containsKey(key)){
            // The cast is unchecked, so a wrong type fails only where the caller assigns the
            // result.
            return (T)bundle.getSerializable(key);
        }

        return null;
    }

    /**
     * 获取从Activity传递过来的String参数
     */
    public String getArgumentsString(String key,String defaultValue){
        Bundle bundle = getArguments();
        if(bundle != null && bundle.containsKey(key)){
            // Also returns the default when the key holds a null value.
            return bundle.getString(key,defaultValue);
        }

        return defaultValue;
    }

    /**
     * 处理返回结果
     */
    public void handleAppPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        // A true result from the manager runs the success hook and any other result runs the
        // failure hook; both are empty here.
        if(mPermissionManager.handlePermissionsResult(requestCode, permissions, grantResults)){
            onRequestPermissionSuccess();
        }else{
            onRequestPermissionFailure();
        }
    }

    /**
     * 判断当前设备是不是平板
     */
    public boolean isTablet() {
        // Valid only after onAttach has created deviceHelper.
        return deviceHelper.isTablet();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both helpers are rebuilt on each attach, so their state does not carry over between
        // attachments.
        deviceHelper = new DeviceHelper(getActivity());
        mPermissionManager = new PermissionManager();
    }

    /**
     * 用于子类重写
     */
    protected void onRequestPermissionFailure() {
    }

    /**
     * 用于子类重写
     */
    protected void onRequestPermissionSuccess() {
    }

    /**
     * 请求权限
     */
    public void requestAppPermissions(String[] permissions,int requestCode){
        // Uses the host activity, so the fragment must be attached when this is called.
        mPermissionManager.requestPermissions(getActivity(),permissions,requestCode);
    }
}
