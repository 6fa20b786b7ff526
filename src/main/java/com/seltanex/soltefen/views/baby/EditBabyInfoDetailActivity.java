/*
 * Shows one baby's profile for viewing or editing: the two name fields, nickname, gender,
 * birthday, avatar and cover image. loadDataOnCreate reads the baby id from the intent and fills
 * the views from BabyProvider. Editors launched from the row click handlers return text or image
 * paths through onActivityResult, which updates the views and the newAvatar and newBackground
 * fields. post gathers those values on a background thread, prepares a downloaded or rotated
 * avatar file when needed, and sends one update through BabyServerFactory. editHandler stores the
 * returned baby, rebuilds the baby's events when the birthday changed, posts a BabyEditEvent and
 * closes the screen.
 */
package com.seltanex.soltefen.views.baby;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.base.activity.ActivityBaseHelper;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageHelper;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.soltefen.th_base.media.photos.ImageLoaderListener;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.events.BabyEditEvent;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.repository.server.factory.BabyServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.my_info.edit.InputActivity;
import com.seltanex.soltefen.widgets.DateSelectDialog;
import com.seltanex.soltefen.widgets.ImagePlus;
import com.seltanex.soltefen.widgets.LayoutGetGender;
import com.seltanex.soltefen.widgets.RoundImageView;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.thcommon.thread.ThreadHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import velvenor.freedom.media.recorder.GetMediaContent.GetMediaActivity;
import velvenor.freedom.os.io.FileUtils;
import velvenor.freedom.os.io.IOHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements GenderChangeListener so the placeholder avatar icon follows the gender chosen before
 * saving.
 */
public class EditBabyInfoDetailActivity extends ActivityBase implements LayoutGetGender.GenderChangeListener {

    @BindView(R.id.editbaby_imgAvatar)
    RoundImageView imgAvatar;
    @BindView(R.id.imgBackground)
    ImagePlus imgBackground;
    /**
     * Found in initActivityBaseView rather than bound, and initEditActivity writes to it through
     * refreshBtnBirthday, so initActivityBaseView has to run first.
     */
    private TextView btnBirthday;

    @BindView(R.id.changeLayout)
    LinearLayout mChangeLayout;

    @BindView(R.id.btnRotateClock)
    View btnRotateClock;
    /**
     * Degrees added in steps of 90 per tap on the rotate button, and reset to 0 whenever an avatar
     * finishes loading; post treats multiples of 360 as no rotation, e.g. four taps give 360 and
     * 360 % 360 == 0, so an unchanged avatar is not resent.
     */
    private int rotate = 0;

    @BindView(R.id.txtNickname)
    TextView txtNickname;
    @BindView(R.id.txtFirstName)
    TextView txtFirstName;
    @BindView(R.id.txtLastName)
    TextView txtLastName;

    private LayoutGetGender layoutGetGender;
    private DateSelectDialog dlgBirthday;

    private Baby baby;
    private long bid;
    private Calendar birthday;
    private Calendar birthdayOld;
    private TextView btnChangeProfile, btnChangeCover;

    /**
     * oldAvatar keeps the stored avatar from load time; newAvatar starts equal to it and becomes
     * the picked file path once that picture loads, which is how post tells a new picture from the
     * old one.
     */
    private String oldAvatar;
    private String newAvatar;
    /**
     * Stays null until a picked cover has loaded, and is passed to the server update as is.
     */
    private String newBackground;
    /**
     * Crop size requested from the cover picker, computed in initEditActivity.
     */
    private int widthBack;
    private int heightBack;

    /**
     * Request code for the cover picker, matched in onActivityResult.
     */
    public static final int BABY_INFO_CHANGE_COVER_GET_PHOTO = 26;

