/*
 * Edits the signed-in user's profile, covering photo, nickname, sex, birthday, industry, company,
 * profession and signature, and saves it to the server. onCreate requests the user, and both the
 * success and failure paths call initUserMsg, which reads the app-wide cached user, fills the
 * views and builds the sex and birthday pickers. Industry selection and photo capture or picking
 * return through onActivityResult. A cropped photo is uploaded at once and its returned URL is
 * kept in photoUrl until save() copies every field onto the user and posts it, then stores the
 * user and closes the screen on success.
 */
package com.bravavex.an408.ui.person;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bravavex.an408.R;
import com.bravavex.an408.common.CCPAppManager;
import com.bravavex.an408.common.base.CCPClearEditText;
import com.bravavex.an408.common.base.FilterEmojiTextWatcher;
import com.bravavex.an408.common.helper.JsonHelper;
import com.bravavex.an408.common.network.client.OnResponseListener;
import com.bravavex.an408.common.network.client.RequestJson;
import com.bravavex.an408.common.utils.GetImageUtils;
import com.bravavex.an408.common.utils.ImageLoader;
import com.bravavex.an408.common.utils.ToastUtil;
import com.bravavex.an408.core.ClientUser;
import com.bravavex.an408.ui.ELSuperActivity;
import com.bravavex.an408.ui.account.AccountHelper;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 个人中心：编辑资料
 */

public class EditPersonActivity extends ELSuperActivity {

    @BindView(R.id.main_layout)
    LinearLayout main_layout;
    @BindView(R.id.ep_head_photo)
    ImageView ep_head_photo;
    @BindView(R.id.ep_nickname)
    CCPClearEditText ep_nickname;
    @BindView(R.id.ep_sex)
    TextView ep_sex;
    @BindView(R.id.ep_birth)
    TextView ep_birth;
    @BindView(R.id.ep_industry)
    TextView ep_industry;
    @BindView(R.id.ep_company)
    CCPClearEditText ep_company;
    @BindView(R.id.ep_profession)
    CCPClearEditText ep_profession;
    @BindView(R.id.ep_sign)
    CCPClearEditText ep_sign;

    private ChooseSex chooseSex;
    private ChooseBirthday chooseBirthday;

    /**
     * The user object whose fields save() overwrites in place before sending.
     */
    private ClientUser user;
    /**
     * Null unless a crop upload succeeded in this screen. save() copies it onto the user only when
     * set, so the stored photo is kept otherwise.
     */
    private String photoUrl;//头像存储地址，头像上传成功时返回，保存资料时设置

    @Override
    protected int getLayoutId() {
        return R.layout.act_edit_person;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTopBarView().setMiddleTextRes(R.string.p_edit_msg);
        getTopBarView().setRightTextRes(R.string.ep_save);
        // user, chooseSex and chooseBirthday stay null until this request answers; onViewClick
        // and save() depend on them, so a failed request sets them from the cached user.
        getCustomerById();
    }

    /**
     * 获取用户信息
     */
    private void getCustomerById() {
        AccountHelper.getCustomerById(new OnResponseListener() {
            @Override
            public void onSuccess(String response) {
                // This local variable shadows the user field; the field is set afterwards from the
                // cache inside initUserMsg.
                ClientUser user = new ClientUser();
                user.setData(JsonHelper.jsonlistToObj(response));
                // Stores the fresh copy app-wide so that initUserMsg picks it up from
                // CCPAppManager.
                CCPAppManager.setClientUser(user);
                initUserMsg();//初始化用户信息
            }

            @Override
            public void onError(String error) {
                initUserMsg();
            }
        });
    }

