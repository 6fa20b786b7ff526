/*
 * Shows a horizontal list of beauty templates and three aspect-ratio buttons (ratios 1, 3/4 and
 * 16/9) as a lazily loaded pager page. The first time the page becomes visible, the list is filled
 * from a cache keyed by "getTemplateList" plus babyId and then rebuilt from the server response. A
 * button click posts a BeautyTemplateHolder carrying the adapter's selected template and the
 * button's ratio on the event bus. updateSelection reconciles the selected template and ratio with
 * the hosting Beautify4PhotoActivity. selectedTemplate is handed to every new adapter, so an
 * earlier pick survives the list being rebuilt.
 */
package com.seltanex.soltefen.views.album.beauty.fragment.template;

import com.seltanex.soltefen.R;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.seltanex.soltefen.repository.server.factory.ServerApi;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.album.beauty.Beautify4PhotoActivity;
import com.seltanex.soltefen.views.album.beauty.bean.BeautyTemplate;
import com.seltanex.soltefen.views.album.beauty.util.CenterLayoutManager;
import com.noober.background.view.BLImageView;
import com.soltefen.th_base.thread.ThreadHelper;

import app.support.LazyPageFragment;
import app.support.EventLogger;

import app.network.ServerCallback;

import app.beauty.editor.BeautyTemplateAdapter;

import album.sticker.StickerCache;

import eventbus.EventBus;

import app.beauty2.BeautyTemplateHolder;

public class TemplateFragment extends LazyPageFragment implements Runnable {
    /**
     * Stays null until the cache or the server delivers a list; clickViews ignores clicks while it
     * is null.
     */
    public BeautyTemplateAdapter templateAdapter;
    /**
     * Read from the "baby_id" argument. It is part of both the cache key and the server request,
     * so each id has its own template list.
     */
    public long babyId;

    @BindView(R.id.cl_template_root)
    ViewGroup clTemplateRoot;
    @BindView(R.id.btn_1_1)
    BLImageView btn11;
    @BindView(R.id.btn_4_3)
    BLImageView btn43;
    @BindView(R.id.btn_16_9)
    BLImageView btn169;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Seeded into each new adapter. updateSelection refreshes it from the adapter, or from the
     * activity while it is still null.
     */
    public BeautyTemplate selectedTemplate = null;

