/*
 * Lets the signed-in user edit their profile picture, nickname, gender and birthday, and saves
 * them to their user record on the backend. initBindView fills the views from the current
 * UserBean. The tap handlers, dialogs and picker result only change what is on screen, plus
 * imgPath. Nothing reaches the bean until the right-hand title text is tapped. At that point a
 * newly picked head image is uploaded first, and only after that succeeds are the on-screen values
 * copied into the bean and saved; the screen then closes with result 201.
 */
package com.ixvirex.biaoqingdaquan.ui.mine;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvirex.biaoqingdaquan.R;
import com.ixvirex.biaoqingdaquan.dao.baasbean.UserBean;
import com.ixvirex.biaoqingdaquan.ui.base.BaseActivity;
import com.ixvirex.biaoqingdaquan.util.GlideUtil;
import com.ixvirex.biaoqingdaquan.util.UIUtils;
import com.ixvirex.biaoqingdaquan.util.Util;
import com.ixvirex.biaoqingdaquan.view.CircleImageView;
import com.ixvirex.sdk.DroiCallback;
import com.ixvirex.sdk.DroiError;
import com.ixvirex.sdk.core.DroiFile;
import com.ixvirex.sdk.core.DroiUser;
import com.vincent.filepicker.activity.ImagePickActivity;
import com.vincent.filepicker.filter.entity.ImageFile;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

public class PersonalInfoActivity extends BaseActivity {
    @BindView(R.id.head_img_layout)
    LinearLayout headImgLayout;
    @BindView(R.id.head_img)
    CircleImageView headImg;
    @BindView(R.id.nick_name_layout)
    LinearLayout nickNameLayout;
    @BindView(R.id.nick_name_text)
    TextView nickNameText;
    @BindView(R.id.gender_layout)
    LinearLayout genderLayout;
    @BindView(R.id.gender_group)
    RadioGroup genderGroup;
    @BindView(R.id.gender_male)
    RadioButton genderMale;
    @BindView(R.id.gender_female)
    RadioButton genderFemale;
    @BindView(R.id.birthday_layout)
    LinearLayout birthdayLayout;
    @BindView(R.id.birthday_text)
    TextView birthdayText;

