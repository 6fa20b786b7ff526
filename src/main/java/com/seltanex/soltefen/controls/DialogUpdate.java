/*
 * Runs a pop-up menu in which four action buttons (diary, camera, photos, message) and their
 * labels animate into place around two center buttons over a fading background. show() starts the
 * in animations, and as each ends moveButton() pins that button at its arc position through layout
 * margins. Tapping an action button plays its exit animation, then dismisses and hands that button
 * to the constructor's listener; the center buttons and dismiss() run the close animation instead.
 * Buttons stay disabled while a sequence runs, and revertAllButton() zeroes the margins after each
 * close so the next opening can move them again.
 */
package com.seltanex.soltefen.controls;

import com.seltanex.soltefen.widgets.DialogBaseForSolteFen;

import com.seltanex.soltefen.widgets.DialogForSolteFen;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.animation.SatelliteAnimationCreator;

public class DialogUpdate extends DialogBaseForSolteFen {

    /**
     * Outer listener that receives the chosen action button once its exit animation has finished
     * and the dialog has been dismissed; when it is null the choice is not reported.
     */
    private View.OnClickListener onClickListener;
    private Context context;
    private ImageView btnCamera, btnDiary, btnPhotos, btnMessage, btnDlgUpdate, btnDlgUpdatePlus;
    private ImageView imageBg;
    private TextView txtCamear, txtDiary, txtPhotos, txtMessage;
    /**
     * Holds the animation that ends the current sequence; showView(), hide() and hideOneView()
     * each reassign it, and its end listener finishes that sequence by re-enabling buttons or
     * dismissing.
     */
    private Animation animationOut;
    /**
     * Action buttons in the order diary, camera, photos, message; the position here is the index
     * used by the in animations in showView(), by moveButton() and by revertButton(), so the order
     * must match those calls.
     */
    private ImageView[] btns;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_post);
        DialogForSolteFen.setFocusDismiss(findViewById(R.id.layoutPost), this);
        btnDlgUpdatePlus = (ImageView) findViewById(R.id.btnDlgUpdatePlus);
        btnDlgUpdate = (ImageView) findViewById(R.id.btnDlgUpdate);
        btnCamera = (ImageView) findViewById(R.id.btnCamera);
        btnDiary = (ImageView) findViewById(R.id.btnDiary);
        btnPhotos = (ImageView) findViewById(R.id.btnPhotos);
        btnMessage = (ImageView) findViewById(R.id.btnMessage);
        txtCamear = (TextView) findViewById(R.id.txtCamera);
        txtDiary = (TextView) findViewById(R.id.txtDiary);
        txtPhotos = (TextView) findViewById(R.id.txtPhotos);
        txtMessage = (TextView) findViewById(R.id.txtMessage);
        imageBg = (ImageView) findViewById(R.id.imageBg);
        // Action buttons get both listeners: the touch listener consumes the press and calls
        // performClick(), which then reaches mClickListener; the two center buttons only get the
        // click listener.
        btnCamera.setOnClickListener(mClickListener);
        btnDiary.setOnClickListener(mClickListener);
        btnPhotos.setOnClickListener(mClickListener);
        btnMessage.setOnClickListener(mClickListener);
        btnCamera.setOnTouchListener(mOnTouchListener);
        btnDiary.setOnTouchListener(mOnTouchListener);
        btnPhotos.setOnTouchListener(mOnTouchListener);
        btnMessage.setOnTouchListener(mOnTouchListener);
        btnDlgUpdate.setOnClickListener(mClickListener);
        btnDlgUpdatePlus.setOnClickListener(mClickListener);
        // Built after the lookups above so the array holds the found views rather than nulls.
        btns = new ImageView[] { btnDiary, btnCamera, btnPhotos, btnMessage };
    }

    /**
     * Views are not looked up here; they exist only after onCreate(), which the dialog runs on its
     * first show().
     */
    public DialogUpdate(Context context, int theme, View.OnClickListener onClickListener) {
        super(context, theme);
        setAnimation(false);
        this.onClickListener = onClickListener;
        this.context = context;
    }

    /**
     * Takes over tap handling on the four action buttons: because it returns true for the down
     * event, it alone decides when a click happens.
     */
    View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {

        // One listener instance serves all four buttons, so this flag is shared between them.
        boolean afterDownFlag = false;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // On press, plays the press-down animation on the touched button and consumes the
            // event.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {

                afterDownFlag = true;

                Animation someOneOutAnimation = SatelliteAnimationCreator
                        .createSomeOneItemOutDownAnimation(context);
                v.startAnimation(someOneOutAnimation);
                return true;
            }

            // After a down, any event that is not a move, such as ACTION_UP or ACTION_CANCEL,
            // fires the click; moves fall through and return false.
            if (afterDownFlag && event.getAction() != MotionEvent.ACTION_MOVE) {
                v.performClick();

                return true;
            }
            return false;
        }
    };

    /**
     * Closes the dialog around one chosen action button: the center button rotates back, the
     * background, the other three buttons and all labels fade, and the chosen button plays the
     * item-out animation selected by index. Buttons stay disabled until that animation ends, when
     * its listener completes the dismissal and reports the choice.
     */
    private void hideOneView(View btnView, int index) {

        btnDlgUpdatePlus.startAnimation(SatelliteAnimationCreator.createRotateAnimation(context,
                225, 0, 150L));
        imageBg.startAnimation(SatelliteAnimationCreator.createAlphaAnimation(context, 1.0f, 0.0f,
                20L, 200L));

        animationOut = SatelliteAnimationCreator.createSomeOneItemOutAnimation(context, index);
        animationOut.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // In order: hide the center buttons, forward the chosen view to the outer
                // listener, re-enable input, dismiss, then reset margins for the next opening.
                btnDlgUpdate.setVisibility(View.GONE);
                btnDlgUpdatePlus.setVisibility(View.GONE);
                if (onClickListener != null) {
                    onClickListener.onClick(btnView);
                }
                setAllEnabled(true);
                // Calls the base dismiss directly, because this class's dismiss() runs hide() and
                // would start the close animation again instead of closing.
                DialogUpdate.super.dismiss();
                // Margins go back to zero after closing so moveButton()'s zero check lets the next
                // show() position the buttons again.
                revertAllButton();
            }
        });

        // Every button except the chosen one fades; the chosen one is left for animationOut below.
        if (btnView.getId() != R.id.btnCamera) {
            btnCamera.startAnimation(SatelliteAnimationCreator.createAlphaAnimation(context, 1.0f,
                    0.0f, 0L, 200L));
        }
        if (btnView.getId() != R.id.btnPhotos) {
            btnPhotos.startAnimation(SatelliteAnimationCreator.createAlphaAnimation(context, 1.0f,
                    0.0f, 0L, 200L));
        }
        if (btnView.getId() != R.id.btnDiary) {
            btnDiary.startAnimation(SatelliteAnimationCreator.createAlphaAnimation(context, 1.0f,
                    0.0f, 0L, 200L));
        }
        if (btnView.getId() != R.id.btnMessage) {
            btnMessage.startAnimation(SatelliteAnimationCreator.createAlphaAnimation(context, 1.0f,
                    0.0f, 0L, 200L));
        }
        hideText();

        btnView.startAnimation(animationOut);

        // Disabled views get no touch-listener calls, so no second tap can start another sequence
        // before the end listener re-enables them.
        setAllEnabled(false);
    }

    /**
     * Routes dismiss calls through the close animation; the real dismissal happens in the
     * animation end listeners via super.dismiss().
     */
    @Override
    public void dismiss() {
        hide();
    }

    /**
     * Fades the four labels out with per-label timing values (diary 90, camera 60, photos 30,
     * message 0); shared by hide() and hideOneView().
     */
    private void hideText() {
        txtDiary.startAnimation(SatelliteAnimationCreator.createAlphaAnimation(context, 1.0f, 0.0f,
                90L, 200L));
        txtCamear.startAnimation(SatelliteAnimationCreator.createAlphaAnimation(context, 1.0f,
                0.0f, 60L, 200L));
        txtPhotos.startAnimation(SatelliteAnimationCreator.createAlphaAnimation(context, 1.0f,
                0.0f, 30L, 200L));
        txtMessage.startAnimation(SatelliteAnimationCreator.createAlphaAnimation(context, 1.0f,
                0.0f, 0L, 200L));
    }

    /**
     * Opening counterpart of hideText(): fades the labels in with per-label values 50, 70, 100 and
     * 150 from diary to message, and 500 in place of the 200 used when hiding.
     */
    private void showText() {
        txtDiary.startAnimation(SatelliteAnimationCreator.createAlphaAnimation(context, 0.0f, 1.0f,
                50L, 500L));
        txtCamear.startAnimation(SatelliteAnimationCreator.createAlphaAnimation(context, 0.0f,
                1.0f, 70L, 500L));
        txtPhotos.startAnimation(SatelliteAnimationCreator.createAlphaAnimation(context, 0.0f,
                1.0f, 100L, 500L));
        txtMessage.startAnimation(SatelliteAnimationCreator.createAlphaAnimation(context, 0.0f,
                1.0f, 150L, 500L));
    }

    /**
     * Full close: the four buttons run their out animations by btns index, the labels and
     * background fade, and the close animation on the plus button, set to 250 ms, ends the
     * sequence.
     */
    @Override
    public void hide() {

        Animation btnDiaryAnim = SatelliteAnimationCreator.createItemArcOutAnimation(0);
        Animation btnCameraAnim = SatelliteAnimationCreator.createItemArcOutAnimation(1);
        Animation btnPhotoAnim = SatelliteAnimationCreator.createItemArcOutAnimation(2);
        Animation btnMessageAnim = SatelliteAnimationCreator.createItemArcOutAnimation(3);
        btnDiary.startAnimation(btnDiaryAnim);
        btnCamera.startAnimation(btnCameraAnim);
        btnPhotos.startAnimation(btnPhotoAnim);
        btnMessage.startAnimation(btnMessageAnim);

        hideText();

        imageBg.startAnimation(SatelliteAnimationCreator.createAlphaAnimation(context, 1.0f, 0.0f,
                0L, 200L));

        animationOut = SatelliteAnimationCreator.createCloseButtonAnimation(context);

        animationOut.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Uses the base dismiss for the same reason as in hideOneView(), then hides the
                // center buttons, re-enables input and zeroes the margins so the views are ready
                // for the next show().
                DialogUpdate.super.dismiss();
                btnDlgUpdate.setVisibility(View.GONE);
                btnDlgUpdatePlus.setVisibility(View.GONE);
                setAllEnabled(true);
                revertAllButton();
            }
        });

        animationOut.setDuration(250L);
        btnDlgUpdatePlus.startAnimation(animationOut);

        setAllEnabled(false);
    }

    @Override
    public void show() {
        // super.show() must come first: on the first show it runs onCreate(), which finds the
        // views that showView() animates.
        super.show();
        showView();
    }

    /**
     * Opening sequence: center buttons become visible, the background fades in, the four buttons
     * start their in animations by btns index and the labels fade in. The open animation on the
     * plus button decides when input is re-enabled, while each button's in animation, on ending,
     * moves that button's layout to its final spot.
     */
    private void showView() {
        btnDlgUpdate.setVisibility(View.VISIBLE);
        btnDlgUpdatePlus.setVisibility(View.VISIBLE);
        imageBg.startAnimation(SatelliteAnimationCreator.createAlphaAnimation(context, 0.0f, 1.0f,
                0L, 400L));

        final Animation btnDiaryAnim = SatelliteAnimationCreator.createItemArcInAnimation(0);
        final Animation btnCameraAnim = SatelliteAnimationCreator.createItemArcInAnimation(1);
        final Animation btnPhotoAnim = SatelliteAnimationCreator.createItemArcInAnimation(2);
        final Animation btnMessageAnim = SatelliteAnimationCreator.createItemArcInAnimation(3);
        btnDiary.startAnimation(btnDiaryAnim);
        btnCamera.startAnimation(btnCameraAnim);
        btnPhotos.startAnimation(btnPhotoAnim);
        btnMessage.startAnimation(btnMessageAnim);

        showText();

        animationOut = SatelliteAnimationCreator.createOpenButtonAnimation(context);
        animationOut.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setAllEnabled(true);
            }
        });

        // Index 0 matches btnDiary's position in btns, as 1, 2 and 3 below match camera, photos
        // and message; moveButton() looks the view up by this index.
        btnDiaryAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                moveButton(0);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        btnCameraAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                moveButton(1);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        btnPhotoAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                moveButton(2);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        btnMessageAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                moveButton(3);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        btnDlgUpdatePlus.startAnimation(animationOut);

        // Buttons stay disabled until the open animation on btnDlgUpdatePlus ends.
        setAllEnabled(false);
    }

    /**
     * Enables or disables all six buttons together; called with false at the start of each
     * sequence and with true from its end listener.
     */
    private void setAllEnabled(boolean b) {
        btnCamera.setEnabled(b);
        btnDiary.setEnabled(b);
        btnPhotos.setEnabled(b);
        btnDlgUpdate.setEnabled(b);
        btnDlgUpdatePlus.setEnabled(b);
        btnMessage.setEnabled(b);
    }

    /**
     * Action buttons close through hideOneView() with their own item-out index; the only other
     * views given this listener are the two center buttons, which fall to the default branch and
     * close through hide().
     */
    View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnMessage:
                    // These indexes only select the item-out animation in hideOneView() and follow
                    // their own numbering, not the btns order.
                    hideOneView(v, 3);
                    break;
                case R.id.btnPhotos:
                    hideOneView(v, 0);
                    break;
                case R.id.btnCamera:
                    hideOneView(v, 2);
                    break;
                case R.id.btnDiary:
                    hideOneView(v, 1);
                    break;
                default:
                    hide();
                    break;
            }
        }
    };

    /**
     * Fixes a button where its in animation ended by turning the arc start coordinates for that
     * index into RelativeLayout margins centered on the button.
     */
    private void moveButton(int index) {
        View btnView = btns[index];
        RelativeLayout.LayoutParams rLayoutParams = (RelativeLayout.LayoutParams) btnView
                .getLayoutParams();
        int defaultBottom = rLayoutParams.bottomMargin;
        int defaultLeft = rLayoutParams.leftMargin;
        // Only moves a button whose left and bottom margins are both zero, the state
        // revertButton() leaves, so a second call for the same index before a revert changes
        // nothing.
        if (defaultBottom == defaultLeft && defaultBottom == 0) {
            // Example: with ARC_START_POSITION_X 120, ARC_START_POSITION_Y 150 and a 60 by 60
            // button, leftMargin becomes 120 + 0 - 30 = 90 and bottomMargin 0 - 150 - 30 = -180;
            // subtracting half the size centers the button on the point.
            rLayoutParams.leftMargin = SatelliteAnimationCreator.ARC_START_POSITION_X[index]
                    + defaultLeft - rLayoutParams.width / 2;
            rLayoutParams.bottomMargin = defaultBottom
                    - SatelliteAnimationCreator.ARC_START_POSITION_Y[index] - rLayoutParams.height
                    / 2;
            btnView.setLayoutParams(rLayoutParams);
            // Drops the finished in animation from the view so only the new margins place it.
            btnView.clearAnimation();
        }
    }

    /**
     * Resets all four btns entries, one per arc index.
     */
    private void revertAllButton() {
        revertButton(0);
        revertButton(1);
        revertButton(2);
        revertButton(3);
    }

    private void revertButton(int index) {
        View btnView = btns[index];
        RelativeLayout.LayoutParams rLayoutParams = (RelativeLayout.LayoutParams) btnView
                .getLayoutParams();
        // Zero margins are both the starting layout and the marker moveButton() checks before
        // moving.
        rLayoutParams.leftMargin = rLayoutParams.bottomMargin = 0;
        btnView.setLayoutParams(rLayoutParams);
    }
}
