/*
 * Stand-in for skin-support's SkinCompatManager (skin.support:skin-support, jcenter only, no longer
 * served). It knows which downloaded skins exist (files named after the skin under the app's
 * external files dir "skins/<version>/", where the app downloads them), but it cannot load a skin
 * package's resources: loadSkin reports failure and the default skin (name "") stays in use.
 */
package skin.support;

import android.content.Context;

import skin.support.design.app.SkinMaterialViewInflater;
import skin.support.widget.SkinCompatSupportable;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

public class SkinCompatManager {

    /** Told how loading a skin went. */
    public interface SkinLoaderListener {
        void onStart();

        void onSuccess();

        void onFailed(String errMsg);
    }

    private static volatile SkinCompatManager instance;

    private final Context context;
    private final List<SkinMaterialViewInflater> inflaters = new ArrayList<>();
    private final Set<SkinCompatSupportable> views =
            Collections.newSetFromMap(new WeakHashMap<SkinCompatSupportable, Boolean>());

    private SkinCompatManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static SkinCompatManager init(Context context) {
        if (instance == null) {
            synchronized (SkinCompatManager.class) {
                if (instance == null) {
                    instance = new SkinCompatManager(context);
                }
            }
        }
        return instance;
    }

    public static SkinCompatManager getInstance() {
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public SkinCompatManager addInflater(SkinMaterialViewInflater inflater) {
        inflaters.add(inflater);
        return this;
    }

    /** Name of the skin in use; "" for the built-in default. */
    public String getCurSkinName() {
        return "";
    }

    /** Whether a skin file of this name has been downloaded. */
    public boolean isSkinExists(String skinName) {
        if (skinName == null || skinName.isEmpty()) {
            return false;
        }
        File skins = new File(context.getExternalFilesDir(null), "skins");
        File[] versions = skins.listFiles();
        if (versions == null) {
            return false;
        }
        for (File dir : versions) {
            if (new File(dir, skinName).isFile()) {
                return true;
            }
        }
        return false;
    }

    /** Restores the skin last in use: always the default one here. */
    public void loadSkin() {
        restoreDefaultTheme();
    }

    /** Loading a skin package is not available in this build; the listener is told so. */
    public void loadSkin(String skinName, SkinLoaderListener listener) {
        if (listener != null) {
            listener.onStart();
            listener.onFailed(isSkinExists(skinName)
                    ? "loading skins is not available" : "skin " + skinName + " not found");
        }
    }

    /** Goes back to the built-in skin and lets the skinnable views refresh themselves. */
    public void restoreDefaultTheme() {
        for (SkinCompatSupportable view : new ArrayList<>(views)) {
            view.applySkin();
        }
    }

    /** Views that refresh themselves when the skin changes register here (weakly held). */
    public void addSkinView(SkinCompatSupportable view) {
        views.add(view);
    }
}
