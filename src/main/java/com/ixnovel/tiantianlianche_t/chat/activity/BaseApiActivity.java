/*
 * Base for activities that receive callbacks from the sea_monster network layer and need them
 * handled on the main thread. onComplete and onFailure pass their arguments to the abstract
 * onCallApiSuccess and onCallApiFailure through runOnUiThread. runOnUiThread runs at once when
 * already on the UI thread and posts otherwise, so subclasses may touch views in those methods.
 */
package com.ixnovel.tiantianlianche_t.chat.activity;

import com.ixnovel.tiantianlianche_t.activity.base.BaseActivity;
import com.sea_monster.exception.BaseException;
import com.sea_monster.network.AbstractHttpRequest;
import com.sea_monster.network.ApiCallback;

/**功能描述：在UI线程分发接口回调结果的基类
 */
public abstract class BaseApiActivity extends BaseActivity implements ApiCallback {

    @Override
    public void onComplete(final AbstractHttpRequest request, final Object obj) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onCallApiSuccess(request, obj);
            }
        });
    }

    @Override
    public void onFailure(final AbstractHttpRequest request, final BaseException error) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onCallApiFailure(request, error);
            }
        });
    }

    public abstract void onCallApiFailure(AbstractHttpRequest request, BaseException error);

    public abstract void onCallApiSuccess(AbstractHttpRequest request, Object obj);
}
