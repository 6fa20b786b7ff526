/*
 * Binds PoiSelectActivity's views and listeners, which ButterKnife uses in place of manual
 * lookups. It finds each view by id under source, assigns it to the activity's fields, and routes
 * clicks on btnSearch and ivBack to onClick. It also sends text changes in etSearch to
 * onSearchChanged. unbind undoes all of this and can run only once.
 */
package com.seltanex.soltefen.views.im.views.map.poi;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

public class PoiSelectActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {

	private PoiSelectActivity target;

	/**
	 * Kept so that unbind can detach the listeners it attached.
	 */
	private View btnSearchClickView;
	private View etSearchView;
	private TextWatcher etSearchTextWatcher;
	private View ivBackClickView;

	public PoiSelectActivity_ViewBinding(PoiSelectActivity target) {
		// Without an explicit root, the window's decor view is used as the root to search.
		this(target, target.getWindow().getDecorView());
	}

	public PoiSelectActivity_ViewBinding(final PoiSelectActivity target, View source) {
		// The superclass binds its own views before this class binds the activity's.
		super(target, source);

		this.target = target;

		// A required lookup fails right away if the layout lacks this id.
		target.tvTitle = Utils.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");

		View view;
		view = Utils.findRequiredView(source, R.id.btnSearch, "field 'btnSearch' and method 'onClick'");
		target.btnSearch = view;
		btnSearchClickView = view;
		// ButterKnife's debouncing listener forwards to onClick, and the activity's AntiShakeUtils
		// check applies on top of it.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});

		view = Utils.findRequiredView(source, R.id.etSearch, "field 'etSearch' and method 'onSearchChanged'");
		target.etSearch = Utils.castView(view, R.id.etSearch, "field 'etSearch'", EditText.class);
		etSearchView = view;
		// Only afterTextChanged is forwarded; the other two callbacks do nothing.
		etSearchTextWatcher = new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
			}

			@Override
			public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
			}

			@Override
			public void afterTextChanged(Editable p0) {
				target.onSearchChanged(p0);
			}
		};
		((TextView) view).addTextChangedListener(etSearchTextWatcher);

		target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", TwinklingRefreshLayout.class);
		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);

		// ivBack has no field on the activity and is bound only for its click handler.
		view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
		ivBackClickView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
	}

	@Override
	public void unbind() {
		PoiSelectActivity target = this.target;
		// A second unbind throws because target has already been cleared.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		// Cleared first so that any later unbind call fails at the check above.
		this.target = null;

		target.tvTitle = null;
		target.btnSearch = null;
		target.etSearch = null;
		target.swipeRefresh = null;
		target.recyclerView = null;

		btnSearchClickView.setOnClickListener(null);
		btnSearchClickView = null;
		((TextView) etSearchView).removeTextChangedListener(etSearchTextWatcher);
		etSearchTextWatcher = null;
		etSearchView = null;
		ivBackClickView.setOnClickListener(null);
		ivBackClickView = null;

		// The superclass unbinds last, after this class has released its own views.
		super.unbind();
	}
}
