/*
 * Presenter for the member authorized guide screen, holding the activity through SoftDataHolder,
 * whose getData returns it or null. openGuide and onGuideDismiss throw on every call, onResumeView
 * does nothing, and getTitle yields null.
 */
package app.correlation;

import android.content.Context;

import com.seltanex.soltefen.views.auth.correlation.MemberAuthorizedGuideActivity;

import app.support.SoftDataHolder;

public class MemberAuthorizedGuidePresenter extends SoftDataHolder<MemberAuthorizedGuideActivity> {

    public MemberAuthorizedGuidePresenter(MemberAuthorizedGuideActivity data) {
        super(data);
    }

    public void openGuide(){
        // The held activity is read as a plain Context.
        Context context = getData();
        // 总是抛出 NullPointerException
        throw null;
    }

    public String getTitle(){
        // Both paths return null, whether or not the activity is still held.
        if(getData() == null)
            return null;
        return null;
    }

    public void onResumeView(){
    }

    public void onGuideDismiss() {
        // 总是抛出 NullPointerException
        throw null;
    }
}
