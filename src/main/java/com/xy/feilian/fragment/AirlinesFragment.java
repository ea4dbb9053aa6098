/*
 * Fragment whose content is only the airlines layout; initView adds no listeners or data.
 */
package com.xy.feilian.fragment;

import com.xy.feilian.R;
import com.xy.feilian.base.BaseFragment;

public class AirlinesFragment extends BaseFragment {

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_airlines;
    }

    @Override
    protected void initView() {

    }

}