    /**
     * Path of the downscaled head image written by onActivityResult. Empty means no new image was
     * picked, which makes onRightTextClick skip the upload.
     */
    String imgPath = "";
    /**
     * Built on the first birthday tap and reused on later taps rather than rebuilt.
     */
    DatePickerDialog datePickerDialog;
    /**
     * The current user's record; edits are copied into this object and saved through its
     * saveInBackground.
     */
    private UserBean currUserBean;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_personal_info;
    }

    @Override
    public void initBindView(Bundle savedInstanceState) {
        setTitle("完善个人信息");
        setRightText("保存");
        // If there is no current user, setup stops before the views are filled and the screen
        // closes, as its save and nickname paths need the user.
        currUserBean = DroiUser.getCurrentUser(UserBean.class);
        if (null == currUserBean) {
            showToast("信息获取失败");
            finish();
            return;
        }
        // Without a stored head image URL, a local placeholder drawable is shown instead of
        // loading anything.
        if (!TextUtils.isEmpty(currUserBean.getHeadImgUrl())) {
            GlideUtil.loadHeadImg(this, currUserBean.getHeadImgUrl(), headImg);
        } else {
            headImg.setImageResource(R.drawable.ic_default_head_loading);
        }
        // A null or empty name shows a fixed placeholder nickname. Because afterUploadImg saves
        // whatever nickNameText holds, that placeholder becomes the stored name if the user saves
        // without changing it.
        if (null == currUserBean.getUserName() || currUserBean.getUserName().equals("")) {
            nickNameText.setText("神的圣斗士");
        } else {
            nickNameText.setText(currUserBean.getUserName());
        }
        // Gender 0 checks the male button; every other value, not only 1, checks the female
        // button.
        if (currUserBean.getGender() == 0) {
            genderMale.setChecked(true);
            genderFemale.setChecked(false);
        } else {
            genderMale.setChecked(false);
            genderFemale.setChecked(true);
        }
        birthdayText.setText(currUserBean.getBirthday());
    }

    @Override
    public void onRightTextClick() {
        // With no new image the bean is saved directly. Otherwise the file upload must succeed
        // first, because its URI becomes the head image URL. If the upload fails, only a toast
        // appears and none of the other edits are saved.
        if (!"".equals(imgPath)) {
            showProgress();
            final DroiFile droiFile = new DroiFile(new File(imgPath));
            droiFile.saveInBackground(new DroiCallback<Boolean>() {
                @Override
                public void result(Boolean aBoolean, DroiError droiError) {
                    // Progress covers only the upload; afterUploadImg shows none while the user
                    // record saves.
                    dismissProgress();
                    if (aBoolean && droiError.isOk()) {
                        currUserBean.setHeadImgUrl(droiFile.getUri().toString());
                        afterUploadImg();
                    } else {
                        showToast("头像上传失败");
                    }
                }
            });
        } else {
            afterUploadImg();
        }
    }

    /**
     * Copies the on-screen state into the bean and saves it: a checked male button gives 0,
     * anything else 1, and nickname and birthday are taken as displayed text. Success sets result
     * 201 and closes the screen; failure leaves it open so the user can try again.
     */
    private void afterUploadImg() {
        if (genderMale.isChecked()) {
            currUserBean.setGender(0);
        } else {
            currUserBean.setGender(1);
        }
        currUserBean.setUserName(nickNameText.getText().toString());
        currUserBean.setBirthday(birthdayText.getText().toString());
        currUserBean.saveInBackground(new DroiCallback<Boolean>() {
            @Override
            public void result(Boolean aBoolean, DroiError droiError) {
                if (aBoolean && droiError.isOk()) {
                    showToast("保存成功");
                    setResult(201);
                    finish();
                } else {
                    showToast("保存失败");
                }
            }
        });
    }

    /**
     * gender_layout is routed here but has no case below, so taps on that row change nothing;
     * gender follows the radio buttons directly.
     */
    @OnClick({R.id.head_img_layout, R.id.nick_name_layout, R.id.gender_layout, R.id.birthday_layout})
    public void doClick(View view) {
        switch (view.getId()) {
            case R.id.head_img_layout:
                //通过startActivityForResult()方法，跳转页面
                Intent intent = new Intent(this, ImagePickActivity.class);
                // The extras ask the picker to offer the camera and to return at most one image.
                // The result comes back to onActivityResult under request code 256.
                intent.putExtra("IsNeedCamera", true);
                intent.putExtra("MaxNumber", 1);
                startActivityForResult(intent, 256);
                break;
            case R.id.nick_name_layout:
                //弹出修改昵称对话框
                final View dialogView = getLayoutInflater().inflate(R.layout.dialog_set_nickname, null);
                final AlertDialog dialog = new AlertDialog.Builder(this).setView(dialogView).create();
                final EditText inputEdit = (EditText) dialogView.findViewById(R.id.input_nickname);
                inputEdit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // The warning fires on every edit once the text reaches 20 characters, but
                        // the text is not cut, so a longer name still passes the confirm checks.
                        if ((s.toString()).length() >= 20) {
                            showToast("昵称长度最大为20个字符");
                        }
                    }
                });
                TextView cancel = (TextView) dialogView.findViewById(R.id.cancel);
                TextView confirm = (TextView) dialogView.findViewById(R.id.confirm);
                // The hint shows the name stored in the bean, not the one on screen, so after an
                // unsaved edit it still shows the old name.
                inputEdit.setHint(currUserBean.getUserName());
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (dialog != null) dialog.dismiss();
                    }
                });
                confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Confirm rejects empty input and any input containing a space. Accepted
                        // text only updates nickNameText; it is persisted later by the save path.
                        if (TextUtils.isEmpty(inputEdit.getText())) {
                            showToast("请输入昵称");
                        } else if (inputEdit.getText().toString().contains(" ")) {
                            showToast("对不起，昵称中不能含有空格");
                        } else {
                            nickNameText.setText(inputEdit.getText().toString());
                            if (dialog != null) dialog.dismiss();
                        }
                    }
                });
                dialog.show();
                break;
            case R.id.birthday_layout:
                // On first use the picker starts at today's date, not at the stored birthday.
                if (null == datePickerDialog) {
                    Calendar c = Calendar.getInstance();
                    int mYear = c.get(Calendar.YEAR);
                    int mMonth = c.get(Calendar.MONTH);
                    int mDay = c.get(Calendar.DAY_OF_MONTH);
                    datePickerDialog = new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);
                }
                datePickerDialog.show();
                break;
        }
    }

    private DatePickerDialog.OnDateSetListener mDateSetListener =
            new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    // monthOfYear is zero-based, hence the +1. No zero padding is added, so month
                    // 3, day 7 of year Y is written as Y-3-7.
                    birthdayText.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                }
            };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick under request 256 is handled; a cancelled pick leaves the
        // previous image and imgPath unchanged.
        if (requestCode == 256 && resultCode == RESULT_OK) {
            if (null != data) {
                ArrayList<ImageFile> list = data.getParcelableArrayListExtra("ResultPickImage");
                if (null != list && list.size() > 0) {
                    String p = list.get(0).getPath();
                    if (null != p) {
                        // Two-pass decode. With inJustDecodeBounds set, the first decodeFile only
                        // fills outWidth and outHeight and returns no bitmap. This lets
                        // processSize pick a sample size before the real, reduced decode.
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        Bitmap bitmap = BitmapFactory.decodeFile(p, options);
                        options.inSampleSize = processSize(options, UIUtils.dip2Px(this, 80), UIUtils.dip2Px(this, 80));
                        options.inJustDecodeBounds = false;
                        bitmap = BitmapFactory.decodeFile(p, options);
                        // The reduced bitmap goes to one fixed file under external storage, and
                        // imgPath points at it. Each new pick therefore overwrites the same file,
                        // and the upload waits until save.
                        String storagePath = Environment.getExternalStorageDirectory() + File.separator + "biaoqingdaquan";
                        Util.saveImage(bitmap, storagePath, "headImg.png");
                        imgPath = storagePath + File.separator + "headImg.png";
                        headImg.setImageBitmap(bitmap);
                    } else {
                        showToast("选择失败，请重试");
                        headImg.setImageResource(R.drawable.ic_default_head_error);
                    }
                }
            }
        } else if (requestCode == 100 && resultCode == 101) {
            if (null != data) {
                String nickName = data.getStringExtra("name");
                nickNameText.setText(nickName);
            }
        }
    }

    /**
     * Picks a decode sample size by rounding the width and height ratios to the target and using
     * the smaller of the two. For example, a 1000x600 image against 160x160 gives round(6.25)=6
     * and round(3.75)=4, so the result is 4 and the decoded bitmap is 250x150. An image within
     * both limits keeps 1. A ratio can round to 0, as with 100x20 against 80x80, and the decoder
     * treats any value at or below 1 as 1.
     */
    private int processSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int width = options.outWidth;
        int height = options.outHeight;
        int inSampleSize = 1;
        if (width > reqWidth || height > reqHeight) {
            int widthRadio = Math.round(width * 1.0f / reqWidth);
            int heightRadio = Math.round(height * 1.0f / reqHeight);
            if (heightRadio < widthRadio) {
                inSampleSize = heightRadio;
            } else {
                inSampleSize = widthRadio;
            }
        }
        return inSampleSize;
    }
}
