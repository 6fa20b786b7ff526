/*
 * Shows one baby's profile, looked up by the "id" extra, and lets a manager edit the avatar, cover
 * image, names, nickname, gender and birthday before sending them to the server. Name fields are
 * filled from child activities, pictures from a media picker and the birthday from a reused date
 * dialog, and all of these feed back through onActivityResult or listeners into shared fields:
 * newAvatar, oldAvatar, rotate, newBackground and the birthday calendars. The done menu item runs
 * post on a background thread, which downloads or rotates the avatar file if needed and calls
 * BabyServerFactory.update. editHandler then stores the returned baby and, if the birthday moved,
 * rebuilds that baby's events off the main thread before posting BabyEditEvent and finishing
 * through finishHandler.
 */
package com.seltanex.soltefen.views;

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

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.MyInfo.InputActivity;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.SC;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.controls.DateSelectDialog;
import com.seltanex.soltefen.controls.ImagePlus;
import com.seltanex.soltefen.controls.LayoutGetGender;
import com.seltanex.soltefen.widgets.RoundImageView;
import com.seltanex.soltefen.events.BabyEditEvent;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageHelper;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.imageLoader.ImageLoaderListener;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.server.factory.BabyServerFactory;
import com.seltanex.soltefen.views.impl.activity.ActivityBase;
import com.seltanex.soltefen.views.impl.activity.ActivityBaseHelper;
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

public class EditBabyInfoDetailActivity extends ActivityBase implements LayoutGetGender.OnGenderChangeListener {
    private TextView btnBirthday;
    /**
     * Baby id from the "id" extra, 0 when the extra is missing; post sends every update for this
     * id.
     */
    private long bid;
    private Calendar birthday;
    /**
     * Birthday as loaded; it is never changed by the dialog, so post can compare it with birthday
     * to decide whether to send a new date.
     */
    private Calendar birthdayOld;
    private LayoutGetGender layoutGetGender;
    private Baby baby;
    /**
     * Cover size in pixels sent to the picker, set in initEditActivity.
     */
    private int widthBack;
    private int heightBack;
    private TextView btnChangeProfile;
    private TextView btnChangeCover;

    @BindView(R.id.btnRotateClock)
    View btnRotateClock;

    private DateSelectDialog dlgBirthday;
    @BindView(R.id.editbaby_imgAvatar)
    RoundImageView imgAvatar;
    @BindView(R.id.txtNickname)
    TextView txtNickname;
    @BindView(R.id.txtFirstName)
    TextView txtFirstName;
    @BindView(R.id.txtLastName)
    TextView txtLastName;
    @BindView(R.id.imgBackground)
    ImagePlus imgBackground;

    @BindView(R.id.changeLayout)
    LinearLayout mChangeLayout;

    /**
     * Avatar path when the screen opened; newAvatar starts equal to it and is replaced only after
     * a picked photo loads, so equality means the picture was not changed.
     */
    private String oldAvatar;
    private String newAvatar;
    private String newBackground;

    public static final int BABY_INFO_CHANGE_COVER_GET_PHOTO = 26;

