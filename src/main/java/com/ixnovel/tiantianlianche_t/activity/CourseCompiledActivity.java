/*
 * Runs a form for creating or editing a driving-training course or course template, then submits
 * it through NewApi. onCreate reads intent extras to choose mFlag. When editing, it fills the form
 * from a CourseModelBean or CourseBean. The pick dialogs, the label dialog and the time popup
 * built in initViewAndListener then update the shared index fields, label lists and minute
 * strings. On confirm, postCourseUrl reads the views and checks required fields in a fixed order,
 * setParams turns the state into a string map, and mFlag selects one of four create or update
 * requests whose success handler closes the screen.
 */
package com.ixnovel.tiantianlianche_t.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.format.Time;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixnovel.tiantianlianche_t.R;
import com.ixnovel.tiantianlianche_t.ScreenManager;
import com.ixnovel.tiantianlianche_t.activity.base.TitleBaseActivity;
import com.ixnovel.tiantianlianche_t.adapter.LabelAdapter;
import com.ixnovel.tiantianlianche_t.adapter.base.MyBaseAdapter;
import com.ixnovel.tiantianlianche_t.database.CourseBean;
import com.ixnovel.tiantianlianche_t.database.CourseModelBean;
import com.ixnovel.tiantianlianche_t.http.NewApi;
import com.ixnovel.tiantianlianche_t.util.DateUtil;
import com.ixnovel.tiantianlianche_t.util.DialogUtil;
import com.ixnovel.tiantianlianche_t.util.ProgressUtil;
import com.ixnovel.tiantianlianche_t.util.ScreenUtils;
import com.ixnovel.tiantianlianche_t.util.Utils;
import com.ixnovel.tiantianlianche_t.util.VolleyErrorHelper;
import com.ixnovel.tiantianlianche_t.view.PickerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The views, resource arrays, label maps and lists must all be created before onCreate's own body
 * runs, because right after super.onCreate it focuses CourseName, and the fill methods index the
 * arrays and add to the lists.
 */
