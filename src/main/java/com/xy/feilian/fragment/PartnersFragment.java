package com.xy.feilian.fragment;

import com.xy.feilian.R;
import com.xy.feilian.base.BaseFragment;

/**
 * Static tab page that only inflates its layout.
 */
public class PartnersFragment extends BaseFragment {

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_partners;
    }

    @Override
    protected void initView() {
    }

}
