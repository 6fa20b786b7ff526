package com.seltanex.soltefen.views.VideoSpace;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.databinding.RedEnvelopeActivityDialogBinding;
import com.seltanex.soltefen.databinding.RedEnvelopeBalanceItemViewBinding;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.UriIntentFactory;
import com.seltanex.soltefen.server.factory.BabyServerFactory;
import com.seltanex.soltefen.views.VideoSpace.models.PurchaseEvent;
import com.seltanex.soltefen.views.video_space.models.RedEnvelopeList;
import com.seltanex.soltefen.views.video_space.models.RedEnvelopeModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import app.babies.BabyCache;
import app.babies.FamilyMemberCache;

/**
 * The red envelope (gift credit) page of a baby or user: the gift money balance and its
 * description, the server's action buttons (each opens a page, or a dialog with further buttons),
 * and the list of credits given and received, loaded page by page. A finished purchase reloads it.
 */
public class RedEnvelopeActivity extends ActivityBase {

    private static final String EXTRA_ID = "id";

    private String id;
    private int nextPage = 1;
    private boolean loading;
    /** Raised by each reload; a page result of an older reload is ignored. */
    private int generation;

    private TextView balanceTV;
    private TextView descriptionTV;
    private LinearLayout buttonsLayout;
    private final CreditAdapter adapter = new CreditAdapter();

