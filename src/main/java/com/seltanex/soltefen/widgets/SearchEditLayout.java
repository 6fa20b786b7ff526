package com.seltanex.soltefen.widgets;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.seltanex.soltefen.databinding.ViewSearchEditTextBinding;

/**
 * A search box (view_search_edit_text): the text field, a clear button while there is text, and a
 * cancel button in search mode. The keyboard's search key searches for the text; clear empties
 * it; cancel empties it, leaves search mode and hides the keyboard. What happens is told to an
 * {@link OnSearchListener} or a {@link SearchListener}.
 */
public class SearchEditLayout extends FrameLayout {

    /**
     * Told of a search (keyboard search key), of clearing the text and of cancelling.
     */
    public interface OnSearchListener {
        void search(String key);

        void clear();

        void cancel();
    }

    /**
     * Like {@link OnSearchListener}, and also told of every text change; each call may be left
     * out.
     */
    public interface SearchListener {
        default void cancel() {
        }

        default void clear() {
        }

        default void onSearch(String text) {
        }

        default void onSearchTextChange(String text) {
        }
    }

    private final ViewSearchEditTextBinding mBinding;
    private OnSearchListener mOnSearchListener;
    private SearchListener mSearchListener;
    private boolean mOnSearch;

    public SearchEditLayout(Context context) {
        this(context, null);
    }

    public SearchEditLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchEditLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBinding = ViewSearchEditTextBinding.inflate(LayoutInflater.from(context), this, true);
        mBinding.btnClearAll.setVisibility(GONE);
        mBinding.btnCancel.setVisibility(GONE);

        mBinding.et.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                mBinding.btnClearAll.setVisibility(s.length() > 0 ? VISIBLE : GONE);
                if (mSearchListener != null) {
                    mSearchListener.onSearchTextChange(s.toString());
                }
            }
        });
        mBinding.et.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    changeLayout(true);
                }
            }
        });
        mBinding.et.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mBinding.et.setSingleLine(true);
        mBinding.et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    String text = getText();
                    hideKeyboard();
                    if (mOnSearchListener != null) {
                        mOnSearchListener.search(text);
                    }
                    if (mSearchListener != null) {
                        mSearchListener.onSearch(text);
                    }
                    return true;
                }
                return false;
            }
        });
        mBinding.btnClearAll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mBinding.et.setText("");
                if (mOnSearchListener != null) {
                    mOnSearchListener.clear();
                }
                if (mSearchListener != null) {
                    mSearchListener.clear();
                }
            }
        });
        mBinding.btnCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelSearch();
            }
        });
    }

    public void setOnSearchListener(OnSearchListener listener) {
        mOnSearchListener = listener;
    }

    public void setOnSearchListener(SearchListener listener) {
        mSearchListener = listener;
    }

    public void setSearchHint(CharSequence hint) {
        mBinding.et.setHint(hint);
    }

    /**
     * Puts the text in the field (cursor at the end); null empties it.
     */
    public void setSearchText(CharSequence text) {
        mBinding.et.setText(text);
        mBinding.et.setSelection(mBinding.et.getText().length());
    }

    public String getText() {
        return mBinding.et.getText().toString();
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public boolean isOnSearch() {
        return mOnSearch;
    }

    /**
     * Search mode (true) shows the cancel button; false hides it.
     */
    public void changeLayout(boolean onSearch) {
        mOnSearch = onSearch;
        mBinding.btnCancel.setVisibility(onSearch ? VISIBLE : GONE);
    }

    /**
     * Empties the text, leaves search mode, hides the keyboard and tells the listener.
     */
    public void cancelSearch() {
        if (!TextUtils.isEmpty(getText())) {
            mBinding.et.setText("");
        }
        mBinding.et.clearFocus();
        hideKeyboard();
        changeLayout(false);
        if (mOnSearchListener != null) {
            mOnSearchListener.cancel();
        }
        if (mSearchListener != null) {
            mSearchListener.cancel();
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mBinding.et.getWindowToken(), 0);
        }
    }
}
