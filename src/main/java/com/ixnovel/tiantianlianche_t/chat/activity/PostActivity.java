/*
 * Compose screen: initViewAndListener fills the radio group from the progress_type string array
 * and wires the right title text to post. post checks the text, sends it with the chosen group's
 * index in the URL, and on success returns result 1 and closes.
 */
package com.ixnovel.tiantianlianche_t.chat.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixnovel.tiantianlianche_t.MyApplication;
import com.ixnovel.tiantianlianche_t.R;
import com.ixnovel.tiantianlianche_t.activity.base.TitleBaseActivity;
import com.ixnovel.tiantianlianche_t.http.Urls;
import com.ixnovel.tiantianlianche_t.util.ProgressUtil;
import com.ixnovel.tiantianlianche_t.util.Utils;
import com.ixnovel.tiantianlianche_t.util.VolleyErrorHelper;

/**功能描述：发布车友圈：写下内容、选择所在的圈子（学车进度），发布成功后返回结果1让车友圈刷新
 */
public class PostActivity extends TitleBaseActivity {
    private EditText mInput;
    private RadioGroup mGroup;

    @Override
    public int getContentViewID() {
        return R.layout.activity_post;
    }

    @Override
    public void initViewAndListener() {
        setCustomTitle("发布车友圈");
        mInput = (EditText) findViewById(R.id.input_post);
        mGroup = (RadioGroup) findViewById(R.id.group_post);
        String[] groups = getResources().getStringArray(R.array.progress_type);
        for (int i = 0; i < groups.length; i++) {
            RadioButton button = new RadioButton(this);
            // Button ids are index + 1: with three groups the ids are 1, 2 and 3, and post
            // subtracts 1 to turn the checked id back into the index.
            button.setId(i + 1);
            button.setText(groups[i]);
            mGroup.addView(button);
        }
        // Checking id 1 selects the first group, so getCheckedRadioButtonId has a button to return
        // when post runs.
        mGroup.check(1);
        TextView send = getTxtRight();
        send.setText("发布");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post();
            }
        });
    }

    private void post() {
        String content = mInput.getText().toString().trim();
        // The text is trimmed first, so input made only of spaces counts as empty and nothing is
        // sent.
        if (Utils.isEmpty(content)) {
            showToast("内容不能为空");
            return;
        }
        ProgressUtil.showProgressDialog(this);
        // Content and group go in the URL, and the params argument below is null, so the POST has
        // no form body.
        String url = Urls.getPostUrl(content, mGroup.getCheckedRadioButtonId() - 1);
        MyApplication.getInstance().addStringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                ProgressUtil.dismissProgressDialog();
                showToast("发布成功");
                setResult(1);
                finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ProgressUtil.dismissProgressDialog();
                VolleyErrorHelper.showVolleyError(error, getContext());
            }
        }, null);
    }
}
