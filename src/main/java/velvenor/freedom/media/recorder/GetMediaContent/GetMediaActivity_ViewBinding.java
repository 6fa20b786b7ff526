/*
 * Binds the stubPermission ViewStub of GetMediaActivity from the given source view after the base
 * binding runs. unbind clears that field once.
 */
package velvenor.freedom.media.recorder.GetMediaContent;

import android.view.View;
import android.view.ViewStub;

import androidx.annotation.UiThread;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.AppCompatBaseActivity_ViewBinding;

import binding.ViewFinder;

public class GetMediaActivity_ViewBinding extends AppCompatBaseActivity_ViewBinding {
    public GetMediaActivity target;

    @UiThread
    public GetMediaActivity_ViewBinding(GetMediaActivity target, View source) {
        super(target, source);
        this.target = target;
        target.stubPermission = ViewFinder.findViewAsType(source, R.id.stub_permission, "field 'stubPermission'", ViewStub.class);
    }

    @Override
    public void unbind() {
        GetMediaActivity target = this.target;
        // A second unbind call throws, because the target reference was cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.stubPermission = null;
        super.unbind();
    }
}
