/*
 * Hosts a tabbed pager of record pages for the activity passed in the arguments, plus an
 * add-picture button that is meant to show only on the first tab. The page-change listener calls
 * showAddPicture for tab 0 and hideAddPicture for tab 1. onViewCreated also calls showAddPicture
 * once directly for the initial tab. Tapping the button opens a bottom list dialog, and the chosen
 * entry opens the post-photo screen with a take-photo flag and the activity id.
 */
package com.jalsafen.android.hyx.fragment.active;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.android.library.core.helper.BundleHelper;
import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.adapter.ActiveInfoPagerAdapter;
import com.jalsafen.android.hyx.entry.EducationActivityServiceBean;
import com.jalsafen.android.hyx.fragment.BaseTabLayoutFragment;
import com.jalsafen.android.hyx.utils.DialogUtils;
import com.jalsafen.android.hyx.utils.Navigator;
import com.jalsafen.android.hyx.widget.CustomImageView;

public class ActiveRecordMasterFragment extends BaseTabLayoutFragment {

  /**
   * Built in onViewCreated from the activity bean and the tab titles array.
   */
  ActiveInfoPagerAdapter pagerAdapter;

  public static ActiveRecordMasterFragment newInstance(Bundle args) {
    ActiveRecordMasterFragment fragment = new ActiveRecordMasterFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @BindView(R.id.add_picture)
  public CustomImageView addPicture;
  EducationActivityServiceBean.EducationActivityBean educationActivity;

  @Override
  public int getLayoutId() {
    return R.layout.fragment_active_record_master;
  }

  public void hideAddPicture() {
    // ButterKnife nulls this field on unbind, so calls from the pager listener after that point do
    // nothing.
    if (addPicture == null) {
      return;
    }
    // INVISIBLE keeps the button's layout space; the listener is removed as well.
    addPicture.setVisibility(View.INVISIBLE);
    addPicture.setOnClickListener(null);
  }

  public void showAddPicture() {
    Log.i("TAG", "showIcon: ");
    if (addPicture == null) {
      return;
    }
    // Without user info the button keeps whatever state it already had.
    if (getUserModule().getUserInfo() == null) {
      return;
    }
    // In effect only role type "3" keeps the button hidden; "1", any other value and a null role
    // all show it.
    if (TextUtils.equals(getUserModule().getUserInfo().getRoleType(), "1") || !TextUtils.equals(getUserModule().getUserInfo().getRoleType(), "3")) {
      addPicture.setVisibility(View.VISIBLE);
      addPicture.setOnClickListener(v -> {
        DialogUtils.showBottomListDialog(getActivity(), "选择图片", getResources().getStringArray(R.array.take_photo_array), (dialog, which) -> {
          dialog.dismiss();
          // The take-photo flag is true only for the first entry of take_photo_array, and the
          // activity id is passed under "recordActId".
          BundleHelper bundleHelper = new BundleHelper().setBoolean(ActivePostPhotoFragment.Companion.getTakePhotoKey(), which == 0)
              .setString("recordActId", educationActivity.getActId());
          Navigator.openActivePostPhoto(getActivity(), bundleHelper.builder());
        });
      });

    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    Log.i("test", "onViewCreated: ");
    String[] titles = getResources().getStringArray(R.array.activerecord_array);
    this.educationActivity = (EducationActivityServiceBean.EducationActivityBean) getArgumentsSerializable("EducationActivityBean");
    pagerAdapter = new ActiveInfoPagerAdapter(getChildFragmentManager(), educationActivity, titles);
    setupTabs(pagerAdapter, titles);
    viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        // Positions other than 0 and 1 leave the button as it is.
        if (position == 0)
        {
          showAddPicture();
        } else if (position == 1) {
          hideAddPicture();
        }
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });
    viewpager.setCurrentItem(0);
    // Applies the first-tab state directly instead of relying on the listener for the initial
    // page.
    showAddPicture();
  }
}
