/*
 * Runs a full-screen dialog for editing a text sticker on an image: three horizontal lists offer
 * preset text lines, bubble backgrounds and fonts, and each pick updates a CustomEditView preview.
 * Callers fill the lists through the loadAndFresh methods, which build each RecyclerView and
 * adapter on the first non-empty load and afterwards only refresh them. Callers then pass the
 * StickerView and the BubbleItem being edited to setItem before showing the dialog. Picking a font
 * that must be downloaded starts an async download, tracked by list position so the same font is
 * not fetched twice at once. On OK the item is either updated in place or, if the bubble changed,
 * replaced in the StickerView by a new text image; any click resets the picked ids and dismisses.
 */
package com.seltanex.soltefen.views.ImageEdit.sticker.text;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.models.FodderBean;
import com.seltanex.soltefen.views.ImageEdit.base.CommonBaseAdapter;
import com.seltanex.soltefen.views.ImageEdit.bubble.BubbleItem;
import com.seltanex.soltefen.views.ImageEdit.sticker.StickerItem;
import com.seltanex.soltefen.views.ImageEdit.sticker.StickerView;
import com.seltanex.soltefen.views.ImageEdit.utils.DrawableUtils;
import com.seltanex.soltefen.views.ImageEdit.utils.EnvironmentUtils;
import com.seltanex.soltefen.views.ImageEdit.utils.L;
import com.seltanex.soltefen.views.ImageEdit.utils.ResoureLoader;
import com.seltanex.soltefen.views.ImageEdit.utils.TypefaceUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TextDialog extends Dialog{
    private View view;
    private LinearLayoutManager fontLayoutManager;
    private StaggeredGridLayoutManager cotentLayoutManager;
    private LinearLayoutManager bubbleLayoutManager;
    private ImageView ivCancel;
    private TextView tvOk;
    private RecyclerView contentView;
    private CommonBaseAdapter<FodderBean> contentAdapter;
    private List<FodderBean> contentDatas;
    private CommonBaseAdapter.OnItemClickCallback contentCallback;
    private RecyclerView bubbleView;
    private CommonBaseAdapter<FodderBean> bubbleAdapter;
    private List<FodderBean> bubbleDatas;
    private CommonBaseAdapter.OnItemClickCallback bubbleCallback;
    private RecyclerView fontView;
    private CommonBaseAdapter<FodderBean> fontAdapter;
    private List<FodderBean> fontDatas;
    private CommonBaseAdapter.OnItemClickCallback fontCallback;
    private CustomEditView customEditView;
    private BubbleItem item;
    /**
     * Opacity as a fraction from 0 to 1, filled by setItem; -1 only until setItem runs. On OK it
     * is scaled back by 255 and cast, so 0.5 becomes 127.
     */
    private float currentAlpha=-1;
    private int currentColor=0;
    private Typeface currentTf=Typeface.DEFAULT;
    /**
     * Ids of the preset text and font picked in this session, -1 when none; every click handled by
     * onClickListener sets both back to -1.
     */
    private long contentId=-1;
    private long fontId=-1;


    public TextDialog(Context context) {
        super(context);
        // The layout is built at construction, so the view fields exist before any load or setItem
        // call.
        initCreate();
    }

    public TextDialog(Context context, int themeResId) {
        super(context, themeResId);
        initCreate();
    }

    private void initCreate(){
        // Inflated without a parent; both the content view and the window are then set to match
        // parent so the dialog fills the screen.
        view = View.inflate(getContext(), R.layout.view_bubble_dialog_new, null);
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        initView();
    }

    /**
     * Bubble bean the item had when setItem ran; on OK it is compared by reference with the
     * preview's bean to tell whether another bubble was picked.
     */
    private FodderBean currentBean;

    private StickerView stickerView;
    public void setItem(final StickerView stickerView,final BubbleItem item){
        // Lists are scrolled back to their start before the new item's state is copied into the
        // preview.
        reSet();
        this.item=item;
        this.stickerView=stickerView;
        this.currentBean=item.getBean();
        final String text=item.getText();

        if(customEditView!=null){
            // Stored alpha runs 0 to 255 and becomes a fraction; 128 gives about 0.502, while 0 or
            // less gives full opacity 1.0.
            currentAlpha=item.getAlpha()>0?item.getAlpha()/255.0f:1.0f;
            currentColor=item.getColor();
            currentTf=item.getTf();
            customEditView.setFodderBean(currentBean);
            customEditView.freshAlpha(currentAlpha);
            customEditView.freshColor(item.getColor());
            customEditView.freshFont(item.getTf());
            customEditView.setText(text);
            // The font highlight is only restored once loadAndFreshFont has built the font list;
            // before that this block is skipped.
            if(fontView!=null&&fontAdapter!=null){
                // The lookup compares the typeface's name against each bean's localpath; with no
                // match the default entry at position 0 is highlighted.
                fontSelectPosition=getFontPosition(TypefaceUtils.getNameByTypeface(item.getTf()));
                // Called after fontSelectPosition changes, since the font adapter's
                // getDefaultSelect returns that field.
                fontAdapter.resetDefaultSelect();
                fontView.invalidate();
            }
        }
    }

    private LinearLayout editContainer;
    private void initView() {
        ivCancel = (ImageView) view.findViewById(R.id.iv_dialog_cancel);
        ivCancel.setOnClickListener(onClickListener);
        tvOk = (TextView) view.findViewById(R.id.tv_dialog_ok);
        tvOk.setOnClickListener(onClickListener);
        customEditView = (CustomEditView) view.findViewById(R.id.et_dialog_text);
        contentView = (RecyclerView) view.findViewById(R.id.rl_text_content);
        bubbleView = (RecyclerView) view.findViewById(R.id.rl_bubble);
        fontView = (RecyclerView) view.findViewById(R.id.rl_font);
        editContainer = (LinearLayout) view.findViewById(R.id.ll_edit_container);
        // The edit area gets the screen height left after subtracting a fixed 354 dp and the
        // status bar; if dpToPx(354.0) returns 1062 and the bar is 72 px on a 1920 px screen, the
        // area is 786 px tall.
        int height=getContext().getResources().getDisplayMetrics().heightPixels-DeviceUtils.dpToPx(354.0)- DeviceUtils.statusBarHeight;
        editContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        // The preview is a square whose side is half the screen width.
        customEditView.setLayoutParams(new LinearLayout.LayoutParams(getContext().getResources().getDisplayMetrics().widthPixels / 2, getContext().getResources().getDisplayMetrics().widthPixels / 2));
    }

    private void initContentView(){
        if(contentDatas==null){
            contentDatas=new ArrayList<>();
        }
        // Two rows that scroll horizontally.
        cotentLayoutManager=new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL);
        cotentLayoutManager.setOrientation(StaggeredGridLayoutManager.HORIZONTAL);
        contentView.setLayoutManager(cotentLayoutManager);

        contentCallback=new CommonBaseAdapter.OnItemClickCallback() {
            @Override
            public void onCallback(int position) {
                L.e("选中---->"+position);
                if(customEditView!=null){
                    // A preset replaces the preview text and its id is kept for OK to pass on with
                    // the text.
                    customEditView.freshText(contentDatas.get(position).content);
                    contentId=contentDatas.get(position).id;
                }
            }
        };
        contentAdapter=new CommonBaseAdapter<FodderBean>(contentDatas,contentCallback) {
            @Override
            protected View getRootView(ViewGroup parent, int viewType) {
                return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bubble_content,parent,false);
            }

            @Override
            protected void freshView(View rootView, FodderBean data) {
                final TextView textView= (TextView) rootView.findViewById(R.id.tv_bubble_content);
                textView.setText(data.content);
                // Relies on the adapter having tagged each root view with an Integer position;
                // even and odd positions get alternating backgrounds.
                if((int)rootView.getTag()%2==0){
                    textView.setBackgroundResource(R.drawable.bubble_text_content_even_bg);
                }else{
                    textView.setBackgroundResource(R.drawable.bubble_text_content_odd_bg);
                }
            }

            @Override
            protected int getDefaultSelect() {
                // -1 leaves no preset highlighted at first.
                return -1;
            }
        };
        contentView.setAdapter(contentAdapter);
    }

    public void loadAndFreshContent(List<FodderBean> datas){
        // Null or empty input is ignored, so the previous list and adapter stay as they were.
        if(datas!=null&&datas.size()>0){
            if(contentDatas==null){
                contentDatas=new ArrayList<>();
            }
            // The list is cleared and refilled in place because the adapter was built around this
            // same list object; a new list would not reach it.
            contentDatas.clear();
            for(FodderBean data:datas){
                // Null entries and entries with empty content are dropped, so every shown preset
                // has text.
                if(data!=null&&!TextUtils.isEmpty(data.content)){
                    contentDatas.add(data);
                }
            }
            if(contentAdapter!=null){
                contentAdapter.notifyDataSetChanged();
            }else{
                initContentView();
            }
        }
    }

    private void initBubbleView(){
        if(bubbleDatas==null){
            bubbleDatas=new ArrayList<>();
        }
        bubbleLayoutManager=new LinearLayoutManager(getContext());
        bubbleLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        bubbleView.setLayoutManager(bubbleLayoutManager);

        bubbleCallback=new CommonBaseAdapter.OnItemClickCallback() {
            @Override
            public void onCallback(int position) {
                L.e("选中---->"+position);
                if(customEditView!=null){
                    // Only the preview's bean changes here; OK detects the change by comparing it
                    // with currentBean.
                    customEditView.setFodderBean(bubbleDatas.get(position));
                }
            }
        };
        bubbleAdapter=new CommonBaseAdapter<FodderBean>(bubbleDatas,bubbleCallback) {
            @Override
            protected View getRootView(ViewGroup parent, int viewType) {
                return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bubble_bubble,parent,false);
            }

            @Override
            protected void freshView(View rootView, FodderBean data) {
                final ImageView ivBubble= (ImageView) rootView.findViewById(R.id.iv_bubble_bubble_img);
                // The local thumbnail, under the fodder root path, is used when localthumbpath is
                // non-empty and the file exists; otherwise the image is loaded from thumb_url.
                File file=new File(EnvironmentUtils.getFodderRootPath(TextDialog.this.getContext())+data.localthumbpath);
                if(!TextUtils.isEmpty(data.localthumbpath)&&file.exists()) {
                    DrawableUtils.displayRoundResourceImage(EnvironmentUtils.getFodderRootPath(TextDialog.this.getContext())+data.localthumbpath, ivBubble,130,130,4);
                }else{
                    DrawableUtils.displayRoundResourceImage(data.thumb_url, ivBubble,130,130,4);
            }
        }

        @Override
        protected int getDefaultSelect() {
            return -1;
        }
    };
        bubbleView.setAdapter(bubbleAdapter);
    }

    public void loadAndFreshBubble(List<FodderBean> datas){
        if(datas!=null&&datas.size()>0){
            if(bubbleDatas==null){
                bubbleDatas=new ArrayList<>();
            }
            bubbleDatas.clear();
            // Unlike the text presets, bubbles are copied without filtering.
            bubbleDatas.addAll(datas);
            if(bubbleAdapter!=null){
                bubbleAdapter.notifyDataSetChanged();
            }else{
                initBubbleView();
            }
        }
    }

    /**
     * Index of the highlighted font; 0 is the default entry inserted by loadAndFreshFont.
     */
    private int fontSelectPosition=0;
    private void initFontView(){
        if(fontDatas==null){
            fontDatas=new ArrayList<>();
        }
        fontLayoutManager=new LinearLayoutManager(getContext());
        fontLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        fontView.setLayoutManager(fontLayoutManager);

        fontCallback=new CommonBaseAdapter.OnItemClickCallback() {
            @Override
            public void onCallback(int position) {
                L.e("选中---->"+position);
                // The selection is reset and fontSelectPosition updated before freshFont, which
                // reads the selected item view from the adapter.
                fontAdapter.resetDefaultSelect();
                fontSelectPosition=position;
                freshFont(position);
                fontView.smoothScrollToPosition(position);
            }
        };
        fontAdapter=new CommonBaseAdapter<FodderBean>(fontDatas,fontCallback) {
            @Override
            protected View getRootView(ViewGroup parent, int viewType) {
                return LayoutInflater.from(parent.getContext()).inflate(R.layout.view_bubble_font_item,parent,false);
            }

            @Override
            protected void freshView(View rootView, FodderBean data) {
                final FontDownloadView textView= (FontDownloadView) rootView;
                textView.setData(data);
                // A recycled row whose position is still in the download record shows its progress
                // again when rebound.
                if(rootView.getTag()!=null){
                    if(checkInFontRecord((int)rootView.getTag())){
                        textView.showProgress();
                    }
                }
            }

            @Override
            protected int getDefaultSelect() {
                return fontSelectPosition;
            }
        };

        fontView.setAdapter(fontAdapter);
    }

    public void loadAndFreshFont(List<FodderBean> datas){
        if(datas!=null&&datas.size()>0){
            if(fontDatas==null){
                fontDatas=new ArrayList<>();
            }
            fontDatas.clear();
            fontDatas.addAll(datas);
            // A synthetic default entry with no localpath is put at index 0, so server fonts shift
            // by one: three fetched fonts sit at positions 1 to 3, and picking position 0 gives
            // Typeface.DEFAULT in freshFont.
            FodderBean fodderBean=new FodderBean();
            fodderBean.type="font";
            fodderBean.name=getContext().getResources().getString(R.string.image_edit_bubble_font_default);
            fontDatas.add(0,fodderBean);
            if(fontAdapter!=null){
                fontAdapter.notifyDataSetChanged();
            }else{
                initFontView();
            }
        }
    }

    /**
     * Records the font id, then either starts a download or applies a typeface already on disk; if
     * the adapter has no selected item view, only fontId changes.
     */
    private void freshFont(final int position){
        if(customEditView!=null){
            final FodderBean data=fontDatas.get(position);
            fontId=data.id;
            final FontDownloadView itemView= (FontDownloadView) fontAdapter.getSelectItem();
            if(itemView!=null){
                // A position already being downloaded makes addToFontRecord return false, so
                // repeated taps start no second download.
                if(checkInFontRecord(position)||itemView.isNeedDownload()){
                    if(addToFontRecord(position)){
                        // The font folder is created first so the download can write under the
                        // fodder root plus localpath.
                        File folder = new File(EnvironmentUtils.getFodderRootPath(getContext()) + "/font");
                        if (!folder.exists()) {
                            folder.mkdirs();
                        }
                        // Both callbacks update the row and remove the position from the record,
                        // so a failed font can be tapped again to retry.
                        ResoureLoader.fileDownloadAsync(data.attachment_url, EnvironmentUtils.getFodderRootPath(getContext()) + data.localpath, new ResoureLoader.OnDownloadListener() {
                            @Override
                            public void onSuccessed() {
                                itemView.freshDownloadSuccess();
                                // On success the downloaded file is loaded as the typeface and
                                // pushed to the preview.
                                currentTf= TypefaceUtils.getTypefaceByName(EnvironmentUtils.getFodderRootPath(getContext()) + data.localpath);
                                customEditView.freshFont(currentTf);
                                removeFromFontRecord(position);
                            }

                            @Override
                            public void onFailed(Exception e) {
                                itemView.freshDownloadFailed();
                                removeFromFontRecord(position);
                            }
                        });
                    }
                }else{
                    // Fonts with a localpath load from the fodder root; the default entry, which
                    // has none, falls back to Typeface.DEFAULT.
                    if(!TextUtils.isEmpty(data.localpath)){
                        currentTf=TypefaceUtils.getTypefaceByName(EnvironmentUtils.getFodderRootPath(getContext()) + data.localpath);
                    }else{
                        currentTf=Typeface.DEFAULT;
                    }
                    customEditView.freshFont(currentTf);
                }
            }
        }
    }

    /**
     * Linear scan of fontDatas for the first bean whose localpath equals the name; an empty name
     * or no match returns 0, the default entry.
     */
    private int getFontPosition(String name){
        if(!TextUtils.isEmpty(name)){
            for(FodderBean fodderBean:fontDatas){
                if(name.equals(fodderBean.localpath)){
                    return fontDatas.indexOf(fodderBean);
                }
            }
        }
        return 0;
    }

    private void reSet(){
        // Each list scrolls to its start only when it exists and has items.
        if(contentView!=null&&contentDatas!=null&&contentDatas.size()>0){
            contentView.smoothScrollToPosition(0);
        }
        if(bubbleView!=null&&bubbleDatas!=null&&bubbleDatas.size()>0){
            bubbleView.smoothScrollToPosition(0);
        }
    }

    // positions of fonts whose download is in progress
    private List<String> fontPositions=new ArrayList<>();
    /**
     * Returns true only when the position was newly added, which freshFont uses as a claim to
     * start one download.
     */
    private boolean addToFontRecord(int position){
        boolean result=false;
        if(fontPositions!=null&&!checkInFontRecord(position)){
            result=true;
            fontPositions.add(position+"");
        }
        return result;
    }

    private void removeFromFontRecord(int position){
        if(fontPositions!=null&&fontPositions.size()>0){
            fontPositions.remove(position+"");
        }
    }

    /**
     * An empty or missing record means no download is running.
     */
    private boolean checkInFontRecord(int position){
        if(fontPositions!=null&&fontPositions.size()>0){
            return fontPositions.contains(position+"");
        }
        return false;
    }

    private View.OnClickListener onClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v==ivCancel){

            }else if(v==tvOk){
                String text=customEditView.getText();
                // Empty text is replaced by a default string from the application resources, so
                // the sticker never ends up blank.
                if(TextUtils.isEmpty(text)){
                    text= SolteFenApplication.getInstance().getResources().getString(R.string.text_bubble_default);
                }
                // Reference comparison: a different bean object means another bubble was picked
                // and the sticker is rebuilt instead of edited.
                if(currentBean!=customEditView.getBean()){
                    // The old transform is copied before removeItem so it is still available for
                    // the new sticker item.
                    Matrix matrix=new Matrix(item.getMatrix());
                    stickerView.removeItem(item);
                    // The new text image is drawn from the preview bitmap with the kept colour,
                    // alpha scaled back to 0–255 and typeface.
                    StickerItem item= stickerView.addTextImage(customEditView.getBitmap(),customEditView.getBean(),currentColor,(int)(currentAlpha*255),currentTf);
                    if(item!=null){
                        freshByMatrix(item,matrix);
                    }
                    if(!TextUtils.isEmpty(text)) {
                        // Text and the picked content and font ids are passed to the sticker view
                        // for its current item.
                        stickerView.setCurrentText(text,contentId,fontId);
                    }
                }else{
                    if(!TextUtils.isEmpty(text)) {
                        // Same bubble: text, typeface and ids are written straight onto the
                        // existing item.
                        item.setText(text);
                        item.setTf(currentTf);
                        item.setContentId(contentId);
                        item.setFontId(fontId);
                    }
                }
            }
            contentId=-1;
            fontId=-1;
            if(stickerView!=null){
                // Redraws the stickers so either change shows before the dialog closes.
                stickerView.invalidate();
            }
            dismiss();
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch reaching the dialog hides the soft keyboard when it is active, then default
        // handling goes on.
        final InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (customEditView != null && imm.isActive()) {
            imm.hideSoftInputFromWindow(customEditView.getApplicationWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }

    private void freshByMatrix(StickerItem item,Matrix matrix){
    }
}