    /** Opens the page of the baby or user with this id. */
    public static void launchActivity(Context context, String id) {
        Intent intent = new Intent(context, RedEnvelopeActivity.class);
        intent.putExtra(EXTRA_ID, id);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Opens the page of a baby. */
    public static void launchActivity(Context context, long babyId) {
        launchActivity(context, String.valueOf(babyId));
    }

    /** Opens the page of a family member: a baby's page for a baby, else the member's own. */
    public static void start(Context context, String memberId) {
        long babyId = FamilyMemberCache.getInstance().getBabyIdOf(memberId);
        launchActivity(context, babyId > 0 ? String.valueOf(babyId) : memberId);
    }

    @Override
    public void getIntentDataInActivityBase(Bundle savedInstanceState) {
        id = getIntent().getStringExtra(EXTRA_ID);
        if (TextUtils.isEmpty(id)) {
            // Opened without an id (baby settings): the current baby's page.
            id = String.valueOf(BabyCache.getInstance().getCurrentBabyId());
        }
    }

    @Override
    public int onCreateBase() {
        // Built in initActivityBaseView; the page has no layout of its own.
        return 0;
    }

    @Override
    public void initActivityBaseView() {
        int padding = DeviceUtils.dpToPx(16);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, 0);

        balanceTV = new TextView(this);
        balanceTV.setTextSize(28);
        root.addView(balanceTV);

        descriptionTV = new TextView(this);
        descriptionTV.setPadding(0, padding / 2, 0, padding / 2);
        root.addView(descriptionTV);

        buttonsLayout = new LinearLayout(this);
        buttonsLayout.setOrientation(LinearLayout.VERTICAL);
        root.addView(buttonsLayout);

        RecyclerView list = new RecyclerView(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        list.setLayoutManager(layoutManager);
        list.setAdapter(adapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0 && layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 3) {
                    loadPage(nextPage);
                }
            }
        });
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
    }

    @Override
    public void loadDataOnCreate() {
        EventBus.getDefault().register(this);
        reload();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PurchaseEvent event) {
        reload();
    }

    private void reload() {
        generation++;
        nextPage = 1;
        adapter.items.clear();
        adapter.notifyDataSetChanged();
        loading = false;
        loadPage(1);
    }

    /** Page 0 means there is no further page. */
    private void loadPage(final int page) {
        if (loading || page <= 0) {
            return;
        }
        long ownerId;
        try {
            ownerId = Long.parseLong(id);
        } catch (Exception e) {
            return;
        }
        loading = true;
        final int requestGeneration = generation;
        BabyServerFactory.getBabyCredits(ownerId, page, new DataCallback<RedEnvelopeList>() {
            @Override
            public void dataLoadSuccess(RedEnvelopeList data, Object... param) {
                if (requestGeneration != generation) {
                    return;
                }
                loading = false;
                if (isFinishing() || data == null) {
                    return;
                }
                if (page == 1) {
                    showHeader(data);
                }
                nextPage = data.next_page;
                if (data.list != null) {
                    int start = adapter.items.size();
                    adapter.items.addAll(data.list);
                    adapter.notifyItemRangeInserted(start, data.list.size());
                }
            }

            @Override
            public void dataLoadFail(Object... param) {
                if (requestGeneration != generation) {
                    return;
                }
                loading = false;
            }
        });
    }

    private void showHeader(RedEnvelopeList data) {
        balanceTV.setText(data.gift_money != null ? data.gift_money.toPlainString() : "0");
        String description = !TextUtils.isEmpty(data.gift_vip_description) ? data.gift_vip_description : data.description;
        descriptionTV.setText(description);
        descriptionTV.setVisibility(data.show_tips && !TextUtils.isEmpty(description) ? View.VISIBLE : View.GONE);

        buttonsLayout.removeAllViews();
        if (data.show_button && data.buttons != null) {
            for (RedEnvelopeList.RedEnvelopeButton button : data.buttons) {
                buttonsLayout.addView(createButton(button, null));
            }
        }
    }

    /** A button of the page or of a dialog; dialog is the dialog to close after the tap, if any. */
    private TextView createButton(final RedEnvelopeList.RedEnvelopeButton button, final Dialog dialog) {
        TextView view = new TextView(this);
        int padding = DeviceUtils.dpToPx(12);
        view.setPadding(0, padding, 0, padding);
        view.setText(button.button_description);
        view.setOnClickListener(v -> onButtonClick(button, dialog));
        return view;
    }

    private void onButtonClick(RedEnvelopeList.RedEnvelopeButton button, Dialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (button.alert_dialog != null) {
            showButtonDialog(button.alert_dialog);
        } else if (!TextUtils.isEmpty(button.open_url)) {
            UriIntentFactory.openUrl(this, button.open_url, null);
        }
    }

    /** The dialog of a button: picture, text and up to two further buttons. */
    private void showButtonDialog(RedEnvelopeList.CustomDialog content) {
        final Dialog dialog = new Dialog(this);
        RedEnvelopeActivityDialogBinding binding = RedEnvelopeActivityDialogBinding.inflate(LayoutInflater.from(this));
        dialog.setContentView(binding.getRoot());

        binding.redEnvelopeActivityTV.setText(content.description);
        if (!TextUtils.isEmpty(content.thumb)) {
            ImageLoaderHelper.getInstance().show(content.thumb, binding.redEnvelopeActivityIV);
        } else {
            binding.redEnvelopeActivityIV.setVisibility(View.GONE);
        }
        RedEnvelopeList.RedEnvelopeButton[] buttons = content.buttons != null ? content.buttons : new RedEnvelopeList.RedEnvelopeButton[0];
        bindDialogButton(binding.redEnvelopeActivityBtn1, buttons.length > 0 ? buttons[0] : null, dialog);
        bindDialogButton(binding.redEnvelopeActivityBtn2, buttons.length > 1 ? buttons[1] : null, dialog);
        binding.redEnvelopeActivityDivider.setVisibility(buttons.length > 1 ? View.VISIBLE : View.GONE);
        if (buttons.length == 0) {
            // Without buttons the dialog closes on any tap.
            binding.getRoot().setOnClickListener(v -> dialog.dismiss());
        }
        dialog.show();
    }

    private void bindDialogButton(TextView view, RedEnvelopeList.RedEnvelopeButton button, Dialog dialog) {
        if (button == null) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        view.setText(button.button_description);
        view.setOnClickListener(v -> onButtonClick(button, dialog));
    }

    /** One credit given (active) or received. */
    private static class CreditAdapter extends RecyclerView.Adapter<CreditAdapter.Holder> {
        final List<RedEnvelopeModel> items = new ArrayList<>();

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(RedEnvelopeBalanceItemViewBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            RedEnvelopeModel item = items.get(position);
            RedEnvelopeBalanceItemViewBinding b = holder.binding;
            if (item.user != null) {
                item.user.showAvatar(b.avatar);
                b.name.setText(!TextUtils.isEmpty(item.user.name) ? item.user.name : item.user.display_name);
            } else {
                b.avatar.setImageResource(R.drawable.image_head_user_rounded);
                b.name.setText("");
            }
            b.content.setText(!TextUtils.isEmpty(item.show) ? item.show : item.description);
            b.date.setText(item.created_at != null ? DateHelper.formatYMDDate(item.created_at) : "");
            String amount = item.credits != null ? item.credits.toPlainString() : "0";
            // Credits given away are shown as spent, credits received as gained.
            b.money.setText(item.active ? "-" + amount : "+" + amount);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        static class Holder extends RecyclerView.ViewHolder {
            final RedEnvelopeBalanceItemViewBinding binding;

            Holder(RedEnvelopeBalanceItemViewBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
