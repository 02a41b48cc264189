/*
 * Shows the login choice pages for one or two stored identities, which are passed in as a Gson
 * JSON intent extra. onCreate parses the params and stops early when they are absent; otherwise it
 * reads a cover URL and a nickname, binds the title bar and the pager, and builds an anonymous
 * LoginIdentityAdapter. That adapter answers every query from loginParams and those two extras,
 * and for phone logins it also receives parcelable profiles. The pager adapter picks fragments
 * from loginParams.count and from whether the cover URL is empty. EventBus handlers show a toast
 * on LoginFailedEvent and close the screen on LoginCancelEvent.
 */
package com.xiaomi.oga.sync.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.xiaomi.app.context.profile.b_2;
import com.xiaomi.oga.R;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.sync.login.adapter.LoginIdentityAdapter;
import com.xiaomi.oga.sync.login.events.LoginCancelEvent;
import com.xiaomi.oga.sync.login.events.LoginFailedEvent;
import com.xiaomi.oga.sync.login.identity.LoginOneIdentityFragment;
import com.xiaomi.oga.sync.login.identity.LoginOneIdentityNoCoverFragment;
import com.xiaomi.oga.sync.login.identity.LoginTwoIdentityFragment;
import com.xiaomi.oga.util.ResourceUtils;
import com.xiaomi.oga.util.StringUtils;
import com.xiaomi.oga.util.ToastUtils;
import com.xiaomi.oga.widget.BaseViewPager;
import com.xiaomi.oga.widget.TitlebarActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OgaLoginAccountActivity extends TitlebarActivity {

    private static final String TAG = "Oga:Login";

    private LoginIdentityParams loginParams = null;
    private  LoginIdentityAdapter identityAdapter;
    private BaseViewPager viewPager;
    private String babyNickname;
    private String coverUrl;

    private ImageButton backButton;

    private TextView titleView;

    //绑定标题栏和ViewPager控件
    private void bindViews() {
        View headerLayout = findViewById(R.id.actionbar);
        titleView = headerLayout.findViewById(R.id.title);
        backButton = headerLayout.findViewById(R.id.btn_back);
        viewPager = findViewById(R.id.pager);

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        // When the extra is missing or Gson yields null, onCreate returns without binding views or
        // building the pager, and getPageName reports "None".
        final String loginJsonText = intent.getStringExtra("key_start_login_account_param");
        if (loginJsonText != null) {
            loginParams = new Gson().fromJson(loginJsonText, LoginIdentityParams.class);
        }
        if (loginParams == null) {
            Logger.debug(TAG, "fatal error, start login activity with null params");
            return;
        }

        coverUrl = intent.getStringExtra("key_login_cover_url");
        babyNickname = intent.getStringExtra("key_login_baby_nickname");
        Logger.debug(this,  "Init in OgaLoginAccountActivity : cover url %s, nickname %s", coverUrl, babyNickname);

        bindViews();
        setupActionBar();
        setupPager(intent);
    }

    public String getPageName() {
        if (loginParams == null) {
            return "None";
        }

        // Any identity other than ACCOUNT, including null, is reported as "PhoneLoginPage".
        return loginParams.getIdentity() == LoginIdentityAdapter.LoginIdentity.ACCOUNT
                ?"AccountLoginPage" :"PhoneLoginPage";
    }

    private void setupActionBar() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView.setText(ResourceUtils.getString(R.string.login_xiaomi_title));
    }

    private void setupPager(Intent intent) {
        //此处进行数据分发
        identityAdapter = new LoginIdentityAdapter() {
            @Override
            public int getAccountCount() {
                // The count is reported only for the identity that matches. For example, ACCOUNT
                // with count 2 gives an account count of 2 and a phone count of 0.
                return loginParams.identity == LoginIdentity.ACCOUNT
                        ?  loginParams.count : 0;
            }

            @Override
            public int getPhoneCount() {
                return loginParams.identity == LoginIdentity.PHONE
                        ?  loginParams.count : 0;
            }

            @Override
            public String getAccountLabel(int number) {
                if (loginParams.identity == LoginIdentity.ACCOUNT) {
                    // Index 0 returns accountName; any other index returns the password field,
                    // which the constructor fills from its second string.
                    return number == 0 ? loginParams.accountName :  loginParams.password;
                } else {
                    return null;
                }
            }

            @Override
            public String getPhoneLabel(int number) {
                if (loginParams.identity == LoginIdentity.PHONE) {
                    // Index 0 returns the primary number; any other index returns
                    // backupPhoneNumber.
                    return  number == 0 ? loginParams.phoneNumber :  loginParams.backupPhoneNumber;
                } else {
                    return null;
                }
            }

            @Override
            public String getAccountName() {
                // Returns the cover URL extra, not an account name. LoginPagerAdapter checks
                // whether it is empty to pick the fragment for page 0.
                return coverUrl;
            }

            @Override
            public String getPhoneNumber() {
                // Returns the baby nickname extra.
                return babyNickname;
            }

            @Override
            public LoginIdentity getIdentity() {
                return loginParams.getIdentity();
            }
        };

        if (loginParams.identity == LoginIdentityAdapter.LoginIdentity.PHONE) {
            // Each element is cast to b_2, so an element of any other type would throw
            // ClassCastException.
            Parcelable[] profiles = intent.getParcelableArrayExtra("key_start_login_phone_info");

            b_2[] phoneProfiles = null;
            if (profiles != null) {
                phoneProfiles = new b_2[profiles.length];
                for (int index = 0; index < profiles.length; ++index) {
                    phoneProfiles[index] = (b_2) profiles[index];
                }
            }

            // A single profile is paired with null as the second credential; with two or more,
            // only the first two are passed.
            if (phoneProfiles != null) {
                if (phoneProfiles.length == 1) {
                    identityAdapter.setCredentials(phoneProfiles[0], null);
                } else {
                    identityAdapter.setCredentials(phoneProfiles[0], phoneProfiles[1]);
                }
            }
        }
        viewPager.setAdapter(new LoginPagerAdapter(getSupportFragmentManager()));
        // A count of 1 opens the one-identity page at position 0; any other count selects the
        // two-identity page at position 1.
        if (loginParams.count == 1) {
            viewPager.setCurrentItem(0);
        } else {
            viewPager.setCurrentItem(1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginFailedMessage(LoginFailedEvent event) {
        Logger.error(TAG, "message action login failed");
        ToastUtils.showToast(R.string.login_failed);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishActivity(LoginCancelEvent event) {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_login_account;
    }

    /**
     * An inner class, so it reads identityAdapter and loginParams from the enclosing activity each
     * time a page is built.
     */
    private class LoginPagerAdapter extends FragmentPagerAdapter {

        LoginPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 uses the no-cover fragment when the cover URL is empty and the cover
            // fragment otherwise. If identityAdapter is null, control falls through to the final
            // return null.
            if (position == 0) {
                Logger.debug(TAG, "setting login adapter for one");
                if (identityAdapter != null) {
                    if (StringUtils.isEmpty(identityAdapter.getAccountName())) {
                        LoginOneIdentityNoCoverFragment loginOneIdentityNoCoverFragment = new LoginOneIdentityNoCoverFragment();
                        loginOneIdentityNoCoverFragment.setIdentityAdapter(identityAdapter);
                        return loginOneIdentityNoCoverFragment;
                    } else {
                        LoginOneIdentityFragment loginOneIdentityFragment = new LoginOneIdentityFragment();
                        loginOneIdentityFragment.setIdentityAdapter(identityAdapter);
                        return loginOneIdentityFragment;
                    }
                }
            } else if (position == 1) {
                // Position 1 always gets a fragment; the adapter is attached only when one exists.
                LoginTwoIdentityFragment fragment = new LoginTwoIdentityFragment();
                if (identityAdapter != null) {
                    Logger.debug(TAG, "setting login adapter for two");
                    fragment.setIdentityAdapter(identityAdapter);
                }
                return fragment;
            }
            return null;
        }

        @Override
        public int getCount() {
            // A count of 0 still yields one page; otherwise there is one page per count. For
            // example, count 2 gives pages 0 and 1.
            return loginParams.count == 0 ? 1 : loginParams.count;
        }
    }
}
