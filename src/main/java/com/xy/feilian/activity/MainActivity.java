/*
 * Two-tab host screen: tapping the home or user strip marks its icon as selected and swaps the
 * matching fragment into R.id.container. Fragments are created only when first needed and added
 * once, tagged with their class name. After that they are only hidden and shown, so each keeps its
 * state between tab switches. currentFragment tracks the visible fragment for the next switch.
 */
package com.xy.feilian.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.xy.feilian.R;
import com.xy.feilian.base.BaseActivity;
import com.xy.feilian.fragment.HomeFragment;
import com.xy.feilian.fragment.UserFragment;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.linl_home)
    LinearLayout homeLinearLayout;
    @BindView(R.id.linl_user)
    LinearLayout userLinearLayout;
    @BindView(R.id.imv_home)
    ImageView homeImv;
    @BindView(R.id.imv_user)
    ImageView userImv;
    private HomeFragment homeFragment;
    private UserFragment userFragment;
    /**
     * Starts as a Fragment instance that is never added, so on a fresh launch the first switch has
     * a non-null current fragment to pass to hide.
     */
    private Fragment currentFragment = new Fragment();


    @Override
    protected int setLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        homeLinearLayout.setOnClickListener(this);
        userLinearLayout.setOnClickListener(this);
        // A recreated activity reuses the fragments the manager restored under their tags; a
        // restored user fragment is then hidden by the switch to home below.
        homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName());
        userFragment = (UserFragment) getSupportFragmentManager().findFragmentByTag(UserFragment.class.getName());
        if (homeFragment == null) {
            homeFragment = new HomeFragment();
        }
        if (userFragment != null) {
            currentFragment = userFragment;
        }
        switchFragment(homeFragment).commit();
        // Icon selection is set here directly rather than read from fragment state, so the screen
        // starts with home selected.
        homeImv.setSelected(true);
        userImv.setSelected(false);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.linl_home:
                homeImv.setSelected(true);
                userImv.setSelected(false);
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                }
                switchFragment(homeFragment).commit();
                break;
            case R.id.linl_user:
                userImv.setSelected(true);
                homeImv.setSelected(false);
                if (userFragment == null) {
                    userFragment = new UserFragment();
                }
                switchFragment(userFragment).commit();
                break;
        }
    }

    // Hides the current fragment and adds or shows the target; the caller commits the transaction.
    private FragmentTransaction switchFragment(Fragment targetFragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Worked case: home is shown and the user tab is tapped for the first time. The user
        // fragment is not added yet, so home is hidden and user is added with its tag. A later tap
        // on home finds it added, so user is hidden and home is shown.
        if (!targetFragment.isAdded()) {
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            transaction.add(R.id.container, targetFragment, targetFragment.getClass().getName());
        } else {
            transaction.hide(currentFragment).show(targetFragment);
        }

        // This is updated before the caller commits, so currentFragment names the fragment that
        // will be visible once the transaction runs.
        currentFragment = targetFragment;
        return transaction;
    }
}
