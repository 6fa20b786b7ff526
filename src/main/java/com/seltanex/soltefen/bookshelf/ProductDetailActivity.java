/*
 * Shows a shop product's detail page and starts the flow for making or buying it. onCreate reads
 * the optional "product", "product_id" and "baby_id" extras, draws whatever product it already
 * has, then fetches the full ProductDetail; on success that replaces mProduct and fills the list
 * with one scaled image per row. refreshProductUI decides the top server bar and the bottom button
 * bar from product.extra and config.maker. Pressing "make" runs checkVersion, then picks a baby
 * through checkBabyId, which fills the shared mBabyId, then make() dispatches on config.maker to
 * an editor screen, most of which close this one. An OK result from any started screen is passed
 * back up.
 */
package com.seltanex.soltefen.bookshelf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.MyInfo.MyBookShelfActivity;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.controls.CalendarTimeDialog;
import com.seltanex.soltefen.controls.CalendarTypeDialog;
import com.raldevio.shop.ui.widgets.ShopNewWorkDialog;
import com.seltanex.soltefen.controls.SingleBtnDialog;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.SwitchToUriHelper;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.models.Baby;
import app.dialog4.BabyListAdapter;
import com.seltanex.soltefen.network.THNetworkHelper;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.server.factory.CalendarServerFactory;
import com.seltanex.soltefen.server.factory.ShopServerFactory;
import com.seltanex.soltefen.server.model.CalendarTemplate;
import com.seltanex.soltefen.repository.server.model.Product;
import com.seltanex.soltefen.server.model.ProductDetail;
import com.seltanex.soltefen.repository.server.model.ProductImage;
import com.seltanex.soltefen.views.my_info.feedback.FeedbackActivity;
import com.seltanex.soltefen.views.VideoSpace.cyteTro.CyteTro_PolicyV2_Activity;
import com.seltanex.soltefen.views.WebBaseActivity;
import com.seltanex.soltefen.views.calendar.CalendarPreviewActivity;
import com.seltanex.soltefen.views.impl.activity.ExtraToolbarBoundActivity;
import com.seltanex.soltefen.views.insurance.allInsList.AllInsListActivity;
import com.seltanex.soltefen.views.manga.MangaEditActivity;
import com.seltanex.soltefen.views.photoalbum.preview.PhotoAlbumPreviewActivity;
import com.seltanex.soltefen.views.photocard.PhotoCardPreviewActivity;
import com.seltanex.soltefen.views.shop.CouponsActivity;
import com.seltanex.soltefen.views.shop.CreateOrderActivity;
import com.seltanex.soltefen.views.shop.ManageOrderActivity;
import com.seltanex.soltefen.views.shop.ShoppingCartActivity;
import com.seltanex.soltefen.widgets.THToast;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;

import retrofit.client.Response;

public class ProductDetailActivity extends ExtraToolbarBoundActivity {
    @BindView(R.id.recycler_view) RecyclerView mRecyclerView;

    /**
     * Product used for the detail request: the "product_id" extra (0 when absent), replaced by the
     * parcelled product's id when one is passed.
     */
    private long mProductId;
    /**
     * Baby the work is made for; may arrive null from the intent, is filled by checkBabyId, and
     * stays set for later clicks, so the picker is shown at most once per screen.
     */
    private String mBabyId;
    /**
     * Starts as the parcelled product (possibly null) and is replaced by the fetched ProductDetail
     * when a non-null one arrives.
     */
    private Product mProduct;

    @BindView(R.id.btn_buy) View mBtnBuy;
    @BindView(R.id.btn_add) View mBtnAdd;
    @BindView(R.id.shopping_cart) View mBtnShoppingCart;
    @BindView(R.id.btnTip)
    TextView btnTip;
    @BindView(R.id.make)
    TextView make;
    @BindView(R.id.layoutButton)
    View layoutButton;

    @BindView(R.id.layoutServerBar)
    RelativeLayout layoutServerBar;
    @BindView(R.id.tvServerMsg)
    TextView tvServerMsg;
    @BindView(R.id.btnServer)
    FrameLayout btnServer;

