/*
 * Supplies time-zone rules to the ThreeTen backport by reading a tzdb data asset and registering
 * it as a zone-rules provider when the library asks for initialization.
 */
package app.zone;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

import org.threeten.bp.zone.TzdbZoneRulesProvider;
import org.threeten.bp.zone.ZoneRulesInitializer;
import org.threeten.bp.zone.ZoneRulesProvider;

/**
 * Loads the time-zone rules from an app asset.
 */
public final class AssetZoneRulesLoader extends ZoneRulesInitializer {
    public final String fileName;
    public final Context context;
    public AssetZoneRulesLoader(Context context, String fileName){
        super();
        this.context = context;
        this.fileName = fileName;
    }

    /**
     * A missing or unreadable asset becomes an IllegalStateException naming the file. The provider
     * is built from the stream before the finally block closes it, and close errors are ignored.
     */
    @Override
    public void initializeProviders() {
        InputStream in = null;
        TzdbZoneRulesProvider loader;
        try{
            AssetManager manager = context.getAssets();
            in = manager.open(fileName);
            loader = new TzdbZoneRulesProvider(in);
        } catch (IOException e) {
            throw new IllegalStateException(fileName + " missing from assets", e);
        } finally {
            if(in!=null){
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
        // Reached only when the provider was built, because the exception path throws first.
        ZoneRulesProvider.registerProvider(loader);
    }
}