    /**
     * Degrees added in steps of 90 by the rotate button and reset to 0 whenever a new avatar
     * loads; post treats any multiple of 360 as no rotation.
     */
    private int rotate = 0;
    private View.OnClickListener onBtnRotateClicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only counts a turn when some avatar exists; with no avatar at all the count is reset
            // below.
            if (!TextUtils.isEmpty(newAvatar) || !TextUtils.isEmpty(oldAvatar)) {
                rotate = rotate + 90;
            }
            if (!TextUtils.isEmpty(newAvatar)) {
                // The loader always gets the total angle against the source image, not an
                // increment, so four taps (360) show it upright again.
                if (newAvatar.equalsIgnoreCase(oldAvatar))
                    ImageLoaderHelper.getInstance().rotate(oldAvatar, imgAvatar, rotate);
                else
                    ImageLoaderHelper.getInstance().rotate(newAvatar, imgAvatar, rotate);
            } else {
                rotate = 0;
            }
        }
    };

    private View.OnClickListener onButtonClicked = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnChangeProfile:
                    imgAvatar.performClick();
                    break;
                case R.id.btnChangeCover:
                    // The picker is not opened unless external storage is writeable, and the tap
                    // then does nothing.
                    if (IOHelper.isExternalStorageWriteable()) {
                        Intent intent = new Intent(EditBabyInfoDetailActivity.this, GetMediaActivity.class);
                        intent.putExtra("getMediaContentType", 0);
                        intent.setType("image/*");
                        intent.putExtra("outputX", widthBack);
                        intent.putExtra("outputY", heightBack);
                        startActivityForResult(intent, BABY_INFO_CHANGE_COVER_GET_PHOTO);
                    }
                    break;
            }
        }
    };

    private DataCallback<Baby> editHandler = new DataCallback<Baby>() {
        @Override
        public void dataLoadSuccess(Baby obj, Object... vars) {
            hideProgressDialog();

            // Must be computed before baby is replaced, since it compares the stored birthday with
            // the one the server returned.
            boolean updateBirthday = !DateHelper.compareByYMD(baby.getBirthday(), obj.getBirthday());
            baby = obj;
            BabyProvider.getInstance().updateBaby(baby);

            if (updateBirthday) {
                showDataLoadProgressDialog();
                // Rebuilding events runs off the main thread; finishHandler then brings the toast
                // and finish back onto the thread that created the activity.
                ThreadHelper.runOnPrimeThread(new Runnable() {
                    @Override
                    public void run() {
                        NEventsFactory.getInstance().removeEventsForBaby(baby.id);
                        NEventsFactory.getInstance().clearEventMap();
                        try {
                            // A failed rebuild is only printed, so the edit event and finish still
                            // happen.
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
        public void dataLoadFail(Object... vars) {
            hideProgressDialog();
            finish();
        }
    };

    /**
     * Shared by the initial avatar load and by showPhoto; on success the loaded path becomes
     * newAvatar and rotate restarts at 0, while on failure newAvatar keeps its previous value.
     */
    private ImageLoaderListener getAvatarInitImageLoadingListener(final String path) {
        return new ImageLoaderListener() {
            @Override
            public void OnImageLoaderSuccess(String imageUri, Bitmap loadedImage) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rotate = 0;
                        newAvatar = path;
                        hideProgressDialog();
                    }
                });
            }

            @Override
            public void OnImageLoaderFail(String imageUri) {
                THToast.show(R.string.prompt_loading_picture_failed);
                hideProgressDialog();
            }
        };
    }

    @Override
    protected void loadDataOnCreate() {
        bid = getIntent().getLongExtra("id", 0);
        initEditActivity();
    }

    /**
     * Without a stored baby for bid this returns at once and the views keep their layout defaults.
     */
    private void initEditActivity() {
        baby = BabyProvider.getInstance().getBabyById(bid);
        if (baby == null)
            return;

        newAvatar = oldAvatar = baby.getAvatar();
        if (!TextUtils.isEmpty(newAvatar)) {
            // Shows the saved avatar through the same listener as a fresh pick, which records it
            // again as newAvatar.
            ImageLoaderHelper.getInstance().show(baby.getAvatar(), imgAvatar, getAvatarInitImageLoadingListener(newAvatar));
        }

        if (!TextUtils.isEmpty(baby.getBackground()))
            ImageLoaderHelper.getInstance().show(baby.getBackground(), imgBackground);
        else
            imgBackground.setImageResource(R.drawable.bg_sample_define);

        // For names with no Chinese characters the first field holds the first name; otherwise the
        // first field holds the surname, and post swaps them back the same way.
        if (isEnglishName()) {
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

        // Example: on a 1080 px wide screen where 20 dp is 60 px, widthBack is 1020 and heightBack
        // is 1020 * 7 / 12 = 595.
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

        birthday = Calendar.getInstance();
        birthdayOld = Calendar.getInstance();
        birthday.setTime(baby.getBirthday());
        birthdayOld.setTime(baby.getBirthday());

        refreshBirthdayTip();
        // btnBirthday is assigned in initActivityBaseView, so that hook must have run before this
        // for the date to appear.
        refreshBtnBirthday(birthday, btnBirthday);
        // Passing 0 picks the placeholder from the baby's own gender.
        showBoyOrGirlIcon(0);
        freshViewByRole();
    }

    /**
     * Only managers get the change buttons, clickable avatar and rows; the title string also
     * differs and is formatted with the display name.
     */
    private void freshViewByRole(){
        boolean isEnable = baby.isManager();
        mChangeLayout.setVisibility(isEnable ? View.VISIBLE : View.GONE);
        imgAvatar.setClickable(isEnable);
        findViewById(R.id.edit_baby_name_Btn).setClickable(isEnable);
        findViewById(R.id.edit_baby_firstName_Btn).setClickable(isEnable);
        findViewById(R.id.edit_baby_lastName_Btn).setClickable(isEnable);
        findViewById(R.id.edit_baby_birthday_Btn).setClickable(isEnable);

        layoutGetGender.setDisable(isEnable);

        getActionbarBase().setTitle(getString(isEnable ? R.string.setting_edit_info : R.string.baby_info, baby.getDisplayName()));
    }

    // 3 forces the boy icon, 4 the girl icon; values below 1 fall back to the baby's own gender
    private void showBoyOrGirlIcon(int distance) {
        if (baby == null)
            return;
        // A placeholder is drawn only when neither the saved baby nor the current edit has an
        // avatar; otherwise the shown picture is left alone.
        if (TextUtils.isEmpty(baby.getAvatar()) && TextUtils.isEmpty(newAvatar)) {
            if (distance == 3 || (distance < 1 && baby.isBoy())) {
                imgAvatar.setImageResource(R.drawable.image_head_babyboy_rounded);
            } else if (distance == 4 || (distance < 1 && baby.isGirl())) {
                imgAvatar.setImageResource(R.drawable.image_head_babygirl_rounded);
            } else {
                imgAvatar.setImageResource(R.drawable.image_head_baby_rounded);
            }
        }

    }

    private void refreshBirthdayTip() {
        // The tip shows only for a date after now that is also not today; a birthday set to later
        // today is after now but falls on today, so the tip stays hidden.
        if (birthday.after(Calendar.getInstance()) && !DateHelper.compareByYMD(birthday.getTime(), new Date())) {
            findViewById(R.id.tipBirthday).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.tipBirthday).setVisibility(View.GONE);
        }
    }

    @Override
    protected void initActivityBaseView() {
        ((TextView) findViewById(R.id.tipBirthday)).setText(Html.fromHtml(Global.getString(R.string.tip_birthday_edit)));
        imgAvatar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Avatar results come back through onActivityResult, where request code 8000 leads
                // to showPhoto.
                GetMediaActivity.launchToSquareActivity(EditBabyInfoDetailActivity.this);
            }
        });
        btnRotateClock.setOnClickListener(onBtnRotateClicked);
        imgAvatar.setImageResource(R.drawable.image_head_baby_rounded);
        btnBirthday = (TextView) findViewById(R.id.btnBirthday);
    }

    ////////////function///////////////////

    private void showBackground(final String path) {
        // newBackground is set only once the picture has loaded, so post sends a cover only if one
        // was shown, and null otherwise.
        if (TextUtils.isEmpty(path))
            return;
        showDataLoadProgressDialog();
        ImageLoaderHelper.getInstance().show(path, imgBackground, new ImageLoaderListener() {
            @Override
            public void OnImageLoaderSuccess(String imageUri, Bitmap loadedImage) {
                newBackground = path;
                hideProgressDialog();
            }

            @Override
            public void OnImageLoaderFail(String imageUri) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        THToast.show(R.string.prompt_loading_picture_failed);
                        hideProgressDialog();
                    }
                });
            }
        });
    }

    private void showPhoto(final String path) {
        if (TextUtils.isEmpty(path))
            return;

        showDataLoadProgressDialog();
        // Resets rotation at once so the rotate button starts from the new picture.
        rotate = 0;
        ImageLoaderHelper.getInstance().showCircle(path, imgAvatar, getAvatarInitImageLoadingListener(path));
    }

    //////////end function////////////////

    //////////the actionbar////////
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only managers get the done item, so post can only be reached from a manager's screen.
        if(baby != null && baby.isManager()) {
            getMenuInflater().inflate(R.menu.edit_user_info, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.tv_done:
                post();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Runs on a background thread and reads the views there; the progress dialog is hidden later
     * by editHandler or finishHandler.
     */
    private void post() {
        showDataLoadProgressDialog();
        ThreadHelper.runOnPrimeThread(new Runnable() {
            @Override
            public void run() {
                if (txtFirstName == null)
                    return;

                String first = txtFirstName.getText().toString();
                String last = txtLastName.getText().toString();
                String nickname = txtNickname.getText().toString();
                // Undoes the display swap from initEditActivity: for Chinese names the first field
                // is the surname, so it becomes chineseLastName.
                String chineseLastName = isEnglishName() ? last : first;
                String chineseFirstName = isEnglishName() ? first : last;
                String gender = layoutGetGender.getSelected();

                String photo_path = newAvatar;

                //图转向转动过了，要上传新的
                //图没变，转向也没变，就不传了
                if (!TextUtils.isEmpty(photo_path)) {
                    // Same picture and a net turn of 0, 360, 720 and so on means no photo is sent
                    // and the server keeps the current avatar.
                    if (photo_path.equalsIgnoreCase(oldAvatar) && rotate % 360 == 0) {
                        photo_path = null;
                    } else {
                        // The picture is still the saved avatar but rotated, so the original image
                        // is downloaded to a temporary file named after the current time; if that
                        // fails no photo is sent at all.
                        if (photo_path.equalsIgnoreCase(baby.getAvatar())) {
                            photo_path = SC.getTmpFilePath(String.format("%s.jpg", String.valueOf(System.currentTimeMillis())));
                            if (!FileUtils.downloadFile(baby.avatar_original, photo_path)) {
                                photo_path = null;
                            }
                        }

                        // Decodes the local file, rotates it by the total angle and saves it as a
                        // new temporary file, which becomes the path to upload.
                        if (rotate % 360 != 0 && photo_path != null) {
                            String path = SC.getTmpFilePath(String.format("%s.jpg", String.valueOf(System.currentTimeMillis())));
                            ImageHelper.saveBitmapToFile(app.imageload.ImageUtils.Companion.rotateBitmap(rotate, BitmapFactory.decodeFile(photo_path), true), path);
                            photo_path = path;
                        }
                    }
                }

                String background = newBackground;

                // The date is sent only when year, month or day differs from the loaded value;
                // otherwise null is passed and the birthday is left unchanged.
                if (!DateHelper.compareByYMD(birthdayOld.getTime(), birthday.getTime())) {
                    String birthday_str = new SimpleDateFormat("yyyy-MM-dd").format(birthday.getTime());
                    BabyServerFactory.update(bid, chineseFirstName, chineseLastName, nickname, gender, birthday_str, photo_path, background, editHandler);
                } else {
                    BabyServerFactory.update(bid, chineseFirstName, chineseLastName, nickname, gender, null, photo_path, background, editHandler);
                }
            }
        });
    }
    //////////end actionbar////////

    Handler finishHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            THToast.show(R.string.prompt_update_info_successfully);
            finish();
            hideProgressDialog();
        }
    };

    @OnClick(R.id.edit_baby_name_Btn)
    void toEditName() {
        InputActivity.launchActivity(EditBabyInfoDetailActivity.this, 20110, txtNickname.getText().toString());
    }

    @OnClick(R.id.edit_baby_firstName_Btn)
    void toEditFirstName() {
        InputActivity.launchActivity(EditBabyInfoDetailActivity.this, 20111, txtFirstName.getText().toString());
    }

    @OnClick(R.id.edit_baby_lastName_Btn)
    void toEditLastName() {
        InputActivity.launchActivity(EditBabyInfoDetailActivity.this, 20112, txtLastName.getText().toString());
    }

    @OnClick(R.id.edit_baby_birthday_Btn)
    void toSelectBirthday() {
        if (baby == null)
            return;
        ActivityBaseHelper.hideSoftInput(this, txtNickname);
        if (dlgBirthday == null) {
            Calendar now = Calendar.getInstance();
            now.setTime((baby == null || baby.getBirthday() == null) ? new Date() : baby.getBirthday());
            // Created once with the saved birthday, or today if there is none, and reused
            // afterwards so it keeps the last selection.
            dlgBirthday = new DateSelectDialog(this, R.style.theme_dialog_transparent2, now, onDateSet, false, baby.getId());
        }

        dlgBirthday.show();
    }

    private View.OnClickListener onDateSet = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (birthday == null)
                birthday = Calendar.getInstance();
            // Only the working birthday changes; birthdayOld stays as loaded for the comparison in
            // post.
            birthday.setTime(dlgBirthday.getDateSelected());
            refreshBtnBirthday(birthday, btnBirthday);
            refreshBirthdayTip();

            dlgBirthday.dismiss();
        }

    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == RESULT_OK && data != null) {
            String path;
            // Picker results carry a file path under "output"; a missing or empty file is ignored,
            // and any result with a path returns here even if its request code matches neither
            // picture case.
            if ((path = data.getStringExtra("output")) != null) {
                File file = new File(path);
                if (!file.exists() || file.length() <= 0)
                    return;

                if (requestCode == 8000) {
                    showPhoto(path);
                } else if (requestCode == BABY_INFO_CHANGE_COVER_GET_PHOTO) {
                    showBackground(path);
                }
                return;
            }
        }

        // Text results from InputActivity arrive under "Content" and are matched by the request
        // codes used in the toEdit methods.
        if (requestCode == 20110 && resultCode == RESULT_OK && data != null) {
            txtNickname.setText(data.getStringExtra("Content"));
        } else if (requestCode == 20111 && resultCode == RESULT_OK && data != null) {
            txtFirstName.setText(data.getStringExtra("Content"));
        } else if (requestCode == 20112 && resultCode == RESULT_OK && data != null) {
            txtLastName.setText(data.getStringExtra("Content"));
        }
    }


    /**
     * A null calendar clears the button text; otherwise the prettified date is shown.
     */
    public void refreshBtnBirthday(Calendar cldbirthday, TextView btn) {
        if (cldbirthday != null) {
            if (cldbirthday.after(Calendar.getInstance()) && !DateHelper.compareByYMD(cldbirthday.getTime(), new Date())) {
                String days = DateHelper.prettifyDate(cldbirthday.getTime());
                btn.setText(days);
            } else {
                String days = DateHelper.prettifyDate(cldbirthday.getTime());
                btn.setText(days);
            }

        } else
            btn.setText(null);
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {

    }

    @Override
    public int onCreateBase() {
        return R.layout.edit_baby;
    }

    private boolean isEnglishName() {
        // Null parts join as the text "null", which holds no Chinese, so they do not switch the
        // field order.
        return !StringHelper.hasChinese(baby.getFirstName() + baby.getNickname() + baby.getLastName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches this activity so the gender view no longer calls back into it after
        // destruction.
        if (layoutGetGender != null)
            layoutGetGender.setGenderChangeListener(null);
    }

    @Override
    public void onGenderChanged(int gender) {
        // The gender value goes straight to showBoyOrGirlIcon, whose 3 and 4 cases pick the
        // placeholder.
        showBoyOrGirlIcon(gender);
    }
}