    private View.OnClickListener onBtnRotateClicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A tap only counts when some avatar exists to rotate.
            if (!TextUtils.isEmpty(newAvatar) || !TextUtils.isEmpty(oldAvatar)) {
                rotate += 90;
            }
            if (!TextUtils.isEmpty(newAvatar)) {
                // The comparison ignores case, so the stored avatar is still recognised as
                // unchanged after a reload.
                if (newAvatar.equalsIgnoreCase(oldAvatar)) {
                    ImageLoaderHelper.getInstance().rotate(oldAvatar, imgAvatar, rotate);
                } else {
                    ImageLoaderHelper.getInstance().rotate(newAvatar, imgAvatar, rotate);
                }
            } else {
                // With no current avatar the counter is cleared again, so stray taps are not
                // carried into post.
                rotate = 0;
            }
        }
    };

    private View.OnClickListener onButtonClicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnChangeProfile:
                    // Reuses the avatar's click handler set in initActivityBaseView, so both
                    // controls open the same picker.
                    imgAvatar.performClick();
                    break;
                case R.id.btnChangeCover:
                    // When external storage is not writeable the tap does nothing.
                    if (IOHelper.isExternalStorageWriteable()) {
                        Intent intent = new Intent(EditBabyInfoDetailActivity.this,
                                GetMediaActivity.class);
                        intent.putExtra("getMediaContentType", 0);
                        intent.setType("image/*");
                        // outputX and outputY ask the picker for a crop of widthBack by heightBack
                        // pixels, matching the cover's 12:7 shape.
                        intent.putExtra("outputX", widthBack);
                        intent.putExtra("outputY", heightBack);
                        startActivityForResult(intent, BABY_INFO_CHANGE_COVER_GET_PHOTO);
                    }

                    break;
            }
        }
    };

    /**
     * Shared by the first load and by newly picked photos. On success it switches to the UI
     * thread, clears rotate and records path as newAvatar. At first load that path is oldAvatar,
     * so the two stay equal.
     */
    private ImageLoaderListener getAvatarInitImageLoadingListener(String path) {
        return new ImageLoaderListener() {
            @Override
            public void OnImageLoaderSuccess(String uri, Bitmap bm) {
                EditBabyInfoDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rotate = 0;
                        newAvatar = path;
                        hideProgressDialog();
                    }
                });

            }

            @Override
            public void OnImageLoaderFail(String uri, int errorType) {
                THToast.show(R.string.prompt_loading_picture_failed);
                hideProgressDialog();
            }
        };
    }

    @Override
    public int onCreateBase() {
        return R.layout.edit_baby;
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle b) {

    }

    @Override
    protected void loadDataOnCreate() {
        // The id defaults to 0 when missing; if no baby has that id, initEditActivity returns
        // early and the views keep their defaults.
        bid = getIntent().getLongExtra("id", 0);
        initEditActivity();
    }

    private void initEditActivity() {
        baby = BabyProvider.getInstance().getBabyById(bid);
        if (baby == null) {
            return;
        }

        oldAvatar = baby.getAvatar();
        newAvatar = oldAvatar;
        if (!TextUtils.isEmpty(oldAvatar)) {
            // newAvatar equals oldAvatar here, so a successful load leaves the avatar marked as
            // unchanged.
            ImageLoaderHelper.getInstance().show(baby.getAvatar(), imgAvatar, getAvatarInitImageLoadingListener(newAvatar));
        }
        if( !TextUtils.isEmpty(baby.getBackground()) )
        {
            ImageLoaderHelper.getInstance().show(baby.getBackground(), imgBackground);
        }
        else
        {
            imgBackground.setImageResource(R.drawable.bg_sample_define);
        }
        // When the names contain Chinese, the two fields swap so the family name is shown first;
        // post swaps them back before sending.
        boolean isEnglishName = isEnglishName();
        if (isEnglishName) {
            ((TextView) findViewById(R.id.txtFirstNameTips)).setText(R.string.hint_first_name);
            ((TextView) findViewById(R.id.txtLastNameTips)).setText(R.string.hint_last_name);
            txtFirstName.setText(baby.getFirstName());
            txtLastName.setText(baby.getLastName());
        } else {
            ((TextView) findViewById(R.id.txtFirstNameTips)).setText(R.string.hint_last_name);
            ((TextView) findViewById(R.id.txtLastNameTips)).setText(R.string.hint_first_name);
            txtFirstName.setText(baby.getLastName());
            txtLastName.setText(baby.getFirstName());
        }

        // Example: a 1080 px wide screen where dpToPx(20) gives 60 px yields widthBack 1020 and
        // heightBack 1020 * 7 / 12 = 595, using integer division.
        widthBack = DeviceUtils.screenWPixels - DeviceUtils.dpToPx(20.0);
        heightBack = widthBack * 7 / 12;

        txtNickname.setText(baby.getNickname());

        btnChangeProfile = (TextView) findViewById(R.id.btnChangeProfile);
        btnChangeCover = (TextView) findViewById(R.id.btnChangeCover);
        btnChangeProfile.setOnClickListener(onButtonClicked);
        btnChangeCover.setOnClickListener(onButtonClicked);

        layoutGetGender = (LayoutGetGender) findViewById(R.id.layoutGetGender);
        layoutGetGender.setChecked(baby.getGender());
        layoutGetGender.setGenderChangeListener(this);

        // birthday is what the dialog edits, while birthdayOld keeps the loaded value so post can
        // send the birthday only when the day changed.
        birthday = Calendar.getInstance();
        birthdayOld = Calendar.getInstance();
        birthday.setTime(baby.getBirthday());
        birthdayOld.setTime(baby.getBirthday());
        refreshBirthdayTip();
        refreshBtnBirthday(birthday, btnBirthday);

        // 0 makes the icon follow the baby's stored gender.
        showBoyOrGirlIcon(0);
        freshViewByRole();
    }

    private void freshViewByRole() {
        // Only a manager gets the change buttons, clickable rows and the edit title; everyone else
        // sees the same screen read-only.
        boolean isEditable = baby.isManager();

        mChangeLayout.setVisibility(isEditable ? View.VISIBLE : View.GONE);
        imgAvatar.setClickable(isEditable);
        findViewById(R.id.edit_baby_name_Btn).setClickable(isEditable);
        findViewById(R.id.edit_baby_firstName_Btn).setClickable(isEditable);
        findViewById(R.id.edit_baby_lastName_Btn).setClickable(isEditable);
        findViewById(R.id.edit_baby_birthday_Btn).setClickable(isEditable);
        layoutGetGender.setDisable(isEditable);

        getActionbarBase().setTitle(getString(isEditable ? R.string.setting_edit_info : R.string.baby_info,
                baby.getDisplayName()));
    }

    private void showBoyOrGirlIcon(int genderType) {
        if (baby == null) {
            return;
        }
        // The gender placeholder is drawn only when there is no stored or newly picked avatar, so
        // a real photo is never replaced by an icon.
        if (TextUtils.isEmpty(baby.getAvatar()) && TextUtils.isEmpty(newAvatar)) {
            // 3 = boy, 4 = girl; values below 1 fall back to the baby's stored gender
            if (genderType == 3 || genderType < 1 && baby.isBoy()) {
                imgAvatar.setImageResource(R.drawable.image_head_babyboy_rounded);
            } else if (genderType == 4 || genderType < 1 && baby.isGirl()) {
                imgAvatar.setImageResource(R.drawable.image_head_babygirl_rounded);
            } else {
                imgAvatar.setImageResource(R.drawable.image_head_baby_rounded);
            }
        }
    }

    private void refreshBirthdayTip() {
        // The tip appears only for a date after now that is also not today, so a time later today
        // does not show it.
        if (birthday.after(Calendar.getInstance()) && !DateHelper.compareByYMD(birthday.getTime(), new Date())) {
            this.findViewById(R.id.tipBirthday).setVisibility(View.VISIBLE);
        } else {
            this.findViewById(R.id.tipBirthday).setVisibility(View.GONE);

        }
    }

    @Override
    protected void initActivityBaseView() {
        ((TextView)findViewById(R.id.tipBirthday)).setText(Html.fromHtml(Global.getString(R.string.tip_birthday_edit)));

        imgAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GetMediaActivity.launchToSquareActivity(EditBabyInfoDetailActivity.this);
            }
        });
        btnRotateClock.setOnClickListener(onBtnRotateClicked);

        // Generic placeholder until initEditActivity shows the stored avatar or a gender icon.
        imgAvatar.setImageResource(R.drawable.image_head_baby_rounded);

        btnBirthday = (TextView) findViewById(R.id.btnBirthday);
    }

    private void showBackground(final String path) {
        // An empty path is ignored and no progress dialog is shown.
        if (TextUtils.isEmpty(path)) return;

        showDataLoadProgressDialog();
        ImageLoaderHelper.getInstance().show(path, imgBackground, new ImageLoaderListener() {
            @Override
            public void OnImageLoaderSuccess(String uri, Bitmap bm) {
                // newBackground is only set after the image displays, so a file that fails to load
                // is never sent.
                newBackground = path;
                hideProgressDialog();
            }

            @Override
            public void OnImageLoaderFail(String uri, int errorType) {
                EditBabyInfoDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        THToast.show(R.string.prompt_loading_picture_failed);
                        hideProgressDialog();
                    }
                });
            }
        });
    }

    private void showPhoto(final String path) {
        if (TextUtils.isEmpty(path)) return;

        showDataLoadProgressDialog();

        // Cleared before loading so rotation applied to the previous picture is not carried over
        // to the new one.
        rotate = 0;
        ImageLoaderHelper.getInstance().showCircle(path, imgAvatar, 0, 0, getAvatarInitImageLoadingListener(path));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // The done item exists only for managers, so post is only reachable from their view.
        if (baby != null && baby.isManager()) {
            getMenuInflater().inflate(R.menu.edit_user_info, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.tv_done:
                post();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    private void post() {
        showDataLoadProgressDialog();
        ThreadHelper.runOnPrimeThread(new Runnable() {
            @Override
            public void run() {
                if (txtFirstName == null) {
                    return;
                }
                String firstName = txtFirstName.getText().toString();
                String lastName = txtLastName.getText().toString();
                String nickName = txtNickname.getText().toString();

                // The fields show the names swapped for non-English names, so they are swapped
                // back here into first and last name order.
                if (!isEnglishName()) {
                    String tmp = firstName;
                    firstName = lastName;
                    lastName = tmp;
                }

                String gender = layoutGetGender.getSelected();

                // Cases: unchanged avatar with rotate 0 or 360 sends null, meaning no avatar
                // change; the stored avatar rotated is downloaded and then rotated; a newly picked
                // file is sent as is or rotated.
                String avatar = newAvatar;
                if (!TextUtils.isEmpty(avatar)) {

                    if (avatar.equalsIgnoreCase(oldAvatar) && (rotate % 360) == 0) {
                        avatar = null;
                    } else {

                        // The stored avatar is only a remote path, so the original is downloaded
                        // to a temporary file before it can be rotated; if the download fails no
                        // avatar is sent.
                        if (avatar.equalsIgnoreCase(baby.getAvatar())) {
                            // Temporary names come from the current time in milliseconds.
                            String path = String.format("%s.jpg", String.valueOf(System.currentTimeMillis()));
                            path = IOHelper.getTmpFilePath(path);
                            if (FileUtils.downloadFile(baby.avatar_original, path)) {
                                avatar = path;
                            } else {
                                avatar = null;
                            }
                        }

                        if ((rotate % 360) != 0 && avatar != null) {
                            String tempPath = String.format("%s.jpg", String.valueOf(System.currentTimeMillis()));
                            tempPath = IOHelper.getTmpFilePath(tempPath);
                            // The full rotate value is passed, e.g. 450 after five taps, not the
                            // remainder after 360.
                            Bitmap bitmap = ViewHelper.rotateBitmap(rotate, BitmapFactory.decodeFile(avatar));
                            ImageHelper.saveBitmapToFile(bitmap, tempPath);

                            avatar = tempPath;
                        }
                    }
                }

                // The birthday is sent as yyyy-MM-dd only when the day differs from the loaded
                // one; otherwise null is passed in its place.
                if (!DateHelper.compareByYMD(EditBabyInfoDetailActivity.this.birthdayOld.getTime(),
                        EditBabyInfoDetailActivity.this.birthday.getTime())) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    String birthday = sdf.format(EditBabyInfoDetailActivity.this.birthday.getTime());
                    BabyServerFactory.update(bid, firstName, lastName, nickName, gender, birthday, avatar, newBackground, editHandler);
                } else {
                    BabyServerFactory.update(bid, firstName, lastName, nickName, gender, null, avatar, newBackground, editHandler);
                }
            }
        });
    }

    private THDataCallback<Baby> editHandler = new THDataCallback<Baby>() {
        @Override
        public void dataLoadSuccess(int requestCode, Baby newBaby) {
            hideProgressDialog();
            // Compares the baby as it was before the update with the server's answer.
            boolean needPullBubbles = !DateHelper.compareByYMD(baby.getBirthday(),
                    newBaby.getBirthday());//如果修改了生日，需要刷新气泡
            baby = newBaby;
            BabyProvider.getInstance().updateBaby(baby);//换网络返回数据，替换原DB数据

            // The event rebuild runs off the main thread with the progress dialog shown;
            // finishHandler then brings the toast and finish back to the main thread.
            if (needPullBubbles) {
                showDataLoadProgressDialog();
                ThreadHelper.runOnPrimeThread(new Runnable() {
                    @Override
                    public void run() {

                        NEventsFactory.getInstance().removeEventsForBaby(baby.id);
                        NEventsFactory.getInstance().clearEventCache();
                        // Errors in the rebuild are only printed, so the edit event is still
                        // posted and the screen still closes.
                        try {
                            NEventsFactory.getInstance().doGetNextPageByRebuildNavBar(baby.id);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        EventBus.getDefault().post(new BabyEditEvent(baby.id));
                        finishHandler.sendEmptyMessage(0);
                    }
                });

            } else {
                EventBus.getDefault().post(new BabyEditEvent(baby.id));
                THToast.show(R.string.prompt_update_info_successfully);

                finish();
            }
        }

        @Override
        public void dataLoadFail(int requestCode, ServerError error) {
            hideProgressDialog();
            finish();
        }
    };

    /**
     * Created with the no-argument constructor while the activity is built, so it handles messages
     * on the thread that created it, which the background rebuild uses to reach it.
     */
    Handler finishHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            THToast.show(R.string.prompt_update_info_successfully);
            finish();
            hideProgressDialog();
        }

    };

    /**
     * The request codes 20110, 20111 and 20112 are matched in onActivityResult, where the returned
     * "Content" extra replaces the field's text.
     */
    @OnClick(R.id.edit_baby_name_Btn)
    void toEditName() {
        InputActivity.start(this, 20110, getString(R.string.nickname), txtNickname.getText().toString());
    }

    @OnClick(R.id.edit_baby_firstName_Btn)
    void toEditFirstName() {
        InputActivity.start(this, 20111, getString(R.string.hint_first_name), txtFirstName.getText().toString());
    }

    @OnClick(R.id.edit_baby_lastName_Btn)
    void toEditLastName() {
        InputActivity.start(this, 20112, getString(R.string.hint_last_name), txtLastName.getText().toString());
    }

    @OnClick(R.id.edit_baby_birthday_Btn)
    void toSelectBirthday() {
        if (baby == null) {
            return;
        }
        ActivityBaseHelper.hideSoftInput(this, txtNickname);
        // The dialog is built once, starting at the stored birthday or today when there is none,
        // and reused on later taps.
        if (dlgBirthday == null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(baby != null && baby.getBirthday() != null ? baby.getBirthday() : new Date());
            dlgBirthday = new DateSelectDialog(EditBabyInfoDetailActivity.this,
                    R.style.theme_dialog_transparent2, calendar, onDateSet, false,baby.getId());
        }
        dlgBirthday.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any successful result carrying an "output" path is handled as an image and returns
        // early; text editor results have no such extra and fall through to the request code
        // checks below.
        if( resultCode == RESULT_OK && data != null )
        {
            String photoPath = data.getStringExtra("output");
            if (photoPath != null) {
                File asyncFile = new File(photoPath);
                // Missing or empty files are ignored, leaving the current picture in place.
                if (asyncFile.exists() && asyncFile.length() > 0) {
                    // 8000 is the request code handled as the avatar picture; the cover uses
                    // BABY_INFO_CHANGE_COVER_GET_PHOTO.
                    if (requestCode == 8000) {
                        showPhoto(photoPath);
                    } else if (requestCode == BABY_INFO_CHANGE_COVER_GET_PHOTO) {
                        showBackground(photoPath);
                    }
                }

                return;
            }
        }

        if (requestCode == 20110
                && resultCode == RESULT_OK && data != null) {
            txtNickname.setText(data.getStringExtra("Content"));
        } else if (requestCode == 20111
                && resultCode == RESULT_OK && data != null) {
            txtFirstName.setText(data.getStringExtra("Content"));
        } else if (requestCode == 20112
                && resultCode == RESULT_OK && data != null) {
            txtLastName.setText(data.getStringExtra("Content"));
        }
    }

    /**
     * Copies the chosen date into birthday and refreshes the label and tip; birthdayOld is left
     * alone so post can detect the change.
     */
    private View.OnClickListener onDateSet = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (birthday == null) {
                birthday = Calendar.getInstance();
            }
            birthday.setTime(dlgBirthday.getDateSelected());
            refreshBtnBirthday(birthday, btnBirthday);
            refreshBirthdayTip();
            dlgBirthday.dismiss();
        }
    };

    /**
     * Shows the date through DateHelper.prettifyDate, or clears the label when birthday is null.
     */
    public void refreshBtnBirthday(Calendar birthday, TextView btnBirthday) {
        if (birthday != null) {
            if (            birthday.after(Calendar.getInstance())
                    &&      !DateHelper.compareByYMD(birthday.getTime(), new Date()))
            {
                btnBirthday.setText(DateHelper.prettifyDate(birthday.getTime()));
            } else {
                btnBirthday.setText(DateHelper.prettifyDate(birthday.getTime()));
            }
        } else {
            btnBirthday.setText(null);
        }
    }

    private boolean isEnglishName() {
        // A Chinese character in any of the three names gives the whole baby the family-name-first
        // layout.
        String names = baby.getFirstName() + baby.getNickname() + baby.getLastName();
        return !StringHelper.hasChinese(names);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching the listener stops the gender view from calling back into this activity after
        // it is destroyed.
        if( layoutGetGender != null )
        {
            layoutGetGender.setGenderChangeListener(null);
        }
    }

    @Override
    public void onGenderChanged(int gender) {
        showBoyOrGirlIcon(gender);
    }

}
