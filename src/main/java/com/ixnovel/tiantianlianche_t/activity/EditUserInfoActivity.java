/*
 * Lets the signed-in user edit their profile (nickname, gender, birthday, occupation, address and
 * avatar) and save it to the server. onCreate fills the form from the cached UserInfoItem. onClick
 * routes taps to the save action, the photo source dialog, the date picker or the QR code screen.
 * A new avatar passes through gallery or camera, then the crop activity, then setPicToView, which
 * records a local file path. Saving runs doUpdateUserInfo on a worker thread, and results come
 * back to mHandler, which closes the progress dialog and either finishes or shows an error.
 */
package com.ixnovel.tiantianlianche_t.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixnovel.tiantianlianche_t.MyApplication;
import com.ixnovel.tiantianlianche_t.R;
import com.ixnovel.tiantianlianche_t.activity.base.TitleBaseActivity;
import com.ixnovel.tiantianlianche_t.chat.DemoContext;
import com.ixnovel.tiantianlianche_t.chat.database.UserInfos;
import com.ixnovel.tiantianlianche_t.http.Urls;
import com.ixnovel.tiantianlianche_t.model.UserInfoItem;
import com.ixnovel.tiantianlianche_t.model.base.UserEntity;
import com.ixnovel.tiantianlianche_t.util.DateUtil;
import com.ixnovel.tiantianlianche_t.util.InfoUtil;
import com.ixnovel.tiantianlianche_t.util.ProgressUtil;
import com.ixnovel.tiantianlianche_t.util.ToastUtil;
import com.ixnovel.tiantianlianche_t.util.Utils;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditUserInfoActivity extends TitleBaseActivity implements View.OnClickListener {
    private ImageView mAvatar;
    private TextView mNickName;
    private RadioGroup mGender;
    private TextView mBirthday;
    private TextView mOccupation;
    private TextView mAddress;
    private View mQRCode;

    private DatePickerDialog mDatePicker;

    private TextView mTitleRight;
    private Dialog mPopupDialog;
    private View mPictureDialog;
    private View mCameraDialog;

    private UserInfoItem mUserInfo;

    /**
     * Stay null until the date picker's callback sets all three. The save action uses them only
     * when every one is non-empty.
     */
    String mYear, mMonthOfYear, mDayOfMonth;

    /**
     * Path of the cropped avatar saved by setPicToView. When it is set, doUpdateUserInfo attaches
     * that file to the upload.
     */
    private String mAvatarPath;
    private String mQRCodeUrl;

    private static final int PHOTO_REQUEST_TAKE_PHOTO = 1;// 拍照
    private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
    private static final int PHOTO_REQUEST_CUT = 3;// 结果

    /**
     * File the camera is told to write to. It is named once in onCreate, so a second photo in the
     * same session reuses the same path.
     */
    private File mTempFile;
    /**
     * Birthday loaded in onCreate, or the current time when none is stored. It is the fallback
     * sent on save if the user never picks a date.
     */
    private Date birthday;

    /**
     * Created on the UI thread with the activity, so the worker thread's messages are handled
     * there. A what of 0 means success. A what of 1 means failure, with an optional "message"
     * string in the data bundle.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ProgressUtil.dismissProgressDialog();

            switch (msg.what) {
                case 0://成功
                    ToastUtil.getInstance(getContext()).showToast("信息更新成功!");
                    setResult(RESULT_CANCELED);
                    finish();
                    break;
                case 1://失败
                {
                    Bundle bundle = msg.getData();
                    String message = bundle.getString("message");
                    // sendEmptyMessage(1) from the exception path carries an empty bundle, so
                    // there is no message and the generic failure text is shown.
                    if (Utils.isEmpty(message)) {
                        showToast("信息更新失败");
                    } else {
                        showToast(message);
                    }
                }
                break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The temp file name comes from the clock at creation time, using the pattern in
        // getPhotoFileName.
        mTempFile = new File(Environment.getExternalStorageDirectory(), getPhotoFileName());

        // Without a cached profile, or a user inside it, there is nothing to edit, so the screen
        // closes at once.
        mUserInfo = InfoUtil.getUserInfo(this);
        if (mUserInfo == null) {
            finish();
            return;
        }
        UserEntity userEntity = mUserInfo.getUser();
        if (userEntity == null) {
            finish();
            return;
        }

        String avatarUrl = userEntity.getHeadImgUrl();
        String nickName = userEntity.getNickName();
        String gender = mUserInfo.getGender();
        String bdYear, bdMonth, bdDay;
        // The stored value is an ISO-like timestamp such as "1990-03-05T00:00:00". Only its date
        // part is shown.
        if (Utils.isEmpty(mUserInfo.getBirthDay())) {
            birthday = DateUtil.getCurrentTime();
        } else {
            birthday = DateUtil.parseStr2Date(mUserInfo.getBirthDay(), "yyyy-MM-dd'T'HH:mm:ss");
        }
        Calendar ca = Calendar.getInstance();
        ca.setTime(birthday);
        bdYear = String.valueOf(ca.get(Calendar.YEAR));
        // Calendar months start at 0, so March gives 2 + 1 = 3 and the label reads 1990年3月5日.
        bdMonth = String.valueOf(ca.get(Calendar.MONTH) + 1);
        bdDay = String.valueOf(ca.get(Calendar.DAY_OF_MONTH));
        String occupation = mUserInfo.getOccupation();
        String address = mUserInfo.getAddress();

        mQRCodeUrl = mUserInfo.getQrCodeUrl();

        ImageLoader.getInstance().displayImage(avatarUrl, mAvatar, MyApplication.getInstance().imageOptions);
        mNickName.setText(nickName);
        // Child 0 of the radio group stands for "Male". Any other value, including null, checks
        // child 1.
        if ("Male".equals(gender)) { //Male
            ((RadioButton) mGender.getChildAt(0)).setChecked(true);
        } else {//Female
            ((RadioButton) mGender.getChildAt(1)).setChecked(true);
        }
        mBirthday.setText(bdYear + "年" + bdMonth + "月" + bdDay + "日");
        mOccupation.setText(occupation);
        mAddress.setText(address);
    }

    @Override
    public void initViewAndListener() {
        setCustomTitle("个人资料");

        mTitleRight = getTxtRight();
        mTitleRight.setText("保存");
        mTitleRight.setOnClickListener(this);

        mAvatar = (ImageView) findViewById(R.id.avatar_edit_user_info);
        mNickName = (TextView) findViewById(R.id.nick_edit_name_user_info);
        mGender = (RadioGroup) findViewById(R.id.rg_gender_edit_user_info);
        mBirthday = (TextView) findViewById(R.id.year_edit_user_info);
        mOccupation = (TextView) findViewById(R.id.occupation_edit_user_info);
        mAddress = (TextView) findViewById(R.id.address_edit_user_info);

        mAvatar.setOnClickListener(this);

        mPopupDialog = new Dialog(this, R.style.CustomDialog);
        mPopupDialog.setContentView(R.layout.layout_dialog_post);
        mPictureDialog = mPopupDialog.findViewById(R.id.picture_dialog_post);
        mCameraDialog = mPopupDialog.findViewById(R.id.camera_dialog_post);

        mPictureDialog.setOnClickListener(this);
        mCameraDialog.setOnClickListener(this);

        // The callback stores the picked date as unpadded strings and updates the label. Only the
        // save action reads these strings back.
        mDatePicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                mYear = String.valueOf(year);
                mMonthOfYear = String.valueOf(monthOfYear + 1);
                mDayOfMonth = String.valueOf(dayOfMonth);
                mBirthday.setText(mYear + "年" + mMonthOfYear + "月" + mDayOfMonth + "日");
            }
        }, 2015, 1, 1);
        // Dates after today cannot be picked.
        mDatePicker.getDatePicker().setMaxDate(System.currentTimeMillis());

        mQRCode = findViewById(R.id.qr_code_user_info);
        mQRCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getContext(), QRCodeActivity.class);
                i.putExtra("KEY_QR_CODE_URL", mQRCodeUrl);
                startActivity(i);
            }
        });
    }

    @Override
    public int getContentViewID() {
        return R.layout.activity_edit_user_info;
    }

    @Override
    public void onClick(View v) {
        // The save action validates the nickname, collects the form into a map and starts the
        // upload. Execution then falls through to the id switch below.
        if (v == mTitleRight) {
            String nickname = mNickName.getText().toString();
            if (Utils.isEmpty(nickname)) {
                ToastUtil.getInstance(getContext()).showToast("昵称不能为空~");
                return;
            }

            // The gender is read back from the radio group using the same child-0-is-Male rule as
            // onCreate.
            String gender = "Female";
            if (((RadioButton) mGender.getChildAt(0)).isChecked()) {//Male
                gender = "Male";
            }

            String occupation = mOccupation.getText().toString();

            String address = mAddress.getText().toString();

            // This map is handed to Urls.getUpdateUserInfoUrl to build the request URL. FirstName
            // and LastName are always sent as null.
            final Map<String, String> uriParams = new HashMap<>();
            uriParams.put("FirstName", null);
            uriParams.put("LastName", null);
            uriParams.put("NickName", nickname);
            uriParams.put("Gender", gender);
            uriParams.put("Occupation", occupation);
            uriParams.put("Address", address);

            // A picked date of 1990, month 3, day 5 gives "1990-3-5" without zero padding. The
            // fallback is formatted as "1990-03-05".
            String pickedBirthday = mYear + "-" + mMonthOfYear + "-" + mDayOfMonth;
            if (Utils.isEmpty(mYear) || Utils.isEmpty(mMonthOfYear) || Utils.isEmpty(mDayOfMonth)) {
                uriParams.put("BirthDay", DateUtil.parseDate2Str(birthday, "yyyy-MM-dd"));
            } else {
                uriParams.put("BirthDay", pickedBirthday);
            }

            // The progress dialog stays up until mHandler receives a message. The blocking HTTP
            // call runs off the UI thread.
            ProgressUtil.showProgressDialog(EditUserInfoActivity.this);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    doUpdateUserInfo(uriParams);
                }
            }).start();
        }

        // Non-save taps are routed by view id. The two dialog entries close the popup before
        // launching their picker.
        switch (v.getId()) {
            case R.id.avatar_edit_user_info:
                mPopupDialog.show();
                break;

            case R.id.birthday_edit_user_info:
                mDatePicker.show();
                break;

            case R.id.picture_dialog_post:
                mPopupDialog.dismiss();
                // The gallery picker returns the chosen image's Uri in the result data.
                // onActivityResult then passes that Uri to the crop step.
                Intent picture = new Intent(Intent.ACTION_PICK,
                        null);
                picture.setDataAndType(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        "image/*");
                startActivityForResult(picture, PHOTO_REQUEST_GALLERY);
                break;
            case R.id.camera_dialog_post:
                mPopupDialog.dismiss();

                // 调用系统的拍照功能
                Intent cameraIntent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                // 指定调用相机拍照后照片的储存路径
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(mTempFile));
                // Because EXTRA_OUTPUT is set, the photo goes to mTempFile, and onActivityResult
                // reads it from there rather than from the returned intent.
                startActivityForResult(cameraIntent, PHOTO_REQUEST_TAKE_PHOTO);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case PHOTO_REQUEST_TAKE_PHOTO:// 当选择拍照时调用
                // Starts the crop from the file the camera wrote, unless the camera was
                // cancelled. The 200 becomes a 200x200 output.
                if (resultCode == RESULT_OK)
                    startPhotoZoom(Uri.fromFile(mTempFile), 200);
                break;
            case PHOTO_REQUEST_GALLERY:// 当选择从本地获取图片时
                // 做非空判断，下同
                if (data != null)
                    startPhotoZoom(data.getData(), 200);
                break;
            case PHOTO_REQUEST_CUT:// 返回的结果
                // The crop result carries the bitmap in its extras, because startPhotoZoom asked
                // for return-data.
                if (data != null)
                    setPicToView(data);
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Asks the system crop activity for a square crop of size by size pixels. With size 200 the
     * result is a 200x200 bitmap.
     */
    private void startPhotoZoom(Uri uri, int size) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");

        // aspectX aspectY 是宽高的比例,这里设置是正方形
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        // outputX outputY 是剪裁图片的宽高
        intent.putExtra("outputX", size);
        intent.putExtra("outputY", size);
        // The cropped bitmap comes back inside the result intent's extras under "data", instead of
        // being written to a file.
        intent.putExtra("return-data", true);
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }

    private void setPicToView(Intent picdata) {
        Bundle bundle = picdata.getExtras();
        if (bundle != null) {
            // Logs every extra the crop activity returned, as key and value pairs.
            Set<String> keySet = bundle.keySet();
            // 得到Iterator:
            Iterator it = keySet.iterator();
            // 遍历Iterator:
            while (it.hasNext()) {
                String key = it.next().toString();
                String value = bundle.get(key).toString();
                Log.i("Log", key + " - " + value);
            }
            // The bitmap stored under "data" is both saved to disk for upload and shown in the
            // avatar view right away.
            Bitmap photo = bundle.getParcelable("data");

            // Saving here records the avatar file path for the next save. Choosing another picture
            // replaces that path.
            mAvatarPath = Utils.getSavedBitmapPath(getContext(), photo, "avatar");
            Log.i("Log", "filePath: " + mAvatarPath);
            Drawable drawable = new BitmapDrawable(photo);
            mAvatar.setImageDrawable(drawable);
        }
    }

    /**
     * 拍照命名
     */
    private String getPhotoFileName() {
        // Builds a name of the form IMG_yyyyMMdd_HHmmss.jpg from the current time.
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }

    private void doUpdateUserInfo(Map<String, String> uriParams) {
        // Runs on the worker thread started by onClick. The profile fields travel in the URL,
        // while the multipart body carries only the optional avatar file.
        String urlString = Urls.getUpdateUserInfoUrl(uriParams);
        Log.i("Log", urlString);

        // 设定表单
        MultipartEntityBuilder builder = MultipartEntityBuilder.create();
        builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
        builder.setCharset(Charset.forName("UTF-8"));
        // With no new avatar, the body is built with no parts.
        if (!Utils.isEmpty(mAvatarPath)) {
            Log.i("Log", "filePath: " + mAvatarPath);
            File f = new File(mAvatarPath);
            builder.addPart("file", new FileBody(f));
        }
        HttpEntity entity = builder.build();

        try {
            // 超时设定
            BasicHttpParams httpParams = new BasicHttpParams();
            // Both the connect timeout and the read timeout are 10 seconds. A timeout throws an
            // exception and ends in the catch block below.
            HttpConnectionParams.setConnectionTimeout(httpParams, 10000);
            HttpConnectionParams.setSoTimeout(httpParams, 10000);

            HttpClient client = new DefaultHttpClient(httpParams);
            HttpPost post = new HttpPost(urlString);
            // The stored token and type from the application object authorize the request.
            post.addHeader("Authorization", MyApplication.getInstance().getTokenAndType());
            if (entity != null) {
                post.setEntity(entity);
            }

            HttpResponse response = client.execute(post);

            Log.i("Log", "getStatusCode: " + response.getStatusLine().getStatusCode() + "  " + response.getEntity().toString());
            // Only HTTP 200 counts as success. Any other status reads the response body as an
            // error description.
            if (HttpURLConnection.HTTP_OK == response.getStatusLine().getStatusCode()) {
                // The cached profile is refreshed before the screen closes, so the card shows the
                // saved values.
                updateUserInfo(mHandler.obtainMessage(0));
            } else {
                HttpEntity responseEntity = response.getEntity();
                if (entity != null) {
                    InputStream is = responseEntity.getContent();
                    String error = Utils.Stream2String(is);
                    // Turns the JSON error body into a single user-facing message. If it is null,
                    // the handler falls back to the generic text.
                    String errorMessage = getMessageFromError(error);

                    Message message = mHandler.obtainMessage();
                    message.what = 1;
                    Bundle bundle = new Bundle();
                    bundle.putString("message", errorMessage);
                    message.setData(bundle);
                    mHandler.sendMessage(message);

                    // After a rejected save, the cached profile is refreshed from the server too.
                    updateUserInfo(null);
                }
            }
            // Closes the client's connections once the response has been handled. This is skipped
            // when an exception is thrown.
            client.getConnectionManager().shutdown();
        } catch (Exception e) {
            e.printStackTrace();
            // Network or parsing failures reach the UI as a failure with no message.
            mHandler.sendEmptyMessage(1);
        }
    }

    /**
     * Picks a message from an error body by key. "Message" and "error_description" overwrite each
     * other in iteration order. "ModelState" takes the first entry of its first field's array and
     * stops the scan. For example, {"ModelState":{"NickName":["too long"]}} gives "too long". An
     * empty object leaves the result null.
     */
    private String getMessageFromError(String error) {
        String message = null;
        try {
            JSONObject errorObject = new JSONObject(error);
            Iterator errorKeys = errorObject.keys();
            if (errorKeys.hasNext()) {
                while (errorKeys.hasNext()) {
                    String errorKey = errorKeys.next().toString();
                    if ("Message".equals(errorKey)) {//"Message"
                        message = errorObject.getString(errorKey);
                    } else if ("error_description".equals(errorKey)) {
                        message = errorObject.getString(errorKey);
                    } else if ("ModelState".equals(errorKey)) {//"ModelState"
                        JSONObject modelState = errorObject.getJSONObject("ModelState");
                        if (modelState != null) {
                            Iterator it = modelState.keys();
                            if (it != null && it.hasNext()) {
                                String key = it.next().toString();
                                JSONArray array = modelState.getJSONArray(key);
                                Log.i("Log", "array: " + array);
                                // The break ends the key loop, so a ModelState message wins over
                                // any key that comes after it.
                                message = array.get(0).toString();
                                break;
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A body that is not valid JSON yields null, which leads to the generic failure toast.
            message = null;
        }
        return message;
    }

    /**
     * Fetches the profile, stores the raw JSON, and saves a UserInfos row built from the user
     * entity. Fetch errors are ignored. done, if any, is sent once the fetch has ended either way.
     */
    private void updateUserInfo(final Message done) {
        DemoContext.getInstance().getDemoApi().getUserInfo(new Response.Listener<String>() {
            @Override
            public void onResponse(String userInfoJson) {
                Gson gson = new Gson();
                UserInfoItem item = gson.fromJson(userInfoJson, UserInfoItem.class);
                // A reply without a user keeps the cached profile, as a failed fetch does.
                if (item == null || item.getUser() == null) {
                    if (done != null) {
                        done.sendToTarget();
                    }
                    return;
                }
                // The raw JSON is stored only after the reply has been checked to hold a user.
                InfoUtil.putUserInfoString(getContext(), userInfoJson);
                UserEntity userEntity = item.getUser();
                UserInfos userInfos = new UserInfos(userEntity.getUserId(), userEntity.getFirstName(), userEntity.getHeadImgUrl(), "0", userEntity.getPhoneNumber());
                userInfos.save();
                // The in-memory profile is replaced as well, so it matches what was just stored.
                mUserInfo = item;
                if (done != null) {
                    done.sendToTarget();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (done != null) {
                    done.sendToTarget();
                }
            }
        });
    }
}
