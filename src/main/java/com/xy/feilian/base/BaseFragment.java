/*
 * Fragment base: a subclass supplies a layout id and a view setup step, and onCreateView calls
 * them in that order around the ButterKnife binding.
 */
package com.xy.feilian.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

/**
 * Inflates the subclass's layout, binds its views with ButterKnife, then lets it set them up.
 */
public abstract class BaseFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // False leaves the view unattached, because the fragment manager adds it to container
        // itself.
        View view = inflater.inflate(setLayoutId(), container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    protected abstract int setLayoutId();

    protected abstract void initView();
}
