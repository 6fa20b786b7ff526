/*
 * Binds the hot-issue layout, a LinearLayout root with a single required child, alert_title.
 * inflate builds R.layout.feedback_history_hot_issue and passes it to bind, which looks up
 * alert_title and throws a NullPointerException naming that id if it is absent.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class FeedbackHistoryHotIssueBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView alertTitle;

    /**
     * Refers to the same object as the private root; bind fills it by casting the root rather than
     * by a child lookup.
     */
    @NonNull
    public final LinearLayout llHotIssue;

    private FeedbackHistoryHotIssueBinding(@NonNull LinearLayout rootView,
            @NonNull TextView alertTitle, @NonNull LinearLayout llHotIssue) {
        this.rootView = rootView;
        this.alertTitle = alertTitle;
        this.llHotIssue = llHotIssue;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FeedbackHistoryHotIssueBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FeedbackHistoryHotIssueBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; attaching is done by addView below, so
        // attachToParent true requires a non-null parent.
        View view = inflater.inflate(R.layout.feedback_history_hot_issue, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FeedbackHistoryHotIssueBinding bind(@NonNull View rootView) {
        // On the first missing child, break out with its id for the error message.
        int id;
        missingId:
        {
            id = R.id.alert_title;
            TextView alertTitle = ViewBindings.findChildViewById(rootView, id);
            if (alertTitle == null) {
                break missingId;
            }

            // The root doubles as llHotIssue, so this entry can never be absent and needs no null
            // check. The cast throws if the layout root is not a LinearLayout.
            LinearLayout llHotIssue = (LinearLayout) rootView;

            return new FeedbackHistoryHotIssueBinding((LinearLayout) rootView, alertTitle,
                    llHotIssue);
        }
        // Only alert_title can lead here, since it is the sole lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
