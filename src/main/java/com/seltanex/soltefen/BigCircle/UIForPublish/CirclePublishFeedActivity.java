package com.seltanex.soltefen.BigCircle.UIForPublish;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.BigCircle.models.BigCircleMediaBean;
import com.seltanex.soltefen.BigCircle.models.BigCircleMediaBean4EditBean;
import com.seltanex.soltefen.BigCircle.models.IFeedBean;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.THToast;
import com.seltanex.soltefen.models.eventbus.BigCircleMediaBeanEvent;
import com.seltanex.soltefen.server.factory.BigCircleServerFactory;

import org.greenrobot.eventbus.EventBus;

import velvenor.freedom.os.executor.NormalEngine;

/**
 * Screen that publishes a circle feed, or edits one already published. It is the post screen
 * (layout, pictures, text) with the bean to publish handed in under "BigCircleMediaBean"; in edit
 * mode ("edit") publishing saves the changes to the existing feed instead of creating one. The
 * saved bean comes back under "extra" with RESULT_OK.
 */
public class CirclePublishFeedActivity extends CirclePostActivity {

    private static final String EXTRA_BEAN = "BigCircleMediaBean";
    private static final String EXTRA_EDIT = "edit";

    /** Opens the screen to edit a published feed; only a BigCircleMediaBean can be edited. */
    public static Intent getStartToEditActivityIntent(Context context, IFeedBean bean) {
        Intent intent = new Intent(context, CirclePublishFeedActivity.class);
        if (bean instanceof BigCircleMediaBean) {
            intent.putExtra(EXTRA_BEAN, bean);
        }
        intent.putExtra(EXTRA_EDIT, true);
        return intent;
    }

    @Override
    protected void initActivityBaseView() {
        if (getIntent().getBooleanExtra(EXTRA_EDIT, false)) {
            hideToolbar();
            mUIHelper = new EditUIHelper(this);
        } else {
            super.initActivityBaseView();
        }
    }

    /** The post screen's helper with publishing replaced by saving the edited feed. */
    static class EditUIHelper extends CirclePostUIHelper {

        EditUIHelper(CirclePostActivity activity) {
            super(activity);
        }

        @Override
        public void clickPublish() {
            // Same emptiness rule as a new post: pictures, a video link or some text.
            if (((mBean.getImages() == null || mBean.getImages().size() <= 0) && TextUtils.isEmpty(getVideoLink()))
                    && getUI().postET.getText().length() < 1) {
                THToast.show(R.string.prompt_comment_send_empty);
                return;
            }
            if (isUploading) {
                return;
            }
            isUploading = true;
            setAllEnable(false);
            getUI().showDataLoadProgressDialog();
            NormalEngine.getInstance().submit(new Runnable() {
                @Override
                public void run() {
                    // Pictures added while editing are uploaded first.
                    if (!uploadPictures()) {
                        if (getUI() == null)
                            return;
                        getUI().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (getUI() == null)
                                    return;
                                isUploading = false;
                                getUI().hideProgressDialog();
                                setAllEnable(true);
                                THToast.show(Global.getString(R.string.uploadFailTryAgain));
                            }
                        });
                        return;
                    }
                    if (getUI() == null)
                        return;
                    mBean.content = getUI().postET.getText().toString();
                    long dateTaken = System.currentTimeMillis() / 1000;
                    Integer customMinMonth = null, customMaxMonth = null;
                    String customGender = null;
                    if (mBabyAdapter != null) {
                        mBean.babies_in_photo = mBabyAdapter.getSelectedBabies();
                        dateTaken = mBabyAdapter.getFeedDate() / 1000;
                        customMinMonth = mBabyAdapter.getCustomMinMonth();
                        customMaxMonth = mBabyAdapter.getCustomMaxMonth();
                        customGender = mBabyAdapter.getCustomGender();
                    }
                    BigCircleMediaBean4EditBean bean4Edit = new BigCircleMediaBean4EditBean(mBean, getVideoLink(), dateTaken, customMinMonth, customMaxMonth, customGender);
                    BigCircleServerFactory.editBigCircleMedia(mBean.id, bean4Edit, editCallback);
                }
            });
        }

        private final DataCallback<BigCircleMediaBean> editCallback = new DataCallback<BigCircleMediaBean>() {
            @Override
            public void dataLoadSuccess(BigCircleMediaBean edited, Object... objects) {
                EventBus.getDefault().post(new BigCircleMediaBeanEvent(edited, BigCircleMediaBeanEvent.Action.Edit));
                callbackSuccess(edited);
            }

            @Override
            public void dataLoadFail(Object... objects) {
                callbackFail();
            }
        };
    }
}
