package com.xy.feilian.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.xy.feilian.ATGApplication;
import com.xy.feilian.bean.Member;

/**
 * Sets the subclass's layout, binds its views with ButterKnife, then lets it set them up.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(setLayoutId());
        // Binding needs the content view to be set first. initView runs after binding, so the
        // subclass's @BindView fields are already filled.
        ButterKnife.bind(this);
        initView();
    }

    protected abstract int setLayoutId();

    protected abstract void initView();

    /**
     * The logged-in member stored in ATGApplication, or null before a login.
     */
    public Member getMember() {
        return ((ATGApplication) getApplication()).getMember();
    }
}
