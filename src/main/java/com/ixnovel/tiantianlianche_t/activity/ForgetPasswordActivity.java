/*
 * Drives the password reset in a single container view. Each step after the first is pushed onto
 * the fragment back stack, so both the system back key and the title's back button (which calls
 * onBackPressed) return to the previous step. The activity only finishes once no steps remain on
 * the stack. The fragments read and write the phone number through the public accessors.
 */
package com.ixnovel.tiantianlianche_t.activity;

import android.app.Fragment;
import android.os.Bundle;
import android.view.View;

import com.ixnovel.tiantianlianche_t.R;
import com.ixnovel.tiantianlianche_t.activity.base.TitleBaseActivity;
import com.ixnovel.tiantianlianche_t.fragment.ForgetPasswordFragment1Apply;
import com.ixnovel.tiantianlianche_t.fragment.ForgetPasswordFragment2Apply;

/**
 * Two-step password reset. Step 1 is added at first creation and doNext swaps in step 2. The phone
 * number is kept here so both steps can share it.
 */
public class ForgetPasswordActivity extends TitleBaseActivity{

    private String mPhoneNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A recreated activity gets its steps back from the fragment manager.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(R.id.container_forget_password, new ForgetPasswordFragment1Apply())
                    .commit();
        }
    }

    @Override
    public void initViewAndListener() {
        setCustomTitle("忘记密码");
        setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Adding the transaction to the back stack is what lets onBackPressed undo it and show step 1
     * again.
     */
    private void replaceFragment(Fragment fragment){
        getFragmentManager().beginTransaction()
                .replace(R.id.container_forget_password, fragment)
                .addToBackStack(null)
                .commit();
    }

    public void doNext(){
        //下一步
        replaceFragment(new ForgetPasswordFragment2Apply());
    }

    public void setPhoneNumber(String phoneNumber){
        mPhoneNumber = phoneNumber;
    }

    public String getPhoneNumber(){
        return mPhoneNumber;
    }

    @Override
    public int getContentViewID() {
        return R.layout.activity_forget_password;
    }

    @Override
    public void onBackPressed() {
        // The first step was added without the back stack, so when the stack is empty, back leaves
        // the activity.
        if(getFragmentManager().getBackStackEntryCount() > 0){
            getFragmentManager().popBackStack();
        }else {
            super.onBackPressed();
        }
    }
}