    /**
     * The first add to cart passes 2 as the third argument and every later add passes 1; it is
     * cleared as soon as the request is issued, not when it succeeds.
     */
    boolean isFirstAddToShoppingCart=true;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_product_detail );

        // A parcelled product wins over "product_id": with a product whose id is 7 and a
        // product_id of 3, mProductId ends up 7.
        mProduct = getIntent().getParcelableExtra( "product" );
        mProductId = getIntent().getLongExtra( "product_id", 0 );
        if( mProduct != null ) {
            mProductId = mProduct.id;
        }
        mBabyId = getIntent().getStringExtra( "baby_id" );

        initViews();

        // Drawn before the fetch so a passed-in product shows its bars at once; with no product
        // this returns immediately and the bars keep their layout defaults until the detail
        // arrives.
        refreshProductUI();
        getProductDetail();
    }

    private void initViews() {
        if( mProduct != null ) {
            getActionbarBase().setTitle( mProduct.name );
        }

        mRecyclerView.setLayoutManager( new LinearLayoutManager( this ) );

        // The whole button_layout is hidden unless the caller explicitly passes show_button as
        // true.
        if( !getIntent().getBooleanExtra( "show_button", false ) ) {
            findViewById( R.id.button_layout ).setVisibility( View.GONE );
        }
    }

    public void refreshProductUI() {
        if(mProduct==null){
            return;
        }
        // The top bar needs extra, extra.topbar and displayable all present; inside it, btnServer
        // is shown only when the bar is touchable.
        if( mProduct.extra == null || mProduct.extra.topbar == null || !mProduct.extra.topbar.displayable ) {
            layoutServerBar.setVisibility(View.GONE);
        }else{
            layoutServerBar.setVisibility(View.VISIBLE);
            tvServerMsg.setText(mProduct.extra.topbar.content);
            btnServer.setVisibility(mProduct.extra.topbar.touchable? View.VISIBLE:View.GONE);
        }
        // The bottom bar appears only when extra.bottombar exists. The "ProductBuy" maker switches
        // to buy, add and cart buttons; tip and make become INVISIBLE, so they still keep their
        // space.
        if(mProduct.extra!=null&&mProduct.extra.bottombar!=null){
            layoutButton.setVisibility(View.VISIBLE);
            if("ProductBuy".equals(mProduct.config.maker)){
                btnTip.setVisibility(View.INVISIBLE);
                make.setVisibility(View.INVISIBLE);
                mBtnBuy.setVisibility(View.VISIBLE);
                mBtnAdd.setVisibility(View.VISIBLE);
                mBtnShoppingCart.setVisibility(View.VISIBLE);
            }else {
                // With an info block marked show, the tip is visible and make is styled white on
                // red; without it, make is red on white. Titles replace the layout text only when
                // non-empty.
                if(mProduct.extra.bottombar.info!=null&&mProduct.extra.bottombar.info.show){
                    btnTip.setVisibility(View.VISIBLE);
                    if(!TextUtils.isEmpty(mProduct.extra.bottombar.info.title)){
                        btnTip.setText(mProduct.extra.bottombar.info.title);
                    }
                    make.setTextColor(ResourceUtils.getColorResource(R.color.white));
                    make.setBackgroundResource(R.drawable.btn_rect_red);
                }else{
                    btnTip.setVisibility(View.GONE);
                    make.setTextColor(ResourceUtils.getColorResource(R.color.soltefen_red));
                    make.setBackgroundResource(R.drawable.btn_rect_white);
                }
                if(mProduct.extra.bottombar.button!=null){
                    make.setVisibility(View.VISIBLE);
                    if(!TextUtils.isEmpty(mProduct.extra.bottombar.button.title)){
                        make.setText(mProduct.extra.bottombar.button.title);
                    }
                }else{
                    make.setVisibility(View.GONE);
                }
            }
            // Topbar text and button visibility are set again here whenever a topbar exists, even
            // if the bar itself was hidden above.
            if(mProduct.extra.topbar!=null){
                tvServerMsg.setText(mProduct.extra.topbar.content);
                btnServer.setVisibility(mProduct.extra.topbar.touchable? View.VISIBLE:View.GONE);
            }

        }else{
            layoutButton.setVisibility(View.GONE);
        }
    }

    private void getProductDetail() {
        // Both callbacks hide this progress dialog.
        showDataLoadProgressDialog();
        CalendarServerFactory.getProductDetail( mProductId, new DataCallback<ProductDetail>() {
            @Override
            public void dataLoadSuccess( ProductDetail obj, Object... ext ) {
                // A null result keeps the earlier product and leaves the adapter unset, so the
                // list stays empty.
                if(obj!=null){
                    mProduct=obj;
                    mRecyclerView.setAdapter( new ProductDetailAdapter( obj ) );

                    getActionbarBase().setTitle( obj.name );
                }

                hideProgressDialog();
                // Rebuilds the options menu so onCreateOptionsMenu sees config.custom_buy from the
                // fetched product rather than the parcelled one.
                supportInvalidateOptionsMenu();

                refreshProductUI();
            }

            @Override
            public void dataLoadFail(Object... ext) {
                hideProgressDialog();
                // A failed fetch closes the screen only when there is no product to show; with a
                // parcelled product the page stays, without images.
                if(mProduct==null){
                    THToast.show(R.string.load_failed);
                    finish();
                }
            }
        } );
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if(mProduct!=null&&mProduct.config!=null&&mProduct.config.custom_buy){
            return true;
        }
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The insurance text action is added only for custom_buy products and opens the full
        // insurance list.
        if(mProduct!=null&&mProduct.config!=null&&mProduct.config.custom_buy){
            getMenuInflater().inflate(R.menu.actionbar_menu_tv, menu);
            ((TextView)menu.findItem(R.id.textView).getActionView()).setText(R.string.label_my_info_insurance);
            menu.findItem(R.id.textView).getActionView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AllInsListActivity.startAllInsListActivity(ProductDetailActivity.this);
                }
            });
        }
        return true;
    }

    /**
     * One handler serves every bound button; the branches differ in how much product data they
     * need.
     */
    @OnClick({R.id.btnServer,R.id.btn_buy, R.id.btn_add, R.id.shopping_cart,
            R.id.make, R.id.layoutOrder, R.id.layoutTicket, R.id.layoutHelp, R.id.layoutBookshelf,R.id.btnTip})
    void onClick( View v ) {
        switch ( v.getId() ) {
            case R.id.btnTip:
                // Acts only when the info block has a non-empty url; the analytics call sits in
                // its own try so a failure there still lets the navigation run.
                if(mProduct!=null&&mProduct.extra!=null&& mProduct.extra.bottombar!=null && mProduct.extra.bottombar.info!=null&&!TextUtils.isEmpty(mProduct.extra.bottombar.info.url)){
                    try {
                        MobclickAgent.onEvent(this, "INS_DETAIL_CLICK", mProduct.extra.bottombar.info.url);
                    }catch (Exception e){}
                    SwitchToUriHelper.switchTo(this,mProduct.extra.bottombar.info.url,null);
                }
                break;
            case R.id.btnServer:
                // The policy screen needs a baby id, so this may first show the baby picker; the
                // id string is parsed with Long.valueOf inside the callback.
                checkBabyId(new Runnable() {
                    @Override
                    public void run() {
                        CyteTro_PolicyV2_Activity.startCyteTro_PolicyV2_Activity(ProductDetailActivity.this,Long.valueOf(mBabyId),"product_detail_bar");
                    }
                });
                break;
            case R.id.btn_buy: {
                Intent intent = new Intent( this, CreateOrderActivity.class );
                // The int variant_id is widened and sent as a long extra.
                intent.putExtra( "variant_id", (long) mProduct.config.variant_id );
                startActivity( intent );
            }
            break;

            case R.id.btn_add: {
                addToShoppingCart();
            }
            break;

            case R.id.shopping_cart: {
                startActivity( new Intent( this, ShoppingCartActivity.class ) );
            }
            break;

            case R.id.layoutOrder: {
                startActivity(new Intent(this, ManageOrderActivity.class));
            }
            break;

            case R.id.layoutTicket: {
                startActivity(new Intent(this, CouponsActivity.class));
            }
            break;

            case R.id.layoutHelp: {
                Intent intent = new Intent(this, FeedbackActivity.class);
                intent.putExtra("category", "store");
                startActivity(intent);
            }
            break;

            case R.id.layoutBookshelf: {
                startActivity(new Intent(this, MyBookShelfActivity.class));
            }
            break;

            case R.id.make: {
                // False means there is no product or the update dialog is already showing, so
                // nothing else happens on this click.
                if( !checkVersion( mProduct ) ) {
                    return;
                }
                // Customizable products go through baby selection and make(); the rest open the
                // bottom button url as a web page.
                if( mProduct.customizable ) {
                    checkBabyId();
                } else {
                    buyStandardProduct();
                }
            }
            break;
        }
    }

    /**
     * Compares the dot-separated parts of useable.android.min_version with cRM from left to right,
     * and the first differing part decides. With min "5.3.0", part 0 is equal and part 1 gives 2 <
     * 3, so the dialog shows and false is returned. Only as many parts as the shorter string has
     * are compared, so "5.2" or "5.2.8.6.1" end with all compared parts equal and return true. An
     * empty min_version or a non-numeric part also returns true.
     */
    private boolean checkVersion(final Product product){
        if(product==null){
            return false;
        }
        String prdVersion=product.useable.android.min_version;
        if(!TextUtils.isEmpty(prdVersion)){
            String[] prdRM=prdVersion.split("\\.");
            String cRM="5.2.8.6";
            String[] curRM=cRM.split("\\.");
            int maxLength=Math.min(prdRM.length, curRM.length);
            for(int counter=0; counter<maxLength; counter++){
                try {
                    int first=Integer.valueOf(prdRM[counter]);
                    int second=Integer.valueOf(curRM[counter]);
                    if(second>first) {
                        return true;
                    }else if(second<first){
                        SingleBtnDialog dialog=new SingleBtnDialog(this);
                        dialog.setTitle(Global.getString(R.string.app_name));
                        dialog.setContentTV(getString(R.string.bookshelf_need_update,product.name));
                        dialog.setOneListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The dialog's button opens the web server address plus
                                // "/download" with ACTION_VIEW.
                                String downloadUrl=THNetworkHelper.getWebServerUrl(false);
                                downloadUrl=downloadUrl+"/download";
                                Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(downloadUrl));
                                ProductDetailActivity.this.startActivity(intent);
                            }
                        });
                        dialog.show();
                        return false;
                    }
                }catch (NumberFormatException exception){
                    return true;
                }
            }
        }
        return true;
    }
    /**
     * Runs the callback once a baby id is known. An existing id runs it at once; with exactly one
     * baby the current baby's id is taken; with several a list dialog lets the user choose. With
     * zero babies the callback is never run and nothing is shown.
     */
    private void checkBabyId( @NonNull final Runnable runnable ) {
        if( TextUtils.isEmpty( mBabyId ) ) {
            if( BabyProvider.getInstance().getBabyCount() == 1 ) {
                mBabyId = String.valueOf( BabyProvider.getInstance().getCurrentBabyId() );
                runnable.run();
            } else if( BabyProvider.getInstance().getBabyCount() > 1 ) {
                final BabyListAdapter baby = new BabyListAdapter(this, new java.util.ArrayList<>(BabyProvider.getInstance().getBabies()));
                AlertDialog dialog = new AlertDialog.Builder( this ).setAdapter( baby, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick( DialogInterface dialog, int which ) {
                        // The tapped position indexes the adapter, which was built from a fresh
                        // list of BabyProvider's babies, so the id matches the row shown.
                        mBabyId = String.valueOf( ((Baby) baby.getItem( which )).id );
                        runnable.run();
                    }
                } ).create();
                dialog.show();

                // The dialog width is forced to 300dp after show() by copying the window's
                // attributes and overriding only the width.
                WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                params.copyFrom( dialog.getWindow().getAttributes() );
                params.width = DeviceUtils.dpToPx( 300 );
                dialog.getWindow().setAttributes( params );
            }
        } else {
            runnable.run();
        }
    }

    /**
     * The "policyBuying" maker (case ignored) goes straight to make() without a baby id; every
     * other maker needs one first.
     */
    private void checkBabyId() {
        if(mProduct!=null&&mProduct.config!=null&&"policyBuying".equalsIgnoreCase(mProduct.config.maker)){
            make();
        }else {
            checkBabyId(new Runnable() {
                @Override
                public void run() {
                    make();
                }
            });
        }
    }

    /**
     * Dispatches on config.maker to the matching editor. An empty or unknown maker falls back to
     * the bottom button url. default_variant is parsed as a long before the switch for every
     * maker, not just the ones that use it.
     */
    void make() {
        if(mProduct==null||mProduct.config==null)
            return;

        if(TextUtils.isEmpty(mProduct.config.maker)){
            switchForButton();
            return;
        }

        // The same variant is passed two ways: variantId is config.variant_id, variantIdLong is
        // the parsed default_variant; books receive both.
        final int variantId = mProduct.config.variant_id;
        final long productId = mProduct.id;
        final long variantIdLong = Long.valueOf( mProduct.config.default_variant );
        final boolean virtualBook = mProduct.config.virtual;

        switch( mProduct.config.maker ){
            case "bookMaker":
                beforeMakeBook(mBabyId, variantId, productId, variantIdLong, virtualBook);
                break;

            case "cardMaker":
                beforeMakeCard(mBabyId, variantId);
                break;

            case "calendarMaker":
                beforeMakeCalendar(mBabyId, variantId, productId);
                break;

            case "avatarMaker":
                makeAvatar(mBabyId, variantIdLong);
                break;

            case "vipBuying":
                buyVIP(mBabyId);
                break;
            default:
                switchForButton();
                break;
        }
    }

    /**
     * Opens the bottom button's url when one is configured; otherwise the click does nothing.
     */
    private void switchForButton() {
        if(mProduct!=null&&mProduct.extra!=null&&mProduct.extra.bottombar!=null&&mProduct.extra.bottombar.button!=null&&!TextUtils.isEmpty(mProduct.extra.bottombar.button.url)){
            SwitchToUriHelper.switchTo(ProductDetailActivity.this,mProduct.extra.bottombar.button.url,null);
        }
    }

    /**
     * If a saved album draft exists for this baby and variant, the dialog lets the user start
     * over, which removes the draft first, or continue; both then open the book editor. Without a
     * draft it opens directly.
     */
    private void beforeMakeBook( final String babyId, final int variantId, final long productId, final long variantIdLong, final boolean virtualBook ) {
        if( Global.getLastPhotoAlbumData(babyId, variantId)!=null ) {
            ShopNewWorkDialog dialog = new ShopNewWorkDialog( this );
            dialog.setListener( new ShopNewWorkDialog.OnItemClickListener() {
                @Override
                public void newWork() {
                    Global.removeLastPhotoAlbumData( babyId, variantId );
                    makeBook( babyId, variantId, productId, variantIdLong, virtualBook );
                }

                @Override
                public void continueWork() {
                    makeBook( babyId, variantId, productId, variantIdLong, virtualBook );
                }
            } );
            dialog.show();
        } else {
            makeBook( babyId, variantId, productId, variantIdLong, virtualBook );
        }
    }

    /**
     * Calendar drafts are keyed by baby only. Continuing skips the template choice and passes -1,
     * a null type and newCalendar false, so no start date is chosen.
     */
    private void beforeMakeCalendar( final String babyId, final int variantId, final long productId ) {
        if( Global.getLocalCalendarInfos( babyId ) != null ) {
            ShopNewWorkDialog dialog = new ShopNewWorkDialog( this );
            dialog.setListener( new ShopNewWorkDialog.OnItemClickListener() {
                @Override
                public void newWork() {
                    Global.removeLocalCalendarInfos( babyId );
                    chooseCalendarType( babyId, variantId, productId, true );
                }

                @Override
                public void continueWork() {
                    makeCalendar( babyId, variantId, -1, null, false );
                }
            } );
            dialog.show();
        } else {
            chooseCalendarType( babyId, variantId, productId, true );
        }
    }

    /**
     * Card drafts are keyed by baby only; both dialog choices open the card editor, and a new work
     * removes the draft first.
     */
    private void beforeMakeCard( final String babyId, final int variantId ) {
        if( Global.getLastCardInfos( babyId ) != null ) {
            ShopNewWorkDialog dialog = new ShopNewWorkDialog( this );
            dialog.setListener( new ShopNewWorkDialog.OnItemClickListener() {
                @Override
                public void newWork() {
                    Global.removeLastCardInfos( babyId );
                    makeCard( babyId, variantId );
                }

                @Override
                public void continueWork() {
                    makeCard( babyId, variantId );
                }
            } );
            dialog.show();
        } else {
            makeCard( babyId, variantId );
        }
    }

    /**
     * The int variant_id goes in as "type" and the parsed default_variant as "variant_id"; this
     * screen then finishes.
     */
    private void makeBook( String babyId, int variantId, long productId, long variantIdLong, boolean virtualBook ) {
        Intent intent = new Intent( ProductDetailActivity.this, PhotoAlbumPreviewActivity.class );
        intent.putExtra( "baby_id", babyId );
        intent.putExtra( "type", variantId );
        intent.putExtra( "product_id", productId );
        intent.putExtra( "variant_id", variantIdLong );
        intent.putExtra( "virtual", virtualBook );
        startActivity( intent );
        finish();
    }

    /**
     * Loads the product's calendar templates and lets the user pick one; a failed load only hides
     * the progress dialog, with no message and no further step.
     */
    private void chooseCalendarType( final String babyId, final int variantId, long productId, final boolean newCalendar ) {
        showDataLoadProgressDialog();
        CalendarServerFactory.getCalendarTemplates( productId, new DataCallback<CalendarTemplate[]>() {
            @Override
            public void dataLoadSuccess( CalendarTemplate[] obj, Object... ext ) {
                hideProgressDialog();
                new CalendarTypeDialog( ProductDetailActivity.this, obj, new CalendarTypeDialog.OnTypeChooseListener() {
                    @Override
                    public void onChoose( int workTemplateId, String type ) {
                        makeCalendar( babyId, variantId, workTemplateId, type, newCalendar );
                    }
                } ).show();
            }

            @Override
            public void dataLoadFail( Object... ext ) {
                hideProgressDialog();
            }
        } );
    }

    /**
     * All editor values go into a nested bundle under "data"; a new calendar also gets a
     * "from_date", while a continued draft opens without one.
     */
    private void makeCalendar( String babyId, int variantId, int workTemplateId, String type, boolean newCalendar ) {
        final Intent intent = new Intent( ProductDetailActivity.this, CalendarPreviewActivity.class );
        final Bundle bundle = new Bundle();
        intent.putExtra( "data", bundle );
        bundle.putString( "baby_id", babyId );
        bundle.putLong( "variant_id", variantId );
        bundle.putInt( "work_template_id", workTemplateId );
        bundle.putString( "type", type );

        // In February to November the user picks the start month in a dialog, and this screen
        // finishes only after a choice. In December or January it is set automatically to the 1st
        // of the coming or current January.
        if( newCalendar ) {
            Calendar calendar = Calendar.getInstance();
            int month = calendar.get( Calendar.MONTH );
            if( month != Calendar.DECEMBER && month != Calendar.JANUARY ) {
                CalendarTimeDialog dialog = new CalendarTimeDialog( this );
                dialog.setOnSelectCalendarTimeListener( new CalendarTimeDialog.OnSelectCalendarTimeListener() {
                    @Override
                    public void onSelect( String time ) {
                        bundle.putString( "from_date", time );
                        startActivity( intent );
                        finish();
                    }
                } );
                dialog.show();
            } else {
                // In December the calendar starts with the coming January
                if( month == Calendar.DECEMBER ) {
                    // Adding one month in December rolls the year over as well, giving January of
                    // the next year.
                    calendar.add( Calendar.MONTH, 1 );
                }
                calendar.set( Calendar.DAY_OF_MONTH, 1 );
                // %tF formats the date as year-month-day; Locale.ROOT keeps the digits in ASCII
                // whatever the device locale is.
                bundle.putString( "from_date", String.format( java.util.Locale.ROOT, "%tF", calendar ) );
                startActivity( intent );
                finish();
            }
        } else {
            startActivity( intent );
            finish();
        }
    }

    private void makeCard( String babyId, int variantId ) {
        Intent intent = new Intent( ProductDetailActivity.this, PhotoCardPreviewActivity.class );

        intent.putExtra( "baby_id", babyId );
        // Unlike the other editors, the card editor gets variant_id as a string.
        intent.putExtra( "variant_id", String.valueOf( variantId ) );

        startActivity( intent );
        finish();
    }

    private void makeAvatar( String babyId, long variantId ) {
        Intent intent = new Intent( this, MangaEditActivity.class );
        intent.putExtra( "baby_id", babyId );
        intent.putExtra( "variant_id", variantId );
        startActivity( intent );
        finish();
    }

    /**
     * The baby id string is parsed to a long; this screen closes only when the policy screen
     * reports that it started.
     */
    private void buyVIP( String babyId ) {
        if( CyteTro_PolicyV2_Activity.startCyteTro_PolicyV2_Activity( this, Long.valueOf( babyId ), "product_detail" ) ) {
            ProductDetailActivity.this.finish();
        }
    }

    /**
     * Appends the default variant as a query, so a button url "x/p" with default_variant 12 opens
     * "x/p?variant_id=12"; this screen stays open.
     */
    private void buyStandardProduct() {
        startWebBaseActivity( mProduct.extra.bottombar.button.url + "?variant_id=" + mProduct.config.default_variant );
    }

    private void startWebBaseActivity( String url ) {
        Intent intent = new Intent( this, WebBaseActivity.class );
        intent.putExtra( "url", url );
        startActivity( intent );
    }

    /**
     * Shows a non-cancelable wait dialog that both callbacks dismiss; success shows a toast,
     * failure shows nothing.
     */
    private void addToShoppingCart() {
        showWaitingUncancelDialog();
        ShopServerFactory.addItemToShoppingCart(mProduct.config.variant_id, 0, isFirstAddToShoppingCart ? 2 : 1, new DataCallback<Response>() {
            @Override
            public void dataLoadSuccess(Response obj, Object... ext) {
                hideProgressDialog();
                THToast.show(R.string.shopping_cart_added);
            }

            @Override
            public void dataLoadFail(Object... ext) {
                hideProgressDialog();
            }
        });
        isFirstAddToShoppingCart=false;
    }

    /**
     * Any OK result, whatever the request code, is passed up as OK and closes this screen, so
     * finishing a purchase elsewhere also closes the detail page.
     */
    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
        super.onActivityResult( requestCode, resultCode, data );
        if( resultCode == RESULT_OK ) {
            setResult( RESULT_OK );
            finish();
        }
    }

    /**
     * Lists the detail's images top to bottom, one image per row, in array order.
     */
    static class ProductDetailAdapter extends RecyclerView.Adapter<ProductDetailAdapter.ViewHolder> {
        private ProductDetail mDetail;

        public ProductDetailAdapter( ProductDetail detail ) {
            mDetail = detail;
        }

        @Override
        public ViewHolder onCreateViewHolder( ViewGroup parent, int viewType ) {
            View view = LayoutInflater.from( parent.getContext() ).inflate( R.layout.product_detail_item_view, parent, false );
            return new ViewHolder( view );
        }

        @Override
        public void onBindViewHolder( ViewHolder holder, int position ) {
            ProductImage image = mDetail.images[position];

            ViewGroup.LayoutParams layoutParams = holder.image.getLayoutParams();
            // Height keeps the image's aspect at full screen width: a 540x300 image on a
            // 1080-pixel screen gets 1080 / 540 * 300 = 600. The float cast makes the division
            // keep its fraction before the multiply.
            layoutParams.height = (int) ( (float) DeviceUtils.screenWPixels / image.width * image.height );
            holder.image.setLayoutParams( layoutParams );

            // The image is requested sized to the screen width, matching the width used for the
            // row height.
            ImageLoaderHelper.getInstance().show( ImageLoaderHelper.getFullUrlFromWith( image.src, DeviceUtils.screenWPixels ), holder.image, true );
        }

        @Override
        public int getItemCount() {
            return mDetail.images.length;
        }

        /**
         * Holds the row's ImageView so binding skips the view lookup.
         */
        static class ViewHolder extends RecyclerView.ViewHolder {
            ImageView image;

            public ViewHolder( View itemView ) {
                super( itemView );
                image = (ImageView) itemView.findViewById( R.id.image );
            }
        }
    }
}
