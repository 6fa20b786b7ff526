/*
 * Same shape as BeautyResHolder: one public BBResServerBean field, stored by the constructor
 * without checks.
 */
package app.beauty2;

import com.seltanex.soltefen.views.album.beauty.bean.BBResServerBean;

public class BeautyResServerHolder {
    public BBResServerBean serverRes;

    public BeautyResServerHolder(BBResServerBean serverRes) {
        this.serverRes = serverRes;
    }
}