public class CourseCompiledActivity extends TitleBaseActivity implements View.OnClickListener{
    /**
     * Indexes into the car, subject, payment and course arrays, sent as strings. Each starts at 0
     * (or the edited bean's value) until a dialog option is picked.
     */
    private int getSubject=0,getCarType=0,getCourseType=0,getPaymentMethod=0;
    /**
     * mTimeSelect is true while the shared popup picks a start day and time, and false while it
     * picks a duration; the popup's confirm branch reads it to decide what to write.
     */
    private Boolean mTimeSelect = true, mDelete = false;
    /**
     * List position passed in with an edited template; sendReCourseRequest hands it back unchanged
     * in its result.
     */
    private int mPosition;
    /**
     * Together with emptyFields, decides whether postCourseUrl stops on an empty price; both
     * payment options set it to true.
     */
    private boolean PayTag = true;
    private TextView Subject,TrainTime,BeginTime,CarType,PaymentMethod,CourseType,Address,Yuan;
    private EditText CourseName,AttendNumber,Price,Notes;
    private TextView mCarType1, mCarType2, mCourseType1, mCourseType2, mCourseType3, mCourseType4,
            mSubject1, mSubject2, mSubject3, mSubject4, mMoneyType1, mMoneyType2,ServiceContent,TrainContent;
    private Dialog mCarTypeDialog, mCourseTypeDialog, mSubjectDialog, mMoneyTypeDialog,mProjectDialog;
    private RelativeLayout rlCarType, rlCourseType, rlSubject, rlMoneyType,rlServerDialog,rlProjectDialog;
    private LinearLayout PaymentLayout;
    private TextView mTextViewRefuse, mTextViewAffirm;
    private CourseModelBean mModelBean;
    private CourseBean mBean;
    /**
     * Request body, created on the first submission and cleared on later ones, so a retry after a
     * failed request starts from an empty map.
     */
    private Map<String, String> params;
    /**
     * getTrainTime holds the duration as a count of minutes in text, e.g. "150" for 2 hours 30
     * minutes. mProject and mServer hold the comma-joined training and service labels sent to the
     * server.
     */
    private String getCourseName, getAttendNumber, getTrainTime, getBeginTime, getAddress, getPrice, getNotes,
            mProject, mServer,mModelName,mSingleName,getLocationg;
    /**
     * mFlag picks the request in setParams: 1 creates a template, 2 creates a single course, 3
     * updates a template, 4 updates a course, and any other value sends nothing. mLabelKey is 1
     * when the label dialog edits service labels and 2 for training labels. mPlanKey, read from
     * the intent, changes what a successful create does next.
     */
    private int mFlag, mLabelKey, mPlanKey = 0;
    /**
     * Resource string arrays. The saved subject, car, payment and course indexes are positions in
     * these arrays, so a saved index past an array's end throws when the form is filled.
     */
    private String[] subjectArray, carArray, payArray, courseArray,serverArray,trainArray,trainType;
    private View PriceLayout,ServercontentLayout,TraincontentLayout;
    /**
     * Coordinates as text, taken from the saved location or from the location picker result, and
     * sent as Longitude and Latitude.
     */
    String mLatitude, mLongitude;
    private TextView Location;
    private TextView mProjectConfirmDialog;
    /**
     * Raw "latitude,longitude" text returned by the location picker; null until that screen
     * returns.
     */
    private String latLngString;
    private GridView mServerGridView, mProjectGridView, mProjectLabels;
    private LabelAdapter mLabelAdapter;
    /**
     * Checked state for each label position in trainArray and serverArray, handed to the label
     * dialog so it opens with the current picks ticked.
     */
    private HashMap<Integer, Boolean> mLabelStatus,mServerLabelStatus;
    private List<String> mProjectList;
    private List<String> mServerLabelList, mProjectLabelList;
    private TextView mTimePicker, mTVDay, mTVHour, mPopupCancel, mPopupConfirm;
    private PickerView mDayPicker, mHourPicker, mMinutePicker, mPickerDay;
    private PopupWindow mPopupWindow;
    /**
     * data_day is the next seven day-of-month numbers starting today; data_hour is "00" plus the
     * hours still ahead today; data_hour_24 is "00" followed by 1 to 23.
     */
    private List<String> data_day, data_hour, data_hour_24;
    /**
     * Today's date, captured once when the picker is built; the confirm branch compares picks
     * against it to place a day in this month or the next.
     */
    int mYear, mMonth, mDay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Works only because the views are already bound during super.onCreate.
        CourseName.requestFocus();
        Intent intent = getIntent();
        // Without an intent, only the template name is set; mFlag stays 0, so setParams builds the
        // map but sends nothing.
        if(intent==null){
            mModelName="自定义";
        }else {
            mModelName = intent.getStringExtra("KEY_MODEL_NAME");
            mSingleName = intent.getStringExtra("KEY_SINGLE_FLAG");
            mModelBean = intent.getParcelableExtra("KEY_MODEL_BEAN");
            mBean = intent.getParcelableExtra("KEY_COURSE_BEAN");
            mPlanKey = intent.getIntExtra("KEY_PLAN_MODEL",0);
            // No single-course flag means the template or course-bean path; a non-empty
            // KEY_SINGLE_FLAG goes to the else branch and makes a new single course.
            if (Utils.isEmpty(mSingleName)) {
                // No bean to edit: this is a new template, named from KEY_MODEL_NAME and created
                // with mFlag 1.
                if (mModelBean == null && mBean == null) {
                    setCustomTitle("编辑" + mModelName + "模板");
                    mFlag = 1;
                } else {
                    if (mModelBean != null) {
                        // The caller supplies the flag for an edited template; setParams reads
                        // mModelBean only for flag 3, which is the value that fits this branch.
                        mFlag = intent.getIntExtra("KEY_COURSE_FLAG", 0);
                        mPosition=intent.getIntExtra("KEY_COURSE_POSITION",0);
                        setCustomTitle("编辑" + mModelBean.getCourseName() + "模板");
                        ModelBeaninput();
                    } else {
                        // Course-bean edit; flag 4 in setParams uses mBean's id to update the
                        // course.
                        mFlag = intent.getIntExtra("KEY_COURSE_FLAG", 0);
                        setCustomTitle("编辑" + mBean.getCourseName() + "课程");
                        Beaninput();
                    }
                }
            } else {
                // mFlag 2 sends a new single course through postCourse.
                setCustomTitle("编辑单一课程");
                mFlag = 2;
            }
        }
    }

    /**
     * Copies a saved template into the views and into the index, location, duration and label
     * fields that postCourseUrl and setParams later read, so an unchanged form resubmits the same
     * values. The label sections must run after initViewAndListener, because they add to lists and
     * maps created there.
     */
    public void ModelBeaninput() {
        CourseName.setText(mModelBean.getCourseName());
        Subject.setText(subjectArray[mModelBean.getSubject()]);
        AttendNumber.setText(String.valueOf(mModelBean.getAttendNumber()));
        BeginTime.setText(DateUtil.parseStr2Str(mModelBean.getBeginTime(), "yyyy-MM-dd HH:mm:ss"));
        Price.setText(String.valueOf(mModelBean.getPrice()));
        CarType.setText(carArray[mModelBean.getCarType()]);
        PaymentMethod.setText(payArray[mModelBean.getPaymentMethod()]);
        CourseType.setText(courseArray[mModelBean.getCourseType()]);
        getSubject = mModelBean.getSubject();
        getCarType = mModelBean.getCarType();
        getPaymentMethod = mModelBean.getPaymentMethod();
        getCourseType = mModelBean.getCourseType();
        Address.setText(mModelBean.getAddress());
        // Splits the location text on spaces: the second token without its first character becomes
        // the longitude, and the third without its last character becomes the latitude, e.g. "P
        // (116.4 39.9)" gives "116.4" and "39.9". Fewer than three tokens throws.
        String[] location= mModelBean.getLocation().split(" ");
        mLongitude=location[1].substring(1,location[1].length());
        mLatitude=location[2].substring(0,location[2].length()-1);
        int mTrainTime=mModelBean.getTrainTime();
        int trainHours,trainMinutes;
        // Under an hour the label shows minutes alone; otherwise it shows hours plus minutes, e.g.
        // 135 becomes 2 hours 15 minutes. getTrainTime keeps the total, 135, either way.
        if (mTrainTime<60){
            TrainTime.setText(mTrainTime+"分钟");
            getTrainTime=String.valueOf(mTrainTime);
        }else{
            trainHours= (int) Math.floor(mTrainTime/60);
            trainMinutes=mTrainTime-trainHours*60;
            TrainTime.setText(trainHours+"小时"+trainMinutes+"分钟");
            getTrainTime=String.valueOf(mTrainTime);
        }
        String mMTrainContent=mModelBean.getTrainContent();
        if (mMTrainContent!=null){
            // List.toString joins with ", ", so a saved value like "a, b" splits into "a" and "
            // b"; the entries are trimmed, so a later save joins them the same way again.
            String[] trainItems = mMTrainContent.split(",");
            for (int i=0;i<trainItems.length;i++){
                mProjectLabelList.add(trainItems[i].trim());
            }
            // Every trainArray position is first marked unchecked, then each position whose
            // trimmed text equals a saved label is checked. Saved labels not in the array stay in
            // the list and grid but get no tick.
            for(int i=0;i<trainArray.length;i++){
                mLabelStatus.put(i,false);
            }
            for (int i=0;i<trainArray.length;i++){
                String label=trainArray[i].trim();
                for (int j=0;j<mProjectLabelList.size();j++){
                    String savedLabel=mProjectLabelList.get(j).trim();
                    if(savedLabel.equals(label)){
                        mLabelStatus.put(i,true);
                    }
                }
            }
            // Builds the label dialog, and with it mLabelAdapter, before putTrainContent runs,
            // because putTrainContent reads the adapter through loadLabels.
            putProjectDialog(trainArray, mLabelStatus);
            putTrainContent(mProjectLabelList);
        }
        // Runs the same split, match and display steps for service labels; afterwards
        // mLabelAdapter belongs to the service dialog.
        String mMServiceContent=mModelBean.getServiceContent();
        if (mMServiceContent!=null){
            String[] serviceItems = mMServiceContent.split(",");
            for (int i=0;i<serviceItems.length;i++){
                mServerLabelList.add(serviceItems[i].trim());
            }
            for(int i=0;i<serverArray.length;i++){
                mServerLabelStatus.put(i, false);
            }
            for (int i=0;i<serverArray.length;i++){
                String label=serverArray[i].trim();
                for (int j=0;j<mServerLabelList.size();j++){
                    String savedLabel=mServerLabelList.get(j).trim();
                    if(savedLabel.equals(label)){
                        mServerLabelStatus.put(i, true);
                    }
                }
            }
            putProjectDialog(serverArray, mServerLabelStatus);
            putServerContent(mServerLabelList);
        }
        // Only subject 1 shows the training labels. The other subjects put fixed text from
        // trainType into TrainContent, which also makes the training-label dialog refuse to open.
        // A subject outside 0 to 3 leaves the section as it was.
        int subjectType = mModelBean.getSubject();
        switch (subjectType) {
            case 0:
                TrainContent.setText(trainType[0]);
                TraincontentLayout.setVisibility(View.GONE);
                mProjectGridView.setVisibility(View.GONE);
                break;
            case 1:
                TrainContent.setText(trainType[1]);
                TraincontentLayout.setVisibility(View.VISIBLE);
                mProjectGridView.setVisibility(View.VISIBLE);
                break;
            case 2:
                TrainContent.setText(trainType[2]);
                TraincontentLayout.setVisibility(View.GONE);
                mProjectGridView.setVisibility(View.GONE);
                break;
            case 3:
                TrainContent.setText(trainType[3]);
                TraincontentLayout.setVisibility(View.GONE);
                mProjectGridView.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * Does the same steps as ModelBeaninput for a saved course, so the same index, location and
     * label rules and failures apply.
     */
    public void Beaninput() {
        CourseName.setText(mBean.getCourseName());
        Subject.setText(subjectArray[mBean.getSubject()]);
        AttendNumber.setText(String.valueOf(mBean.getAttendNumber()));
        BeginTime.setText(DateUtil.parseStr2Str(mBean.getBeginTime(), "yyyy-MM-dd HH:mm:ss"));
        Price.setText(String.valueOf(mBean.getPrice()));
        CarType.setText(carArray[mBean.getCarType()]);
        PaymentMethod.setText(payArray[mBean.getPaymentMethod()]);
        CourseType.setText(courseArray[mBean.getCourseType()]);
        getSubject = mBean.getSubject();
        getCarType = mBean.getCarType();
        getPaymentMethod = mBean.getPaymentMethod();
        getCourseType = mBean.getCourseType();
        Address.setText(mBean.getAddress());
        String[] location= mBean.getLocation().split(" ");
        mLongitude=location[1].substring(1,location[1].length());
        mLatitude=location[2].substring(0,location[2].length()-1);
        int mTrainTime=mBean.getTrainTime();
        int trainHours,trainMinutes;
        if (mTrainTime<60){
            TrainTime.setText(mTrainTime+"分钟");
            getTrainTime=String.valueOf(mTrainTime);
        }else{
            trainHours= (int) Math.floor(mTrainTime/60);
            trainMinutes=mTrainTime-trainHours*60;
            TrainTime.setText(trainHours+"小时"+trainMinutes+"分钟");
            getTrainTime=String.valueOf(mTrainTime);
        }
        String mMTrainContent=mBean.getTrainContent();
        if (mMTrainContent!=null){
            String[] trainItems = mMTrainContent.split(",");
            for (int i=0;i<trainItems.length;i++){
                mProjectLabelList.add(trainItems[i].trim());
            }
            for(int i=0;i<trainArray.length;i++){
                mLabelStatus.put(i,false);
            }
            for (int i=0;i<trainArray.length;i++){
                String label=trainArray[i].trim();
                for (int j=0;j<mProjectLabelList.size();j++){
                    String savedLabel=mProjectLabelList.get(j).trim();
                    if(savedLabel.equals(label)){
                        mLabelStatus.put(i,true);
                    }
                }
            }
            putProjectDialog(trainArray, mLabelStatus);
            putTrainContent(mProjectLabelList);
        }
        String mMServiceContent=mBean.getServiceContent();
        if (mMServiceContent!=null){
            String[] serviceItems = mMServiceContent.split(",");
            for (int i=0;i<serviceItems.length;i++){
                mServerLabelList.add(serviceItems[i].trim());
            }
            for(int i=0;i<serverArray.length;i++){
                mServerLabelStatus.put(i, false);
            }
            for (int i=0;i<serverArray.length;i++){
                String label=serverArray[i].trim();
                for (int j=0;j<mServerLabelList.size();j++){
                    String savedLabel=mServerLabelList.get(j).trim();
                    if(savedLabel.equals(label)){
                        mServerLabelStatus.put(i, true);
                    }
                }
            }
            putProjectDialog(serverArray, mServerLabelStatus);
            putServerContent(mServerLabelList);
        }
        int subjectType = mBean.getSubject();
        switch (subjectType) {
            case 0:
                TrainContent.setText(trainType[0]);
                TraincontentLayout.setVisibility(View.GONE);
                mProjectGridView.setVisibility(View.GONE);
                break;
            case 1:
                TrainContent.setText(trainType[1]);
                TraincontentLayout.setVisibility(View.VISIBLE);
                mProjectGridView.setVisibility(View.VISIBLE);
                break;
            case 2:
                TrainContent.setText(trainType[2]);
                TraincontentLayout.setVisibility(View.GONE);
                mProjectGridView.setVisibility(View.GONE);
                break;
            case 3:
                TrainContent.setText(trainType[3]);
                TraincontentLayout.setVisibility(View.GONE);
                mProjectGridView.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void initViewAndListener() {
        // Loads the arrays before anything reads them, since onCreate's fill methods index into
        // them as soon as this returns.
        serverArray = getResources().getStringArray(R.array.server_content);
        trainArray = getContext().getResources().getStringArray(R.array.train_content);
        trainType = getContext().getResources().getStringArray(R.array.train_type);
        carArray = getResources().getStringArray(R.array.car_type);
        subjectArray = getResources().getStringArray(R.array.subject_type);
        payArray = getResources().getStringArray(R.array.pay_type);
        courseArray = getResources().getStringArray(R.array.course_type);
        mTextViewRefuse = (TextView) findViewById(R.id.course_refuse);
        mTextViewAffirm = (TextView) findViewById(R.id.course_affirm);
        CourseName=(EditText)findViewById(R.id.course_compile_coursename);
        Subject=(TextView) findViewById(R.id.course_compile_subject);
        AttendNumber=(EditText)findViewById(R.id.course_compile_attendnumber);
        TrainContent=(TextView)findViewById(R.id.course_compile_traincontent);
        TrainTime=(TextView) findViewById(R.id.course_compile_traintime);
        BeginTime=(TextView) findViewById(R.id.course_compile_begintime);
        Price=(EditText)findViewById(R.id.course_compile_price);
        CarType=(TextView) findViewById(R.id.course_compile_cartype);
        PaymentMethod=(TextView) findViewById(R.id.course_compile_paymentmethod);
        CourseType=(TextView) findViewById(R.id.course_compile_coursetype);
        Address=(TextView)findViewById(R.id.course_compile_address);
        Notes=(EditText)findViewById(R.id.course_compile_notes);
        TrainTime.setOnClickListener(this);
        mTextViewRefuse.setOnClickListener(this);
        mTextViewAffirm.setOnClickListener(this);
        Address.setOnClickListener(this);
        PaymentLayout=(LinearLayout)findViewById(R.id.ll_compile_price);
        PriceLayout=findViewById(R.id.course_compile_pircelayout);
        Yuan=(TextView)findViewById(R.id.course_compile_yuan);

        //初始化Dialog
        mCarTypeDialog = new Dialog(getContext(), R.style.CustomDialog);
        // The four pick dialogs are built once and reused. Their option views are found through
        // the dialog, so setContentView must come before each findViewById.
        mCarTypeDialog.setContentView(R.layout.dialog_car_type);

        mCourseTypeDialog = new Dialog(getContext(), R.style.CustomDialog);
        mCourseTypeDialog.setContentView(R.layout.dialog_course_type);

        mSubjectDialog = new Dialog(getContext(), R.style.CustomDialog);
        mSubjectDialog.setContentView(R.layout.dialog_subject_type);

        mMoneyTypeDialog = new Dialog(getContext(), R.style.CustomDialog);
        mMoneyTypeDialog.setContentView(R.layout.dialog_money_type);

        // Each option's click lands in onClick, which sets the shown text and the index sent to
        // the server.
        mCarType1 = (TextView) mCarTypeDialog.findViewById(R.id.car_type1_dialog);
        mCarType2 = (TextView) mCarTypeDialog.findViewById(R.id.car_type2_dialog);

        mCarType1.setOnClickListener(this);
        mCarType2.setOnClickListener(this);

        mCourseType1 = (TextView) mCourseTypeDialog.findViewById(R.id.course_type1_dialog);
        mCourseType2 = (TextView) mCourseTypeDialog.findViewById(R.id.course_type2_dialog);
        mCourseType3 = (TextView) mCourseTypeDialog.findViewById(R.id.course_type3_dialog);
        mCourseType4 = (TextView) mCourseTypeDialog.findViewById(R.id.course_type4_dialog);

        mCourseType1.setOnClickListener(this);
        mCourseType2.setOnClickListener(this);
        mCourseType3.setOnClickListener(this);
        mCourseType4.setOnClickListener(this);

        mSubject1 = (TextView) mSubjectDialog.findViewById(R.id.subject_type1_dialog);
        mSubject2 = (TextView) mSubjectDialog.findViewById(R.id.subject_type2_dialog);
        mSubject3 = (TextView) mSubjectDialog.findViewById(R.id.subject_type3_dialog);
        mSubject4 = (TextView) mSubjectDialog.findViewById(R.id.subject_type4_dialog);

        mSubject1.setOnClickListener(this);
        mSubject2.setOnClickListener(this);
        mSubject3.setOnClickListener(this);
        mSubject4.setOnClickListener(this);

        mMoneyType1 = (TextView) mMoneyTypeDialog.findViewById(R.id.money_type1_dialog);
        mMoneyType2 = (TextView) mMoneyTypeDialog.findViewById(R.id.money_type2_dialog);

        mMoneyType1.setOnClickListener(this);
        mMoneyType2.setOnClickListener(this);

        // Tapping one of these rows opens the matching pick dialog.
        rlCarType = (RelativeLayout) findViewById(R.id.show_cartype);
        rlCourseType = (RelativeLayout) findViewById(R.id.show_coursetype);
        rlSubject = (RelativeLayout) findViewById(R.id.show_item);
        rlMoneyType = (RelativeLayout) findViewById(R.id.show_money);
        rlCarType.setOnClickListener(this);
        rlCourseType.setOnClickListener(this);
        rlSubject.setOnClickListener(this);
        rlMoneyType.setOnClickListener(this);
        // Tapping opens the label dialog for training labels, which onClick allows only while
        // TrainContent is empty.
        rlProjectDialog=(RelativeLayout) findViewById(R.id.show_projectdialog);
        rlProjectDialog.setOnClickListener(this);

        mProjectGridView=(GridView)findViewById(R.id.gv_project_add_training);
        TraincontentLayout=findViewById(R.id.course_compile_traincontentlayout);

        // Created here, before onCreate's fill methods add saved labels to them.
        mLabelStatus=new HashMap<>();
        mProjectLabelList = new ArrayList<>();

        rlServerDialog=(RelativeLayout) findViewById(R.id.show_serverdialog);
        rlServerDialog.setOnClickListener(this);
        mServerGridView=(GridView)findViewById(R.id.gv_project_add_server);
        ServercontentLayout=findViewById(R.id.course_compile_servercontentlayout);


        mServerLabelStatus=new HashMap<>();
        mServerLabelList = new ArrayList<>();


        // The popup is built once here; showBeginTime and showTrainTime reconfigure its columns
        // each time it opens.
        initTimePicker();
    }

    //编辑项目Dialog
    public void putProjectDialog(String[] labels, HashMap<Integer, Boolean> mStatus) {
        mProjectDialog = new Dialog(getContext(), R.style.CustomDialog);
        mProjectDialog.setContentView(R.layout.dialog_label_add_training);
        mProjectConfirmDialog = (TextView) mProjectDialog.findViewById(R.id.confirm_dialog_add_training);
        mProjectConfirmDialog.setOnClickListener(this);
        mProjectLabels = (GridView) mProjectDialog.findViewById(R.id.gv_dialog_add_training);
        mProjectList = new ArrayList<>();
        for (int i = 0; i < labels.length; i++) {
            mProjectList.add(labels[i]);
        }
        mLabelAdapter = new LabelAdapter(mProjectList, getContext(), mStatus);
        mLabelAdapter.notifyDataSetChanged();
        mProjectLabels.setAdapter(mLabelAdapter);
        mProjectLabels.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap flips that label in the adapter and redraws it; nothing is kept until the
                // dialog's confirm button is pressed.
                mLabelAdapter.toggle(position);
                mLabelAdapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * Shows the label dialog across the bottom at full screen width, 36 dp tall plus 65 dp per row
     * of four labels; 10 labels make 3 rows, so 36 + 195 = 231 dp. putProjectDialog must run
     * first.
     */
    private void showProjectDialog() {
        Window dialogWindow = mProjectDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.BOTTOM);
        View dialog = mProjectDialog.getLayoutInflater().inflate(R.layout.dialog_label_add_training, null);
        dialog.measure(0, 0);
        lp.x = 0;
        lp.y = 0;
        lp.width = ScreenUtils.getWidth(getContext());
        int rows = (int) Math.ceil(mProjectList.size() / 4.0);
        lp.height = ScreenUtils.dp2px(getContext(), 36 + rows * 65);
        dialogWindow.setAttributes(lp);
        mProjectDialog.show();
    }

    /**
     * Sizes a grid inside the scrolling form so all its rows show: the first cell's measured
     * height times the number of rows of four, e.g. 5 labels make 2 rows. Callers pass a non-empty
     * list; with no adapter the height is left alone.
     */
    public void setGridViewHeight(GridView gridView,List<String> mlist) {
        ListAdapter listAdapter = gridView.getAdapter();
        if (listAdapter != null) {
            // Only the first cell is measured, and its height is used for every row.
            View listItem = listAdapter.getView(0, null, gridView);
            try {
                listItem.measure(0, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            int rows = (int) Math.ceil(mlist.size() / 4.0);
            int totalHeight = listItem.getMeasuredHeight() * rows;
            ViewGroup.LayoutParams params = gridView.getLayoutParams();
            params.height = totalHeight;
            gridView.setLayoutParams(params);
        }
    }

    /**
     * Opens a pick dialog near the top, pushed down 48 dp plus 38 dp for each step of num, so num
     * 2 gives 124 dp and num 10 gives 428 dp. Its height comes from measuring a fresh copy of the
     * layout.
     */
    private void showTypeDialog(Dialog dialog, int layout, int num) {
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        View dialogMinimum = dialog.getLayoutInflater().inflate(layout, null);
        dialogMinimum.measure(0, 0);
        lp.x = 0;
        lp.y = ScreenUtils.dp2px(getContext(), 48 + 38 * num);
        lp.height = dialogMinimum.getMeasuredHeight();

        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    private void initTimePicker() {
        // The begin-time field is the same view as BeginTime; its click opens this popup in date
        // mode.
        mTimePicker = (TextView) findViewById(R.id.course_compile_begintime);
        mTimePicker.setOnClickListener(this);
        View view = getLayoutInflater().inflate(R.layout.popup_picker_add_training, null);
        mDayPicker = (PickerView) view.findViewById(R.id.picker_day);
        mHourPicker = (PickerView) view.findViewById(R.id.picker_hour);
        mMinutePicker = (PickerView) view.findViewById(R.id.picker_minute);
        // Same view as mDayPicker; hiding it hides the day column in duration mode.
        mPickerDay = (PickerView) view.findViewById(R.id.picker_day);
        mTVDay = (TextView) view.findViewById(R.id.compile_picker_tv_day);
        mTVHour = (TextView) view.findViewById(R.id.compile_picker_tv_hour);
        mPopupCancel = (TextView) view.findViewById(R.id.cancel_popup);
        mPopupConfirm = (TextView) view.findViewById(R.id.confirm_popup);
        mPopupCancel.setOnClickListener(this);
        mPopupConfirm.setOnClickListener(this);

        data_day = new ArrayList<>();
        Time t = new Time("GMT+8");
        t.setToNow();
        // Time counts months from 0, so 1 is added to get 1 to 12.
        mMonth = t.month + 1;
        mDay = t.monthDay;
        mYear=t.year;
        // the next seven days, wrapping past the end of the month
        for (int i = 0; i < 7; i++) {
            // Day numbers past the month's last day restart at 1: starting April 28, the list is
            // 28, 29, 30, 1, 2, 3, 4.
            int date = mDay + i;
            if (mMonth == 2) {
                // 28 days, or 29 in a leap year
                int feb = t.getActualMaximum(Time.MONTH_DAY);
                if (date > feb && date < 56) {
                    String mDataNum = String.valueOf(date - feb);
                    data_day.add(mDataNum);
                } else {
                    String mDataNum = String.valueOf(date);
                    data_day.add(mDataNum);
                }
            } else if (mMonth == 1 || mMonth == 3 || mMonth == 5 || mMonth == 7 || mMonth == 8 || mMonth == 10 || mMonth == 12) {
                if (date > 31 && date < 62) {
                    String mDataNum = String.valueOf(date - 31);
                    data_day.add(mDataNum);
                } else {
                    String mDataNum = String.valueOf(date);
                    data_day.add(mDataNum);
                }
            } else if (mMonth == 4 || mMonth == 6 || mMonth == 9 || mMonth == 11) {
                if (date > 30 && date < 60) {
                    String mDataNum = String.valueOf(date - 30);
                    data_day.add(mDataNum);
                } else {
                    String mDataNum = String.valueOf(date);
                    data_day.add(mDataNum);
                }
            }
        }
        data_hour = new ArrayList<>();
        data_hour.add("00");
        // The hours still ahead today follow "00": at 20 o'clock the list is 00, 21, 22, 23.
        for (int i = 1; i < 24 - DateUtil.getCurrentHour(); i++) {
            data_hour.add("" + (DateUtil.getCurrentHour() + i));
        }
        data_hour_24 = new ArrayList<>();
        data_hour_24.add("00");
        for (int i = 1; i < 24; i++) {
            data_hour_24.add("" + i);
        }
        List<String> data_minute = new ArrayList<>();
        data_minute.add("00");
        // Minutes go in ten-minute steps: 00, 10, 20, 30, 40, 50.
        for (int i = 1; i < 6; i++) {
            data_minute.add(String.valueOf(i * 10));
        }
        mDayPicker.setData(data_day);
        // Opens with every hour offered; the day listener narrows the hours when today is picked.
        mHourPicker.setData(data_hour_24);
        mMinutePicker.setData(data_minute);

        mDayPicker.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(final String text) {
                // Day strings have no leading zero, so today's number matches String.valueOf(mDay)
                // directly; picking today limits the hours to later ones.
                if (String.valueOf(mDay).equals(text)) {
                    mHourPicker.setData(data_hour);
                } else {
                    mHourPicker.setData(data_hour_24);
                }
            }
        });

        // The popup takes focus and spans the screen width; a background drawable is set so
        // touches outside it can dismiss it.
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setAnimationStyle(R.style.popup_bottom);
    }

    @Override
    public int getContentViewID() {
        return R.layout.activity_course_compiled;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 11 && data != null) {
            String mAddress = data.getStringExtra("Address");
            latLngString = data.getStringExtra("LatLng");
            mLongitude=latLngString.substring(latLngString.indexOf(",")+1,latLngString.length());
            mLatitude=latLngString.substring(0,latLngString.indexOf(","));
            if (!Utils.isEmpty(mAddress) && !Utils.isEmpty(latLngString)) {
                Address.setText(mAddress);
            }
        }
    }
    /**
     * Shows the chosen training labels as a read-only grid of ticked boxes, inflating a fresh cell
     * for each position; a label that trims to empty hides the training section.
     */
    private void putProjectGrideView(final List<String> list){
        mProjectGridView.setAdapter(new MyBaseAdapter<String>(list,getContext()) {
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                View view=LayoutInflater.from(getContext()).inflate(R.layout.item_gv_dialog,null);
                CheckBox cb=(CheckBox)view.findViewById(R.id.cb_item_gv_dialog);
                String mContent=list.get(position).trim();
                cb.setText(mContent);
                if (Utils.isEmpty(cb.getText().toString())){
                    TraincontentLayout.setVisibility(View.GONE);
                }else{
                    TraincontentLayout.setVisibility(View.VISIBLE);
                }
                cb.setChecked(true);
                return view;
            }
        });
    }
    /**
     * Same display for the chosen service labels; an empty label hides the service section.
     */
    private void putServerGrideView(final List<String> list){
        mServerGridView.setAdapter(new MyBaseAdapter<String>(list,getContext()) {
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                View view=LayoutInflater.from(getContext()).inflate(R.layout.item_gv_dialog,null);
                CheckBox cb=(CheckBox)view.findViewById(R.id.cb_item_gv_dialog);
                String mContent=list.get(position).trim();
                cb.setText(mContent);
                if (Utils.isEmpty(cb.getText().toString())){
                    ServercontentLayout.setVisibility(View.GONE);
                }else{
                    ServercontentLayout.setVisibility(View.VISIBLE);
                }
                cb.setChecked(true);
                return view;
            }
        });
    }

    /**
     * Null or empty hides the service section. Otherwise it fills and sizes the grid, then
     * replaces mServerLabelStatus with the states loadLabels returns from mLabelAdapter, so the
     * next service dialog opens with these ticked. mLabelAdapter must already exist, which
     * putProjectDialog ensures.
     */
    public void putServerContent(List<String> serverlabels) {
        if (serverlabels == null || serverlabels.size() <= 0) {
            ServercontentLayout.setVisibility(View.GONE);
            mServerGridView.setVisibility(View.GONE);

        } else {
            mServerGridView.setVisibility(View.VISIBLE);
            putServerGrideView(serverlabels);
            setGridViewHeight(mServerGridView, serverlabels);
            mServerLabelStatus = mLabelAdapter.loadLabels(serverlabels);
        }
    }

    /**
     * Same as putServerContent for training labels; mLabelStatus is replaced the same way.
     */
    public void putTrainContent(List<String> traincontentlabels) {
        if (traincontentlabels==null||traincontentlabels.size()<=0){
            TraincontentLayout.setVisibility(View.GONE);
            mProjectGridView.setVisibility(View.GONE);
        }else{
            mProjectGridView.setVisibility(View.VISIBLE);
            putProjectGrideView(traincontentlabels);
            setGridViewHeight(mProjectGridView, traincontentlabels);
            mLabelStatus = mLabelAdapter.loadLabels(traincontentlabels);
        }
    }

    /**
     * Turns the shared popup into a duration picker: hours 0 to 24, the minute column unchanged
     * and the day column hidden. The first hour is "0", not "00", which the confirm branch checks
     * in order to write minutes alone.
     */
    public void showTrainTime(View view) {
        List<String> train_hour_24 = new ArrayList<>();
        train_hour_24.add("0");
        for (int i = 1; i < 25; i++) {
            train_hour_24.add("" + i);
        }
        mHourPicker.setData(train_hour_24);
        mPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        mPickerDay.setVisibility(View.GONE);
        mTVDay.setVisibility(View.GONE);
        mTVHour.setText("小时");
        mTimeSelect = false;
    }

    /**
     * Switches the popup back to date mode, with the hours that the picked day offers.
     */
    public void showBeginTime(View view) {
        // The hour list depends on whether the day currently selected is today.
        if (String.valueOf(mDay).equals(mDayPicker.getSelected())) {
            mHourPicker.setData(data_hour);
        } else {
            mHourPicker.setData(data_hour_24);
        }
        mPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        mPickerDay.setVisibility(View.VISIBLE);
        mTVDay.setVisibility(View.VISIBLE);
        mTVHour.setText("时");
        mTimeSelect = true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.show_cartype:
                showTypeDialog(mCarTypeDialog, R.layout.dialog_car_type, 2);
                break;
            case R.id.show_coursetype:
                showTypeDialog(mCourseTypeDialog, R.layout.dialog_course_type, 3);
                break;
            case R.id.show_item:
                showTypeDialog(mSubjectDialog, R.layout.dialog_subject_type, 4);
                break;
            case R.id.show_projectdialog:
                // Training labels can be picked only while TrainContent is empty, which only
                // subject 1 arranges; every other subject fills it and gets the toast.
                String trainFor2=TrainContent.getText().toString();
                if (Utils.isEmpty(trainFor2)) {
                    mLabelKey = 2;
                    putProjectDialog(trainArray, mLabelStatus);
                    showProjectDialog();
                } else {
                    showToast("没有可选内容了~");
                }
                break;
            case R.id.show_serverdialog:
                // Service labels can be edited at any time.
                mLabelKey=1;
                putProjectDialog(serverArray, mServerLabelStatus);
                showProjectDialog();
                break;
            case R.id.course_compile_begintime:
                showBeginTime(v);
                break;
            case R.id.course_compile_traintime:
                showTrainTime(v);
                break;
            case R.id.course_compile_address:
                Intent getLocationIntent = new Intent(this, PickLocationActivity.class);
                // The result is handled in onActivityResult under result code 11.
                startActivityForResult(getLocationIntent, 0);
                break;
            case R.id.show_money:
                showTypeDialog(mMoneyTypeDialog, R.layout.dialog_money_type, 10);
                break;
            case R.id.course_refuse:
                // Asks for confirmation. The first listener only closes the prompt; the second
                // also leaves the screen without saving.
                DialogUtil.showDialog(getContext(), "确定取消课程编辑吗", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissDialog();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissDialog();
                        finish();
                    }
                });
                break;
            case R.id.course_affirm:
                postCourseUrl();
                break;
            case R.id.car_type1_dialog:
                // The index, not the shown text, is what goes out as CarType.
                mCarTypeDialog.dismiss();
                CarType.setText(carArray[0]);
                getCarType = 0;
                break;
            case R.id.car_type2_dialog:
                mCarTypeDialog.dismiss();
                CarType.setText(carArray[1]);
                getCarType = 1;
                break;
            case R.id.course_type1_dialog:
                mCourseTypeDialog.dismiss();
                CourseType.setText(courseArray[0]);
                getCourseType = 0;
                break;
            case R.id.course_type2_dialog:
                mCourseTypeDialog.dismiss();
                CourseType.setText(courseArray[1]);
                getCourseType = 1;
                break;
            case R.id.course_type3_dialog:
                mCourseTypeDialog.dismiss();
                CourseType.setText(courseArray[2]);
                getCourseType = 2;
                break;
            case R.id.course_type4_dialog:
                mCourseTypeDialog.dismiss();
                CourseType.setText(courseArray[3]);
                getCourseType = 3;
                break;
            case R.id.confirm_dialog_add_training:
                // Copies the adapter's ticked labels into the list that mLabelKey names and
                // redraws that section; postCourseUrl later joins that list for the request.
                if(mLabelKey==1){
                    mServerLabelList= mLabelAdapter.getSelectedLabels();
                    putServerContent(mServerLabelList);
                }else{
                    mProjectLabelList = mLabelAdapter.getSelectedLabels();
                    putTrainContent(mProjectLabelList);
                }
                mProjectDialog.dismiss();
                break;
            case R.id.money_type1_dialog:
                // Both payment options show the price row; the unit text is a plain amount for
                // option 0 and a per-hour rate for option 1.
                mMoneyTypeDialog.dismiss();
                PaymentMethod.setText(payArray[0]);
                PaymentLayout.setVisibility(View.VISIBLE);
                PriceLayout.setVisibility(View.VISIBLE);
                Yuan.setText(" 元");
                getPaymentMethod = 0;
                PayTag = true;
                break;
            case R.id.money_type2_dialog:
                mMoneyTypeDialog.dismiss();
                PaymentMethod.setText(payArray[1]);
                PaymentLayout.setVisibility(View.VISIBLE);
                PriceLayout.setVisibility(View.VISIBLE);
                Yuan.setText("元/小时");
                getPaymentMethod = 1;
                PayTag = true;
                break;
            case R.id.subject_type1_dialog:
                mSubjectDialog.dismiss();
                Subject.setText(subjectArray[0]);
                // Subjects 0, 2 and 3 fill TrainContent with fixed text and hide the label grid,
                // so their training content is that text.
                TrainContent.setText(trainType[0]);
                TraincontentLayout.setVisibility(View.GONE);
                mProjectGridView.setVisibility(View.GONE);
                getSubject = 0;
                break;
            case R.id.subject_type2_dialog:
                mSubjectDialog.dismiss();
                Subject.setText(subjectArray[1]);
                // Subject 1 clears TrainContent, which allows the label dialog and makes
                // postCourseUrl send the picked labels; the grid reappears only if labels are
                // already chosen.
                TrainContent.setText("");
                if (!mProjectLabelList.isEmpty()){
                    TraincontentLayout.setVisibility(View.VISIBLE);
                    mProjectGridView.setVisibility(View.VISIBLE);
                }
                getSubject = 1;
                break;
            case R.id.subject_type3_dialog:
                mSubjectDialog.dismiss();
                Subject.setText(subjectArray[2]);
                TrainContent.setText(trainType[2]);
                TraincontentLayout.setVisibility(View.GONE);
                mProjectGridView.setVisibility(View.GONE);
                getSubject = 2;
                break;
            case R.id.subject_type4_dialog:
                mSubjectDialog.dismiss();
                Subject.setText(subjectArray[3]);
                TrainContent.setText(trainType[3]);
                TraincontentLayout.setVisibility(View.GONE);
                mProjectGridView.setVisibility(View.GONE);
                getSubject = 3;
                break;
            case R.id.cancel_popup:
                mPopupWindow.dismiss();
                break;
            case R.id.confirm_popup:
                mPopupWindow.dismiss();
                // Date mode. The day column holds only day numbers, so the month has to be
                // inferred.
                if (mTimeSelect) {
                    int mSelect = Integer.parseInt(mDayPicker.getSelected());
                    String timePickerSet;
                    // The list holds 28, 30, or both 31 and 1 when the seven days may run into the
                    // next month. A pick not below today's day stays in this month; a smaller one
                    // means next month, which in December is January of the next year. Starting
                    // December 29 the days are 29, 30, 31, 1, 2, 3, 4, and picking 2 gives next
                    // year, month 1, day 2.
                    if (data_day.contains("28") || data_day.contains("30") || (data_day.contains("31") && data_day.contains("1"))) {
                        if (mMonth == 12){
                            if (mDay <= mSelect) {
                                timePickerSet = DateUtil.getStringDateYM() + "-" + mDayPicker.getSelected() + " "
                                        + mHourPicker.getSelected() + ":" + mMinutePicker.getSelected();
                                mTimePicker.setText(timePickerSet);
                            } else {
                                timePickerSet = mYear+1 + "-1-" + mDayPicker.getSelected() + " "
                                        + mHourPicker.getSelected() + ":" + mMinutePicker.getSelected();
                                mTimePicker.setText(timePickerSet);
                            }
                        }else{
                            if (mDay <= mSelect) {
                                timePickerSet = DateUtil.getStringDateYM() + "-" + mDayPicker.getSelected() + " "
                                        + mHourPicker.getSelected() + ":" + mMinutePicker.getSelected();
                                mTimePicker.setText(timePickerSet);
                            } else {
                                timePickerSet = mYear + "-" + (mMonth + 1) + "-" + mDayPicker.getSelected() + " "
                                        + mHourPicker.getSelected() + ":" + mMinutePicker.getSelected();
                                mTimePicker.setText(timePickerSet);
                            }
                        }
                    } else {
                        // Here the whole window lies in the current month.
                        timePickerSet = DateUtil.getStringDateYM() + "-" + mDayPicker.getSelected() + " "
                                + mHourPicker.getSelected() + ":" + mMinutePicker.getSelected();
                        mTimePicker.setText(timePickerSet);
                    }
                } else {
                    // Duration mode: hour "0" means minutes only, so getTrainTime is the minute
                    // text. Otherwise hours and minutes are combined into a total, e.g. 2 and 30
                    // give 150.
                    if (mHourPicker.getSelected().equals("0")) {
                        String train_time_minute = mMinutePicker.getSelected() + "分钟";
                        TrainTime.setText(train_time_minute);
                        getTrainTime = mMinutePicker.getSelected();
                    } else {
                        String train_time_hour = mHourPicker.getSelected() + "小时" + mMinutePicker.getSelected() + "分钟";
                        TrainTime.setText(train_time_hour);
                        int mTrainTime=Integer.parseInt(mHourPicker.getSelected()) * 60 + Integer.parseInt(mMinutePicker.getSelected());
                        getTrainTime = String.valueOf(mTrainTime);
                    }
                }
                break;
        }
    }

    /**
     * Reads the form, builds the joined label strings, then checks required fields in order. The
     * first failing field gets a toast and focus or reopens its picker, and only a form that
     * passes every check reaches setParams.
     */
    public void postCourseUrl(){
        getCourseName = CourseName.getText().toString().trim();
        getAttendNumber = AttendNumber.getText().toString().trim();
        getPrice = Price.getText().toString().trim();
        getBeginTime = BeginTime.getText().toString().trim();
        // Only the picker's raw coordinate text is kept here; the map sends mLongitude and
        // mLatitude.
        getLocationg = latLngString;
        getAddress = Address.getText().toString().trim();
        getNotes = Notes.getText().toString().trim();
        // A list's toString is "[a, b]"; dropping the brackets leaves "a, b", the form that
        // ModelBeaninput splits again. An empty list gives an empty string.
        if (mServerLabelList == null) {
            mServer = ServiceContent.getText().toString().trim();
        } else {
            String serverText = mServerLabelList.toString();
            mServer = serverText.substring(1, serverText.indexOf("]"));
        }
        // Only 科目二 takes its training content from the picked labels; the other subjects send
        // the text the form shows.
        if (getSubject != 1) {
            mProject = TrainContent.getText().toString().trim();
        } else {
            String projectText = mProjectLabelList.toString();
            mProject = projectText.substring(1, projectText.indexOf("]"));
        }
        List<String> txtlist = new ArrayList<>();
        txtlist.add(getCourseName);
        txtlist.add(getAttendNumber);
        txtlist.add(getBeginTime);
        txtlist.add(getAddress);
        txtlist.add(getTrainTime);
        txtlist.add(getPrice);
        int emptyFields = 0;
        boolean paramsCheck = true;
        // emptyFields becomes 1 at the first empty field among these six and stays 0 otherwise.
        for (String value : txtlist) {
            if (Utils.isEmpty(value)) {
                paramsCheck = true;
                emptyFields++;
                break;
            }
        }
        if (paramsCheck) {
            if (Utils.isEmpty(getCourseName)) {
                showToast("课程名称不能为空");
                CourseName.requestFocus();
            } else if (Utils.isEmpty(getAttendNumber)) {
                showToast("培训人数不能为空");
                AttendNumber.requestFocus();
            } else if (getBeginTime.equals("请选择开始练车时间")) {
                showToast("开始练车时间不能为空");
                showBeginTime(BeginTime);
            } else if (Utils.isEmpty(getTrainTime)) {
                showToast("练车时长不能为空");
                showTrainTime(TrainTime);
            } else if (Utils.isEmpty(getAddress)) {
                showToast("请选择上车地点");
                Intent getLocationIntent = new Intent(this, PickLocationActivity.class);
                startActivityForResult(getLocationIntent, 0);
            } else if (PayTag && emptyFields != 0) {
                showToast("价格不能为空");
                Price.requestFocus();
            } else {
                setParams();
            }
        } else {
            setParams();
        }
    }
    /**
     * Builds the request map from the fields postCourseUrl has just set, so it must run after that
     * method.
     */
    public void setParams() {

        if (params == null) {
            params = new HashMap<>();
        } else {
            params.clear();
        }

        // An empty price is sent as "0".
        if (Utils.isEmpty(getPrice)) {
            params.put("Price", "0");
        } else {
            params.put("Price", getPrice);
        }
        // Empty label text is sent as a single space rather than an empty value.
        if (mProject.isEmpty()) {
            mProject = " ";
        }
        if (mServer.isEmpty()) {
            mServer = " ";
        }

        params.put("CourseName",getCourseName);
        params.put("AttendNumber", getAttendNumber);
        params.put("BeginTime",getBeginTime);
        params.put("TrainTime", getTrainTime);
        // Indexes into the resource arrays are sent as decimal strings.
        params.put("Subject", String.valueOf(getSubject));
        params.put("TrainContent", mProject);
        params.put("CarType", String.valueOf(getCarType));
        params.put("ServiceContent", mServer);
        params.put("PaymentMethod",String.valueOf(getPaymentMethod));
        params.put("CourseType", String.valueOf(getCourseType));
        params.put("Address", getAddress);
        params.put("Longitude",mLongitude);
        params.put("Latitude",mLatitude);
        params.put("Notes", getNotes);

        // mFlag picks the request: 1 adds TemplateName from the intent's name and creates a
        // template, 2 creates a single course, 3 adds the edited template's name and updates it,
        // and 4 updates the edited course. Any other value sends nothing.
        if (mFlag == 1) {
            params.put("TemplateName",mModelName);
            sendCourseRequest();
        } else if (mFlag == 2) {
            sendSingleCourseRequeset();
        }else if (mFlag == 3) {
            params.put("TemplateName", mModelBean.getTemplateName());
            sendReCourseRequest();
        } else if (mFlag == 4) {
            sendReSingleCourseRequeset();
        }
    }

    /**
     * Creates a template. On success with mPlanKey 0, it returns result 1 and the template name to
     * the caller; otherwise it returns result 1 with no data. On error it shows the Volley error
     * and leaves the form open.
     */
    public void sendCourseRequest(){
        NewApi.postCourseModel(new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if(mPlanKey==0){
                    ProgressUtil.dismissProgressDialog();
                    Intent intent = new Intent();
                    intent.putExtra("KEY_MODEL_NAME", mModelName);
                    setResult(1, intent);
                    finish();
                }else{
                    setResult(1);
                    finish();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ProgressUtil.dismissProgressDialog();
                VolleyErrorHelper.showVolleyError(error,getContext());
            }
        },params);
    }
    /**
     * Updates the edited template by its id, returning its name and the original position to the
     * caller with result 1.
     */
    public void sendReCourseRequest(){
        NewApi.putCourseModel(mModelBean.getCourseTemplateId(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                ProgressUtil.dismissProgressDialog();
                Intent intent = new Intent();
                intent.putExtra("KEY_MODEL_NAME", mModelBean.getTemplateName());
                intent.putExtra("KEY_COURSE_POSITION", mPosition);
                setResult(1, intent);
                finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ProgressUtil.dismissProgressDialog();
                VolleyErrorHelper.showVolleyError(error,getContext());
            }
        },params);
    }

    /**
     * Creates a single course. With mPlanKey 0, success opens the course list with a refresh flag,
     * finishes, and asks ScreenManager to pop the activities except MainActivity; otherwise it
     * returns result 0.
     */
    public void sendSingleCourseRequeset(){
        NewApi.postCourse(new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if(mPlanKey==0){
                    ProgressUtil.dismissProgressDialog();
                    Intent intent = new Intent(getContext(), CourseListActivity.class);
                    intent.putExtra("KEY_REFRESH_FLAG", true);
                    startActivity(intent);
                    finish();
                    ScreenManager.getScreenManager().popAllActivityExceptOne(MainActivity.class);
                }else{
                    setResult(0);
                    finish();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ProgressUtil.dismissProgressDialog();
                VolleyErrorHelper.showVolleyError(error,getContext());
            }
        },params);
    }

    /**
     * Updates the edited course by its id, then opens the course list with both refresh flags and
     * pops the other activities the same way.
     */
    public void sendReSingleCourseRequeset(){
        NewApi.putCourse(mBean.getCourseId(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                ProgressUtil.dismissProgressDialog();
                Intent intent = new Intent(getContext(), CourseListActivity.class);
                intent.putExtra("KEY_REFRESH_FLAG", true);
                intent.putExtra("KEY_RE_REFRESH", true);
                startActivity(intent);
                finish();
                ScreenManager.getScreenManager().popAllActivityExceptOne(MainActivity.class);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ProgressUtil.dismissProgressDialog();
                VolleyErrorHelper.showVolleyError(error,getContext());
            }
        },params);
    }
    /**
     * Back closes the screen at once, without the cancel prompt that the refuse button shows;
     * returning false after finish skips the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