    public static TemplateFragment newInstance(long babyId) {
        TemplateFragment fragment = new TemplateFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("baby_id", babyId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void getIntentDataInActivityBase(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            babyId = bundle.getLong("baby_id", -1);
        }
        if (babyId == -1 && savedInstanceState != null) {
            babyId = savedInstanceState.getLong("baby_id", -1);
        }
    }

    @Override
    public int getLayoutId() {
        return 2131558620;
    }

    @Override
    public void initViews() {
        // Horizontal, non-reversed list. The smoothScrollToPosition in updateSelection runs
        // through this manager.
        recyclerView.setLayoutManager(new CenterLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
    }

    @Override
    public void loadDataOnCreate() {

    }

    @Override
    public void onVisible() {
        super.onVisible();
        // The list is built only on the first visible pass; later passes skip loading but still
        // run updateSelection.
        if (recyclerView.getAdapter() == null) {
            // Show the cached template list first, then refresh it from the server
            StickerCache.loadFromCache("getTemplateList" + babyId, new EventLogger() {
                @Override
                public void logDefault(Object... os) {

                }

                @Override
                public void logEvent(Object result, Object[] os) {
                    // The cached value is the JSON form of the server payload, parsed back into
                    // the same BeautyTemplateApi type.
                    BeautyTemplate.BeautyTemplateApi api = new Gson().fromJson((String) result, BeautyTemplate.BeautyTemplateApi.class);
                    // The adapter check keeps a late cache result from replacing a list that the
                    // server already set.
                    if (api != null && api.list != null && recyclerView.getAdapter() == null) {
                        templateAdapter = new BeautyTemplateAdapter(api.list, babyId, selectedTemplate);
                        recyclerView.setAdapter(templateAdapter);
                    }
                }
            });

            ServerApi.getTemplateList(babyId, new ServerCallback<BeautyTemplate.BeautyTemplateApi>() {
                @Override
                public void onSuccess(int requestCode, BeautyTemplate.BeautyTemplateApi beautyTemplateApi) {
                    // The server list always replaces whatever the cache produced, again carrying
                    // the current selectedTemplate.
                    templateAdapter = new BeautyTemplateAdapter(beautyTemplateApi.list, babyId, selectedTemplate);
                    recyclerView.setAdapter(templateAdapter);
                }

                @Override
                public void onError(int requestCode, ServerError error) {

                }
            });
        }
        // Ratio 0 tells updateSelection to take the ratio from the activity; this runs on every
        // visibility.
        updateSelection(0);
    }

    @OnClick
    public void clickViews(View view) {
        // Re-clicking the highlighted button posts nothing, so no duplicate template event reaches
        // BeautyEditView.
        if (view.isSelected()) {
            return;
        }
        if (templateAdapter == null) {
            return;
        }
        if (view == btn11) {
            btn11.setSelected(true);
            btn43.setSelected(false);
            btn169.setSelected(false);

            // Example: tapping btn11 highlights it alone and posts the adapter's current template
            // with ratio 1.0.
            EventBus.getDefault().post(new BeautyTemplateHolder(templateAdapter.getSelectedTemplate(), 1.f));
        } else if (view == btn43) {
            btn11.setSelected(false);
            btn43.setSelected(true);
            btn169.setSelected(false);

            EventBus.getDefault().post(new BeautyTemplateHolder(templateAdapter.getSelectedTemplate(), 3f / 4f));
        } else if (view == btn169) {
            btn11.setSelected(false);
            btn43.setSelected(false);
            btn169.setSelected(true);

            EventBus.getDefault().post(new BeautyTemplateHolder(templateAdapter.getSelectedTemplate(), 16f / 9f));
        }
    }

    /**
     * Clears all three buttons, then highlights the one whose ratio compares exactly equal.
     * Callers must pass the same float expressions, such as 3f / 4f. Any other value leaves no
     * button highlighted. BeautyEditView.refreshTemplateRatio calls this.
     */
    public void setRatio(float ratio) {
        btn11.setSelected(false);
        btn43.setSelected(false);
        btn169.setSelected(false);

        if (ratio == 1) {
            btn11.setSelected(true);
        } else if (ratio == 3f / 4f) {
            btn43.setSelected(true);
        } else if (ratio == 16f / 9f) {
            btn169.setSelected(true);
        }
    }

    /**
     * Unlike setRatio, a ratio that matches none of the three leaves the current highlight
     * untouched.
     */
    public void highlightRatioButton(float ratio) {
        if (ratio == 1) {
            btn43.setSelected(false);
            btn169.setSelected(false);
            btn11.setSelected(true);
        } else if (ratio == 3f / 4f) {
            btn11.setSelected(false);
            btn169.setSelected(false);
            btn43.setSelected(true);
        } else if (ratio == 16f / 9f) {
            btn11.setSelected(false);
            btn43.setSelected(false);
            btn169.setSelected(true);
        }
    }

    /**
     * Pulls the template from the adapter first. If that yields nothing, it falls back to the
     * activity's template and scrolls the list to it. It finishes by highlighting the button for
     * the resolved ratio.
     */
    public void updateSelection(float ratio) {
        if (templateAdapter != null) {
            selectedTemplate = templateAdapter.getSelectedTemplate();
        }
        if (getActivity() instanceof Beautify4PhotoActivity) {
            Beautify4PhotoActivity beautify4PhotoActivity = (Beautify4PhotoActivity) getActivity();
            // 0 is the sentinel for "unknown", replaced by the activity's current aspect ratio.
            if (ratio == 0) {
                ratio = beautify4PhotoActivity.getAspectRatio();
            }
            if (selectedTemplate == null) {
                selectedTemplate = beautify4PhotoActivity.getTemplate();
                if (templateAdapter != null) {
                    // selectTemplate returns the index of the matching item, or a negative value
                    // when the template is not in the list, in which case no scroll happens.
                    int position = templateAdapter.selectTemplate(selectedTemplate);
                    if (position > -1) {
                        // The scroll is handed to ThreadHelper.debounce with 500 instead of
                        // running inline. The captured position is effectively final.
                        ThreadHelper.debounce(new Runnable() {
                            @Override
                            public void run() {
                                recyclerView.smoothScrollToPosition(position);
                            }
                        }, 500);
                    }
                }
            }
        }
        // Runs even outside Beautify4PhotoActivity; with ratio still 0 it matches no button and
        // changes nothing.
        highlightRatioButton(ratio);
    }

    @Override
    public void run() {
        onVisible();
    }
}
