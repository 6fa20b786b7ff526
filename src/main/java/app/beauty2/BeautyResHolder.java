/*
 * Carries a single BBResServerBean in a public, reassignable field that the constructor fills as
 * given.
 */
package app.beauty2;

import com.seltanex.soltefen.views.album.beauty.bean.BBResServerBean;

public class BeautyResHolder {
    public BBResServerBean serverRes;

    public BeautyResHolder(BBResServerBean serverRes) {
        this.serverRes = serverRes;
    }
}
