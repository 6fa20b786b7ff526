/*
 * Turns an EditText's text changes into an RxJava stream that can be filtered by a regex, is
 * debounced, and is delivered to a listener on the Android main thread. The two-argument form
 * passes a null regex. Each call attaches its own watcher and subscription, so calling it twice on
 * one field delivers every value twice.
 */
package com.seltanex.soltefen.helper;

import android.text.Editable;
import android.text.TextUtils;
import android.widget.EditText;

import com.seltanex.soltefen.widgets.SimpleTextWatcher;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class EditHelper {

    public interface OnInputListener {
        void afterTextChanged(String text);
    }

    public static void filterInput(EditText editText,  final OnInputListener listener) {
        filterInput(editText, null, listener);
    }

    /**
     * Text changes are passed on, on the main thread, only after 300 ms with no further edits. A
     * null or empty regex lets every value through. With a regex, empty text never reaches the
     * listener.
     */
    public static void filterInput(final EditText editText, final String regex, final OnInputListener listener) {
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                // The watcher is attached when the chain below subscribes, which happens at once,
                // and it emits the whole current text after every edit.
                editText.addTextChangedListener(new SimpleTextWatcher() {
                    @Override
                    public void afterTextChanged(Editable s) {
                        subscriber.onNext(s.toString());
                    }
                });
            }
        }).filter(new Func1<String, Boolean>() {
            @Override
            public Boolean call(String string) {
                // Example with regex "\\d+": "12" passes, while "1a" and "" are dropped; matches()
                // must match the whole string. With a null regex, "" passes as well.
                return TextUtils.isEmpty(regex) || (!TextUtils.isEmpty(string) && string.matches(regex));
            }
        }).debounce(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseRxSubscriber<String>() {

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(String str) {
                // A null listener is allowed; values are then consumed and discarded.
                if (listener != null) {
                    listener.afterTextChanged(str);
                }
            }
        });
    }
}