    @OnClick({R.id.ep_head_photo_item, R.id.ep_sex_item, R.id.ep_birth_item, R.id.ep_industry_item, R.id.top_right_area})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.top_right_area:
                save();
                break;
            case R.id.ep_head_photo_item://头像选择
                GetImageUtils.showImagePickDialog(this, main_layout);
                break;
            case R.id.ep_sex_item://性别选择
                chooseSex.showSexSelect(main_layout);
                break;
            case R.id.ep_birth_item://选择生日
                chooseBirthday.showBirthdaySelect(main_layout);
                break;
            case R.id.ep_industry_item:
                chooseIndustry();
                break;
        }
    }

    /**
     * 选择行业
     */
    private void chooseIndustry() {
        Intent intent = new Intent(this, IndustryActivity.class);
        // Passes the current industry ID so the list screen can receive the existing selection.
        intent.putExtra(INDUSTRY_SELECTED, user.getIndustryId());
        startActivityForResult(intent, REQUEST_INDUSTRY);
    }

    /**
     * 初始化用户信息
     */
    private void initUserMsg() {
        user = CCPAppManager.getClientUser();
        // Falls back to an empty user when nothing is cached, so the later getters and save() have
        // an object to work on.
        if (user == null) {
            user = new ClientUser();
        }
        // The pickers open at the stored birthday and sex and write back into ep_birth and ep_sex.
        chooseBirthday = new ChooseBirthday(this, ep_birth, user.getBirth());
        chooseSex = new ChooseSex(this, ep_sex, user.getSex());
        if (TextUtils.isEmpty(user.getPhotoUrl())) {
            ImageLoader.getInstance().displayCricleImage(this, R.drawable.head_default, ep_head_photo);

        } else {
            ImageLoader.getInstance().displayCricleImage(this, user.getPhotoUrl(), ep_head_photo);
        }
        // The watchers are attached before setText, so the loaded values also pass through the
        // emoji filter.
        ep_nickname.addTextChangedListener(new FilterEmojiTextWatcher(ep_nickname));
        ep_company.addTextChangedListener(new FilterEmojiTextWatcher(ep_company));
        ep_profession.addTextChangedListener(new FilterEmojiTextWatcher(ep_profession));
        ep_sign.addTextChangedListener(new FilterEmojiTextWatcher(ep_sign));
        ep_nickname.setText(user.getUserName());
        ep_sex.setText(user.getSex());
        ep_birth.setText(user.getBirth());
        ep_industry.setText(user.getIndustry());
        ep_company.setText(user.getCompany());
        ep_profession.setText(user.getProfession());
        ep_sign.setText(user.getSignature());
    }

    /**
     * 保存用户信息
     */
    private void save() {
        if (photoUrl != null)
            user.setPhotoUrl(photoUrl);
        // Sex and birthday are read from the TextViews the pickers wrote, not from the picker
        // objects.
        user.setUserName(ep_nickname.getText().toString());
        user.setSex(ep_sex.getText().toString());
        user.setBirth(ep_birth.getText().toString());
        user.setCompany(ep_company.getText().toString());
        user.setProfession(ep_profession.getText().toString());
        user.setSignature(ep_sign.getText().toString());

        RequestJson requestJson = new RequestJson();
        requestJson.setMethod("customerHelper.editCustomerHandle");
        // The whole user is sent as one string under the key "customer", using the user's
        // toString().
        requestJson.put("customer", user.toString());
        CCPAppManager.addToRequestQueue(new OnResponseListener() {
            @Override
            public void onSuccess(String response) {
                // The cache is updated and the screen closed only after the server accepts; on
                // error a toast shows and the screen stays open.
                CCPAppManager.setClientUser(user);
                finish();
            }

            @Override
            public void onError(String error) {
                ToastUtil.showMessage(error);
            }
        }, requestJson);

    }

    /**
     * Kept apart from GetImageUtils' request codes (5001-5003) handled below.
     */
    public static final int REQUEST_INDUSTRY = 7001;

    /**
     * Intent extra key that IndustryActivity reads to get the current industry ID.
     */
    public static final String INDUSTRY_SELECTED = "industrySelected";

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_INDUSTRY:
                // A cancel leaves the industry unchanged; IndustryActivity returns RESULT_CANCELED
                // without data on back, so the data reads below are skipped.
                if (resultCode == RESULT_CANCELED) {
                    return;
                }
                // The name is shown at once, but it and the ID reach the server only when save()
                // runs.
                ep_industry.setText(data.getStringExtra(IndustryActivity.INDUSTRY_NAME));
                user.setIndustry(data.getStringExtra(IndustryActivity.INDUSTRY_NAME));//行业名字
                user.setIndustryId(data.getStringExtra(IndustryActivity.INDUSTRY_ID));//行业ID
                break;
            case GetImageUtils.REQUEST_CAMERA://拍照
                if (resultCode == RESULT_CANCELED) {
                    // A cancelled shot leaves the prepared camera URI unused, so it is deleted
                    // here.
                    GetImageUtils.deleteImageUri(EditPersonActivity.this, GetImageUtils.imageUriFromCamera);
                    return;
                }
                Uri uri = GetImageUtils.imageUriFromCamera;

                // Camera and gallery results both go to cropping, and the crop result arrives as
                // REQUEST_CROP.
                GetImageUtils.startPhotoZoom(EditPersonActivity.this, uri);
                break;
            case GetImageUtils.REQUEST_ALBUM://相册选择
                if (resultCode == RESULT_CANCELED) {
                    return;
                }
                Uri uri2 = data.getData();
                GetImageUtils.startPhotoZoom(EditPersonActivity.this, uri2);
                break;
            case GetImageUtils.REQUEST_CROP://裁剪完成
                if (resultCode == RESULT_CANCELED) {
                    return;
                }
                // The crop result carries the bitmap under the "data" extra; without extras
                // nothing is uploaded.
                Bundle extras = data.getExtras();
                if (extras != null) {
                    Bitmap photo = extras.getParcelable("data");


                    try {
                        String picName = GetImageUtils.getPicFileName();
                        // Writes a reduced copy of the bitmap to a file named picName; a null file
                        // stops the upload.
                        final File file = GetImageUtils.getSmallBitmapFile(photo, picName);

                        if (file == null)
                            return;

                        // Upload fields are the file itself, its name and a target path of
                        // "touxiang".
                        Map<String, Object> attach = new HashMap<String, Object>();

                        attach.put("attach", file);
                        attach.put("attachName", picName);
                        attach.put("attachPath", "touxiang");

                        CCPAppManager.addToRequestFileQueue(new OnResponseListener() {
                            @Override
                            public void onSuccess(String response) {
                                // The new photo is shown from the local file and its server URL is
                                // kept for save(); the temp file is deleted whether the upload
                                // succeeds or fails.
                                ImageLoader.getInstance().displayCricleImage(EditPersonActivity.this, file, ep_head_photo);
                                photoUrl = response;
                                if (file.exists()) {
                                    file.delete();
                                }
                            }

                            @Override
                            public void onError(String error) {
                                if (file.exists()) {
                                    file.delete();
                                }
                            }
                        }, attach);

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }
}
